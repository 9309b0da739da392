/*
 * A raised status strip with a message label filling the centre and a 0 to 100 progress bar on the
 * right. setValue takes tenths of a percent: 455 shows 45 and "45 %", and 0 hides the text.
 */
package singleip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;

class StatusBar extends JPanel implements Constants
{
    public StatusBar()
    {
        this.setLayout(new BorderLayout());
        this.setBackground(new Color(212, 208, 200));
        this.setBorder(BorderFactory.createRaisedBevelBorder());

        // Field initializers run before this constructor body, so progressBar and statusPane
        // already exist here even though they are declared further down.
        progressBar.setMaximum(100);
        progressBar.setMinimum(0);
        setValue(0);
        progressBar.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createCompoundBorder(), BorderFactory.
            createLoweredBevelBorder()));
        this.add(statusPane, BorderLayout.CENTER);

        this.add(progressBar, BorderLayout.EAST);
    }

    public void setValue(int anInt)
    {
        // Integer division drops the remainder, so 9 still shows 0 %, and the text is painted
        // because the raw value is not 0.
        int percent = anInt / 10;
        progressBar.setValue(percent);
        progressBar.setString(Integer.toString(percent) + " %");
        if (anInt != 0) {
            progressBar.setStringPainted(true);
        }

        else {
            progressBar.setStringPainted(false);
        }
    }

    public void setMessage(String string)
    {
        statusPane.setText(string);
    }

    private StatusPane statusPane = new StatusPane("");

    private JProgressBar progressBar = new JProgressBar();

    class StatusPane
        extends JLabel
    {
        public StatusPane(String text)
        {
            this.setBackground(new Color(212, 208, 200));
            this.setFont(paneFont);
            this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            this.setPreferredSize(new java.awt.Dimension(100, 20));
            setText(text);
        }

        /**
         * Initialized before the constructor body runs, so setFont above receives this font rather
         * than null.
         */
        private Font paneFont = new Font("Serif", Font.PLAIN, 10);

    }

}

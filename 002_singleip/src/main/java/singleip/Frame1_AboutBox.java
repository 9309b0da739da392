package singleip;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Frame1_AboutBox extends JDialog implements ActionListener {

  MainApplet theApp;

  JPanel panel1 = new JPanel();

  XYLayout xYLayout1 = new XYLayout();

  JLabel jLabel1 = new JLabel();

  JLabel jLabel2 = new JLabel();

  JLabel jLabel3 = new JLabel();

  JButton jButton1 = new JButton();

  public Frame1_AboutBox(MainApplet theApp) {
    this.theApp = theApp;
    this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // A failure in jbInit is only printed, so the dialog still packs and can be shown with
    // whatever was added before the error.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
  }

  void jbInit() throws Exception {
    this.setTitle("About");
    this.setResizable(false);
    panel1.setLayout(xYLayout1);
    panel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 20));
    jLabel1.setText("Single IP Management");
    jLabel2.setText("Version");
    jLabel3.setText(theApp.param_copyright);
    jButton1.setText("OK");
    jButton1.addActionListener(this);
    panel1.add(jLabel1, new XYConstraints(20, 15, -1, -1));
    panel1.add(jLabel2, new XYConstraints(20, 40, -1, -1));
    panel1.add(jLabel3, new XYConstraints(20, 65, -1, -1));
    panel1.add(jButton1, new XYConstraints(20, 100, 76, 27));
    getContentPane().add(panel1, "Center");
  }

  /**
   * The label starts out as the bare word Version, and packing again widens the dialog to fit the
   * longer text.
   */
  public void setVersion(String version) {
    jLabel2.setText("Version " + version);
    pack();
  }

  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  void cancel() {
    dispose();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == jButton1) {
      cancel();
    }
  }
}

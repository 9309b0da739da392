/*
 * Preference dialog for the applet's polling interval and view mode. jbInit loads both current
 * values from the applet. The radio buttons change only the pending viewMode field, and OK applies
 * both values only when the typed interval is between 10 and 300 inclusive. Cancel and the
 * window's close box dispose the dialog without applying anything. The interval field uses a
 * document that accepts digits only and refuses inserts that would push the value above 300.
 */
package singleip;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class Frame_Prefernce extends JDialog implements ActionListener{
  /**
   * jbInit reads the current interval and view through this field, so it must be set before jbInit
   * runs.
   */
  MainApplet theApp;
  public Frame_Prefernce() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  public Frame_Prefernce(MainApplet theApp) {
    this.theApp=theApp;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    new Frame_Prefernce();
  }

  Label label1 = new Label();
  XYLayout xYLayout1 = new XYLayout();
  Label label2 = new Label();
  Button button1 = new Button();
  NumericalCaseField jTextField1 = new NumericalCaseField();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JRadioButton jRadioButton1 = new JRadioButton();
  JRadioButton jRadioButton2 = new JRadioButton();
  Button button2 = new Button();
  /**
   * Pending view mode, written to the applet only in confirm.
   */
  int viewMode=Constants.SHOWALL;

  private void jbInit() throws Exception {
    this.setTitle("Preference");
    label1.setText("Interval");
    this.getContentPane().setLayout(xYLayout1);
    label2.setForeground(Color.blue);
    label2.setText("(10....300)");
    button1.setLabel("OK");
    button1.addActionListener(this);
    button2.addActionListener(this);
    button2.setLabel("Cancel");
    xYLayout1.setWidth(265);
    xYLayout1.setHeight(185);
    jTextField1.setToolTipText("input Interval time");
    jTextField1.setText(Integer.toString(theApp.getInterval()));
    // Starting from the view's current mode means that pressing OK without touching the radio
    // buttons keeps the mode unchanged.
    this.viewMode=theApp.getView().getViewMode();
    jRadioButton1.setText("Show All");
    jRadioButton1.setMnemonic(KeyEvent.VK_A);
    jRadioButton1.setActionCommand("Show All");
    jRadioButton2.setText("Show Member only");
    jRadioButton2.setMnemonic(KeyEvent.VK_M);
    jRadioButton2.setActionCommand("Show Member only");
    // Any mode other than SHOWALL selects the second button.
    if(viewMode==Constants.SHOWALL)
      jRadioButton1.setSelected(true);
    else
      jRadioButton2.setSelected(true);
    // The group keeps exactly one of the two buttons selected at a time.
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    jRadioButton1.addActionListener(this);
    jRadioButton2.addActionListener(this);
    this.getContentPane().add(label1, new XYConstraints(9, 12, -1, -1));
    this.getContentPane().add(label2, new XYConstraints(59, 12, -1, -1));
    this.getContentPane().add(jRadioButton1, new XYConstraints(9, 33, -1, -1));
    this.getContentPane().add(jRadioButton2, new XYConstraints(117, 33, -1, -1));
    this.getContentPane().add(button2, new XYConstraints(134, 63, 102, -1));
    this.getContentPane().add(button1, new XYConstraints(14, 63, 102, -1));
    this.getContentPane().add(jTextField1, new XYConstraints(130, 12, 120, 24));
  }

  //Overridden so we can close the dialog when the window is closed
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }
  //Close the dialog
  void cancel() {
    dispose();
  }
  //Apply the settings and close the dialog if the interval is in range
  void confirm() {
    int interval;
    try {
      // Empty text, or a digit string too large for an int, throws here; the method then returns
      // and leaves the dialog open.
      interval = Integer.parseInt(jTextField1.getText());
    }
    catch (NumberFormatException e) {
      return;
    }
    // A value outside the range, such as 5, leaves the dialog open with no message; 60 is applied
    // and the dialog closes.
    if (interval >= 10 && interval <= 300) {
    // The interval is written directly to the applet field, while the view mode goes through the
    // applet's setViewMode.
    theApp.param_pollingInterval=interval;
    theApp.setViewMode(viewMode);
    dispose();
    }
}
  public void actionPerformed(ActionEvent e) {
    // Each event source matches at most one of these checks, so only one action runs per event.
    if (e.getSource() == button2) {
      cancel();
    }
    if (e.getSource() == button1) {
      confirm();
    }
    if(e.getSource() == jRadioButton1){
           viewMode=Constants.SHOWALL;
         }
         if(e.getSource() == jRadioButton2){
           viewMode=Constants.SHOWMEMBERONLY;
         }
  }
/**
 * Overriding createDefaultModel installs the digit-filtering document as the field's model.
 */
class NumericalCaseField extends JTextField {
public NumericalCaseField() {
}

public NumericalCaseField(int columns) {
  super(columns);

}

protected Document createDefaultModel() {
  return new NumericalCaseDocument();
}
class NumericalCaseDocument extends PlainDocument {
public void insertString(int offset, String  str, AttributeSet attributeSet) throws BadLocationException {
  // A null insert is ignored.
  if (str == null) return;
  char[] Numerical = str.toCharArray();
  for (int i = 0; i < Numerical.length; i++) {
    // Codes 48 to 57 are the characters 0 to 9. Any other character rejects the whole insert, so
    // typing or pasting "12a" adds nothing.
    if (Numerical[i] >= 48 && Numerical[i] <= 57);
  else return;
  }
  // The range check runs only when the field already holds text, and it appends the new text to
  // the end of the existing text. For example, "30" followed by "5" gives 305 and is refused,
  // while "30" followed by "0" gives 300 and is accepted.
  if (getLength() > 0) {
    String aText = getText(0, getLength()) + str;
    if (Integer.parseInt(aText) > 300) return;
  }
  // The characters passed all checks unchanged, so this inserts the same text as str.
  super.insertString(offset, new String(Numerical), attributeSet);
}

}
}
}

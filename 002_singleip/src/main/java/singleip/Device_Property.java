/*
 * Modal dialog that shows one Element's name, model, MAC address, port numbers and port status as
 * read-only text. jbInit copies the Element's fields into six grey, non-editable text fields laid
 * out at fixed XY positions. The Close button and the window's close box both end in cancel, which
 * disposes the dialog. Nothing in the dialog writes back to the Element.
 */
package singleip;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class Device_Property  extends JDialog implements  Constants,ActionListener
{

   JPanel panel1 = new JPanel();
   Label label1 = new Label();
   XYLayout xYLayout1 = new XYLayout();
   TextField textField1 = new TextField();
   Label label2 = new Label();
   TextField textField2 = new TextField();
   TextField textField3 = new TextField();
   Label label3 = new Label();
   Label label4 = new Label();
   TextField textField4 = new TextField();
   Label label5 = new Label();
   TextField textField5 = new TextField();
   Label label6 = new Label();
   TextField textField6 = new TextField();
   /**
    * jbInit reads this field, so it must be set before jbInit runs, which is the order the
    * two-argument constructor follows.
    */
   Element element;
   Button button1 = new Button();

  /**Construct the dialog*/

   public Device_Property(TopologyFrame frame,Element element) {
    // The true argument makes the dialog modal to the given frame.
    super(frame, "Property", true);
    // Turns on window events so processWindowEvent receives WINDOW_CLOSING even though no
    // WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.element=element;
    try {
      jbInit();
      // Sizes the dialog from its components' preferred sizes. It sits inside the try, so it is
      // skipped if jbInit throws.
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  //Construct the dialog


  public Device_Property() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    pack();
  }
  //Component initialization

  void jbInit() throws Exception  {
    panel1.setLayout(xYLayout1);
    label1.setText("Device Name :");
    textField1.setBackground(Color.lightGray);
    textField1.setText(element.deviceName);
    textField1.setEditable(false);
    label2.setText("Module Name :");
    textField2.setBackground(Color.lightGray);
    textField2.setText(element.deviceModel);
    textField2.setEditable(false);
    textField3.setText(element.mac);
    textField3.setEditable(false);
    textField3.setBackground(Color.lightGray);
    textField3.setEditable(false);
    label3.setText("Mac Address :");
    // Remote Port No shows upLinkPortNo, Local Port No shows downLinkPortNo, and Port Speed shows
    // upLinkPortStatus.
    label4.setText("Remote Port No :");
    textField4.setText(element.upLinkPortNo);
    textField4.setEditable(false);
    textField4.setBackground(Color.lightGray);

    label5.setText("Local Port No :");
    textField5.setText(element.downLinkPortNo);
    textField5.setEditable(false);
    textField5.setBackground(Color.lightGray);
    label6.setText("Port Speed :");
    textField6.setText(element.upLinkPortStatus);
    textField6.setEditable(false);
    textField6.setBackground(Color.lightGray);
    button1.setLabel("Close");
    button1.addActionListener(this);
    // Each XYConstraints gives x and y in pixels, and -1 for width and height lets the component
    // take its preferred size. Rows start at y 5 and step down 35 pixels to 180, and the button
    // sits below them at 207.
    panel1.add(textField1, new XYConstraints(110, 5, -1, -1));
    panel1.add(textField2, new XYConstraints(110, 40, -1, -1));
    panel1.add(textField3, new XYConstraints(110, 75, -1, -1));
    panel1.add(textField4, new XYConstraints(110, 110, -1, -1));
    panel1.add(textField5, new XYConstraints(110, 145, -1, -1));
    panel1.add(textField6, new XYConstraints(110, 180, -1, -1));
    panel1.add(button1, new XYConstraints(76, 207, -1, -1));
    panel1.add(label1, new XYConstraints(15, 5, -1, -1));
    panel1.add(label2, new XYConstraints(12, 40, -1, -1));
    panel1.add(label3, new XYConstraints(18, 75, -1, -1));
    panel1.add(label4, new XYConstraints(1, 110, -1, -1));
    panel1.add(label5, new XYConstraints(15, 145, -1, -1));
    panel1.add(label6, new XYConstraints(28, 180, -1, -1));
    getContentPane().add(panel1,  "Center");
  }

  //Overridden so we can close the dialog when the window is closed
  protected void processWindowEvent(WindowEvent e) {
    // cancel runs before the superclass handles the event, so the dialog is disposed as the close
    // completes.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }
  //Close the dialog
  void cancel() {
    dispose();
  }



  public void actionPerformed(ActionEvent e) {
    // button1 is the only component that registers this listener, so only the Close button can
    // trigger it.
    if (e.getSource() == button1) {
      cancel();
    }

  }
}

package singleip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is for handling the Menu events
 */

class MainApplet_aboutItem_actionAdapter implements ActionListener {
  /**
   * Passes each menu action event unchanged to the applet's aboutItem_actionPerformed.
   */
  MainApplet adaptee;

  MainApplet_aboutItem_actionAdapter(MainApplet adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.aboutItem_actionPerformed(e);
  }
}

package singleip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is for handling the Menu events
 */

 class MainApplet_topologyItem_actionAdapter implements ActionListener {
  /**
   * Passes each menu action event unchanged to the applet's topologyItem_actionPerformed.
   */
  MainApplet adaptee;

  MainApplet_topologyItem_actionAdapter(MainApplet adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.topologyItem_actionPerformed(e);
  }
}

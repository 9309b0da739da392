package singleip;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on the tree to the applet.
 */

 class MainApplet_jTree1_mouseAdapter extends MouseAdapter {
    private final MainApplet adaptee;

    MainApplet_jTree1_mouseAdapter(MainApplet adaptee) {
      this.adaptee = adaptee;
    }

    /**
     * Every click goes to the applet unfiltered, whatever the button or click count.
     */
    public void mouseClicked(MouseEvent e) {
      adaptee.jTree1_mouseClicked(e); }


   }

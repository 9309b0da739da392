package singleip;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on the tree to the applet.
 */

 class MainAppletClosure11 extends MouseAdapter {
    private final MainApplet adaptee;

    MainAppletClosure11(MainApplet adaptee) {
      this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
      adaptee.jTree1_mouseClicked(e); }


   }

/*
 * Dialog that shows a second, scrollable rendering of the applet's model. jbInit puts a SmallView
 * inside the scroll pane's viewport. The SmallView is built around the applet's SketchView, passes
 * itself to that view's setScope, and takes the view's size as its own preferred size. When
 * painted, it reads the model's elements through the dialog's theApp reference and draws them in
 * two passes. Its mouse handler methods are empty, so clicks and drags in this view do nothing.
 * Through its Scrollable methods it scrolls in fixed pixel steps.
 */
package singleip;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.Scrollable;
import javax.swing.event.MouseInputAdapter;

public class Dialog_View extends JDialog  implements  ActionListener,Constants
{
  BorderLayout borderLayout1 = new BorderLayout();
  DScrollPane dScrollPane1 = new DScrollPane();
  /**
   * jbInit and SmallView.paint both reach the model and view through this field; only the
   * four-argument constructor sets it.
   */
  private MainApplet theApp;
  private SmallView smallView;

  //Construct the dialog
  public Dialog_View(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * theApp is assigned before jbInit because jbInit calls theApp.getView().
   */
  public Dialog_View(MainApplet theApp,Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    this.theApp=theApp;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  //Construct the dialog
  public Dialog_View() {
    // Passes a null owner frame, an empty title and a non-modal setting.
    this(null, "", false);
  }
  //Component initialization
  void jbInit() throws Exception  {
    // The SmallView is built once here; its preferred size is taken from the main view's size at
    // this moment and is not updated when that view resizes.
    smallView=new SmallView(this,theApp.getView());
    dScrollPane1.getViewport().add(smallView, null);
    dScrollPane1.getViewport().setBackground(Color.white);
    this.getContentPane().add(dScrollPane1);
    this.toFront();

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
  public void actionPerformed(ActionEvent e) {

  }
  /**
   * Static nested class, so it reaches its dialog through the dialogView field rather than an
   * outer instance.
   */
  static class SmallView extends JComponent implements Observer, Constants,
      ActionListener, Scrollable {
    private SketchView theView;
    Rectangle viewRectangle;
    private final Dialog_View dialogView;


    public SmallView(Dialog_View dialogView,SketchView theView) {
      this.dialogView = dialogView;
      this.theView = theView;
      this.theView.setScope(this);
      this.setPreferredSize(theView.getSize());

      // Create an Adapter to handle mouse events for the view.
      MouseHandler mouseHandler = new MouseHandler();
      this.addMouseListener(mouseHandler);
      this.addMouseMotionListener(mouseHandler);
    }

    // Update the JComponent and repaint graphic elements contained in
    // the changed Rectangle.
    public void update(Observable o, Object changedRectangle) {
      if (changedRectangle == null)
        repaint();
      else
        repaint( (Rectangle) changedRectangle);
    }

    // Paint the visible containers of the model and their links.
public void paint(Graphics g) {
  try{
    Graphics2D g2D = (Graphics2D) g;
    // Get an iterator to cycle through all graphic objects of the model.
    Iterator theIterator = dialogView.theApp.getModel().getIterator();
    Element element = null;
    g2D.setColor(Color.blue);
    boolean bViewallLine = dialogView.theApp.getModel().getByDeviceID(0).expand;
    // Draw the links first, then the containers on top of them.
    while (theIterator.hasNext()) {
      element = (Element) theIterator.next();
      if (element != null) {
        if (element.visiabled) {
          if (element instanceof Element.abstractContainer) {
            // Only visible elements that are abstractContainer instances with a non-null
            // linkElement have a link drawn.
            if (element.linkElement != null) {
              element.linkElement.draw(g2D);
            }
          }
        }
      }
    }
    // A new iterator is needed because the first pass used up the earlier one.
    theIterator = dialogView.theApp.getModel().getIterator();
    while (theIterator.hasNext()) {
      element = (Element) theIterator.next();
      if (element != null) {
        if (element.visiabled) {
          if (element instanceof Element.abstractContainer) {
            element.draw(g2D);
          }
        }
      }
    }
  }catch(Exception e){

  }

  }

    /**
     * Creates cursors for each resize direction, but every handler method is empty, so the cursors
     * are never applied.
     */
    class MouseHandler extends MouseInputAdapter {

      // Cursor shapes for this view.
      Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
      Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
      Cursor moveCursor = new Cursor(Cursor.MOVE_CURSOR);
      Cursor n_ResizeCursor = new Cursor(Cursor.N_RESIZE_CURSOR);
      Cursor nw_ResizeCursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
      Cursor ne_ResizeCursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
      Cursor w_ResizeCursor = new Cursor(Cursor.W_RESIZE_CURSOR);
      Cursor e_ResizeCursor = new Cursor(Cursor.E_RESIZE_CURSOR);
      Cursor s_ResizeCursor = new Cursor(Cursor.S_RESIZE_CURSOR);
      Cursor sw_ResizeCursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
      Cursor se_ResizeCursor = new Cursor(Cursor.SE_RESIZE_CURSOR);

public void mouseClicked(MouseEvent e) {

}
public void mouseDragged(MouseEvent e) {

}

public void mouseMoved(MouseEvent e) {

}

public void mousePressed(MouseEvent e) {

}

public void mouseReleased(MouseEvent e) {

}

}

//~ Methods ////////////////////////////////////////////////////////////////////
public void actionPerformed(ActionEvent ae) {
}

/**
 * The viewport asks for exactly the component's preferred size.
 */
public Dimension getPreferredScrollableViewportSize() {
  return getPreferredSize();
}

public int getScrollableUnitIncrement(Rectangle visibleRect,
                                      int orientation, int direction) {
  // One arrow click scrolls 8 pixels, whatever the direction.
  return 8;
}

public int getScrollableBlockIncrement(Rectangle visibleRect,
                                       int orientation, int direction) {
  // One page step scrolls 80 pixels, ten unit steps.
  return 80;
}

/**
 * Returning false in both directions keeps the component at its preferred size, so the scroll pane
 * shows scroll bars when the viewport is smaller.
 */
public boolean getScrollableTracksViewportWidth() {
  return false;
}

public boolean getScrollableTracksViewportHeight() {
  return false;
}
}
}

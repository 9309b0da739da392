package singleip;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.net.URL;

/**
 * Base class of a panel drawn at a global position.
 */
public  abstract class FrontPanel
    implements Constants {

  private String name;
  /**
   * Offset from local to global coordinates, applied by the translating getBounds helper.
   */
  private Point   position = new Point();//global position
  /**
   * Default no-arg constructor
   */
  public FrontPanel() {
  }

  /**
   * Creates a FrontPanel and sets its name.
   *
   * @param name   the name of the FrontPanel
   */
  public FrontPanel(String name) {
    this.name = name;
  }
  public String toString(){
    return name;
  }
  /**
   * Translates local bounds by position: local (0,0,10,10) with position (100,50) gives
   * (100,50,10,10).
   */
  protected Rectangle getBounds(Rectangle localBounds){
   AffineTransform at=AffineTransform.getTranslateInstance(position.x,position.y);
   return at.createTransformedShape(localBounds).getBounds();
  }

   /**
   * Use to get the element's bounds.  The being drawn element
   * should be within this bounds.
   *
   *
   */
  abstract public Rectangle getBounds();
  abstract public void draw(Graphics2D g2D);
  abstract public boolean contains(Point point);
  /**
   * A non-static inner class, so an instance can only be created from an enclosing FrontPanel.
   */
  public class DFrontPanel extends FrontPanel {
    Rectangle2D.Double rectangle;
    Image panelImage;
    DeviceIcons moduleImage;

    public DFrontPanel(String name, URL url) {
      super(name);
      DInitial(url);
    }
    void DInitial(URL url) {

    }

    public Rectangle getBounds() {
      Rectangle localBounds = rectangle.getBounds();

      // The inherited helper translates by this panel's own position.
      return getBounds(localBounds);
    }

    public void draw(Graphics2D g2D) {

    }

    public boolean contains(Point point) {
      // Because a private field is not inherited, position here refers to the enclosing
      // FrontPanel's field.
      AffineTransform at = AffineTransform.getTranslateInstance(position.x,
          position.y);
      return at.createTransformedShape(rectangle).contains(point);
    }
  }
}

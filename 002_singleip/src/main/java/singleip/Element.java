/*
 * Element is the abstract base for items drawn on a Java2D canvas. Each one holds a world
 * position, a rotation angle, a color, highlight, select and visibility flags, and a set of public
 * device fields. Subclasses build their shape in local coordinates anchored at origin, and the
 * protected draw, fill and getBounds helpers translate by position and then rotate by angle before
 * painting or measuring. Containers keep a list of attached lines, and moving a container calls
 * relativeMove on each line so it re-aims at the container's new center. update copies device data
 * between elements and reports any change, and HintText measures and paints those fields in a
 * tooltip box.
 */
package singleip;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Handle ids such as CenterPosition and TopLeftest, and DEFAULT_FONT, come from the Constants
 * interface.
 */
public abstract class Element implements Constants {

  /**
   * Only the color is set here; position stays null until a subclass assigns it, and draw,
   * getBounds and move all dereference it.
   */
  public Element(Color color) {
    this.color = color;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color=color;
  }

  public double getAngle() {
    return angle;
  }

  /**
   * Writes the same flag as Setvisiable; in the code here only HintText.draw and drawSpeed read
   * it.
   */
  public void setVisible(boolean visible)
  {
    this.visiabled = visible;
  }

    //更新設備資料
  public boolean update(Element element){

    // Becomes true if any compared field differs. Every field is still copied below whatever the
    // outcome, so after the call this element holds element's values.
    boolean isModified = false;

    if(this.deviceID != element.deviceID){
      isModified = true;
    }
    // Strings are compared null-aware: two nulls count as equal, and null against non-null counts
    // as a change.
    if(this.deviceModel != null) {
      if(!this.deviceModel.equals(element.deviceModel)){
        isModified = true;
      }
    }
    else if(element.deviceModel != null) {
      isModified = true;
    }
    if(this.deviceName != null){
      if(!this.deviceName.equals(element.deviceName)){
        isModified = true;
      }
    }
    else if(element.deviceName != null){
      isModified = true;
    }
    if(this.mac != null){
      if(!this.mac.equals(element.mac)){
        isModified = true;
      }
    }
    else if(element.mac != null){
      isModified = true;
    }
    if(this.upLinkPortNo != null){
      if(!this.upLinkPortNo.equals(element.upLinkPortNo)){
        isModified = true;
      }
    }
    else if(element.upLinkPortNo != null){
      isModified = true;
    }
    if(this.upLinkPortStatus != null){
      if(!this.upLinkPortStatus.equals(element.upLinkPortStatus)){
        isModified = true;
      }
    }
    else if(element.upLinkPortStatus != null){
      isModified = true;
    }
    if(this.downLinkPortNo != null){
      if(!this.downLinkPortNo.equals(element.downLinkPortNo)){
        isModified = true;
      }
    }
    else if(element.downLinkPortNo != null){
      isModified = true;
    }
    if(this.downLinkPortStatus != null){
      if(!this.downLinkPortStatus.equals(element.downLinkPortStatus)){
        isModified = true;
      }
    }
    else if(element.downLinkPortStatus != null){
      isModified = true;
    }
    if(this.deviceType != element.deviceType){
      isModified = true;
    }
    if(this.parentDeviceID != element.parentDeviceID){
      isModified = true;
    }
    if(this.deviceStatus != element.deviceStatus){
      isModified = true;
    }
    if(this.RHID != null){
      if(!this.RHID.equals(element.RHID)){
        isModified = true;
      }
    }
    else if(element.RHID != null){
      isModified = true;
    }
    if(this.topology_child_count != element.topology_child_count){
      isModified = true;
    }
    if(this.indirect != element.indirect){
      isModified = true;
    }
    //copy the device information to the deviceElement.
    //The information is used on the device highlight hint.
    this.deviceID = element.deviceID;
    this.deviceModel = element.deviceModel;
    this.deviceName = element.deviceName;
    this.mac = element.mac;
    this.upLinkPortNo = element.upLinkPortNo;
    this.upLinkPortStatus = element.upLinkPortStatus;
    this.downLinkPortNo = element.downLinkPortNo;
    this.downLinkPortStatus = element.downLinkPortStatus;
    this.deviceType = element.deviceType;
    this.parentDeviceID = element.parentDeviceID;
    this.deviceStatus = element.deviceStatus;
    this.RHID = element.RHID;
    this.topology_child_count = element.topology_child_count;
    this.indirect = element.indirect;

    // The image is taken over only when both sides are ImageElement, and a different image does
    // not set isModified.
    if(this instanceof ImageElement && element instanceof ImageElement){
      ((ImageElement)this).SetImage(((ImageElement)element).GetImage());
    }
    //Return the result.
    return isModified;
  }


  public void setHighlighted(boolean status) {
    highlighted=status;
  }

  public void setSelected(boolean status) {
    selected=status;
  }

  public void Setvisiable(boolean status) {
    this.visiabled = status;
  }

  public Point getPosition() {
    return position;
  }

  public void setPosition(Point position) {
    this.position=position;
  }

  public abstract void draw(Graphics2D g2D);

  public abstract Rectangle getBounds();

  public abstract void modify(Point start,Point last);

  public abstract boolean contains(Point point);

  public abstract void junction(Element element,int s_position,int d_position);

  public abstract void move(int diffx,int diffy);

  /**
   * The paint is magenta while highlighted, otherwise color. Translating and then rotating turns
   * the local shape about position, and restoring the saved transform keeps later drawing
   * unaffected. When selected, the eight handles are placed from the shape's local, unrotated
   * bounds.
   */
  protected void draw(Graphics2D g2D,Shape element) {
    g2D.setPaint(highlighted? Color.magenta:color);
    AffineTransform old=g2D.getTransform();
    g2D.translate(position.x,position.y);
    g2D.rotate(angle);
    if(highlighted)
      g2D.setColor(Color.magenta);
    g2D.draw(element);
    if(selected)
      drawBounds(g2D,element.getBounds());
    g2D.setTransform(old);
  }

  /**
   * The image is drawn at its natural size at the local origin, with no selection handles or
   * outline.
   */
  protected void draw(Graphics2D g2D,Image image) {
    g2D.setPaint(highlighted? Color.magenta:color);
    AffineTransform old=g2D.getTransform();
    g2D.translate(position.x,position.y);
    g2D.rotate(angle);
    g2D.drawImage(image,0,0,null);
    g2D.setTransform(old);
  }

    /**
     * The image is scaled to the shape's local width and height, and deviceName goes below it.
     * TextLayout rejects a null or empty string, so deviceName must be set before painting.
     */
    protected void draw(Graphics2D g2D,DeviceImage image,Shape element) {
        g2D.setPaint(highlighted? Color.magenta:color);
        AffineTransform old=g2D.getTransform();
        g2D.translate(position.x,position.y);
        g2D.rotate(angle);
        g2D.drawImage(image.getImage(),0,0, (int)element.getBounds().getWidth(), (int)element.getBounds().getHeight(),null);
        g2D.setColor(Color.black);

        String text;
        text=deviceName;
        Rectangle tempbounds =new TextLayout(text,
                                             Constants.DEFAULT_FONT,
                                             g2D.getFontRenderContext()).getBounds().getBounds();

        // center the device name below the image
        int x_offset=(getBounds().width - tempbounds.width)/2;

        // The baseline sits 15 units below the bottom of the image in local coordinates.
        g2D.drawString(deviceName,x_offset,
                       (int)element.getBounds().getHeight()+15);


        // The outline is magenta when highlighted, black when selected, and light gray
        // (212,208,200) otherwise.
        if (highlighted)
            g2D.setColor(Color.magenta);
        else if (selected)
            g2D.setColor(new Color(0,0,0));
        else
            g2D.setColor(new Color(212,208,200));

        g2D.draw(element);
        g2D.setTransform(old);
    }

    /**
     * Uses the same translate, rotate and restore steps as draw, but fills the shape.
     */
    protected void fill(Graphics2D g2D,Shape element) {
    g2D.setPaint(highlighted? Color.magenta:color);
    AffineTransform old=g2D.getTransform();
    g2D.translate(position.x,position.y);
    g2D.rotate(angle);
    g2D.fill(element);
    g2D.setTransform(old);
  }

  /**
   * Maps a local rectangle through translate and rotate and returns the integer box enclosing the
   * rotated result. A 32x32 box at position (100,100) with angle 0 gives (100,100,32,32).
   */
  protected Rectangle getBounds(Rectangle bounds) {
    AffineTransform at=AffineTransform.getTranslateInstance(position.x,position.y);
    at.rotate(angle);
    return at.createTransformedShape(bounds).getBounds();
  }

  /**
   * A full turn is subtracted or added only when the sum passes plus or minus 2π. For example,
   * angle 6.0 plus 0.5 is 6.5, which exceeds 6.283, so the angle becomes about 0.217.
   */
  public void rotate(double theta) {
    if(angle+theta > (Math.PI*2))
      angle+=theta-(Math.PI*2);
    else
      if(angle+theta < -(Math.PI*2))
      angle+=theta+(Math.PI*2);
    else
      angle+=theta;
  }

  /**
   * The center of the rotated world bounds, truncated to whole pixels.
   */
  public Point getCenterPoint() {
    Rectangle rectangle=getBounds();
    return new Point((int)rectangle.getCenterX(),(int)rectangle.getCenterY());
  }

  /**
   * This runs inside draw's translated and rotated transform. Translating by position and then
   * subtracting it again leaves local coordinates, so the handles line up with the drawn shape.
   */
  protected void drawBounds(Graphics2D g2D,Rectangle bounds) {
    AffineTransform at=AffineTransform.getTranslateInstance(position.x,position.y);
    Rectangle rect=at.createTransformedShape(bounds).getBounds();
    int maxX=(int)rect.getMaxX()-position.x;
    int maxY=(int)rect.getMaxY()-position.y;
    int minX=(int)rect.getMinX()-position.x;
    int minY=(int)rect.getMinY()-position.y;

    // Corners and edge midpoints. For bounds from (0,0) to (32,32), the midpoints fall at 16.
    Point[] point=new Point[8];
    point[0]=new Point(minX,minY);
    point[1]=new Point((minX+maxX)/2,minY);
    point[2]=new Point(maxX,minY);
    point[3]=new Point(minX,(minY+maxY)/2);
    point[4]=new Point(maxX,(minY+maxY)/2);
    point[5]=new Point(minX,maxY);
    point[6]=new Point((minX+maxX)/2,maxY);
    point[7]=new Point(maxX,maxY);

    // Each handle is a black 4x4 dot centered on its point.
    for(int i=0; i<8 ;i++) {
        g2D.setColor(new Color(0,0,0));
      g2D.drawOval(point[i].x-2,point[i].y-2,4,4);
      g2D.fillOval(point[i].x-2,point[i].y-2,4,4);
    }
  }

  // Returns one of the 16 handle points on the bounds edges, or the center for CenterPosition.
  public Point getBoundPoint(int cursor_position) {
    // getBounds() is already in world coordinates, and adding then subtracting position gives it
    // back, so the returned points are world points. For bounds (100,100,32,32), TopLeft is
    // (108,100) and RightBottom is (132,124). An id that matches no case returns null.
    AffineTransform at=AffineTransform.getTranslateInstance(position.x,position.y);
    Rectangle rect=at.createTransformedShape(getBounds()).getBounds();
    int defaultX=rect.x-position.x;
    int defaultY=rect.y-position.y;
    int defaultWidth=rect.width;
    int defaultHeight=rect.height;
    switch(cursor_position) {
      case CenterPosition:
        return new Point(defaultX+defaultWidth/2,defaultY+defaultHeight/2);
      case TopLeftest:
        return new Point(defaultX,defaultY);
      case TopLeft:
        return new Point(defaultX+defaultWidth/4,defaultY);
      case TopMiddle:
        return new Point(defaultX+defaultWidth/2,defaultY);
      case TopRight:
        return new Point(defaultX+(3*defaultWidth)/4,defaultY);
      case TopRightest:
        return new Point(defaultX+defaultWidth,defaultY);
      case LeftTop:
        return new Point(defaultX,defaultY+defaultHeight/4);
      case LeftMiddle:
        return new Point(defaultX,defaultY+defaultHeight/2);
      case LeftBottom:
        return new Point(defaultX,defaultY+(3*defaultHeight)/4);
      case RightTop:
        return new Point(defaultX+defaultWidth,defaultY+defaultHeight/4);
      case RightMiddle:
        return new Point(defaultX+defaultWidth,defaultY+defaultHeight/2);
      case RightBottom:
        return new Point(defaultX+defaultWidth,defaultY+(3*defaultHeight)/4);
      case BottomLeftest:
        return new Point(defaultX,defaultY+defaultHeight);
      case BottomLeft:
        return new Point(defaultX+defaultWidth/4,defaultY+defaultHeight);
      case BottomMiddle:
        return new Point(defaultX+defaultWidth/2,defaultY+defaultHeight);
      case BottomRight:
        return new Point(defaultX+(3*defaultWidth)/4,defaultY+defaultHeight);
      case BottomRightest:
        return new Point(defaultX+defaultWidth,defaultY+defaultHeight);

    }
    return null;
  }

  // Returns the handle index near the point, CenterPosition if inside the bounds elsewhere, -1 if outside.
  public int getCursorinBoundPosition(Point point) {
    // Rectangle.contains leaves out the right and bottom edges, so handles on those edges are
    // found only from points just inside them. The loop needs every index from 0 to 15 to match a
    // case in getBoundPoint, and the first handle closer than 4 pixels wins.
    if(getBounds().contains(point)){
      int i;
      for(i=0;i<16;i++) {
        Point tempPoint=getBoundPoint(i);
        if(tempPoint.distance(point) < 4)
          return i;
      }
      return CenterPosition;
    }
    return -1;
  }

  /**
   * ptLineDist gives the distance from start to the line through position and last. Dividing by
   * the length from position to last gives the sine of the angle, and relativeCCW supplies its
   * sign. asin keeps the result within ±π/2. Example: position (0,0), start (50,0), last (30,40):
   * perp is 40, the length is 50, asin(0.8) is 0.927, and because last is below the sign is
   * positive.
   */
  double getAngle(Point position,Point start,Point last) {
    double perp=Line2D.ptLineDist(position.x,position.y,last.x,last.y,start.x,start.y);
    double hypotenuse=position.distance(last);
    // Coinciding points would divide by zero, so the length is clamped to 1.
    if(hypotenuse==0)
      hypotenuse=1;
    return -Line2D.relativeCCW(position.x,position.y,start.x,start.y,last.x,last.y)*
        Math.asin(perp/hypotenuse);
  }

  /**
   * A line that may be tied at either end to another element through startElement and endElement.
   */
  public abstract static class abstractLine extends Element{
    public abstractLine(Color color) {
      super(color);
    }

    public abstract Rectangle getBounds();

    public abstract void modify(Point start,Point last);

    public abstract void draw(Graphics2D g2D);

    public abstract boolean contains(Point point);

    /**
     * Sets both ends only; neither element's attachment list is touched.
     */
    public void junction(Element startElement,Element endElement) {
      this.startElement=startElement;
      this.endElement=endElement;
     }
    /**
     * s_position 0 ties the start end and 4 ties the end end; other values do nothing. A container
     * also records this line through its own junction, and the line is then re-aimed from position
     * to the container's center. Repeating the call adds the line to the container's list again.
     */
    public void junction(Element element,int s_position,int d_position) {
      if(s_position==0) {
        startElement=element;
        start_position=d_position;
        if(element instanceof abstractContainer) {
          ((abstractContainer)element).junction(this,d_position,s_position);
          modify(position, element.getCenterPoint());
        }
      }
      else if(s_position==4) {
        endElement=element;
        end_position=d_position;
        if(element instanceof abstractContainer) {
          ((abstractContainer)element).junction(this,d_position,s_position);
          modify(position, element.getCenterPoint());
        }
      }

    }

    /**
     * Shifts only the anchor point; linked elements stay where they are.
     */
    public void move(int diffx,int diffy) {
      position.x+=diffx;
      position.y+=diffy;
    }

    /**
     * Called from a container's move. If the other end is free, the whole line shifts. Otherwise
     * the other end's center is passed as start and the moved end's center as last, and the
     * subclass modify measures from position. An element that is neither end is ignored.
     */
    public void relativeMove(Element element,int diffx,int diffy) {
      if(element==startElement) {
        if(endElement==null)
          move(diffx,diffy);
        else
          modify(new Point(endElement.getCenterPoint()),new Point(startElement.getCenterPoint()));
      }
      else if(element==endElement) {
        if(startElement==null)
          move(diffx,diffy);
        else
          modify(new Point(startElement.getCenterPoint()),new Point(endElement.getCenterPoint()));
      }
    }
    protected Element startElement;
    /**
     * Stores the handle index given at junction time; the code here only writes it.
     */
    private int start_position;
    protected Element endElement;
    private int end_position;
  }

  /**
   * An element that lines attach to. Attached lines are kept in insertion order and follow the
   * container when it moves.
   */
  public abstract static class abstractContainer extends Element {
    public abstractContainer(Color color) {
      super(color);
    }

    public abstract Rectangle getBounds();

    public abstract void modify(Point start,Point last);

    public abstract void draw(Graphics2D g2D);

    public abstract boolean contains(Point point);

    /**
     * The two positions are ignored, and duplicates are allowed because the list is a LinkedList.
     */
    public void junction(Element element,int s_position,int d_position) {
      add(element);
    }

    /**
     * Iterates the live list, not a copy.
     */
    public Iterator getIterator() {
      return elementList.listIterator();
    }

    public void add(Element element) {
      elementList.add(element);
    }

    public boolean remove(Element element) {
      return elementList.remove(element);
    }

    /**
     * The position is updated first so that relativeMove re-aims each line at the new center.
     * Every entry is cast to abstractLine, so only lines may be added to the list.
     */
    public void move(int diffx,int diffy) {
      position.x+=diffx;
      position.y+=diffy;
      Iterator elements=getIterator();
      while(elements.hasNext()) {
        abstractLine element=(abstractLine)elements.next();
        element.relativeMove(this,diffx,diffy);
      }
    }
    private LinkedList elementList=new LinkedList();
  }

  /**
   * A plain string drawn with its own font.
   */
  public static class Text extends Element {
    public Text(Font font,String text,Point position,Color color,Rectangle bounds) {
      super(color);
      this.font=font;
      this.position=position;
      // Moves position up by the text height so the given point becomes the baseline. This changes
      // the caller's Point object. Example: (50,80) with height 12 gives position (50,68), and
      // draw puts the baseline at 68+12=80.
      this.position.y-=(int)(bounds.getHeight());
      this.text=text;
      // Only the width and height of the passed rectangle are used; the box sits at the local
      // origin.
      this.bounds=new Rectangle(origin.x,origin.y,bounds.width,bounds.height);
    }

    public Rectangle getBounds() {
      return getBounds(bounds);
    }

    public boolean contains(Point point) {
      return getBounds(bounds).contains(point);
    }

    /**
     * Saves and restores both font and transform so that other elements draw unaffected.
     */
    public void draw(Graphics2D g2D) {
      g2D.setPaint(highlighted? Color.magenta:color);
      Font oldFont=g2D.getFont();
      g2D.setFont(font);
      AffineTransform old=g2D.getTransform();
      g2D.translate(position.x,position.y);
      g2D.rotate(angle);
      g2D.drawString(text,origin.x,origin.y+(int)bounds.getHeight());
      g2D.setTransform(old);
      g2D.setFont(oldFont);
    }

    /**
     * Text takes no junctions and has no drag reshaping.
     */
    public void junction(Element element,int s_position,int d_position) {
    }

    public void move(int diffx,int diffy) {
      position.x+=diffx;
      position.y+=diffy;
    }

    public void modify(Point start,Point last) {
    }

    private Font font;
    private String text;
    Rectangle bounds;
  }

  /**
   * A raised tooltip box listing device fields. setText must run before draw, because fontHeight
   * and the final box size are computed there.
   */
  public static class HintText extends Element {
    public HintText(Font font,String text,Point position,Color color,Rectangle bounds) {
      super(color);
      this.font=font;
      this.position=position;
      this.position.y-=(int)(bounds.getHeight());
      this.text=text;
      this.bounds=new Rectangle(origin.x,origin.y,bounds.width,bounds.height);
    }

    /**
     * A 10x10 placeholder box, with position left unshifted; setText later replaces the bounds.
     */
    public HintText(Font font,String text,Point position,Color color) {
      super(color);
      this.font=font;
      this.position=position;
      this.text=text;
      this.bounds=new Rectangle(origin.x,origin.y,10,10);
    }

    public Rectangle getBounds() {
      return getBounds(bounds);
    }

    public boolean contains(Point point) {
      return getBounds(bounds).contains(point);
    }

    public void draw(Graphics2D g2D) {
 	      if (!visiabled) return;

      Font oldFont=g2D.getFont();
      g2D.setFont(font);
      AffineTransform old=g2D.getTransform();
      g2D.translate(position.x,position.y);
      g2D.rotate(angle);

      // The box is filled first so the text lands on top.
      g2D.setColor(new Color(255,255,125));
      g2D.fill3DRect(bounds.x,bounds.y,bounds.width, bounds.height, true);
      g2D.setPaint(highlighted? Color.magenta:color);

      // Baselines start one and a half lines down and step by fontHeight. With fontHeight 12 they
      // fall at 18, 30, 42, 54, 66 and 78, inside the 84-high box from setText.
      int y_position=1;
      int y_offset=fontHeight/2;
      g2D.drawString(" Name   : "+deviceName,origin.x,origin.y+y_offset+fontHeight*y_position++);
      g2D.drawString(" Model  : "+deviceModel,origin.x,origin.y+y_offset+fontHeight*y_position++);
      g2D.drawString(" MAC    : "+mac,origin.x,origin.y+y_offset+fontHeight*y_position++);
      g2D.drawString(" Local Port : "+downLinkPortNo,origin.x,origin.y+y_offset+fontHeight*y_position++);
      g2D.drawString(" Remote Port : "+upLinkPortNo,origin.x,origin.y+y_offset+fontHeight*y_position++);
      g2D.drawString(" Port Speed : "+upLinkPortStatus,origin.x,origin.y+y_offset+fontHeight*y_position++);
      g2D.setTransform(old);
      g2D.setFont(oldFont);
    }

    /**
     * Shows only the port speed in a box two lines high and fontWidth+20 wide. fontWidth is
     * already the widest line plus 20, so the box is the widest setText line plus 40.
     */
    public void drawSpeed(Graphics2D g2D) {
      if (!visiabled) return;

      Rectangle tempbounds =new Rectangle(origin.x, origin.y, fontWidth+20, fontHeight*2);
      Font oldFont=g2D.getFont();
      g2D.setFont(font);
      AffineTransform old=g2D.getTransform();
      g2D.translate(position.x,position.y);
      g2D.rotate(angle);
      g2D.setColor(new Color(255,230,100));
      g2D.fill3DRect(tempbounds.x,tempbounds.y,tempbounds.width, tempbounds.height, true);
      g2D.setPaint(highlighted? Color.magenta:color);

      int y_position=1;
      int y_offset=fontHeight/2;
      g2D.drawString(" Port Speed : "+upLinkPortStatus,origin.x,origin.y+y_offset+fontHeight*y_position++);

      g2D.setTransform(old);
      g2D.setFont(oldFont);

    }

    public void junction(Element device,int s_position,int d_position) {
    }

    public void move(int diffx,int diffy) {
      position.x+=diffx;
      position.y+=diffy;
    }

    public void modify(Point start,Point last) {
    }

    /**
     * Copies the device fields through update, ignoring whether they changed, and then measures
     * again.
     */
    public void setText(Graphics2D g2D,Element element){
      update(element);
      setText(g2D);
    }

    /**
     * Measures the six lines with TextLayout in this element's font. Each pass overwrites
     * fontHeight, so the height used is that of the last line. For a widest line of 150 with
     * height 12, bounds become 170x84 and fontWidth becomes 170. The text field is left holding
     * the last line.
     */
    public void setText(Graphics2D g2D){

        int boundWidth = 0;
        int boundHeight = 0;
        textArea = new String[6];
            textArea[0] = " Name : " + deviceName + " ";
            textArea[1] = " Model : " + deviceModel + " ";
            textArea[2] = " MAC : " + mac;
            textArea[3] = " Local Port : " + downLinkPortNo;
            textArea[4] = " Remote Port : " + upLinkPortNo;
            textArea[5] = " Port Speed : " + upLinkPortStatus;
        for (int i = 0; i < 6; i++) {
            text = textArea[i];
            Rectangle tempbounds =new TextLayout(text,
                                             this.font,
                                             g2D.getFontRenderContext()).getBounds().getBounds();
            if (tempbounds.width > boundWidth)
                boundWidth = tempbounds.width;
            fontHeight = tempbounds.height;
        }

        boundHeight = fontHeight * 7;

        fontWidth = boundWidth + 20;
        bounds=new Rectangle(origin.x,origin.y,boundWidth+20,boundHeight);

    }

    private Font font;
    private String text;
    private String[] textArea;
    private Rectangle bounds;
    private int fontHeight;
    private int fontWidth;

  }

  /**
   * A free line between two points, with no attached elements. It is built horizontally from
   * origin with the measured length and rotated by angle, and a four-point polygon about 10 wide
   * serves as its hit area.
   */
  public static class PolygonLine extends Element {
    public PolygonLine(Point start,Point end,Color color) {
      super(color);
      position=start;
      double hypotenuse=position.distance(end);
      line=new Line2D.Double(origin,new Point((int)hypotenuse,origin.y));
      Point temp=new Point();
      temp.x=(int)hypotenuse;
      temp.y=0;
      // The end is passed relative to position. For an end 30 right and 40 down, the length is 50
      // and the angle is 0.927 radians.
      angle=getAngle(new Point(0,0),temp,new Point(end.x-position.x, end.y-position.y));
      polygon=new Polygon();
      polygon.addPoint(origin.x,origin.y);
      polygon.addPoint(origin.x,origin.y+10);
      polygon.addPoint((int)hypotenuse,origin.y);
      polygon.addPoint((int)hypotenuse,origin.y+10);
    }

    public Rectangle getBounds() {
      return getBounds(polygon.getBounds());
    }

    /**
     * Tests the polygon after the same translate and rotate used when drawing.
     */
    public boolean contains(Point point) {
      AffineTransform at=AffineTransform.getTranslateInstance(position.x,position.y);
      at.rotate(angle);
      return at.createTransformedShape(polygon).contains(point);
    }

    public void junction(Element element,int s_position,int d_position){
    }

    /**
     * position stays the pivot and start is not read. Length and angle follow last. Only the two
     * far polygon vertices move, and invalidate drops the polygon's cached bounds after its arrays
     * are edited directly.
     */
    public void modify(Point start,Point last) {
      double hypotenuse=position.distance(last);
      Point temp=new Point((int)hypotenuse+position.x,position.y);
      angle=getAngle(position,temp,last);
      polygon.xpoints[3]=(int)hypotenuse;
      polygon.xpoints[2]=(int)hypotenuse;
      polygon.invalidate();
      line.x2=hypotenuse;
    }

    public void draw(Graphics2D g2D) {
      draw(g2D,line);
    }

    public void move(int diffx,int diffy) {
      position.x+=diffx;
      position.y+=diffy;
    }

    /**
     * Writes only the line's end coordinates. readObject rebuilds the line from origin to that end
     * and makes a new polygon from it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
      out.writeDouble(line.x2);
      out.writeDouble(line.y2);
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException,IOException {
      double x2=in.readDouble();
      double y2=in.readDouble();
      line=new Line2D.Double(0,0,x2,y2);
      polygon=new Polygon();
      polygon.addPoint(0,0);
      polygon.addPoint(5,5);
      polygon.addPoint((int)x2,(int)y2);
      polygon.addPoint((int)x2+5,(int)y2+5);
    }

    private Polygon polygon;
    private Line2D.Double line;
    private Point[] PointList;
  }

  /**
   * A link drawn between the centers of two elements as count parallel strokes, with a rectangle
   * as its hit area.
   */
  public static class RectangleLine extends abstractLine {
    public RectangleLine(Element startElement, Element endElement,Color color) {
      super(color);

      this.startElement=startElement;
      this.endElement=endElement;

      Point start=startElement.getCenterPoint();
      Point end=endElement.getCenterPoint();

      double hypotenuse;
      // The anchor is the center further left, or start on a tie, and the length is the distance
      // between the two centers.
      if(start.x<=end.x) {
        position=start;
        hypotenuse=position.distance(end);
      }
      else {
        position=end;
        hypotenuse=position.distance(start);
      }

      count=1;
      line=new Line2D.Double(origin,new Point((int)hypotenuse,origin.y));
      Point temp=new Point();
      temp.x=(int)hypotenuse;
      temp.y=0;


      angle=getAngle(new Point(0,0),temp,new Point(end.x-position.x, end.y-position.y));

      if(start.x<=end.x)
        position=start;
      else
        position=end;

      // The hit rectangle is 20 high and centered on the line. The point-based constructor makes
      // one 10 high below it.
      rectangle=new Rectangle2D.Double(origin.x,origin.y-10,hypotenuse,10+10);
    }

    /**
     * Unattached, so modify() returns early and this geometry stays as built.
     */
    public RectangleLine(Point start,Point end,Color color) {
      super(color);
      position=start;
      count=1;
      double hypotenuse=position.distance(end);
      line=new Line2D.Double(origin,new Point((int)hypotenuse,origin.y));
      Point temp=new Point();
      temp.x=(int)hypotenuse;
      temp.y=0;
      angle=getAngle(new Point(0,0),temp,new Point(end.x-position.x, end.y-position.y));
      rectangle= new Rectangle2D.Double(origin.x,origin.y,hypotenuse,10);
    }

    public Rectangle getBounds() {
      return getBounds(rectangle.getBounds());
    }

    public boolean contains(Point point) {
      AffineTransform at=AffineTransform.getTranslateInstance(position.x,position.y);
      at.rotate(angle);
      return at.createTransformedShape(rectangle).contains(point);
    }

    /**
     * Re-aims from the current centers of both elements, with the start center as the pivot. Both
     * ends must be set.
     */
    public void modify() {
        if(startElement ==null || endElement ==null)
            return;
      Point start=startElement.getCenterPoint();
      Point end=endElement.getCenterPoint();
      position=start;

      modify(start,end);
    }

    /**
     * Length and angle are measured from position; start is read only for the left/right test.
     */
    public void modify(Point start,Point last) {
      double hypotenuse=position.distance(last);
      Point temp=new Point((int)hypotenuse+position.x,position.y);
      angle=getAngle(position,temp,last);
      // getAngle stays within ±π/2, so when last lies at or left of start the angle is mirrored.
      // Example: position and start (0,0), last (-30,40): asin gives 0.927, the angle becomes
      // π-0.927=2.214, and rotating (50,0) by that lands on (-30,40).
      if(Math.min(start.x,last.x)==last.x)
        angle=Math.PI-angle;
      // The hit rectangle's width and the line end track the new length; the rectangle's height is
      // unchanged.
      rectangle.width=hypotenuse;
      line.x2=hypotenuse;
    }

    public void draw(Graphics2D g2D) {
      // Refreshing first keeps the line on the elements' centers even if they moved without
      // calling relativeMove.
      modify();
      // draw count parallel lines, alternating above and below the center line
      Line2D.Double line2 =(Line2D.Double)line.clone();
      int j = -1;

      for (int i=0; i<this.count ; i++){
        if (j == -1) {
        j = 1;
        } else {
        j = -1;
        }
        line2.y1 = line.y1 + (3)*j*((i+1)/2);
        line2.y2 = line.y2 + (3)*j*((i+1)/2);
        draw(g2D,line2);
      }
    }

    /**
     * Writes only the line end. readObject rebuilds the line and a hit rectangle 10 high from it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
      out.writeDouble(line.x2);
      out.writeDouble(line.y2);
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException,IOException {
      double x2=in.readDouble();
      double y2=in.readDouble();
      line=new Line2D.Double(0,0,x2,y2);
      rectangle=new Rectangle2D.Double(0,0,x2,10);
    }

    /**
     * The number of parallel strokes; both constructors start it at 1.
     */
    public void setCount(int value) {
      this.count = value;
    }

    public int getCount(){
      return count;
    }

    private Rectangle2D.Double rectangle;
    private Line2D.Double line;
    private Point[] PointList;
    private int count;
  }

  /**
   * A container drawn as a scaled device image with the device name beneath it.
   */
  public static class ImageElement extends abstractContainer {
    /**
     * A 32x32 box at (100,100). The image stays null until SetImage, and draw dereferences it.
     */
    public ImageElement(Color color) {
      super(color);
      position=new Point(100,100);
      rectangle=new Rectangle2D.Double(0,0,32,32);
    }

    public ImageElement(Point start,Point end,Color color,DeviceImage image) {
      super(color);

      // The drag corners are normalized: position becomes the top-left corner and the size comes
      // from absolute differences. Dragging from (50,80) to (20,40) gives position (20,40) and
      // size 30x40.
      position=new Point(Math.min(start.x,end.x),Math.min(start.y,end.y));
      rectangle =new Rectangle2D.Double(origin.x,origin.y,Math.abs(start.x-end.x),
                                           Math.abs(start.y-end.y));
      this.image=image;

    }

    public Rectangle getBounds() {
      return getBounds(rectangle.getBounds());
    }

    public boolean contains(Point point){
      AffineTransform at=AffineTransform.getTranslateInstance(position.x,position.y);
      at.rotate(angle);
      return at.createTransformedShape(rectangle).contains(point);
    }

    /**
     * Changes position in place. Attached lines are not re-aimed here; RectangleLine.draw picks up
     * the new center on its next paint.
     */
    public void modify(Point start,Point last) {
      position.x=Math.min(start.x,last.x);
      position.y=Math.min(start.y,last.y);
      rectangle.width =Math.abs(start.x-last.x);
      rectangle.height=Math.abs(start.y-last.y);
    }

    public void draw(Graphics2D g2D) {
      draw(g2D,image, rectangle);
    }
    public void SetImage(DeviceImage image){
     this.image = image;
    }

    public DeviceImage GetImage(){
      return image;
    }

    /**
     * Stored in local coordinates from origin; its size also sets the drawn image size.
     */
    Rectangle2D.Double rectangle;
    private DeviceImage image;
  }

  protected boolean highlighted=false;
   /**
    * Every subclass builds local geometry from this shared Point, so it must stay at (0,0).
    */
   static final Point origin=new Point();
  /**
   * The world location of the local origin. Text and HintText keep the caller's Point itself.
   */
  protected Point position;
  /**
   * In radians, applied by Graphics2D.rotate. With y pointing down, a positive angle turns
   * clockwise on screen.
   */
  protected double angle=0;
  protected boolean selected=false;
    protected boolean visiabled = true;
  /**
   * Device data compared and copied by update and listed by HintText.
   */
  public int deviceID;
  public String deviceModel;
  public String deviceName;
  public String mac;
  public String upLinkPortNo;
  public String upLinkPortStatus;
  public String downLinkPortNo;
  public String downLinkPortStatus;
  public int deviceType;
  public int parentDeviceID;
  public int deviceStatus;
  public String RHID;
  /**
   * update neither compares nor copies level, trunk, expand or the topology angles.
   */
  public int level=0;
  public int indirect=0;
  public int trunk=1;
  public double topology_angle;
  public double topology_cap_angle;
  public int topology_child_count=0;
  public boolean expand=true;

  protected Color color;
  public RectangleLine linkElement;
}

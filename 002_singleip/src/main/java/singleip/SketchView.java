/*
 * Shows the applet's topology model as a zoomable Swing drawing, keeps it in step with the model,
 * and lets the user hover, select, drag, rotate and right-click elements. paint scales by
 * view_scale, draws the links of visible containers, then the containers, then a hint for the
 * hovered element, drawn unscaled. The nested MouseHandler turns screen points into model points
 * by dividing by view_scale. It keeps highlightElement (under the mouse) and selectedElement (last
 * clicked) up to date, and erases and redraws drag outlines in XOR mode through the shared g2D.
 * The right-click popups lead to actionPerformed, which passes the selected element to the model
 * or the applet. Printing reuses paint on a single page, scaled to fit the model extent.
 */
package singleip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import netscape.javascript.JSObject;

class SketchView extends JComponent implements Observer , Constants, ActionListener, Printable, Scrollable, Pageable {

	/**
	 * Returns the preferred size, which jbInit sets to 640x480, so a scroll pane opens at that
	 * size.
	 */
	public Dimension getPreferredScrollableViewportSize(){
		return getPreferredSize();
	}

	/**
	 * One scroll-arrow step moves 8 pixels in either direction and orientation.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 8;
	}

	/**
	 * A page step moves 80 pixels, ten times the unit step.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 80;
	}

	/**
	 * Returns false so a scroll pane shows scrollbars instead of stretching the view to its width;
	 * the height method below does the same.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	/**
	 * Always one page; getPrintable and getPageFormat ignore the page index to match.
	 */
	public int getNumberOfPages() { return 1;}

	/**
	 * The overview window repainted at the start of each paint; null means there is none to
	 * refresh.
	 */
	public Dialog_View.SmallView getScope(){
		return smallView;
	}
	public void setScope(Dialog_View.SmallView view){
		smallView = view;
	}
	public double getScale(){
		return view_scale;
	}
	/**
	 * The factor paint draws with and mouse points are divided by. At 2.0, pixel (100,60) maps to
	 * model (50,30). Only a repaint follows; the preferred size is left as it is.
	 */
	public void setScale(double scale){
		view_scale = scale;
		repaint();
	}

	public int getViewMode(){
		return viewMode;
	}
	/**
	 * Stored here and read back through getViewMode.
	 */
	public void setViewMode(int viewMode){
		this.viewMode = viewMode;
	}
	public Printable getPrintable(int pageIndex) {
		return this;
	}

	public PageFormat getPageFormat(int pageIndex) {
		// The applet's page format is cloned so that switching to landscape never changes the
		// shared setting.
		PageFormat pf = (PageFormat)theApp.pageFormat.clone();
		Rectangle contentExtent = getModelExtent();
		// Wide content is printed in landscape
		if (contentExtent.width > contentExtent.height) {
			// Landscape only when the extent is strictly wider than tall; a square extent keeps
			// the applet's orientation.
			pf.setOrientation(PageFormat.LANDSCAPE);
		}
		return pf;
	}


	/**
	 * The owning applet
	 */
	private MainApplet theApp;

	/**
	 * The working canvas
	 */
	private Graphics2D g2D;

	/**
	 *  Element selected on mouse click (if any)
	 */
	private Element selectedElement;
	/**
	 * The element under the mouse, set and cleared by mouseMoved; it drives the hint, click
	 * selection and which popup appears.
	 */
	private Element highlightElement;
	/**
	 * One hint object reused for every hover; paint resets its text and position each time.
	 */
	private Element.HintText hintElement;

	/**
	 * General constructor.
	 *
	 * @param theApp
	 * 		The applet that owns this view
	 */
	public SketchView(MainApplet theApp) {
		// A view built here has mouse handling and popups; one built by the no-argument
		// constructor has neither.
		this.theApp = theApp;

		// Set up our mouse listeners, both clicks and motion.
		MouseHandler mouseHandler = new MouseHandler(this);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);

    // The menus are built once here; before each popup is shown, mouseReleased only switches items
    // on or off and shows or hides them.
    moveItem = elementPopup.add("Add to Group");
    deleteItem = elementPopup.add("Remove from Group");

    expandItem_g = groupPopup.add("Expand");
		collapseItem_g = groupPopup.add("Collapse");
    // Collapse starts hidden; mouseReleased shows exactly one of Expand and Collapse, based on the
    // element's expand flag.
    collapseItem_g.setVisible(false);
		groupPopup.addSeparator();
    propertyItem_g = groupPopup.add("Property");

    expandItem_m = masterPopup.add("Expand");
		collapseItem_m = masterPopup.add("Collapse");
		collapseItem_m.setVisible(false);
		masterPopup.addSeparator();
    propertyItem_m = masterPopup.add("Property");

    expandItem_s = memberPopup.add("Expand");
		collapseItem_s = memberPopup.add("Collapse");
		collapseItem_s.setVisible(false);
		memberPopup.addSeparator();
		addItem = memberPopup.add("Add to group");
		removeItem = memberPopup.add("Remove from group");
		configure_s = memberPopup.add("Configure");
		propertyItem_s = memberPopup.add("Property");

		// Every group, master and member item reports to actionPerformed, which tells them apart
		// by comparing the event source with these fields.
		expandItem_g.addActionListener(this);
		collapseItem_g.addActionListener(this);
    propertyItem_g.addActionListener(this);
		expandItem_m.addActionListener(this);
		collapseItem_m.addActionListener(this);
    propertyItem_m.addActionListener(this);
		addItem.addActionListener(this);
		removeItem.addActionListener(this);
		configure_s.addActionListener(this);
		propertyItem_s.addActionListener(this);
		expandItem_s.addActionListener(this);
		collapseItem_s.addActionListener(this);
		// Starts hidden with empty text until paint fills it in for a hovered element.
		hintElement = new Element.HintText(DEFAULT_FONT, "", new Point(0,0), DEFAULT_ELEMENT_COLOR);
		hintElement.setVisible(false);

		// jbInit sets the background and the 640x480 preferred size; if it fails, only a message
		// is printed and the view is still usable.
		try  {
		  jbInit();
		}
		catch(Exception e) {
			System.err.print( "Initial topology error!" );
		}
	}

	/**
	 * Signed rotation angle for a drag from start to last around position.
	 *
	 * @return	double
	 * @param position  the rotation centre
	 * @param start  the previous drag point
	 * @param last  the current drag point
	 * @see Line2D#relativeCCW
	**/
	double getAngle(Point position, Point start, Point last){
    // perp is the distance from start to the line through position and last. Divided by the
    // radius, it gives the sine of the turn. Example: position (0,0), start (10,0), last (10,10)
    // gives perp ≈7.07 and radius 10, so asin gives π/4. relativeCCW returns -1 here, so the
    // result is +0.785 rad.
    double perp = Line2D.ptLineDist(position.x, position.y, last.x, last.y,
							start.x, start.y);
    double hypotenuse = position.distance(start);
    // When start sits on the centre, the radius would be zero. perp is then also zero, so with the
    // radius forced to 1 the angle comes out as 0.
    if (hypotenuse == 0) hypotenuse=1;
    return -Line2D.relativeCCW(position.x, position.y, start.x, start.y,
								last.x, last.y) * Math.asin(perp/hypotenuse);
	}

	/**
	 * The extent is the union of every element's bounds plus a 30-unit margin, in model units. The
	 * starting rectangle has zero size, not negative size, so the origin is always included.
	 * Elements spanning (40,50)-(200,150) give (0,0,230,180).
	 */
	Rectangle getModelExtent() {
		// Start with an empty rectangle
		Rectangle contentExtent = new Rectangle();
		// Now add in the extents of each Figure
		Iterator elementIterator = theApp.getModel().getIterator();
		while(elementIterator.hasNext()){
			Element el = (Element)elementIterator.next();
			contentExtent.add(el.getBounds());
		}
		contentExtent.width += 30;
		contentExtent.height += 30;
		// If it has zero area, just use one pixel.
		if (contentExtent.width == 0) {
			contentExtent.width = 1;
		}
		if (contentExtent.height == 0) {
			contentExtent.height = 1;
		}
		return contentExtent;
	}

	
	/**
	 * (re)paint the view
	 *
	 * @param		g
	 */
	public void paint(Graphics g) {
		try{
			// Repainting the overview first keeps it in step with every redraw of this view.
			if (smallView != null){
				smallView.repaint();	//keep the overview window in sync
			}
	    Graphics2D g2D = (Graphics2D)g;
	    
	    // Everything drawn after this is in model units times view_scale, until the hint step
	    // undoes the scaling.
	    g2D.scale(view_scale, view_scale);
			Iterator elementIterator = theApp.getModel().getIterator();

			g2D.setColor(Color.blue);
	    boolean isExpanded = theApp.getModel().getByDeviceID(0).expand;
			while(elementIterator.hasNext()){		// draw links first
				Element el = (Element)elementIterator.next();
				// Only visible containers contribute links; they are drawn in a first pass so that
				// the containers drawn next cover the link ends.
				if (el!=null && el.visiabled && el instanceof Element.abstractContainer)
				if (el.linkElement != null){
					el.linkElement.draw(g2D);
				}
			}

			// draw containers after links so they stay on top
			elementIterator = theApp.getModel().getIterator();
			while(elementIterator.hasNext()){
				Element elm = (Element)elementIterator.next();
				if (elm!=null && elm.visiabled && elm instanceof Element.abstractContainer){
					elm.draw(g2D);
				}
			}

			if (highlightElement != null) {
				// CLUSTER and DOMAIN elements never show a hint; other types get one that is
				// placed so it stays on the preferred area.
				if (highlightElement.deviceType != CLUSTER && highlightElement.deviceType != DOMAIN){
          int info_x=0, info_y=0;
          Point pos = highlightElement.getCenterPoint();
          hintElement.setText(g2D, highlightElement);	// reset String To Hint Object
          // The hint normally sits 20 model units right of the centre, in screen pixels. If it
          // would pass the right edge, it is placed so it ends 5 units left of the centre. At
          // scale 1, width 640, hint width 100 and centre x 560: 680 > 640, so x = 555 - 100 =
          // 455.
          if (hintElement.getBounds().width + (pos.x + 20)*view_scale > getPreferredSize().width)
            info_x = (int)((pos.x - 5) * view_scale - hintElement.getBounds().width);
          else
            info_x = (int)((pos.x + 20) * view_scale);
          // If the hint would go past the bottom edge, its top is set so that its bottom sits 5
          // pixels above the preferred height.
          if (hintElement.getBounds().height + pos.y*view_scale > getPreferredSize().height)
            info_y = getPreferredSize().height - hintElement.getBounds().height - 5;
          else
            info_y = (int)(pos.y * view_scale);
          hintElement.setPosition(new Point(info_x, info_y));
			    hintElement.setVisible(true);
		    }else{
					hintElement.setVisible(false);
		    }

		    if (hintElement.visiabled) {
		    	// Dividing the scale back out lets the hint keep the same text size at any zoom,
		    	// which is why its position was already given in pixels.
		    	g2D.scale(1.0/view_scale, 1.0/view_scale);	//hint is drawn unscaled
			    // Link elements show their hint through drawSpeed; all other types use the normal
			    // text hint.
			    if (highlightElement.deviceType!=LINETYPE)
			    	hintElement.draw(g2D);
					else
						hintElement.drawSpeed(g2D);
				}
			}
		}catch(Exception e){
		}
	}

	/**
	 * Any exception ends this paint without a message; the next repaint draws everything again.
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) 
        		throws PrinterException {
		Graphics2D g2d = (Graphics2D)g;
		Rectangle cExtent = getModelExtent();
		// scaleFactor fits the whole extent into the printable area and keeps its proportions. A
		// 468x648 area and a 230x180 extent give sx≈2.03 and sy=3.6, so 2.03 is used.
		double sx = pageFormat.getImageableWidth() / (double)cExtent.width;
		double sy = pageFormat.getImageableHeight() / (double)cExtent.height;
		double scaleFactor = Math.min(sx, sy);
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// paint multiplies by view_scale again, so dividing here leaves a net scale of exactly
		// scaleFactor.
		g2d.scale(scaleFactor / view_scale, scaleFactor / view_scale);
		// In this scaled space, the shift moves the extent's top-left corner to the start of the
		// printable area once paint applies view_scale.
		g2d.translate(-cExtent.x * view_scale, -cExtent.y * view_scale);
		paint(g2d);
		return Printable.PAGE_EXISTS;
	}


	//  Called to notify the view of changes in the model.
	//  With no rectangle the whole view is redrawn, otherwise
	//  only the given rectangle is repainted.
	//
	// @see Observer#update
	public void update(Observable o, Object changedRectangle) {
		if (changedRectangle == null) {
			// Since no rectangle is passed, we will just
			// repaint it all again
			repaint();
		} else {
			// We were passed a rectangle that we can use to minimize
			// exactly what gets redrawn.
			repaint((Rectangle)changedRectangle);
		}
	}

	public void actionPerformed(ActionEvent ev) {
		Object o = ev.getSource();
		// Expand and Collapse act on selectedElement, which mouseReleased sets to the
		// right-clicked element before the menu opens.
		if (o == expandItem_g || o == expandItem_m || o == expandItem_s) {
			theApp.getModel().setExpand(selectedElement.deviceID, true);
			repaint();
		}else if (o == collapseItem_g || o == collapseItem_m || o == collapseItem_s){
			theApp.getModel().setCollapse(selectedElement.deviceID, true);
			repaint();
		}else if (o == propertyItem_g || o == propertyItem_m || o == propertyItem_s){
			// The property dialog is centred on the screen, using its preferred size.
			Device_Property property_dialog = new Device_Property(theApp.getWindow(), selectedElement);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = property_dialog.getPreferredSize();
      property_dialog.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      property_dialog.show();
		}else if (o == addItem){
			// Add passes code 1 and Remove passes code 2 to device_action, each with the selected
			// element's RHID.
			theApp.device_action(1, selectedElement.RHID);
			validate();
		}else if (o == removeItem){
			theApp.device_action(2, selectedElement.RHID);
			validate();
		}else if (o == configure_s){
			theApp.open_remote(selectedElement.RHID);
			validate();
		}
	}

	/**
	 * Only line elements may start a connection; mouseReleased uses this to decide whether a newly
	 * drawn element joins a container.
	 */
	public boolean ElementCanBeConnect(Element element) {
		if (element instanceof Element.abstractLine) {
			return true;
		}
		return false;
	}

	/**
	 * Only containers may receive a connection.
	 */
	public boolean ElementCanBeConnected(Element element) {
		if (element instanceof Element.abstractContainer) {
			return true;
		}
		return false;
	}

	private JPopupMenu elementPopup = new JPopupMenu ("Element");
	/**
	 * Group is shown for the CLUSTER element with deviceID 0, Master for command types, and Member
	 * for all other containers.
	 */
	private JPopupMenu groupPopup = new JPopupMenu ("Group");
	private JPopupMenu masterPopup = new JPopupMenu ("Master");
	private JPopupMenu memberPopup = new JPopupMenu ("Member");

	private JMenuItem moveItem, deleteItem, rotateItem;
	private JMenuItem sendToBackItem;
	private JMenuItem expandItem_g, propertyItem_g, collapseItem_g;
	private JMenuItem expandItem_m, propertyItem_m, collapseItem_m;
	private JMenuItem addItem, removeItem, configure_s, propertyItem_s;
	private JMenuItem expandItem_s, collapseItem_s;

	/**
	 * Static, so it reaches the view's private state only through sketchView.
	 */
	static class MouseHandler extends MouseInputAdapter {
		Cursor handCursor;
		Cursor defaultCursor;
		Cursor moveCursor;
		Cursor n_ResizeCursor;	//north
		Cursor nw_ResizeCursor;	//north-west
		Cursor ne_ResizeCursor;	//north-east
		Cursor w_ResizeCursor;
		Cursor e_ResizeCursor;
		Cursor s_ResizeCursor;
		Cursor sw_ResizeCursor;
		Cursor se_ResizeCursor;

		/**
		 * Both points are in model units. During move and rotate drags, start moves up to last
		 * after each step, so each event applies only the change since the previous event.
		 */
		private Point start, last;
		/**
		 * The element being drawn by the current drag; it is added to the model and cleared on
		 * release.
		 */
		private Element tempElement, intersetElement;
		private final SketchView sketchView;
		MouseHandler(SketchView sw) {
			sketchView = sw;
			handCursor = new Cursor(Cursor.HAND_CURSOR);
			defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
			moveCursor = new Cursor(Cursor.MOVE_CURSOR);
			n_ResizeCursor = new Cursor(Cursor.N_RESIZE_CURSOR);
			nw_ResizeCursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
			ne_ResizeCursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
			w_ResizeCursor = new Cursor(Cursor.W_RESIZE_CURSOR);
			e_ResizeCursor = new Cursor(Cursor.E_RESIZE_CURSOR);
			s_ResizeCursor = new Cursor(Cursor.S_RESIZE_CURSOR);
			sw_ResizeCursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
			se_ResizeCursor = new Cursor(Cursor.SE_RESIZE_CURSOR);
		}

		public void mouseClicked(MouseEvent e) {
			int modifier = e.getModifiers();
			// With the text tool and the left button, a click asks for a string. An empty or
			// cancelled entry adds nothing.
			if ((modifier & InputEvent.BUTTON1_MASK) != 0
					&& sketchView.theApp.getWindow().getElementType() == TEXT
					) {
				start = e.getPoint();
				start.setLocation(start.getX()/sketchView.view_scale, start.getY()/sketchView.view_scale);
				String str = JOptionPane.showInputDialog((Component)e.getSource(),
																					"Enter Text:", "Dialog for Text Element",
																					JOptionPane.PLAIN_MESSAGE);
				if (str != null && str.length() != 0) {
				// A scaled temporary context makes the TextLayout bounds come from the same font
				// render context used for drawing.
				sketchView.g2D = (Graphics2D)sketchView.getGraphics();
				sketchView.g2D.scale(sketchView.view_scale, sketchView.view_scale);
				Font font = sketchView.theApp.getWindow().getCurrentFont();
				tempElement = new Element.Text(	font, 
					str, 
					start, 
					sketchView.theApp.getWindow().getElementColor(),
					new TextLayout(str, font, sketchView.g2D.getFontRenderContext()).getBounds().getBounds());
				if (tempElement != null){
					sketchView.theApp.getModel().add(tempElement);
					tempElement = null;
				}
				sketchView.g2D.dispose();
				sketchView.g2D = null;
				start = null;
				}
			}

			// Clicking a container selects it and clears the previous selection; clicking anything
			// else only clears the selection.
			if (sketchView.highlightElement != null
					&& sketchView.highlightElement instanceof Element.abstractContainer) {
       	Graphics2D g2D = (Graphics2D)sketchView.getGraphics();
        g2D.scale(sketchView.view_scale, sketchView.view_scale);
				sketchView.highlightElement.setSelected(true);

				if (sketchView.selectedElement != null && sketchView.selectedElement != sketchView.highlightElement) {
					sketchView.selectedElement.setSelected(false);
					sketchView.selectedElement = null;
				}
				sketchView.selectedElement = sketchView.highlightElement;

				// double click on a member opens its remote page
				if (e.getClickCount() > 1 
					&& (sketchView.highlightElement.deviceType == L2MEMBER || sketchView.highlightElement.deviceType == L3MEMBER) ){
						open_remote(sketchView.selectedElement);
				}
        sketchView.repaint();
        g2D.dispose();
			}else if (sketchView.selectedElement != null) {
	     	Graphics2D g2D = (Graphics2D)sketchView.getGraphics();
        g2D.scale(sketchView.view_scale, sketchView.view_scale);
				sketchView.selectedElement.setSelected(false);
				sketchView.selectedElement = null;
        sketchView.repaint();
        g2D.dispose();
			}
		}

		/**
		 * Records the press point in model units. With the left button, it opens an XOR context,
		 * so drawing an outline a second time erases it; mouseDragged depends on this.
		 */
		public void mousePressed(MouseEvent e) {
			start = e.getPoint();
			start.setLocation(start.getX()/sketchView.view_scale, start.getY()/sketchView.view_scale);
			int modifier = e.getModifiers();
			if ((modifier & InputEvent.BUTTON1_MASK) != 0
				){
				sketchView.g2D = (Graphics2D)sketchView.getGraphics();
				sketchView.g2D.setXORMode(sketchView.getBackground());
				sketchView.g2D.setPaint(sketchView.theApp.getWindow().getElementColor());
			}
		}

		public void mouseDragged(MouseEvent e) {
			try{
				last = e.getPoint();
				last.setLocation(last.getX()/sketchView.view_scale, last.getY()/sketchView.view_scale);
				int modifier = e.getModifiers();
				// New shapes are drawn only with a non-text tool in mode 0 and with nothing under
				// the mouse; otherwise the drag moves or rotates something.
				if ((modifier & InputEvent.BUTTON1_MASK) != 0
						&& sketchView.theApp.getWindow().getElementType() != TEXT
						&& sketchView.mode == 0
						&& sketchView.highlightElement == null ) {
					if (tempElement == null) {
						tempElement = createElement(start, last);
					}else{
						// The outline is drawn once to erase it, then resized, then drawn again at
						// the new size.
						tempElement.draw(sketchView.g2D);
						tempElement.modify(start, last);	//reset size when mouse drag
					}
	      	tempElement.draw(sketchView.g2D);	//draw temp element
				}else if (sketchView.mode == 1 && sketchView.selectedElement!= null) {	// mode=>0:paint, 1:move, 2:rotate
					sketchView.selectedElement.draw(sketchView.g2D);	//delete old draw(XOR)
					if (last.x > (sketchView.theApp.getView().getWidth()-32)/sketchView.view_scale){
						last.x = (int)((sketchView.theApp.getView().getWidth()-32)/sketchView.view_scale);
					}
					if (last.y > (sketchView.theApp.getView().getHeight()-32)/sketchView.view_scale){
						last.y = (int)((sketchView.theApp.getView().getHeight()-32)/sketchView.view_scale);
					}
					if (last.x < 32) last.x = 32;
					if (last.y < 32) last.y = 32;
					sketchView.selectedElement.move(last.x-start.x, last.y-start.y);
					sketchView.selectedElement.draw(sketchView.g2D);
			    start = last;
					e.getComponent().setCursor(moveCursor);
				}else if (sketchView.mode == 2 && sketchView.selectedElement!= null) {	// mode=>0:paint, 1:move, 2:rotate
					sketchView.selectedElement.draw(sketchView.g2D);	//delete old draw(XOR)
					// The turn is measured around the element's own position, between the previous
					// and current drag points.
					sketchView.selectedElement.rotate(sketchView.getAngle(sketchView.selectedElement.getPosition(), 
						start,
						last));
					sketchView.selectedElement.draw(sketchView.g2D);	//draw new(after rotate)
			    start = last;
				}else if (sketchView.highlightElement != null && sketchView.mode == 0){	//group move
					mouseClicked(e);	// must select this group first
					sketchView.selectedElement.draw(sketchView.g2D);	//delete old draw(XOR)
					// Here the 32 margin is taken after scaling. With width 672 and scale 2, the
					// limit is 304 rather than the 320 used in move mode.
					if (last.x > sketchView.theApp.getView().getWidth()/sketchView.view_scale-32){
						last.x = (int)(sketchView.theApp.getView().getWidth()/sketchView.view_scale)-32;
					}
					if (last.y > sketchView.theApp.getView().getHeight()/sketchView.view_scale-32){
						last.y = (int)(sketchView.theApp.getView().getHeight()/sketchView.view_scale)-32;
					}
					if (last.x < 32) last.x = 32;
					if (last.y < 32) last.y = 32;
					sketchView.selectedElement.move(last.x-start.x, last.y-start.y);
					sketchView.selectedElement.draw(sketchView.g2D);
			    start = last;
					e.getComponent().setCursor(moveCursor);
				}
			}catch(Exception eee){
				sketchView.repaint();
			}
		}

		public void mouseReleased(MouseEvent e) {
			int modifier = e.getModifiers();
			// A right button release selects the hovered element, then fills in and shows the menu
			// for its type.
			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)){
				start=e.getPoint();
        if (sketchView.highlightElement != null) {
				  if (sketchView.selectedElement != null) {
				  	if (sketchView.selectedElement != sketchView.highlightElement){
			      	sketchView.selectedElement.selected = false;
			      	sketchView.selectedElement = sketchView.highlightElement;
						  sketchView.selectedElement.selected = true;
				  	}
				  }else{
		      	sketchView.selectedElement = sketchView.highlightElement;
						sketchView.selectedElement.selected = true;
				  }
				  if ( sketchView.highlightElement instanceof Element.abstractContainer){
				    int child_count;
				    switch( sketchView.highlightElement.deviceType ){
				    case CLUSTER:
				    	// Only the CLUSTER element with deviceID 0 gets a menu; other clusters get
				    	// none.
				    	if (sketchView.highlightElement.deviceID == 0){
					    	child_count = sketchView.highlightElement.topology_child_count;
					    	// Expand and Collapse are switched off for elements with no topology
					    	// children.
					    	if (child_count == 0){
					    		sketchView.expandItem_g.setEnabled(false);
					    		sketchView.collapseItem_g.setEnabled(false);
					    	}else{
					    		sketchView.expandItem_g.setEnabled(true);
					    		sketchView.collapseItem_g.setEnabled(true);
					    	}
					    	if (sketchView.highlightElement.expand){
					      	sketchView.expandItem_g.setVisible(false);
					      	sketchView.collapseItem_g.setVisible(true);
					    	}else{
					      	sketchView.expandItem_g.setVisible(true);
					      	sketchView.collapseItem_g.setVisible(false);
					    	}
					    	sketchView.groupPopup.show((Component)e.getSource(), start.x, start.y);
					    }
					    break;
				    case L2COMMAND:
				    case L3COMMAND:
				    	child_count = sketchView.highlightElement.topology_child_count;
				    	if (child_count == 0){
				    		sketchView.expandItem_m.setEnabled(false);
				    		sketchView.collapseItem_m.setEnabled(false);
				    	}else{
				    		sketchView.expandItem_m.setEnabled(true);
				    		sketchView.collapseItem_m.setEnabled(true);
				    	}
				    	if (sketchView.highlightElement.expand){
				      	sketchView.expandItem_m.setVisible(false);
				      	sketchView.collapseItem_m.setVisible(true);
				    	}else{
				      	sketchView.expandItem_m.setVisible(true);
				      	sketchView.collapseItem_m.setVisible(false);
				    	}
			    		sketchView.masterPopup.show((Component)e.getSource(), start.x, start.y);
				    	break;
				    case L2MEMBER:
				    case L3MEMBER:
				    	child_count = sketchView.highlightElement.topology_child_count;
				    	if (child_count == 0){
				    		sketchView.expandItem_s.setEnabled(false);
				    		sketchView.collapseItem_s.setEnabled(false);
				    	}else{
				    		sketchView.expandItem_s.setEnabled(true);
				    		sketchView.collapseItem_s.setEnabled(true);
				    	}
				    	if (sketchView.highlightElement.expand){
				      	sketchView.expandItem_s.setVisible(false);
				      	sketchView.collapseItem_s.setVisible(true);
				    	}else{
				      	sketchView.expandItem_s.setVisible(true);
				      	sketchView.collapseItem_s.setVisible(false);
				    	}
				    	// Candidate, member, domain and default cases all share memberPopup, so
				    	// each case must set all four item visibilities. Members show Remove and
				    	// Configure; candidates show Add instead.
				    	sketchView.addItem.setVisible(false);
				    	sketchView.removeItem.setVisible(true);
				    	sketchView.configure_s.setVisible(true);
				    	sketchView.propertyItem_s.setVisible(true);
				    	sketchView.memberPopup.show((Component)e.getSource(), start.x, start.y);
				    	break;
				    case L2CANDIDATE:
				    case L3CANDIDATE:
				    	child_count = sketchView.highlightElement.topology_child_count;
				    	if (child_count == 0){
				    		sketchView.expandItem_s.setEnabled(false);
				    		sketchView.collapseItem_s.setEnabled(false);
				    	}else{
				    		sketchView.expandItem_s.setEnabled(true);
				    		sketchView.collapseItem_s.setEnabled(true);
				    	}
				    	if (sketchView.highlightElement.expand){
				      	sketchView.expandItem_s.setVisible(false);
				      	sketchView.collapseItem_s.setVisible(true);
				    	}else{
				      	sketchView.expandItem_s.setVisible(true);
				      	sketchView.collapseItem_s.setVisible(false);
				    	}
				    	sketchView.addItem.setVisible(true);
				    	sketchView.removeItem.setVisible(false);
				    	sketchView.configure_s.setVisible(false);
				    	sketchView.propertyItem_s.setVisible(true);
				    	sketchView.memberPopup.show((Component)e.getSource(), start.x, start.y);
				    	break;
				    case DOMAIN:
				    	child_count = sketchView.highlightElement.topology_child_count;
				    	if (child_count == 0){
				    		sketchView.expandItem_s.setEnabled(false);
				    		sketchView.collapseItem_s.setEnabled(false);
				    	}else{
				    		sketchView.expandItem_s.setEnabled(true);
				    		sketchView.collapseItem_s.setEnabled(true);
				    	}
				    	if (sketchView.highlightElement.expand){
				      	sketchView.expandItem_s.setVisible(false);
				      	sketchView.collapseItem_s.setVisible(true);
				    	}else{
				      	sketchView.expandItem_s.setVisible(true);
				      	sketchView.collapseItem_s.setVisible(false);
				    	}
				    	// Domains keep only Expand and Collapse.
				    	sketchView.addItem.setVisible(false);
				    	sketchView.removeItem.setVisible(false);
				    	sketchView.configure_s.setVisible(false);
				    	sketchView.propertyItem_s.setVisible(false);
				    	sketchView.memberPopup.show((Component)e.getSource(), start.x, start.y);
				    	break;
				    default:
				    	child_count = sketchView.highlightElement.topology_child_count;
				    	if (child_count == 0){
				    		sketchView.expandItem_s.setEnabled(false);
				    		sketchView.collapseItem_s.setEnabled(false);
				    	}else{
				    		sketchView.expandItem_s.setEnabled(true);
				    		sketchView.collapseItem_s.setEnabled(true);
				    	}
				    	if (sketchView.highlightElement.expand){
				      	sketchView.expandItem_s.setVisible(false);
				      	sketchView.collapseItem_s.setVisible(true);
				    	}else{
				      	sketchView.expandItem_s.setVisible(true);
				      	sketchView.collapseItem_s.setVisible(false);
				    	}
				    	sketchView.addItem.setVisible(false);
							sketchView.removeItem.setVisible(false);
				    	sketchView.configure_s.setVisible(false);
				    	sketchView.propertyItem_s.setVisible(true);
				    	sketchView.memberPopup.show((Component)e.getSource(), start.x, start.y);
				    	break;
				    }
				  }
				}
				start = null;
			}else if ((modifier & InputEvent.BUTTON1_MASK) != 0
				&& sketchView.theApp.getWindow().getElementType() != TEXT && sketchView.mode == 0){
				if (tempElement != null ) {
					Point end = e.getPoint();
					Iterator elementIterator = sketchView.theApp.getModel().getIterator();
					if (sketchView.ElementCanBeConnect(tempElement)) {
						while(elementIterator.hasNext()){		// connect to the first container under the cursor
							Element el = (Element)elementIterator.next();
							if (el.contains(end) && sketchView.ElementCanBeConnected(el)){
								tempElement.junction(el, 4, 16);
								break;
							}
						}
					}
					sketchView.theApp.getModel().add(tempElement);
					tempElement = null;
				}
			}else if (sketchView.mode == 1 || sketchView.mode == 2	// move or rotate
				) {
				// After a move or rotate, one full repaint replaces the XOR outlines, and the
				// model is told to refresh.
				if (sketchView.selectedElement != null ) {
					sketchView.repaint();
				}
				sketchView.theApp.getModel().fresh();
			}
			// Every release disposes of the context opened on press and resets both points and the
			// cursor, so the next gesture starts fresh.
			if ( sketchView.g2D != null ) {
				sketchView.g2D.dispose();
				sketchView.g2D = null;
			}
			last = null;
			start = null;
			e.getComponent().setCursor(defaultCursor);
		}

    /**
     * Hit-tests visible elements in model order. The first element, or non-cluster link, under the
     * point becomes the highlight; returning early skips the repaint while the highlight is
     * unchanged.
     */
    public void mouseMoved( MouseEvent e ) {
    	try{
	    	Point pnt = e.getPoint();
	    	pnt.setLocation(pnt.getX()/sketchView.view_scale, pnt.getY()/sketchView.view_scale);
	      Iterator elementIterator = sketchView.theApp.getModel().getIterator();
	      Element el;
	      boolean isExpanded = sketchView.theApp.getModel().getByDeviceID(0).expand;
	      while(elementIterator.hasNext() ){
	      	el = (Element)elementIterator.next();
		   	  if (el.visiabled){
				    if (el.contains(pnt)){
				    	e.getComponent().setCursor(handCursor);
				      if (el == sketchView.highlightElement) return;
				      sketchView.g2D = (Graphics2D)sketchView.getGraphics();
				      if (sketchView.highlightElement != null) {
				      	sketchView.highlightElement.setHighlighted(false);
				      }

				      el.setHighlighted(true);
				      sketchView.highlightElement = el;

							sketchView.repaint();
				    	sketchView.g2D.dispose();
				    	sketchView.g2D = null;
				      return;
				    }else if (el.deviceType != CLUSTER && el.linkElement != null && el.linkElement.contains(pnt)) {
				    	e.getComponent().setCursor(defaultCursor);
				      if (el.linkElement == sketchView.highlightElement) return;
				      sketchView.g2D = (Graphics2D)sketchView.getGraphics();
				      if (sketchView.highlightElement != null) {
				      	sketchView.highlightElement.setHighlighted(false);
				      }

				      el.linkElement.setHighlighted(true);
				      sketchView.highlightElement = el.linkElement;

				      sketchView.repaint();
			    	  sketchView.g2D.dispose();
				      sketchView.g2D = null;
				      return;
				    }
				  }
	      }
	      // With nothing under the mouse, the highlight and hint are cleared and mode goes back to
	      // 0 (paint).
	      if (sketchView.highlightElement != null) {	//Mouse is over no element, so clear highlight
	        sketchView.g2D = (Graphics2D)sketchView.getGraphics();
	      	sketchView.highlightElement.setHighlighted(false);
		      sketchView.highlightElement = null;
		      sketchView.hintElement.setVisible(false);
	        sketchView.repaint();
	    		sketchView.g2D.dispose();
				  sketchView.g2D = null;
				  sketchView.mode = 0;
				  e.getComponent().setCursor(defaultCursor);
	      }
	    }catch(Exception ieo){
				sketchView.repaint();
	    }
	  }

	  /**
	   * Calls the page's JavaScript open_remote with the element's RHID; without a JSObject, it
	   * prints a message and does nothing else.
	   */
	  private void open_remote(Element el) {
      JSObject window = sketchView.theApp.getJSObject();
      if (window == null) {
	  	  System.err.print( "No JSObject!" );
	      return;
      }

      String rhid = el.RHID;
      String args[] = {rhid};
      window.call("open_remote", args);
	  }
		private Element createElement(Point start, Point end){
			return null;
		}
		/**
		 * Returns the first element in model order that contains p, whether visible or not, or
		 * null if there is none.
		 */
		private Element getCursorElement(Point p){
			Iterator elementIterator = sketchView.theApp.getModel().getIterator();
			Element el;
			while(elementIterator.hasNext() ){
				el = (Element)elementIterator.next();
				if (el.contains(p)){
					return el;
				}
			}
			return null;
		}
	}	//End of MouseHandler
	/**
	 * 0 draws, 1 moves, 2 rotates the selected element; mouseMoved resets it to 0.
	 */
	private int mode = 0;	//paint
	private int viewMode = SHOWALL;
	private Dialog_View.SmallView smallView;
	/**
	 * 1.0 means model units map one-to-one to pixels.
	 */
	private double view_scale = 1.0;
	
	private void jbInit() throws Exception	{
    this.setBackground(SystemColor.window);
    // This size is what the scroll pane and the hint placement in paint both use.
    this.setPreferredSize(new Dimension(640, 480));
	}
  /**
   * Without an applet and listeners, paint stops at its first model access and draws nothing.
   */
  public SketchView()	{
		try{
	    jbInit();
	  }	catch( Exception e ) {
	    e.printStackTrace();
		}
  }

}	//End of SketchView

/*
 * Shows the applet's SketchView inside a scroll pane and offers View menu commands to zoom it.
 * Each zoom command reads the view from theApp and changes its scale. It then sets the view's
 * preferred size from the model extent or the frame size and puts the view back into the viewport
 * so the scroll pane follows. The frame also marks the sketch changed on any observer notification
 * and prints itself, scaled, onto a single page. Menu actions need theApp, which only the
 * two-argument constructor sets.
 */
package singleip;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class TopologyFrame
    extends JFrame implements Constants, ActionListener, Observer, Printable
{

	private MainApplet theApp;

	private String frameTitle;

	private String filename = "Sketch.ske";

	private File modelFile;

	private boolean sketchChanged = false;

	// current element color
	private Color elementColor = DEFAULT_ELEMENT_COLOR;

	// current element type
	private int elementType = DEFAULT_ELEMENT_TYPE;

	// current font
	private Font font = DEFAULT_FONT;

	// general popup menu
	private JPopupMenu popup = new JPopupMenu("General");

	JScrollPane jScrollPane1 = new JScrollPane();

	TitledBorder titledBorder1;

	JMenuBar jMenuBar1 = new JMenuBar();

	JMenu jMenu1 = new JMenu();

	JMenuItem jMenuItem1 = new JMenuItem();

	JMenuItem jMenuItem2 = new JMenuItem();

	JMenuItem jMenuItem3 = new JMenuItem();

	JMenuItem jMenuItem4 = new JMenuItem();

	/**
	 * Constructs a TopologyFrame with a scroll pane and a View menu.
	 * 
	 */
	public TopologyFrame(String title, MainApplet theApp)
	{
		// Window events are enabled so processWindowEvent receives WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit(title, theApp);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit(String title, MainApplet theApp) throws Exception
	{

		// Set the frame size.
		this.theApp = theApp;

		setSize(new Dimension(400, 300));

		// The title becomes the given title, a colon and "Cluster 1": a title X gives "X: Cluster
		// 1".
		frameTitle = title + ": ";

		String topologyname = "Cluster 1";

		this.setTitle(frameTitle + topologyname);

		try {
			// Builds the scroll pane and menus after theApp is stored, since the menu actions read
			// it later.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Sets sketchChanged when the sketch model changes.
	 * 
	 */
	public void update(Observable o, Object obj)
	{
		sketchChanged = true;
	}


	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
		super.processWindowEvent(e);
	}

	// -------- Printable interface --------------------
	/**
	 * Draw a page of the sketch for printing. The frame is scaled
	 * to fit on the page, smaller or larger than it is on screen.
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
		throws PrinterException
	{
		// The whole frame is scaled onto one page, so index 0 is the only page.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D) g;
		double scaleX =
			pageFormat.getImageableWidth() / this.getWidth();
		double scaleY =
			pageFormat.getImageableHeight() / this.getHeight();
		// The smaller ratio keeps the aspect ratio and fits both sides. An imageable area of 468
		// by 648 for a 400 by 300 frame gives 1.17 and 2.16, so 1.17 is used.
		double scale = Math.min(scaleX, scaleY);
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2d.scale(scale, scale);
		// Calls the inherited one-argument print, which draws the frame's contents into the scaled
		// graphics; it is not a recursive call to this method.
		print(g2d);

		return PAGE_EXISTS;
	}

	// -------- Accessors --------------------
	public Color getElementColor()
	{
		return elementColor;
	}

	public int getElementType()
	{
		return elementType;
	}

	public Font getCurrentFont()
	{
		return font;
	}

	public String getSketchName()
	{
		return filename;
	}

	public void setCurrentFont(Font f)
	{
		font = f;
	}

	public JPopupMenu getPopup()
	{
		return popup;
	}

	public TopologyFrame()
	{
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.getContentPane().setBackground(Color.white);
		// The scroll pane replaces the default content pane, so the view in its viewport fills the
		// frame.
		this.setContentPane(jScrollPane1);
		jScrollPane1.getViewport().setBackground(Color.white);
		jMenu1.setText("View");
		jMenuItem1.setText("Zoom in");
		jMenuItem1.addActionListener(new
			java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem1_actionPerformed(e);
			}
		});
		jMenuItem2.setText("Zoom out");
		jMenuItem2.addActionListener(new
			java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem2_actionPerformed(e);
			}
		});
		jMenuItem3.setText("Best size");
		jMenuItem3.addActionListener(new
			java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem3_actionPerformed(e);
			}
		});
		jMenuItem4.setText("Normal size");
		jMenuItem4.addActionListener(new
			java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem4_actionPerformed(e);
			}
		});
		jMenuBar1.add(jMenu1);
		jMenu1.add(jMenuItem1);
		jMenu1.add(jMenuItem2);
		jMenu1.addSeparator();
		jMenu1.add(jMenuItem3);
		jMenu1.add(jMenuItem4);
		this.setJMenuBar(jMenuBar1);
	}

	void jMenuItem1_actionPerformed(ActionEvent e)
	{
		SketchView view = theApp.getView();
		// From 1 the scale doubles to 2, 4 and 8 and then stops. From another scale below 8, one
		// doubling can pass 8: 5 becomes 10.
		if (view.getScale() >= 8) {
			return;
		}

		view.setScale(view.getScale() * 2);
		// Setting the preferred size to extent times scale lets the scroll pane show scrollbars
		// when the zoomed model outgrows the window.
		view.setPreferredSize(
			new Dimension((int) (view.getModelExtent().width * view.getScale()),
						  (int) (view.getModelExtent().height * view.getScale())));
		// Adding to the viewport replaces its current view, so the resized view is shown again.
		jScrollPane1.getViewport().add(view, null);
	}

	void jMenuItem2_actionPerformed(ActionEvent e)
	{
		SketchView view = theApp.getView();
		// The scale halves down to 0.125, one eighth, and no further.
		if (view.getScale() <= 0.125) {
			return;
		}
		Dimension framesize = getSize();
		Rectangle rect = view.getModelExtent();
		double widthScale = framesize.getWidth() / rect.width;
		double heightScale = framesize.getHeight() / rect.height;
		// The threshold is the larger frame-to-extent ratio. Below it, the view gets the frame
		// size less 20 by 60 instead of the scaled extent. Example: a 400 by 300 frame and an 800
		// by 400 extent give 0.5 and 0.75, so halving 1 to 0.5 yields a preferred size of 380 by
		// 240.
		double scale = Math.max(widthScale, heightScale);

		view.setScale(theApp.getView().getScale() / 2);

		if (theApp.getView().getScale() < scale) {
			view.setPreferredSize(new Dimension(framesize.width - 20, framesize.height - 60));
		}
		else {
			view.setPreferredSize(new Dimension( (int) (view.getModelExtent().width
				* view.getScale()),
				(int) (view.getModelExtent().height * view.getScale())));
		}
		jScrollPane1.getViewport().add(view, null);
	}

	void jMenuItem3_actionPerformed(ActionEvent e)
	{
		SketchView view = theApp.getView();
		Dimension framesize = getSize();
		Rectangle rect = view.getModelExtent();
		// The extent gets a 10-pixel margin and the frame loses 20 by 60, and the smaller ratio
		// makes the whole model fit. Example: a 400 by 300 frame and a 190 by 110 extent give 1.9
		// and 2.0, so the scale is 1.9.
		double widthScale = (framesize.getWidth() - 20) / (rect.width + 10);
		double heightScale = (framesize.getHeight() - 60) / (rect.height + 10);

		double scale = Math.min(widthScale, heightScale);
		view.setScale(scale);
		view.setPreferredSize(new Dimension(framesize.width - 20, framesize.height - 60));
		jScrollPane1.getViewport().add(view, null);
	}

	void jMenuItem4_actionPerformed(ActionEvent e)
	{
		SketchView view = theApp.getView();
		// Resets the scale to 1, with the preferred size equal to the model extent.
		view.setScale(1);
		view.setPreferredSize(new Dimension(view.getModelExtent().width, view.getModelExtent().height));
		jScrollPane1.getViewport().add(view, null);
	}

}

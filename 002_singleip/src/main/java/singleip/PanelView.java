package singleip;

import javax.swing.JComponent;

/**
 * The view of the device front panels.
 */
class PanelView extends JComponent
{
    private MainApplet theApp;

    /**
     * Only holds the applet; no painting of its own is defined here.
     */
    public PanelView(MainApplet theApp)
    {
        this.theApp = theApp;
    }
}

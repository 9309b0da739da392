/*
 * Drives MainApplet end to end from a page of the test's own. open writes a temporary folder with
 * blank icons, an icon list, the topology replies and an HTML page, serves it with SwitchServer,
 * and loads it in AppletHost, which creates and starts the applet. Each test then clicks menus,
 * tree rows or topology devices on the Swing event thread and checks the tree, the data table, the
 * topology model, or the JavaScript calls that the JSObject class on the test path prints.
 * Standard output and error are captured into one buffer before each test so waitForOutput can
 * wait for those lines, and close disposes the windows, host and server and restores both streams.
 */
package singleip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.AppletHost;
import stubs.SwitchServer;

/** MainApplet on a page of the test's own, with the switch stand-in serving its cluster. */
public class MainAppletTest
{
    /**
     * Builds one device record of key=value lines ending in DeviceEnd=, with the extra lines from
     * more placed just before that end. Fields are derived from id by concatenation, so for id 2
     * the MAC is 02-00-00-00-00-02, the remote port 1:2, the local port 1:22 and the RHID 00-02.
     * These patterns hold only for single-digit ids.
     */
    static String device(int id, String name, int type, int parent, int level, String more)
    {
        return "DeviceID=" + id + "\nDeviceModel=L2-Switch-24\nDeviceName=" + name
            + "\nMacAddress=02-00-00-00-00-0" + id + "\nRemotePortSpeed=100M/Full\nRemotePortNo=1:" + id
            + "\nLocalPortSpeed=100M/Full\nLocalPortNo=1:2" + id + "\nDeviceType=" + type
            + "\nParentDeviceID=" + parent + "\nDeviceStatus=1\nRHID=00-0" + id + "\nLevel=" + level + "\n"
            + more + "DeviceEnd=\n";
    }

    /**
     * The commands first name the icon list file, then give six devices. Device 0, Cluster 1, is
     * the Commander's parent, and the tests expect it to be absent from the tree and the table.
     * Member-1 and Member-2 sit under the Commander at level 1, and each candidate sits under one
     * member at level 2, with Candidate-2 marked Indirect.
     */
    static final String CLUSTER = "setIconFile\nicons.txt\nsetDeviceInfo\n"
        + device(0, "Cluster 1", 0, 0, 0, "")
        + device(1, "Commander", 1, 0, 0, "")
        + device(2, "Member-1", 2, 1, 1, "Trunk=2\n")
        + device(3, "Member-2", 5, 1, 1, "")
        + device(4, "Candidate-1", 3, 2, 2, "")
        + device(5, "Candidate-2", 6, 3, 2, "Indirect=1\n");

    SwitchServer server;
    AppletHost host;
    MainApplet applet;
    String pollingInterval = "30";
    /**
     * Filled by the stream installed in captureOutput. waitForOutput searches it, and a test may
     * reset it so that earlier lines no longer count.
     */
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    PrintStream stdout = System.out, stderr = System.err;

    @Before
    public void captureOutput()
    {
        // Every write lands in output and is also echoed to the real standard output, so captured
        // lines still appear on the console.
        System.setOut(new PrintStream(output, true) {
            public void write(byte[] b, int off, int len)
            {
                super.write(b, off, len);
                stdout.write(b, off, len);
            }
        });
        // Standard error goes into the same capturing stream, so error messages such as the one
        // the malformed-line test looks for can be searched as well.
        System.setErr(System.out);
    }

    @After
    public void close() throws Exception
    {
        // Windows, including any dialog a test left open, are disposed on the event thread before
        // the host stops and destroys the applet and the server stops.
        for (Window window : Window.getWindows())
            SwingUtilities.invokeAndWait(window::dispose);
        host.close();
        server.stop();
        System.setOut(stdout);
        System.setErr(stderr);
    }

    /**
     * Returns the applet loaded from a fresh page. With no topologies, replies.txt is left empty
     * and open returns without waiting for rows, which topologyOpensBeforeTheClusterHasLoaded
     * needs.
     */
    MainApplet open(String... topologies) throws Exception
    {
        File folder = Files.createTempDirectory("switch").toFile();
        StringBuilder icons = new StringBuilder("setIconInfo\n");
        // Writes eight black 32x32 PNGs for device types 0 to 7, the last being the Intranet
        // cloud's type. Each is listed as name,type under setIconInfo in icons.txt, the file that
        // CLUSTER's setIconFile names.
        for (int type = 0; type <= 7; type++) {
            ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", new File(folder, type + ".png"));
            icons.append(type + ".png," + type + "\n");
        }
        Files.writeString(new File(folder, "icons.txt").toPath(), icons);
        StringBuilder replies = new StringBuilder();
        // Each topology follows a '> /topology.txt' line, in the order given. The refresh and
        // polling tests rely on the second one being what a later fetch of topology.txt returns.
        for (String topology : topologies)
            replies.append("> /topology.txt\n" + topology);
        Files.writeString(new File(folder, "replies.txt").toPath(), replies);
        Files.writeString(new File(folder, "page.html").toPath(),
            "<applet code=\"singleip.MainApplet.class\" width=\"700\" height=\"400\">"
            + "<param name=\"Topology\" value=\"topology.txt\"><param name=\"PollingInterval\" value=\"" + pollingInterval + "\">"
            + "<param name=\"SIM_Version\" value=\"2.0\"><param name=\"SIM_Copyright\" value=\"Copyright (c) Test\">"
            + "</applet>");
        server = new SwitchServer(0, folder);
        // The page is fetched over HTTP on the port the server reports. AppletHost has already
        // called init and start when its constructor returns, so the first applet can be taken at
        // once.
        host = new AppletHost(new URL("http://127.0.0.1:" + server.getPort() + "/page.html"));
        applet = (MainApplet) host.getApplets().nextElement();
        // Rows appear only after the first topology has been read, so waiting here keeps every
        // test from racing the load.
        if (topologies.length > 0)
            waitFor("the cluster", () -> applet.tablemodel.getRowCount() > 0);
        return applet;
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception
    {
        // Polls every 50 ms for up to 20 seconds. The condition runs on the test thread, and fail
        // throws, which ends the loop with the description in its message.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    void waitForOutput(String text) throws Exception
    {
        waitFor(text, () -> output.toString().contains(text));
    }

    static void onEventThread(Runnable action) throws Exception
    {
        SwingUtilities.invokeAndWait(action);
    }

    /** the showing component of that type, and with that text if it is a button */
    static <T extends Component> T find(Class<T> type, String text) throws Exception
    {
        List<T> found = new ArrayList<>();
        // All windows are searched again on each poll until a showing match turns up, so a dialog
        // opened through invokeLater is found once it appears. The first match in window order,
        // then depth-first order, is returned.
        waitFor(type.getSimpleName() + " " + text, () -> {
            for (Window window : Window.getWindows())
                collect(window, type, text, found);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    static <T extends Component> void collect(Component c, Class<T> type, String text, List<T> found)
    {
        // When a text is given, a component that is not a button never matches, whatever its type.
        if (c.isShowing() && type.isInstance(c)
            && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                collect(child, type, text, found);
    }

    String[] treeNames()
    {
        String[] names = new String[applet.top.getChildCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = applet.top.getChildAt(i).toString();
        return names;
    }

    String[] tableNames()
    {
        String[] names = new String[applet.tablemodel.getRowCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = (String) applet.tablemodel.getValueAt(i, 0);
        return names;
    }

    /**
     * Selects the device's node on the event thread. The menus and double-clicks that follow act
     * on this selection.
     */
    void select(String name) throws Exception
    {
        for (int i = 0; i < applet.top.getChildCount(); i++)
            if (applet.top.getChildAt(i).toString().equals(name)) {
                TreePath path = new TreePath(((DefaultMutableTreeNode) applet.top.getChildAt(i)).getPath());
                onEventThread(() -> applet.jTree1.setSelectionPath(path));
            }
    }

    /** a mouse event at the center of the device on the topology view */
    void mouse(int id, String name, int button, int clicks) throws Exception
    {
        SketchView view = applet.getView();
        Point center = applet.getModel().getByName(name).getCenterPoint();
        int modifiers = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : 0;
        // The centre is multiplied by the view's scale to give the pixel the event lands on. For
        // example, at scale 2 a centre of (136, 416) becomes (272, 832).
        MouseEvent e = new MouseEvent(view, id, System.currentTimeMillis(), modifiers,
            (int) (center.x * view.getScale()), (int) (center.y * view.getScale()), clicks, false, button);
        onEventThread(() -> view.dispatchEvent(e));
    }

    void rightClick(String name) throws Exception
    {
        // The move comes before the button-3 release, as it would on screen. The menu tests then
        // look up the popup's items with find.
        mouse(MouseEvent.MOUSE_MOVED, name, MouseEvent.NOBUTTON, 0);
        mouse(MouseEvent.MOUSE_RELEASED, name, MouseEvent.BUTTON3, 1);
    }

    BufferedImage draw(Printable printable) throws Exception
    {
        // Starts from an all-white canvas, so any other colour found later was painted by the view
        // or the printable.
        BufferedImage image = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 1000, 1000);
        // A one-element array lets the lambda on the event thread hand back print's result. Plain
        // painting leaves it at PAGE_EXISTS.
        int[] result = {Printable.PAGE_EXISTS};
        onEventThread(() -> {
            if (printable == null)
                applet.getView().paint(g);
            else
                try
                {
                    result[0] = printable.print(g, applet.getView().getPageFormat(0), 0);
                }
                catch (java.awt.print.PrinterException e)
                {
                    throw new RuntimeException(e);
                }
        });
        assertEquals(Printable.PAGE_EXISTS, result[0]);
        return image;
    }

    static boolean contains(BufferedImage image, Color color)
    {
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == color.getRGB())
                    return true;
        return false;
    }

    @Test
    public void loadsTheClusterIntoTheTreeAndTheDataTable() throws Exception
    {
        open(CLUSTER);
        // Device 0, Cluster 1, is left out. The other five come in file order, and the table rows
        // follow the same order.
        assertArrayEquals(new String[] {"Commander", "Member-1", "Member-2", "Candidate-1", "Candidate-2"}, treeNames());
        assertArrayEquals(treeNames(), tableNames());
        assertEquals("Member-1", applet.tablemodel.getValueAt(1, 0));
        // Row 1 is Member-1, device 2. Columns 1 to 5 hold its local port 1:22, port speed, remote
        // port 1:2, MAC and model.
        assertEquals("1:22", applet.tablemodel.getValueAt(1, 1));
        assertEquals("100M/Full", applet.tablemodel.getValueAt(1, 2));
        assertEquals("1:2", applet.tablemodel.getValueAt(1, 3));
        assertEquals("02-00-00-00-00-02", applet.tablemodel.getValueAt(1, 4));
        assertEquals("L2-Switch-24", applet.tablemodel.getValueAt(1, 5));
        // Intranet is not in CLUSTER: it is a type-7 element that becomes the parent of
        // Candidate-2, the device marked Indirect=1.
        Element cloud = applet.getModel().getByName("Intranet");
        assertEquals(7, cloud.deviceType);
        assertEquals(cloud.deviceID, applet.getModel().getByName("Candidate-2").parentDeviceID);
    }

    @Test
    public void refreshShowsTheChangedTopology() throws Exception
    {
        // The second reply drops Member-1's LocalPortSpeed line and adds Candidate-3 as device 6,
        // so the reload meets a record with a field missing.
        String changed = CLUSTER.replace("LocalPortSpeed=100M/Full\nLocalPortNo=1:22", "LocalPortNo=1:22");
        open(CLUSTER, changed + device(6, "Candidate-3", 3, 2, 2, ""));
        assertEquals(5, applet.tablemodel.getRowCount());
        // The checks straight after doClick expect the refresh to have reloaded the table and the
        // tree before doClick returns on the event thread.
        onEventThread(() -> applet.refreshItem.doClick());
        assertEquals("Candidate-3", applet.tablemodel.getValueAt(5, 0));
        assertEquals("Candidate-3", treeNames()[5]);
        assertEquals(2, applet.getModel().countObservers());
    }

    @Test
    public void pollingGoesOnAfterARefreshThatRanWhenItWoke() throws Exception
    {
        pollingInterval = "1";
        open(CLUSTER, CLUSTER + device(6, "Candidate-3", 3, 2, 2, ""));
        waitFor("the first poll to end", () -> !applet.isGetting);
        // Holding isGetting true for 1.5 s, longer than the 1-second interval, makes a poll wake
        // while a fetch seems to be running. The test passes only if a later poll still loads the
        // second reply and its sixth device.
        applet.isGetting = true;
        Thread.sleep(1500);
        applet.isGetting = false;
        waitFor("the next poll", () -> applet.tablemodel.getRowCount() == 6);
    }

    @Test
    public void topologyOpensBeforeTheClusterHasLoaded() throws Exception
    {
        // open returns before any cluster has loaded, and the topology window must still open.
        open();
        onEventThread(() -> applet.topologyItem.doClick());
        assertTrue(applet.getWindow().isShowing());
    }

    @Test
    public void topologyWindowPlacesDrawsAndZoomsTheDevices() throws Exception
    {
        open(CLUSTER);
        onEventThread(() -> applet.topologyItem.doClick());
        assertTrue(applet.getWindow().isShowing());
        SketchModel model = applet.getModel();
        // Levels lie 200 apart from y 200, and siblings 100 apart in x. The Commander is at (170,
        // 200), its members at y 400 and Candidate-1 at y 600, while Cluster 1 sits 50 above the
        // Commander.
        assertEquals(new Point(170, 200), model.getByName("Commander").getPosition());
        assertEquals(new Point(120, 400), model.getByName("Member-1").getPosition());
        assertEquals(new Point(220, 400), model.getByName("Member-2").getPosition());
        assertEquals(new Point(120, 600), model.getByName("Candidate-1").getPosition());
        assertEquals(new Point(212, 500), model.getByName("Intranet").getPosition());
        assertEquals(new Point(170, 150), model.getByName("Cluster 1").getPosition());

        SketchView view = applet.getView();
        onEventThread(() -> view.setScale(1.0));
        // The offsets of 16 are half the 32-pixel icons. The point (161, 316) is therefore the
        // midpoint between the centres of Member-1 at (136, 416) and the Commander at (186, 216),
        // where the link between them should be drawn in blue.
        assertEquals(Color.blue.getRGB(), draw(null).getRGB((136 + 186) / 2, (416 + 216) / 2));
        mouse(MouseEvent.MOUSE_MOVED, "Member-2", MouseEvent.NOBUTTON, 0);
        assertTrue(model.getByName("Member-2").highlighted);
        // A move with no button sets the highlight, and some pixel of the repaint must then be
        // (255, 255, 125).
        assertTrue(contains(draw(null), new Color(255, 255, 125)));

        // jMenuItem1 takes 1.0 to 2.0 and jMenuItem2 takes it back to 1.0. jMenuItem3 fits the
        // model extent plus 10 into the window less 20 in width and 60 in height, keeping the
        // smaller ratio. jMenuItem4 resets 3.0 to 1.0.
        onEventThread(() -> applet.getWindow().jMenuItem1.doClick());
        assertEquals(2.0, view.getScale(), 0);
        onEventThread(() -> applet.getWindow().jMenuItem2.doClick());
        assertEquals(1.0, view.getScale(), 0);
        onEventThread(() -> applet.getWindow().jMenuItem3.doClick());
        double best = Math.min((applet.getWindow().getWidth() - 20.0) / (view.getModelExtent().width + 10),
            (applet.getWindow().getHeight() - 60.0) / (view.getModelExtent().height + 10));
        assertEquals(best, view.getScale(), 1e-9);
        onEventThread(() -> view.setScale(3.0));
        onEventThread(() -> applet.getWindow().jMenuItem4.doClick());
        assertEquals(1.0, view.getScale(), 0);

        java.awt.Rectangle extent = view.getModelExtent();
        // With the window 1.5 extents wide, jMenuItem2 takes 4.0 to 2.0. The preferred size
        // follows that scale, twice the extent, and not the window's size.
        onEventThread(() -> applet.getWindow().setSize(extent.width * 3 / 2, extent.height));
        onEventThread(() -> view.setScale(4.0));
        onEventThread(() -> applet.getWindow().jMenuItem2.doClick());
        assertEquals(new java.awt.Dimension(extent.width * 2, extent.height * 2), view.getPreferredSize());
    }

    @Test
    public void topologyMenusCollapseExpandAndShowTheProperty() throws Exception
    {
        open(CLUSTER);
        onEventThread(() -> applet.topologyItem.doClick());
        SketchModel model = applet.getModel();
        // Each popup item is looked up afresh after its own right-click, since clicking an item
        // closes the menu.
        rightClick("Member-1");
        AbstractButton collapse = find(AbstractButton.class, "Collapse");
        onEventThread(collapse::doClick);
        assertFalse(model.getByName("Candidate-1").visiabled);
        assertFalse(model.getByName("Member-1").expand);
        rightClick("Member-1");
        AbstractButton expand = find(AbstractButton.class, "Expand");
        onEventThread(expand::doClick);
        assertTrue(model.getByName("Candidate-1").visiabled);

        rightClick("Member-1");
        AbstractButton property = find(AbstractButton.class, "Property");
        // invokeLater leaves the test thread free while the dialog opens, in case opening it holds
        // the event thread, and find then waits for the dialog to show.
        SwingUtilities.invokeLater(property::doClick);
        Device_Property dialog = find(Device_Property.class, null);
        assertEquals("Member-1", dialog.textField1.getText());
        assertEquals("02-00-00-00-00-02", dialog.textField3.getText());
        // The dialog's own listener is called with an event whose source is button1, as a click on
        // Close would send.
        onEventThread(() -> dialog.actionPerformed(new java.awt.event.ActionEvent(dialog.button1, 0, "Close")));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addToGroupAsksThePasswordAndRemoveCallsThePage() throws Exception
    {
        open(CLUSTER);
        // Member-1 is already in the group, so only removal is offered. A candidate, below, is
        // offered only adding.
        select("Member-1");
        onEventThread(() -> applet.groupMenu.setSelected(true));
        assertFalse(applet.addToGroupItem.isEnabled());
        assertTrue(applet.removeFromGroupItem.isEnabled());
        onEventThread(() -> applet.groupMenu.setSelected(false));

        select("Candidate-1");
        onEventThread(() -> applet.groupMenu.setSelected(true));
        assertTrue(applet.addToGroupItem.isEnabled());
        assertFalse(applet.removeFromGroupItem.isEnabled());
        SwingUtilities.invokeLater(applet.addToGroupItem::doClick);
        PasswordDialog password = find(PasswordDialog.class, null);
        onEventThread(() -> password.textField1.setText("secret"));
        onEventThread(password.jButton1::doClick);
        // The printed call carries action 1, Candidate-1's RHID 00-04 and the typed password.
        waitForOutput("device_action(1, 00-04, secret)");

        onEventThread(() -> applet.topologyItem.doClick());
        rightClick("Member-2");
        AbstractButton remove = find(AbstractButton.class, "Remove from group");
        onEventThread(remove::doClick);
        // Removing through the topology popup sends action 2 with Member-2's RHID 00-03 and an
        // empty password.
        waitForOutput("device_action(2, 00-03, )");
    }

    @Test
    public void configureAndDoubleClicksOpenTheMembersPage() throws Exception
    {
        open(CLUSTER);
        select("Commander");
        onEventThread(() -> applet.deviceMenu.setSelected(true));
        // The Commander cannot be configured, while a member opens its page by RHID through
        // open_remote.
        assertFalse(applet.configureItem.isEnabled());
        onEventThread(() -> applet.deviceMenu.setSelected(false));
        select("Member-2");
        onEventThread(() -> applet.deviceMenu.setSelected(true));
        onEventThread(applet.configureItem::doClick);
        waitForOutput("open_remote(00-03)");

        select("Member-1");
        JTree tree = applet.jTree1;
        // A double click on the tree, here at (5, 5), opens the page of the selected node,
        // Member-1 with RHID 00-02.
        onEventThread(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 5, 5, 2, false, MouseEvent.BUTTON1)));
        waitForOutput("open_remote(00-02)");

        onEventThread(() -> applet.topologyItem.doClick());
        mouse(MouseEvent.MOUSE_MOVED, "Member-2", MouseEvent.NOBUTTON, 0);
        // Cleared so that the open_remote(00-03) already printed by Configure cannot satisfy the
        // wait below.
        output.reset();
        mouse(MouseEvent.MOUSE_CLICKED, "Member-2", MouseEvent.BUTTON1, 2);
        waitForOutput("open_remote(00-03)");
    }

    @Test
    public void preferenceTakesAnIntervalOf10To300AndShowsMembersOnly() throws Exception
    {
        open(CLUSTER);
        SwingUtilities.invokeLater(applet.prefernceItem::doClick);
        Frame_Prefernce preference = find(Frame_Prefernce.class, null);
        // 5 is below 10, so OK keeps the dialog open and the interval stays at the page's 30.
        onEventThread(() -> preference.jTextField1.setText("5"));
        onEventThread(() -> preference.actionPerformed(new java.awt.event.ActionEvent(preference.button1, 0, "OK")));
        assertTrue(preference.isShowing());
        assertEquals(30, applet.getInterval());
        onEventThread(() -> preference.jTextField1.setText("60"));
        // jRadioButton2 limits the tree and the table to the Commander and the members, dropping
        // both candidates.
        onEventThread(preference.jRadioButton2::doClick);
        onEventThread(() -> preference.actionPerformed(new java.awt.event.ActionEvent(preference.button1, 0, "OK")));
        assertFalse(preference.isShowing());
        assertEquals(60, applet.getInterval());
        assertArrayEquals(new String[] {"Commander", "Member-1", "Member-2"}, treeNames());
        assertArrayEquals(treeNames(), tableNames());
    }

    @Test
    public void printsTheTopologyOnOnePage() throws Exception
    {
        open(CLUSTER);
        SketchView view = applet.getView();
        assertEquals(1, view.getNumberOfPages());
        Paper paper = new Paper();
        paper.setSize(600, 900);
        // The view takes its page format from the applet's pageFormat field, so the landscape
        // paper, 600 wide, set here shows through getPageFormat(0).
        applet.pageFormat = new PageFormat();
        applet.pageFormat.setPaper(paper);
        applet.pageFormat.setOrientation(PageFormat.LANDSCAPE);
        assertEquals(PageFormat.LANDSCAPE, view.getPageFormat(0).getOrientation());
        assertEquals(600, view.getPageFormat(0).getPaper().getWidth(), 0);
        BufferedImage printed = draw(view.getPrintable(0));
        assertTrue(contains(printed, Color.blue));
        // Printing at scale 2 yields the same pixels as at scale 1, so the view's zoom does not
        // change the printed page.
        onEventThread(() -> view.setScale(2.0));
        assertArrayEquals(printed.getRGB(0, 0, 1000, 1000, null, 0, 1000),
            draw(view.getPrintable(0)).getRGB(0, 0, 1000, 1000, null, 0, 1000));
    }

    @Test
    public void aboutShowsTheVersionAndCopyrightOfThePage() throws Exception
    {
        open(CLUSTER);
        SwingUtilities.invokeLater(applet.aboutItem::doClick);
        Frame1_AboutBox about = find(Frame1_AboutBox.class, null);
        assertEquals("Version 2.0", about.jLabel2.getText());
        assertEquals("Copyright (c) Test", about.jLabel3.getText());
        onEventThread(about.jButton1::doClick);
        assertFalse(about.isShowing());
    }

    @Test
    public void aMalformedDeviceLineIsSkippedAndTheRestLoads() throws Exception
    {
        // Level=one is inserted before Member-2's real Level line. The bad line is reported with
        // its text, and the record still loads as row 2.
        open(CLUSTER.replace("DeviceName=Member-2\n", "DeviceName=Member-2\nLevel=one\n"));
        waitFor("all devices", () -> applet.tablemodel.getRowCount() == 5);
        assertTrue(output.toString().contains("Create device info error! (Level=one)"));
        assertEquals("Member-2", applet.tablemodel.getValueAt(2, 0));
    }
}

/*
 * Shows a cluster of network devices as a tree, a data table and a scalable topology view, and
 * refreshes them by polling a topology text file. The topology file is resolved against the page's
 * document base. A background thread calls getDeviceInfo on a fixed interval. getDeviceInfo parses
 * device lines into tempSketch through setDeviceInfo and loads icons once through GetIconfiles.
 * updateDeviceModel then compares tempSketch with the displayed sketch and, only on a difference,
 * installs a clone and rebuilds the tree and table. Menu items act on the tree selection and pass
 * device actions to the page's JavaScript through JSObject. jbInit must create the models, views
 * and icon list before it starts the poll thread.
 */
package singleip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netscape.javascript.JSObject;

/**
 * Device-type codes such as CLUSTER, DOMAIN, L2MEMBER and the SHOWALL mode come from Constants.
 * The tree and table filters treat the types strictly between CLUSTER and DOMAIN as the listed
 * devices.
 */
public class MainApplet extends JApplet implements Constants {

  /**
   * When true, getParameter(key, def) reads JVM system properties instead of applet parameters.
   */
  boolean isStandalone = false;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu fileMenu = new JMenu();
  JMenu helpMenu = new JMenu();
  JMenu viewMenu = new JMenu();
  JMenuItem exitItem = new JMenuItem();
  JMenuItem topologyItem = new JMenuItem();
  JMenuItem aboutItem = new JMenuItem();
  /* init the JTree */
  DefaultMutableTreeNode top = new DefaultMutableTreeNode("Cluster 1");
  /**
   * Model behind the tree; its root is top, and createNodes rebuilds the root's children whenever
   * the displayed model changes.
   */
  DefaultTreeModel treeModel = new DefaultTreeModel(top);
  JTree jTree1 = new JTree(treeModel);
  DefaultTreeCellRenderer treeRenderer = new DefaultTreeCellRenderer();
  DefaultMutableTreeNode node1 = null;
  DefaultMutableTreeNode child1 = null;
  DefaultMutableTreeNode child1_level1 = null;
  DefaultMutableTreeNode node2 = null;
  DefaultMutableTreeNode child2 = null;
  DefaultMutableTreeNode child2_level1 = null;

  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();

  JScrollPane jScrollPane2 = new JScrollPane();
  JScrollPane jScrollPane3 = new JScrollPane();

  DScrollPane dScrollPane1 = new DScrollPane();

  JTabbedPane jTabbedPane1 = new JTabbedPane();
  /**
   * The device tree sits on the left and the tabbed data table on the right; jbInit puts the
   * divider at 150 pixels.
   */
  JSplitPane jSplitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jScrollPane2,
                                          jTabbedPane1);
  StatusBar statusBar = new StatusBar();
  DefaultTableModel tablemodel = new DefaultTableModel();
  JTable jTable1 = new JTable(tablemodel);
  /**
   * Shared by the print, preview and page setup handlers; it stays null until one of them first
   * asks the printer job for its default page.
   */
  PageFormat pageFormat;

  /**
   * Full-screen topology frame; being static, it is shared by every instance of this class in the
   * same class loader.
   */
  private static TopologyFrame window;
  private static MainApplet theApp;
  /**
   * Model currently displayed and observed by view and window; a poll swaps it out through
   * insertModel when devices differ.
   */
  private SketchModel sketch;
  /**
   * Scratch model that is cleared and refilled from the topology file on every poll, then compared
   * with sketch.
   */
  private SketchModel tempSketch;
  /**
   * In SHOWALL, candidates are listed as well; any other mode hides L2CANDIDATE and L3CANDIDATE
   * from the tree and table.
   */
  private int viewMode = SHOWALL;

  private SketchView view;
  private PanelView pview;
  private PanelModel pmodel;
  /**
   * Element being assembled across successive setDeviceInfo calls: DeviceID creates it, later keys
   * fill it in, and DeviceEnd adds it to tempSketch.
   */
  private Element.ImageElement imageElement;

  /**
   * Icon images looked up by device type; GetIconfiles fills it once, and later polls and the tree
   * renderer reuse it.
   */
  private DeviceIcons iconList;
  public String param_topology;
  public String param_main_version;
  /**
   * Seconds between polls; the poll thread multiplies it by 1000 for Thread.sleep.
   */
  public int param_pollingInterval;
  public String param_copyright;
  /**
   * Document base of the page; the topology file, the icon list file and each icon image are
   * resolved against it.
   */
  private URL m_url;
  private String Iconfiles;

  /**
   * True from the start of getDeviceInfo until its finally block runs.
   */
  boolean isUpdating = false;
  jDeviceInfoTask deviceInfoTask = null;
  /**
   * Browser window object used to call page JavaScript; it stays null if the lookup in jbInit
   * fails, and open_remote and device_action check for that.
   */
  JSObject js;
  URLConnection url_topology = null;
  URLConnection url_image = null;

  Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

  JMenuItem refreshItem = new JMenuItem();
  JMenu deviceMenu = new JMenu();
  JMenu reportMenu = new JMenu();
  JMenu groupMenu = new JMenu();
  JMenuItem topologyOptionsItem = new JMenuItem();
  JMenuItem addToGroupItem = new JMenuItem();
  JMenuItem removeFromGroupItem = new JMenuItem();
  JMenuItem configureItem = new JMenuItem();
  JMenuItem inventoryItem = new JMenuItem();
  JMenuItem portStatisticsItem = new JMenuItem();
  JMenuItem linkReportItem = new JMenuItem();
  JMenuItem pageSetupItem = new JMenuItem();
  JMenuItem printPreviewItem = new JMenuItem();
  JMenuItem printItem = new JMenuItem();
  JMenuItem prefernceItem = new JMenuItem();
  JPanel contentPane;

  /**repaint while images load*/
  public boolean imageUpdate(Image img, int flags, int x, int y, int width,
                             int height) {
    // Returning true asks AWT to keep delivering updates until the image is complete, and each
    // update repaints the applet.
    repaint();
    return true;
  }

  //Get a parameter value
  public String getParameter(String key, String def) {
    // A standalone run reads a JVM system property; in a browser the applet parameter is used,
    // falling back to def when it is absent.
    return isStandalone ? System.getProperty(key, def) :
        (getParameter(key) != null ? getParameter(key) : def);
  }

  //Construct the applet
  public MainApplet() {
  }

  /**get device info data for updating topology*/
  private void getDeviceInfo() {
    // Runs on the poll thread, or on the caller's thread for a refresh. It opens the topology file
    // and routes each line by section. At end of file it calls updateDeviceModel so that changes
    // reach the displayed model.
    statusBar.setMessage("Start Getting data...");

    URL m_url1 = null;
    InputStream in;
    try {
      // tempSketch is emptied first so each poll rebuilds it from scratch; sketch stays untouched
      // until updateDeviceModel decides to replace it.
      isUpdating = true;
      /**clear the temporary sketch model*/
      tempSketch.clear();
      /**set base info*/
      m_url1 = new URL(getURL(), param_topology);
      in = null;
    }
    catch (MalformedURLException e) {
      isUpdating = false;
      statusBar.setMessage("Get Device information's URL error!");
      System.err.print("Get Device information's URL error!");
      setCursor(defaultCursor);
      return;
    }
    try {
      url_topology = m_url1.openConnection();
      System.out.println("open connection OK!");
      // With caching off, each poll fetches the current file rather than a cached copy.
      url_topology.setUseCaches(false);
      in = url_topology.getInputStream();
      BufferedReader theBufferedReader = new BufferedReader(new
          InputStreamReader(in));
      String sData;
      // Section 0 means no marker has been seen yet, so lines before the first marker are ignored.
      int iCaseStatus = 0;
      // The progress value starts at 10 and grows by one per data line. End of file sets it to
      // 1000 before the finally block resets it.
      int readCount = 10;

      while (true) {
        sData = theBufferedReader.readLine();

        // End of file: the whole file has been parsed, so the comparison with the displayed model
        // can run. The finally block still runs after this return, resetting progress to 0 and
        // restoring the cursor.
        if (sData == null) {
          System.out.println("read line is null!!!");
          statusBar.setMessage("Get Data OK! Start to update data...");
          statusBar.setValue(1000);

          /**close the reader*/
          theBufferedReader.close();
          /**update in respect of MAC address*/
          updateDeviceModel();
          isUpdating = false;
          statusBar.setMessage("Update data OK!");
          return;
        }
        else if (sData.indexOf("setDeviceInfo") != -1) {
          iCaseStatus = 1;
          statusBar.setMessage("Start getting device information data...");
          continue;
        }
        else if (sData.indexOf("setIconFile") != -1) {
          iCaseStatus = 2;
          statusBar.setMessage("Start getting icon files data...");
          continue;
        }
        else if (sData.indexOf("setPanelFile") != -1) {
          iCaseStatus = 3;
          statusBar.setMessage("Start getting device panel data...");
          continue;
        }

        // Panel lines (section 3) fall to default and are skipped, as are lines read before any
        // marker.
        switch (iCaseStatus) {
          case 0:
            break;
          case 1:
            setDeviceInfo(sData);
            break;
          case 2:
            setIconFiles(sData);
            break;
          default:
            break;
        }

        statusBar.setValue(readCount++);
      }
    }
    catch (IOException e) {
      // After a connection or read failure the displayed model stays as it was. Whatever was
      // parsed into tempSketch remains until the next poll clears it.
      isUpdating = false;
      System.err.print("Get topology file data error!");
      statusBar.setMessage("Get Device information error!");
      statusBar.setValue(0);
      setCursor(defaultCursor);
      return;
    }
    finally {
      // Runs on every exit path, including the normal end-of-file return.
      statusBar.setValue(0);
      setCursor(defaultCursor);
      isUpdating = false;
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException e) {}
      }
    }
  }

  /**check device data to see if needs updating or not*/
  private void updateDeviceModel() {
    Element newElement, oldElement;
    boolean ismodified = false;

    // After reLocate(0) on tempSketch, two passes decide ismodified. First, every new element must
    // match an old one, by deviceID for CLUSTER and by MAC otherwise, and Element.update must
    // report no change. Second, every old element must still be present.
    tempSketch.reLocate(0);

    // check for any differences in the devices or port
    if (!ismodified) {
      for (int i = 0; i < tempSketch.size(); i++) {
        newElement = tempSketch.get(i);

        if (newElement.deviceType == CLUSTER) {
          oldElement = sketch.getByDeviceID(newElement.deviceID);
        }
        else {
          oldElement = sketch.getByMac(newElement.mac);
        }

        /**look for new device*/
        if (oldElement == null) {
          ismodified = true;
          break;
        }

        // The new element takes over the old position so a known device keeps its place when the
        // model is swapped; the copy happens even when nothing else differs.
        newElement.position = oldElement.position;
        // update's boolean result marks a change in a device that is already present.
        if (oldElement.update(newElement))ismodified = true;
      }
    }

    // check for any devices that have been removed
    if (!ismodified) {
      for (int i = 0; i < sketch.size(); i++) {
        oldElement = sketch.get(i);

        if (oldElement.deviceType == CLUSTER) {
          // In this pass clusters are matched by name, whereas the first pass matched them by
          // deviceID.
          newElement = tempSketch.getByName(oldElement.deviceName);
        }
        else {
          newElement = tempSketch.getByMac(oldElement.mac);
        }

        /**look for old device*/
        if (newElement == null) {
          ismodified = true;
          break;
        }
      }
    }

    // The displayed model is cleared and replaced with tempSketch.clone() through insertModel,
    // which registers view and window on the new model. Tree, table and view size are then rebuilt
    // from it.
    if (ismodified) {
      sketch.clear();
      sketch = null;
      insertModel((SketchModel) tempSketch.clone());
      sketch.reLocate(0);

      statusBar.setMessage("Initial Tree ...");
      // initialize the device tree
      createNodes();

      statusBar.setMessage("Initial Table ...");
      // initialize the interface table
      createLists();

      // The height gets 20 pixels beyond the model extent; for example, an extent of 900x400 gives
      // a preferred size of 900x420.
      view.setPreferredSize(new Dimension(view.getModelExtent().width,
                                          view.getModelExtent().height + 20));
    }

  }

  /**Initial topology parameter setting*/
  private int setDeviceInfo(String sParamSet) {

    // Parses one key=value line of the device section. For each device, DeviceID must come first
    // because it creates imageElement, and DeviceEnd must come last. Returns 1 on success and 0
    // for a line without '=' or on any exception, which is only logged.
    try {
      final int RHID = 0;
      final int DEVICE_ID = 1;
      final int DEVICE_MODEL = 2;
      final int DEVICE_NAME = 3;
      final int MAC_ADDRESS = 4;
      final int REMOTE_PORT_SPEED = 5;
      final int REMOTE_PORT_NO = 6;
      final int LOCAL_PORT_SPEED = 7;
      final int LOCAL_PORT_NO = 8;
      final int DEVICE_TYPE = 9;
      final int PARENT_DEVICE_ID = 10;
      final int DEVICE_STATUS = 11;
      final int RH_ID = 12;
      final int LEVEL = 13;
      final int INDIRECT = 14;
      final int DEVICE_END = 15;
      final int TRUNK = 16;

      // Starts at RHID (0), so a key not matched below falls into the empty first case and the
      // line is ignored; the key "RHID" itself maps to RH_ID.
      int syntax_index = RHID;

      // The split is at the first '=': "DeviceName=a=b" gives key "DeviceName" and value "a=b",
      // and an empty value is allowed.
      int equal_index = sParamSet.indexOf('=');
      if (equal_index < 0) {
        return 0;
      }

      String syntax = sParamSet.substring(0, equal_index);
      String value = sParamSet.substring(equal_index + 1, sParamSet.length());

      if (syntax.compareTo("DeviceID") == 0) {
        syntax_index = DEVICE_ID;
      }
      else if (syntax.compareTo("DeviceModel") == 0) {
        syntax_index = DEVICE_MODEL;
      }
      else if (syntax.compareTo("DeviceName") == 0) {
        syntax_index = DEVICE_NAME;
      }
      else if (syntax.compareTo("MacAddress") == 0) {
        syntax_index = MAC_ADDRESS;
      }
      else if (syntax.compareTo("RemotePortSpeed") == 0) {
        syntax_index = REMOTE_PORT_SPEED;
      }
      else if (syntax.compareTo("RemotePortNo") == 0) {
        syntax_index = REMOTE_PORT_NO;
      }
      else if (syntax.compareTo("LocalPortSpeed") == 0) {
        syntax_index = LOCAL_PORT_SPEED;
      }
      else if (syntax.compareTo("LocalPortNo") == 0) {
        syntax_index = LOCAL_PORT_NO;
      }
      else if (syntax.compareTo("DeviceType") == 0) {
        syntax_index = DEVICE_TYPE;
      }
      else if (syntax.compareTo("ParentDeviceID") == 0) {
        syntax_index = PARENT_DEVICE_ID;
      }
      else if (syntax.compareTo("DeviceStatus") == 0) {
        syntax_index = DEVICE_STATUS;
      }
      else if (syntax.compareTo("RHID") == 0) {
        syntax_index = RH_ID;
      }
      else if (syntax.compareTo("Level") == 0) {
        syntax_index = LEVEL;
      }
      else if (syntax.compareTo("Indirect") == 0) {
        syntax_index = INDIRECT;
      }
      else if (syntax.compareTo("DeviceEnd") == 0) {
        syntax_index = DEVICE_END;
      }
      else if (syntax.compareTo("Trunk") == 0) {
        syntax_index = TRUNK;
      }

      switch (syntax_index) {
        case RHID:
          break;
        // A new element starts as a 32 by 32 box from (200,200) to (232,232).
        case DEVICE_ID: // DeviceID
          imageElement = new Element.ImageElement(DEFAULT_ELEMENT_COLOR);
          imageElement.deviceID = Integer.parseInt(value);
          imageElement.modify(new Point(200, 200), new Point(232, 232));
          break;
        case DEVICE_MODEL: //DeviceModel
          imageElement.deviceModel = value;
          break;
        case DEVICE_NAME: //DeviceName
          imageElement.deviceName = value;
          break;
        case MAC_ADDRESS: //MacAddress
          imageElement.mac = value;
          break;
        case REMOTE_PORT_SPEED: //RemotePortSpeed
          imageElement.upLinkPortStatus = value;
          break;
        case REMOTE_PORT_NO: //RemotePortNo
          // An empty port number leaves the field as it was; DeviceStatus, Level, Indirect and
          // Trunk have the same guard. DeviceID, DeviceType and ParentDeviceID must be numeric, or
          // parseInt throws and the line returns 0.
          if (value.length() > 0) {
            imageElement.upLinkPortNo = value;
          }
          break;
        case LOCAL_PORT_SPEED: //LocalPortSpeed
          imageElement.downLinkPortStatus = value;
          break;
        case LOCAL_PORT_NO: //LocalPortNo
          if (value.length() > 0) {
            imageElement.downLinkPortNo = value;
          }
          break;
        case DEVICE_TYPE: //DeviceType
          imageElement.deviceType = Integer.parseInt(value);
          // The icon is looked up in iconList by the device type, and iconList is filled from the
          // icon section by GetIconfiles.
          imageElement.SetImage(iconList.get(imageElement.deviceType));
          break;
        case PARENT_DEVICE_ID: //ParentDeviceID
          imageElement.parentDeviceID = Integer.parseInt(value);

          // Child counts go to the parent. A device whose parent ID equals its own ID counts
          // itself. Otherwise the parent must already be in tempSketch, so parents have to precede
          // their children in the file.
          if (imageElement.deviceID != imageElement.parentDeviceID) {
            tempSketch.getByDeviceID(imageElement.parentDeviceID).
                topology_child_count++;
          }
          else {
            imageElement.topology_child_count++;
          }

          break;
        case DEVICE_STATUS: //DeviceStatus
          if (value.length() > 0) {
            imageElement.deviceStatus = Integer.parseInt(value);
          }
          break;
        case RH_ID: //RHID
          imageElement.RHID = value;
          break;
        case LEVEL: //Level
          if (value.length() > 0) {
            imageElement.level = Integer.parseInt(value);
          }
          break;
        case INDIRECT: //Indirect
          if (value.length() > 0) {
            imageElement.indirect = Integer.parseInt(value);
          }
          break;
        case DEVICE_END: //DeviceEnd
          // An indirect device is re-parented under a cloud before its link is built, so the link
          // below goes to the cloud instead of the remote host.
          if (imageElement.indirect == 1) {
            createDominCloud(imageElement);
          }

          // A link line is built only when the parent is already in tempSketch. A device that is
          // its own parent isn't added until after this point, so it gets no link.
          if (tempSketch.getByDeviceID(imageElement.parentDeviceID) != null) {
            imageElement.linkElement =
                new Element.RectangleLine(imageElement,
                                          tempSketch.getByDeviceID(imageElement.
                parentDeviceID), DEFAULT_ELEMENT_COLOR);

            // candidates get a yellow connecting line
            if (imageElement.deviceType == L2CANDIDATE ||
                imageElement.deviceType == L3CANDIDATE) {
              imageElement.linkElement.setColor(Color.yellow);
            }

            imageElement.linkElement.update(imageElement);
            imageElement.linkElement.deviceType = LINETYPE;
            // Trunk must arrive before DeviceEnd to set the line's count; a value of 1 or less
            // leaves the count unchanged.
            if (imageElement.trunk > 1) {
              imageElement.linkElement.setCount(imageElement.trunk);
            }

          }

          // imageElement still refers to the added element until the next DeviceID, so keys
          // arriving after DeviceEnd still change that element.
          tempSketch.add(imageElement);
          break;
        case TRUNK: //Trunk
          if (value.length() > 0) {
            imageElement.trunk = Integer.parseInt(value);
          }
          break;
      } //end switch
    }
    catch (Exception e) {
      System.err.print("Create device info error! (" + sParamSet + ")\n");
      return 0;
    }
    return 1;
  }

  private void createDominCloud(Element imageElement) {

    /**
     * Add domin cloud above remote host
     */
    int remoteHostID = imageElement.parentDeviceID;
    String remotePort = imageElement.upLinkPortNo;

    // Indirect devices reached through the same remote host and uplink port share one DOMAIN
    // element. If such a cloud exists, the device moves under it. The child count the host gained
    // when ParentDeviceID was read is handed over to the cloud.
    for (int i = 0; i < tempSketch.size(); i++) {
      Element tempElement = tempSketch.get(i);
      if (tempElement.deviceType == DOMAIN) {
        if (tempElement.parentDeviceID == remoteHostID) {
          if (tempElement.upLinkPortNo.compareTo(remotePort) == 0) {
            tempSketch.getByDeviceID(imageElement.parentDeviceID).
                topology_child_count--;
            imageElement.parentDeviceID = tempElement.deviceID;
            tempElement.topology_child_count++;
            return;
          }
        }
      }
    }

    // Otherwise a new cloud gets ID 10000 plus the device ID, so device 7 gives 10007, and a 48 by
    // 32 box. It copies the device's level and port data and starts with one child, the device.
    Element.ImageElement cloundElement = new Element.ImageElement(DEFAULT_ELEMENT_COLOR);
    cloundElement.deviceID = 10000 + imageElement.deviceID;
    cloundElement.modify(new Point(200, 200), new Point(248, 232));

    cloundElement.upLinkPortNo = remotePort;
    cloundElement.parentDeviceID = remoteHostID;

    cloundElement.level = imageElement.level;
    cloundElement.upLinkPortStatus = imageElement.upLinkPortStatus;
    cloundElement.downLinkPortNo = imageElement.downLinkPortNo;
    cloundElement.downLinkPortStatus = imageElement.downLinkPortStatus;

    cloundElement.deviceType = DOMAIN;
    cloundElement.deviceModel = "Cloud";
    cloundElement.deviceName = "Intranet";
    cloundElement.SetImage(iconList.get(cloundElement.deviceType));
    // This MAC is built from the device ID, so updateDeviceModel can match the cloud between
    // polls; device 7 gives "80-00-00-00-00-7".
    cloundElement.mac = "80-00-00-00-00-" + imageElement.deviceID;
    imageElement.parentDeviceID = cloundElement.deviceID;

    cloundElement.RHID = "00-00";
    cloundElement.topology_child_count = 1;
    // The cloud's link to the remote host is typed DOMAIN rather than LINETYPE. The host keeps the
    // child count it got for the device, which now counts the cloud.
    if (tempSketch.getByDeviceID(cloundElement.parentDeviceID) != null) {
      cloundElement.linkElement =
          new Element.RectangleLine(cloundElement,
                                    tempSketch.getByDeviceID(cloundElement.
          parentDeviceID), DEFAULT_ELEMENT_COLOR);
      cloundElement.linkElement.update(imageElement);
      cloundElement.linkElement.deviceType = DOMAIN;
    }

    // The cloud is added before the device, so the device's DeviceEnd lookup finds the cloud as
    // its parent.
    tempSketch.add(cloundElement);
  }

  /**Parse the icon files */
  private int setIconFiles(String sParamSet) {
    final int FILE_NAME = 0;

    // jParseParam splits the line; only the first parameter, the icon list file name, is used.
    jParseParam jParam = new jParseParam(sParamSet);
    String[] sParam = jParam.getParams();
    if ( (sParam == null) || (sParam.length < 1)) {

      return 0;
    }

    Iconfiles = sParam[FILE_NAME];
    GetIconfiles(Iconfiles);
    return 1;

  }

  /**
   * get icon files
   */
  private void GetIconfiles(String filename) {

    URL m_url1 = null;

    try {
      m_url1 = new URL(getURL(), filename);

    }
    catch (MalformedURLException e) {
      System.err.print("Icon files URL initial error!");
      return;
    }

    // Icons load only once: once iconList holds anything, later polls that reach the icon section
    // return here.
    if (iconList.size() > 0) {
      return;
    }
    iconList.clear();

    BufferedReader theBufferedReader = null;
    try {
      theBufferedReader = new BufferedReader(new InputStreamReader(m_url1.
          openStream()));
      String sData;
      int iCaseStatus = 0;

      while (true) {
        sData = theBufferedReader.readLine();
        if (sData == null) {
          break;
        }
        else if (sData.indexOf("setIconInfo") != -1) {
          iCaseStatus = 1;
          continue;
        }
        switch (iCaseStatus) {
          case 0:
            break;
          case 1:
            setIconFile(sData);
            break;
          default:
            break;
        }
      }
      theBufferedReader.close();
    }
    catch (IOException e) {
      System.err.print("Get Icon files data error!");
      return;
    }
    finally {
      if (theBufferedReader != null) {
        try {
          theBufferedReader.close();
        }
        catch (IOException e) {}
      }
    }
    return;

  }

  /**
   * Parse one line from icon file
   */
  private int setIconFile(String sParamSet) {
    final int FILE_NAME = 0;
    final int MODEL_ID = 1;

    // The line needs a file name and a numeric model ID, for example parameters "a.gif" and "3",
    // which map that image to device type 3. A non-numeric ID makes parseInt throw, and this
    // method does not catch it.
    jParseParam jParam = new jParseParam(sParamSet);
    String[] sParam = jParam.getParams();
    if ( (sParam == null) || (sParam.length < 2)) {
      return 0;
    }

    String sName = sParam[FILE_NAME];
    int iModel = Integer.parseInt(sParam[MODEL_ID]);

    return setIconFile(sName, iModel);
  }

  /**
   * Set Icon image files
   */
  private int setIconFile(String sName, int iModel) {

    boolean get_success = false;
    Image TempImage = null;
    int retry_count = 0;
    String error_string = "";

    // At most four attempts: retry_count runs from 1 to 4, and the loop ends once an image is
    // obtained or the count passes 3.
    do {
      retry_count++;
      try {
        TempImage = getImage(getURL(), sName);
        get_success = true;
      }
      catch (Exception e) {
        error_string = "Get file error(" + sName + "): " + e.toString();
      }

    }
    while ( (!get_success) && (retry_count <= 3));

    if (!get_success) {
      System.err.println(error_string);
      return 0;
    }

    try {
      // ImageIcon's constructor waits for the image through a MediaTracker, so the image is loaded
      // before it is stored. The results of the width and height calls are not used.
      ImageIcon tempImageIcon = new ImageIcon(TempImage);
      tempImageIcon.getIconWidth();
      tempImageIcon.getIconHeight();

      DeviceImage tempDeviceImage = new DeviceImage(TempImage, iModel);
      iconList.add(tempDeviceImage);
    }

    catch (Exception e) {
      System.err.println(e);
      return 0;
    }

    return 1;
  }

  private void loadMenuIcon() {

  }

  /**
   * Initialize the applet
   */
  public void init() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Component initialization
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    // Builds the menus, tree, table and split pane and reads the applet parameters. It then
    // creates the models, views and icon list, and starts polling last, because the poll thread
    // uses tempSketch, iconList and view right away.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    this.setSize(new Dimension(400, 300));

    fileMenu.setText("File");
    helpMenu.setText("Help");
    viewMenu.setMnemonic('V');
    viewMenu.setText("View");

    exitItem.setMnemonic('X');
    exitItem.setText("Exit");
    topologyItem.setMnemonic('T');
    topologyItem.setText("Topology");
    topologyItem.addActionListener(new MainApplet_topologyItem_actionAdapter(this));
    aboutItem.setMnemonic('A');

    aboutItem.setText("About");
    aboutItem.addActionListener(new MainApplet_aboutItem_actionAdapter(this));

    jScrollPane1.getViewport().setBackground(SystemColor.textHighlightText);

    refreshItem.setMnemonic('R');
    refreshItem.setText("Refresh");
    refreshItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        refreshItem_actionPerformed(e);
      }
    });
    deviceMenu.setMnemonic('D');
    deviceMenu.setText("Device");
    deviceMenu.addMenuListener(new javax.swing.event.MenuListener() {
      public void menuCanceled(MenuEvent e) {
      }

      public void menuDeselected(MenuEvent e) {
      }

      public void menuSelected(MenuEvent e) {
        deviceMenu_menuSelected(e);
      }
    });
    reportMenu.setMnemonic('R');
    reportMenu.setText("Report");
    reportMenu.setVisible(false);
    groupMenu.setMnemonic('G');
    groupMenu.setText("Group");
    groupMenu.addMenuListener(new javax.swing.event.MenuListener() {
      public void menuCanceled(MenuEvent e) {
      }

      public void menuDeselected(MenuEvent e) {
      }

      public void menuSelected(MenuEvent e) {
        groupMenu_menuSelected(e);
      }
    });

    topologyOptionsItem.setMnemonic('O');
    topologyOptionsItem.setText("Topology Options");
    topologyOptionsItem.setVisible(false);
    addToGroupItem.setEnabled(false);
    addToGroupItem.setMnemonic('A');
    addToGroupItem.setText("Add to Group");
    addToGroupItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addToGroupItem_actionPerformed(e);
      }
    });
    removeFromGroupItem.setEnabled(false);
    removeFromGroupItem.setMnemonic('R');
    removeFromGroupItem.setText("Remove from Group");
    removeFromGroupItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeFromGroupItem_actionPerformed(e);
      }
    });
    configureItem.setEnabled(false);
    configureItem.setMnemonic('C');
    configureItem.setText("Configure");
    configureItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        configureItem_actionPerformed(e);
      }
    });
    inventoryItem.setMnemonic('I');
    inventoryItem.setText("Inventory");
    portStatisticsItem.setMnemonic('S');
    portStatisticsItem.setText("Port Statistics");
    linkReportItem.setMnemonic('L');
    linkReportItem.setText("Link Reports");
    pageSetupItem.setMnemonic('S');
    pageSetupItem.setText("Print Setup");
    pageSetupItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        pageSetupItem_actionPerformed(e);
      }
    });
    printPreviewItem.setMnemonic('P');
    printPreviewItem.setText("Print Preview");
    printPreviewItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printPreviewItem_actionPerformed(e);
      }
    });
    printItem.setMnemonic('I');
    printItem.setText("Print Topology");
    printItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printItem_actionPerformed(e);
      }
    });
    prefernceItem.setMnemonic('R');
    prefernceItem.setText("Preference");
    prefernceItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        prefernceItem_actionPerformed(e);
      }
    });

    jTree1.setBackground(SystemColor.textHighlightText);
    jTree1.setMinimumSize(new Dimension(50, 0));
    jTree1.addMouseListener(new MainApplet_jTree1_mouseAdapter(this));
    jTable1.setMinimumSize(new Dimension(400, 300));
    jScrollPane2.setPreferredSize(new Dimension(100, 324));
    jMenuBar1.add(fileMenu);
    jMenuBar1.add(groupMenu);
    jMenuBar1.add(deviceMenu);
    jMenuBar1.add(reportMenu);
    jMenuBar1.add(viewMenu);
    jMenuBar1.add(helpMenu);
    fileMenu.add(pageSetupItem);
    fileMenu.add(printItem);
    fileMenu.add(prefernceItem);

    viewMenu.add(refreshItem);
    viewMenu.add(topologyItem);
    viewMenu.add(topologyOptionsItem);

    helpMenu.add(aboutItem);
    getContentPane().add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.setOneTouchExpandable(true);
    jSplitPane1.setDividerLocation(150);
    jScrollPane1.getViewport().add(jTable1, null);
    jScrollPane2.getViewport().add(jTree1, null);
    pview = new PanelView(this);
    jScrollPane3.getViewport().add(pview, null);
    jScrollPane3.getViewport().setBackground(Color.white);
    jTabbedPane1.add("Data", jScrollPane1);
    jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.
                                                SINGLE_TREE_SELECTION);

    getContentPane().add(statusBar, BorderLayout.SOUTH);

    groupMenu.add(addToGroupItem);
    groupMenu.add(removeFromGroupItem);
    deviceMenu.add(configureItem);
    reportMenu.add(inventoryItem);
    reportMenu.add(portStatisticsItem);
    reportMenu.add(linkReportItem);
    jTable1.setEnabled(false);

    fileMenu.setMnemonic('F');
    helpMenu.setMnemonic('H');
    setJMenuBar(jMenuBar1);

    statusBar.setValue(10);
    statusBar.setMessage("Initial Component...");
    setCursor(waitCursor);

    loadMenuIcon();

    m_url = getDocumentBase();

    // PollingInterval must be a decimal integer. A missing or non-numeric value throws here, and
    // init only prints the exception, so the models and the poll thread are then never created.
    param_topology = getParameter("Topology");
    param_pollingInterval = Integer.parseInt(getParameter("PollingInterval"));

    param_main_version = getParameter("SIM_Version");
    param_copyright = getParameter("SIM_Copyright");

    /**init the window,model,view*/
    sketch = new SketchModel();
    tempSketch = new SketchModel();
    view = new SketchView(this);

    // The frame is created before the observers are registered. view and window both observe
    // sketch, and insertModel repeats the registration for each replacement model.
    window = new TopologyFrame("Topology", this);
    // set the Observer Object
    sketch.addObserver(view);
    sketch.addObserver(window);
    ( (JScrollPane) window.getContentPane()).getViewport().add(view, null);
    iconList = new DeviceIcons();
    treeModel.addTreeModelListener(new MyTreeModelListener());
    try {
      // The lookup can fail, for example outside a browser that provides JSObject; js then stays
      // null and the JavaScript calls only log a message.
      js = netscape.javascript.JSObject.getWindow(this);
    }
    catch (netscape.javascript.JSException e) {
      statusBar.setMessage("Initial Java Script Object error!");
      System.err.print("Initial Java Script Object error!");
    }

    // The task's constructor starts the thread, so the first poll begins immediately.
    deviceInfoTask = new jDeviceInfoTask();

  }

  /**
   * Start the applet
   */
  public void start() {

  }

  /**
   * Stop the applet
   */
  public void stop() {
  }

  /**
   * Destroy the applet
   */
  public void destroy() {
    // Interrupting makes the poll thread return at its next sleep; a fetch already in progress
    // runs on first.
    deviceInfoTask.interrupt();
  }

  /**
   * Get Applet information
   *
   * @return java.lang.String
   */
  public String getAppletInfo() {
    return "Applet Information";
  }

  /**
   * Get parameter info
   *
   * @return java.lang.String[][]
   */
  public String[][] getParameterInfo() {
    return null;
  }

  //get interface table
  private void createLists() {

    String[] columnNames = {
        "Device name", "Local port", "Speed", "Remote port", "Mac Address", "Model name"};
    // Two passes use the same type filter: the first counts rows to size the array and the second
    // fills them, so both filters must stay identical for j to match the array. For example, a
    // cluster, three switches and a domain give 3 rows in SHOWALL.
    int column = sketch.size();
    int real_column = column;

    if (viewMode == SHOWALL) {
      for (int i = 0; i < sketch.size(); i++) {
        int aType = sketch.get(i).deviceType;
        if ( (aType <= CLUSTER) || (aType >= DOMAIN)) {
          real_column--;
        }
      }
    }
    else {
      for (int i = 0; i < sketch.size(); i++) {
        int aType = sketch.get(i).deviceType;
        if ( (aType <= CLUSTER) || (aType >= DOMAIN) || (aType == L2CANDIDATE) ||
            (aType == L3CANDIDATE)) {
          real_column--;
        }
      }
    }

    Object[][] dataTable = new Object[real_column][6];
    int j = -1;
    for (int i = 0; i < column; i++) {
      int aType = sketch.get(i).deviceType;
      if (viewMode == SHOWALL) {
        if ( (aType <= CLUSTER) || (aType >= DOMAIN)) {
          continue;
        }
        else {
          j++;
        }
      }
      else {
        if ( (aType <= CLUSTER) || (aType >= DOMAIN) || (aType == L2CANDIDATE) ||
            (aType == L3CANDIDATE)) {
          continue;
        }
        else {
          j++;
        }
      }

      // The table columns take local port from downLinkPortNo, speed from upLinkPortStatus and
      // remote port from upLinkPortNo.
      dataTable[j][0] = new String(sketch.get(i).deviceName);
      dataTable[j][1] = new String(sketch.get(i).downLinkPortNo);
      dataTable[j][2] = new String(sketch.get(i).upLinkPortStatus);
      dataTable[j][3] = new String(sketch.get(i).upLinkPortNo);
      dataTable[j][4] = new String(sketch.get(i).mac);
      dataTable[j][5] = new String(sketch.get(i).deviceModel);
    }
    tablemodel.setDataVector(dataTable, columnNames);
    return;
  }

  private void createNodes() {
    //create the root node
    top.removeAllChildren();

    // Rebuilds a flat list of devices under the root, using the same filter as createLists; each
    // node holds a DeviceInfo built from its element.
    for (int i = 0; i < sketch.size(); i++) {
      int aType = sketch.get(i).deviceType;

      boolean isSummary;
      if (viewMode == SHOWALL) {
        isSummary = ( (aType > CLUSTER) && (aType < DOMAIN));
      }
      else {
        isSummary = ( (aType > CLUSTER) && (aType < DOMAIN) && (aType !=
            L2CANDIDATE) && (aType != L3CANDIDATE));
      }
      if (isSummary) {
        DeviceInfo deviceInfo = new DeviceInfo(sketch.get(i));
        child1 = new DefaultMutableTreeNode(deviceInfo);
        top.add(child1);
      }
    }
    // Setting the root again makes the model tell the tree about the new structure.
    treeModel.setRoot(top);

    MyRenderer myTreeRender = new MyRenderer(this, iconList);

    // The root's open and closed states show the cluster icon, while MyRenderer gives leaves
    // per-type icons.
    myTreeRender.setOpenIcon(new ImageIcon(iconList.get(CLUSTER).getImage()));
    myTreeRender.setClosedIcon(new ImageIcon(iconList.get(CLUSTER).getImage()));

    jTree1.setCellRenderer(myTreeRender);
    // Row 0 is the root, so expanding it shows the device list.
    jTree1.expandRow(0);
    jTree1.repaint();
  }

  /**
   * Menu item: Topology
   *
   * @param e ActionEvent
   */
  void topologyItem_actionPerformed(ActionEvent e) {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle rect = view.getModelExtent();
    window.setBounds(0, 0, screenSize.width, screenSize.height);

    JScrollBar jScrollBar = ( (JScrollPane) window.getContentPane()).
        getHorizontalScrollBar();
    // The horizontal scroll starts near device 1. It stays at the left edge if the device's x is
    // less than half a screen width; otherwise it sits a quarter screen to the device's left.
    // Example: with width 1280 and x 900, 900 - 640 is not negative, so the value is 900 - 320 =
    // 580.
    Element commander = sketch.getByDeviceID(1);
    int horizont = commander == null ? 0 : commander.getPosition().x;
    if (horizont - screenSize.width / 2 < 0) {
      horizont = 0;
    }
    else {
      horizont -= screenSize.width / 4;
    }
    jScrollBar.setValue(horizont);
    jScrollBar.setValue(horizont);
    jScrollBar = ( (JScrollPane) window.getContentPane()).getVerticalScrollBar();
    jScrollBar.setValue(0);
    jScrollBar.setValue(0);
    window.setVisible(true);

    // scale the view to fit the screen
    double scaleX = (screenSize.getWidth() - 20.0) / (rect.width + 10);
    double scaleY = (screenSize.getHeight() - 60.0) / (rect.height + 10);
    // The scale fits the whole model on screen with margins of 20 pixels across and 60 down.
    // Example: a 1280x1024 screen and a 1000x600 extent give scaleX = 1260/1010 ≈ 1.25 and scaleY
    // = 964/610 ≈ 1.58, so the scale is about 1.25.
    double scale = Math.min(scaleX, scaleY);
    view.setScale(scale);
    view.setPreferredSize(new Dimension(screenSize.width - 20,
                                        screenSize.height - 60));
    ( (JScrollPane) window.getContentPane()).getViewport().add(view, null);
  }

  /**
   * Menu item: About
   *
   * @param e ActionEvent
   */
  void aboutItem_actionPerformed(ActionEvent e) {

    Frame1_AboutBox dlg = new Frame1_AboutBox(this);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dlgSize = dlg.getPreferredSize();
    // Centers the dialog by placing it at (screen - dialog) / 2 on each axis.
    dlg.setLocation( (screenSize.width - dlgSize.width) / 2,
                    (screenSize.height - dlgSize.height) / 2);
    dlg.setModal(true);
    dlg.setVersion(param_main_version);
    dlg.show();
  }

  /**
   * Get topology window
   *
   * @return TopologyFrame
   */
  public TopologyFrame getWindow() {
    return window;
  }

  /**
   * Get SketchModel
   *
   * @return SketchModel
   */
  public SketchModel getModel() {
    return sketch;
  }

  /**
   * Get panel model
   *
   * @return PanelModel
   */
  public PanelModel getPModel() {
    return pmodel;
  }

  /**
   * Get SketchView
   *
   * @return SketchView
   */
  public SketchView getView() {
    return view;
  }

  /**
   * get PanelView
   *
   * @return PanelView
   */
  public PanelView getPView() {
    return pview;
  }

  /**
   * Get URL
   *
   * @return java.net.URL
   */
  public URL getURL() {
    return m_url;
  }

  /**
   * Get JSObject
   *
   * @return netscape.javascript.JSObject
   */
  public JSObject getJSObject() {
    return js;
  }

  /**
   * Get Interval
   *
   * @return int
   */
  public int getInterval() {
    return param_pollingInterval;
  }

  public void setViewMode(int idx) {
    // When the mode is unchanged, the table, tree and view are not rebuilt.
    if (viewMode != idx) {
      viewMode = idx;
      createLists();
      createNodes();
      view.setViewMode(idx);
    }
    return;
  }

  /**
   * insert to model
   *
   * @param newSketch SketchModel
   */
  public void insertModel(SketchModel newSketch) {
    // The replacement model gets view and window as observers, then the view repaints.
    sketch = newSketch;
    sketch.addObserver(view);
    sketch.addObserver(window);
    view.repaint();
  }

  void printItem_actionPerformed(ActionEvent e) {
    PrinterJob printJob = PrinterJob.getPrinterJob();

    if (pageFormat == null) {
      pageFormat = printJob.defaultPage();
    }

    // The view is the Pageable that supplies the printed pages.
    printJob.setPageable(getView());
    if (printJob.printDialog()) {
      try {
        printJob.print();
      }
      catch (PrinterException pe) {
        System.out.println(pe);
      }
    }
  }

  void printPreviewItem_actionPerformed(ActionEvent e) {
    PrinterJob printJob = PrinterJob.getPrinterJob();

    if (pageFormat == null) {
      pageFormat = printJob.defaultPage();
    }
    // pageDialog returns the format it was given when the user cancels, so pageFormat is never
    // null after this.
    pageFormat = printJob.pageDialog(pageFormat);

    if (printJob.printDialog()) {
      try {
        printJob.print();
      }
      catch (PrinterException pe) {
        System.err.println(pe);
      }
    }
  }

  void pageSetupItem_actionPerformed(ActionEvent e) {
    PrinterJob printJob = PrinterJob.getPrinterJob();

    if (pageFormat == null) {
      pageFormat = printJob.defaultPage();
    }
    pageFormat = printJob.pageDialog(pageFormat);
  }

  void jTree1_mouseClicked(MouseEvent e) {
    // Only double-clicks act. Each selected member device (L2MEMBER or L3MEMBER) is opened on the
    // page through open_remote with its RHID, and an error on one node is logged before the loop
    // goes on.
    if (e.getClickCount() > 1) {

      TreeSelectionModel treeSelectionModel = jTree1.getSelectionModel();
      int count = treeSelectionModel.getSelectionCount();
      TreePath[] treepaths = treeSelectionModel.getSelectionPaths();

      for (int i = 0; i < count; i++) {
        try {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode) treepaths[i].
              getLastPathComponent();

          DeviceInfo nodeInfo = (DeviceInfo) node.getUserObject();
          if (nodeInfo.getDeviceType() == L2MEMBER || nodeInfo.getDeviceType() == L3MEMBER) {
            open_remote(nodeInfo.getRHID());
          }
        }
        catch (Exception e1) {
          System.err.print("Open Remote Host error!");
        }
      }
    }
  }

  /**
   * Called as the Group or Device menu opens. With no selection, or only the root selected, all
   * three items are disabled. For one device: Configure is enabled unless it is a commander or
   * candidate, Remove for members, Add for candidates. With several selected, Configure is enabled
   * and Add and Remove keep their previous state.
   */
  void action_menu_status() {
    TreeSelectionModel treeSelectionModel = jTree1.getSelectionModel();
    int count = treeSelectionModel.getSelectionCount();

    if (count < 1) {
      addToGroupItem.setEnabled(false);
      removeFromGroupItem.setEnabled(false);
      configureItem.setEnabled(false);
      return;
    }
    else if (count == 1) {
      TreePath treepath = treeSelectionModel.getSelectionPath();
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) treepath.
          getLastPathComponent();
      if (node == top) {
        addToGroupItem.setEnabled(false);
        removeFromGroupItem.setEnabled(false);
        configureItem.setEnabled(false);
        return;
      }

      try {
        DeviceInfo nodeInfo = (DeviceInfo) node.getUserObject();
        // select the config property menu
        if (nodeInfo.getDeviceType() == L2COMMAND ||
            nodeInfo.getDeviceType() == L3COMMAND ||
            nodeInfo.getDeviceType() == L2CANDIDATE ||
            nodeInfo.getDeviceType() == L3CANDIDATE) {
          configureItem.setEnabled(false);
        }
        else {
          configureItem.setEnabled(true);
        }

        // select the remove from group menu
        if (nodeInfo.getDeviceType() == L2MEMBER || nodeInfo.getDeviceType() == L3MEMBER) {
          removeFromGroupItem.setEnabled(true);
        }
        else {
          removeFromGroupItem.setEnabled(false);
        }

        // select the add to group menu
        if (nodeInfo.getDeviceType() == L2CANDIDATE || nodeInfo.getDeviceType() == L3CANDIDATE) {
          addToGroupItem.setEnabled(true);
        }
        else {
          addToGroupItem.setEnabled(false);
        }
      }
      catch (Exception e1) {
        System.err.print("Get Clicked Device info error!");
        return;
      }
    }
    else {
      // for muliple mouse selection, use the same operation for selected devices
      // only establish the configure options...
      configureItem.setEnabled(true);
    }
  }

  class MyTreeModelListener
      implements TreeModelListener {
    public void treeNodesChanged(TreeModelEvent e) {
      DefaultMutableTreeNode node;
      node = ( (DefaultMutableTreeNode)
               e.getTreePath().getLastPathComponent());

      /*
       * If the event lists children, then the changed
       * node is the child of the node we've already
       * gotten.  Otherwise, the changed node and the
       * specified node are the same.
       */

      try {
        // An event without child indices throws NullPointerException here; it is swallowed, so
        // node stays the last component of the path.
        int index = e.getChildIndices()[0];
        node = ( (DefaultMutableTreeNode) (node.getChildAt(index)));
      }
      catch (NullPointerException exc) {}

      System.out.println("The user has finished editing the node.");
      System.out.println("New value: " + node.getUserObject());
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
    }

    public void treeStructureChanged(TreeModelEvent e) {
    }
  }

  void configureItem_actionPerformed(ActionEvent e) {

    TreeSelectionModel treeSelectionModel = jTree1.getSelectionModel();
    int count = treeSelectionModel.getSelectionCount();
    TreePath[] treepaths = treeSelectionModel.getSelectionPaths();

    // Every selected node is opened; a node whose user object isn't a DeviceInfo fails the cast
    // and is only logged.
    for (int i = 0; i < count; i++) {
      try {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treepaths[i].
            getLastPathComponent();
        DeviceInfo nodeInfo = (DeviceInfo) node.getUserObject();
        open_remote(nodeInfo.getRHID());
      }
      catch (Exception e1) {
        System.err.print("Open Remote Host error!");
      }
    }

    return;
  }

  public void open_remote(String rhid) {
    JSObject js = getJSObject();

    if (js == null) {
      System.err.print("No JSObject!");
      return;
    }
    String[] args = new String[1];
    args[0] = rhid;

    // Calls the page's JavaScript function open_remote with the RHID as its only argument.
    js.call("open_remote", args);
  }

  public boolean passwordStatus = false;
  public String password = "";

  public void device_action(int option, String rhid) {
    // Option 1, used by Add to Group, first shows the password dialog. It continues only if
    // passwordStatus is true once show() returns, using the password field. Other options, such as
    // 2 from Remove from Group, pass an empty password.
    if (option == 1) {
      PasswordDialog pwd_dialog = new PasswordDialog(this);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension dlgSize = pwd_dialog.getPreferredSize();
      pwd_dialog.setLocation( (screenSize.width - dlgSize.width) / 2,
                             (screenSize.height - dlgSize.height) / 2);

      pwd_dialog.show();
      if (passwordStatus) {
        device_action(option, rhid, password);
      }
    }
    else {
      device_action(option, rhid, "");
    }

  }

  public void device_action(int option, String rhid, String pwd) {
    JSObject js = getJSObject();
    if (js == null) {
      System.err.print("No JSObject!");
      return;
    }

    // The page's device_action function receives the option as a decimal string, then the RHID and
    // the password.
    String[] args = new String[3];
    args[0] = String.valueOf(option);
    args[1] = rhid;
    args[2] = pwd;
    js.call("device_action", args);
  }

  class jDeviceInfoTask
      extends Thread {
    /**
     * Because start() is called in the constructor, the thread runs as soon as jbInit creates the
     * task.
     */
    jDeviceInfoTask() {
      start();
    }

    public void run() {
      if (isGetting) {
        return;
      }

      while (true) {
        get();

        try {
          // For example, an interval of 30 sleeps for 30000 ms; an interrupt from destroy ends the
          // loop.
          sleep(param_pollingInterval * 1000); // convert to milliseconds
        }
        catch (InterruptedException e) {
          return;
        }
      }
    }

    /**
     * Synchronized on the task, so a refresh and the poll thread can't run getDeviceInfo at the
     * same time. isGetting also lets refreshView skip a request while a poll is running.
     */
    public synchronized void get() {
      try {
        while (isGetting) {
          Thread.sleep(1000);
        }

        isGetting = true;
        getDeviceInfo();
        repaint();
        // The flag is reset after the fetch, and the catch resets it too, so one failed poll
        // doesn't block later ones.
        isGetting = false;
      }
      catch (Exception e) {
        System.err.print("Interval repolling error!");
        isGetting = false;
      }
    }

    public boolean isGet() {
      return isGetting;
    }
  }

  public void refreshView() {
    System.out.print("click refresh!!");
    // get runs on the caller's thread, which for the Refresh menu is the event thread, so the
    // interface waits for the fetch; the call is skipped while a poll is running.
    if (!deviceInfoTask.isGet()) {
      deviceInfoTask.get();
    }
  }

  void groupMenu_menuSelected(MenuEvent e) {
    action_menu_status();
  }

  void prefernceItem_actionPerformed(ActionEvent e) {

    Frame_Prefernce frame_Perfernce = new Frame_Prefernce(this);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    frame_Perfernce.setSize(260, 150);
    frame_Perfernce.setResizable(false);
    Dimension dlgSize = frame_Perfernce.getPreferredSize();
    frame_Perfernce.setLocation( (screenSize.width - dlgSize.width) / 2,
                                (screenSize.height - dlgSize.height) / 2);
    frame_Perfernce.setModal(true);
    frame_Perfernce.show();

  }

  void deviceMenu_menuSelected(MenuEvent e) {
    action_menu_status();
  }

  void addToGroupItem_actionPerformed(ActionEvent e) {
    TreeSelectionModel treeSelectionModel = jTree1.getSelectionModel();
    int count = treeSelectionModel.getSelectionCount();
    TreePath[] treepaths = treeSelectionModel.getSelectionPaths();

    for (int i = 0; i < count; i++) {
      try {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treepaths[i].
            getLastPathComponent();
        DeviceInfo nodeInfo = (DeviceInfo) node.getUserObject();
        device_action(1, nodeInfo.getRHID());
      }
      catch (Exception e1) {
        System.err.print("Add to Group function error!");
      }
    }
  }

  void removeFromGroupItem_actionPerformed(ActionEvent e) {
    TreeSelectionModel treeSelectionModel = jTree1.getSelectionModel();
    int count = treeSelectionModel.getSelectionCount();
    TreePath[] treepaths = treeSelectionModel.getSelectionPaths();

    for (int i = 0; i < count; i++) {
      try {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treepaths[i].
            getLastPathComponent();
        DeviceInfo nodeInfo = (DeviceInfo) node.getUserObject();
        device_action(2, nodeInfo.getRHID());
      }
      catch (Exception e1) {
        System.err.print("Remove from group function error!");
      }
    }
  }

  void refreshItem_actionPerformed(ActionEvent e) {
    refreshView();
  }

  static class MyRenderer
      extends DefaultTreeCellRenderer {
    DeviceIcons deviceIcons;
    private final MainApplet applet;

    public MyRenderer(MainApplet applet, DeviceIcons deviceIcons) {
      super();
      this.applet = applet;
      this.deviceIcons = deviceIcons;
    }

    public Component getTreeCellRendererComponent(
        JTree tree, Object value,
        boolean sel,
        boolean expanded,
        boolean leaf, int row,
        boolean hasFocus) {

      super.getTreeCellRendererComponent(tree, value, sel,
                                         expanded, leaf, row,
                                         hasFocus);

      // Leaves get the icon for their device type, and the root uses the icons set in createNodes.
      // A failure, such as a node without a DeviceInfo, is logged and the default icon stays.
      if (leaf) {
        if (value != null) {
          try {
            setIcon(new ImageIcon(deviceIcons.get(getDeviceType(value)).
                                  getImage()));
          }
          catch (Exception e) {
            if (value != null) {
              System.err.print("Tree Load Image error in " + value.toString() +
                               "\n");
            }
            else {
              System.err.print("Tree Load Image error in Null Pointer");
            }
          }
        }
      }

      return this;
    }

    protected int getDeviceType(Object value) {
      DefaultMutableTreeNode node =
          (DefaultMutableTreeNode) value;
      DeviceInfo nodeInfo = (DeviceInfo) node.getUserObject();
      int iType = nodeInfo.getDeviceType();
      return iType;
    }

  }

  /**
   * Shared by the poll thread and refreshView; it is true while get is fetching.
   */
  boolean isGetting = false;
}

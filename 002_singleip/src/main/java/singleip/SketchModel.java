/*
 * Keeps the network topology as an ordered list of Element objects and notifies observers with an
 * element's bounds when one is added or removed. Elements form a tree through parentDeviceID and
 * deviceID. The lookup, child-count, visibility and expand/collapse methods all scan the whole
 * list, recursing by device ID, so parent links must not form a cycle. The model also tracks the
 * highest element level, and reLocate lays the tree out by writing x and y into each element's
 * position.
 */
package singleip;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;

class SketchModel
    extends Observable implements Constants
{
	


    // Constructor
    public SketchModel()
    {
        super();
    }

    /**
     * A successful removal notifies observers with the removed element's bounds and rebuilds the
     * level from the remaining elements; a failed one changes nothing and returns false. Example:
     * with levels 2 and 5, removing the level-5 element leaves level 2.
     */
    public boolean remove(Element e)
    {
        boolean returnValue = elementList.remove(e);

        if (returnValue) {
            setChanged();
            notifyObservers(e.getBounds());

            // Restarting from 0 means the rebuilt level never drops below 0, even if every
            // remaining element has a negative level.
            this.level = 0;

            // modelType is fixed at 1 in this class, so the maximum branch is the one that runs.
            if (modelType == 1) {
                for (int i = 0; i < size(); i++) {
                    if (get(i).level > this.level) {
                        this.level = get(i).level;
                    }
                }
            }

            else {
                for (int i = 0; i < size(); i++) {
                    if (get(i).level < this.level) {
                        this.level = get(i).level;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Duplicates are not checked; an element added twice is also counted twice by the child
     * counts.
     */
    public void add(Element e)
    {
        elementList.add(e);
        setChanged();
        notifyObservers(e.getBounds());

        if (modelType == 1) {
            if (e.level > this.level) {
                this.level = e.level;
            }
        }

        else {
            if (e.level < this.level) {
                this.level = e.level;
            }
        }
    }

    public Iterator getIterator()
    {
        // The iterator walks the live LinkedList, so changing the model while iterating makes the
        // iterator throw ConcurrentModificationException.
        return elementList.listIterator();
    }

    public void fresh()
    {
        // Only marks the model changed; observers hear nothing until notifyObservers is called.
        setChanged();
    }

    public void clear()
    {
        // Unlike remove, clearing neither notifies observers nor resets the level.
        elementList.clear();
    }

    public int size()
    {
        return elementList.size();
    }

    public Element get(int offset)
    {
        return (Element) elementList.get(offset);
    }

    public Element getByMac(String id)
    {
        for (int deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element tempElement = this.get(deviceNumber);
            // CLUSTER elements are skipped, so a cluster carrying a device's MAC never shadows
            // that device; the first match in list order wins.
            if (tempElement.mac.compareTo(id) == 0
                && tempElement.deviceType != CLUSTER) {
                return tempElement;
            }
        }

        return null;
    }

    public Element getByName(String id)
    {
        for (int deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element tempElement = this.get(deviceNumber);
            if (tempElement.deviceName.compareTo(id) == 0) {
                return tempElement;
            }
        }

        return null;
    }

    public int getVisiableChildCount(Element nodeElement)
    {
        return getVisiableChildCount(nodeElement.deviceID);
    }

    public int getVisiableChildCount(int nodeId)
    {
        int number = 0;

        int deviceNumber;

        for (deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element tempElement = this.get(deviceNumber);
            if (tempElement.parentDeviceID == nodeId
                && tempElement.visiabled == true) {
                number++;
            }
        }

        return number;
    }

    public int getChildCount(Element nodeElement)
    {
        return getChildCount(nodeElement.deviceID);
    }

    public int getChildCount(int nodeId)
    {
        int number = 0;

        int deviceNumber;

        for (deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element tempElement = this.get(deviceNumber);
            if (tempElement.parentDeviceID == nodeId) {
                number++;
            }
        }

        return number;
    }

    public int getMemberChildCount(int id, boolean recursive)
    {
        int number = 0;

        int deviceNumber;

        for (deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element tempElement = this.get(deviceNumber);
            // Only L2MEMBER and L3MEMBER children add to the count. With recursive set, the walk
            // still descends into every child, so members below a non-member node are counted too.
            if (tempElement.parentDeviceID == id) {
                if (tempElement.deviceType == L2MEMBER
                    || tempElement.deviceType == L3MEMBER) {
                    number++;
                }

                if (recursive == true) {
                    number += getMemberChildCount(tempElement.deviceID, true);
                }
            }
        }

        return number;
    }

    public void setVisiable(Element element, boolean visiable, boolean recursive)
    {
        setVisiable(element.deviceID, visiable, recursive);
    }

    public void setVisiable(int nodeId, boolean visiable, boolean recursive)
    {
        int deviceNumber;

        // getByDeviceID returns null for an unknown ID, and setVisible below then throws, so
        // nodeId must name an existing element.
        Element tempElement = getByDeviceID(nodeId);
        int childCount = getChildCount(nodeId);

        tempElement.setVisible(visiable);

        if (childCount == 0) {
            return;
        }

        if (recursive == false) {
            return;
        }

        // Each child applies the same visibility to its own subtree, so the whole subtree under
        // nodeId ends up shown or hidden.
        for (deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element childElement = this.get(deviceNumber);
            if (childElement.parentDeviceID == nodeId) {
                setVisiable(childElement.deviceID, visiable, recursive);
            }
        }

    }

    public void setExpand(int nodeId, boolean recursive)
    {
        int deviceNumber;
        Element tempElement = getByDeviceID(nodeId);
        int childCount = getChildCount(nodeId);

        tempElement.expand = true;

        if (childCount == 0) {
            return;
        }

        for (deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element childElement = this.get(deviceNumber);
            // Children with a device ID of 0 or below are never shown or expanded from here.
            if (childElement.deviceID > 0
                && childElement.parentDeviceID == nodeId) {
                childElement.setVisible(true);
                // A child already marked expanded is reopened even without recursive, so subtrees
                // that were open before a collapse reappear as they were.
                if (recursive == true || childElement.expand == true) {
                    setExpand(childElement.deviceID, recursive);
                }
            }
        }
    }

    public void setCollapse(int nodeId, boolean recursive)
    {
        int deviceNumber;
        Element tempElement = getByDeviceID(nodeId);
        int childCount = getChildCount(nodeId);

        tempElement.expand = false;

        if (childCount == 0) {
            return;
        }

        for (deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element childElement = this.get(deviceNumber);
            if (childElement.deviceID > 0
                && childElement.parentDeviceID == nodeId) {
                childElement.setVisible(false);
                // A recursive collapse also clears each descendant's expand flag. Otherwise the
                // subtree is only hidden and its flags are kept for a later setExpand.
                if (recursive == true) {
                    setCollapse(childElement.deviceID, recursive);
                }
                else {
                    setVisiable(childElement.deviceID, false, true);
                }
            }
        }

    }

    public Element getByDeviceID(int nodeId)
    {
        for (int i = 0; i < this.size(); i++) {
            Element tempElement = this.get(i);
            if (tempElement.deviceID == nodeId) {
                return tempElement;
            }
        }

        return null;
    }

    public int getLevel()
    {
        return level;
    }

    /**
     * Positions are int, so each += truncates toward zero: x 10 with dx 0.7 stays 10. Observers
     * are not notified.
     */
    public void translate(double dx, double dy)
    {
        for (int deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element tempElement = this.get(deviceNumber);

            tempElement.position.x += dx;
            tempElement.position.y += dy;
        }

    }

    public Object clone()
    {
        // The copy holds the same Element objects, not duplicates, so moving or hiding an element
        // in one model shows in the other.
        SketchModel sketchModel = new SketchModel();

        for (int deviceNumber = 0; deviceNumber < this.size(); deviceNumber++) {
            Element tempElement = this.get(deviceNumber);

            sketchModel.add(tempElement);
        }

        return sketchModel;
    }

    public int reLocate(int modelType)
    {
        // The parameter, not the modelType field, chooses the layout: 1 selects the grid and any
        // other value the tree.
        switch (modelType) {
            case 1:

                return reLocateToGrid();
            default:

                return reLocateToTree();
        }
    }

    private int reLocateToGrid()
    {
        return 0;
    }

    private int reLocateToTree()
    {
        int type_count;

        int elementsize = this.elementList.size();
        int i;

        if (elementsize < 1) {
            return 0;
        }

        type_count = 0;

        // Elements with IDs 1 and 0 must exist. The walk starts at device 1, and device 0 is then
        // placed 50 pixels above it.
        int level = this.getByDeviceID(1).level;
        int default_x = this.getByDeviceID(1).position.x;
        // initial position
        max_width = 0;
        // Each leaf met by recursiveNode advances this cursor by 100 before taking it, so leaves
        // land at x 120, 220, 320 and so on, in depth-first list order.
        x_offset = 20;

        Element virtualElement = this.getByDeviceID(1);

        virtualElement.position.y = 200;
        // This must run before the lines below, which copy device 1's final x to device 0.
        virtualElement.position.x = this.recursiveNode(virtualElement);
        getByDeviceID(0).position.y = virtualElement.position.y - 50;
        getByDeviceID(0).position.x = virtualElement.position.x;

        // elements with a negative level are placed on a half circle around device 1
        LinkedList temp = new LinkedList();

        for (i = 0; i < elementsize; i++) {
            if (this.get(i).level < 0) {
                temp.add(this.get(i));
            }
        }

        // With n elements the angles are PI + k*PI/(n+1) for k from 1 to n, strictly between PI
        // and 2*PI, so sine is negative and each element sits above device 1 at radius 200.
        // Example: a single element gets 3*PI/2 and lands at device 1's x, 200 pixels higher.
        double angle = Math.PI / (temp.size() + 1);
        for (i = 0; i < temp.size(); i++) {
            try {
                ((Element) temp.get(i)).position.x = (int) (200 * Math.cos(
                    angle * (i + 1) + Math.PI))
                    + this.getByDeviceID(1).position.x;
                ((Element) temp.get(i)).position.y = (int) (200 * Math.sin(
                    angle * (i + 1) + Math.PI))
                    + this.getByDeviceID(1).position.y;
            }
            catch (Exception e) {
                // A failure while placing one element is reported on standard error, and the
                // remaining elements are still placed.
                printErrorMsg( (Element) temp.get(i));
            }

        }

        // The cursor now equals the x of the last leaf placed. It is 120 when device 1 has no
        // children, because device 1 is then treated as a leaf.
        return x_offset;

    }

    // Places the children below the given element and returns its x position,
    // the average of its children's, or the next free column for a leaf.
    private int recursiveNode(Element virtualElement)
    {
        int x_position = 0;
        int count;
        boolean hasChild;
        Element tempElement;

        count = 0;
        hasChild = false;

        for (int i = 0; i < this.size(); i++) {
            tempElement = get(i);
            if (tempElement.parentDeviceID == virtualElement.deviceID) {
                // Children are laid out before their parent, so the parent's average uses their
                // final x values.
                tempElement.position.x = recursiveNode(tempElement);

                if (tempElement.deviceType == DOMAIN) {
                    // A DOMAIN child sits 100 pixels higher than other children at its level:
                    // level 1 gives y 300 instead of 400.
                    tempElement.position.y = (tempElement.level + 1) * 200 -
                        100;
                    // Each DOMAIN child adds 8 to the sum before averaging, and a DOMAIN parent
                    // takes 8 off the result. Example: children at 120 and 220, one of them
                    // DOMAIN, give (120 + 8 + 220) / 2 = 174.
                    x_position += 8;
                }
                else {
                    tempElement.position.y = (tempElement.level + 1) * 200;
                }

                x_position += tempElement.position.x;

                count++;
                hasChild = true;
            }
        }
        if (!hasChild) {
            x_offset += 100;
            x_position += x_offset;
        }
        else {
            // Integer division truncates; count is at least 1 here because hasChild is set.
            x_position /= count;
            if (virtualElement.deviceType == DOMAIN) {
                x_position -= 8;
            }
        }

        return x_position;
    }

    private boolean intersects(Element node)
    {

        Element tempElement;

        Rectangle bound = node.getBounds();

        for (int i = 0; i < this.size(); i++) {
            tempElement = this.get(i);
            if (tempElement.deviceID == node.deviceID) {
                continue;
            }

            if (tempElement.getBounds().intersects(bound)) {
                return true;
            }
        }

        return false;
    }

    private void printErrorMsg(Element e)
    {
        System.err.print("Topology initial Error:\n");
        System.err.print("Device Name:" + e.deviceName + "\n");
        System.err.print("Device Model:" + e.deviceModel + "\n");
        System.err.print("Device Type:" + e.deviceType + "\n");
        System.err.print("Device ID:" + e.deviceID + "\n");
        System.err.print("Device Parent:" + e.parentDeviceID + "\n");
        System.err.print("Device Level:" + e.level + "\n");

    }

    /**
     * Insertion order is the order that every scan, lookup and layout walk follows.
     */
    protected LinkedList elementList = new LinkedList();

    private int level = 0;

    /**
     * Never reassigned in this class, so add and remove always keep the maximum level.
     */
    private int modelType = 1;

    private int max_width;

    private int x_offset;

}

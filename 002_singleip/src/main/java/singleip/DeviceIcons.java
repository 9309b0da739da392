/*
 * Keeps an ordered list of DeviceImage objects for observers to watch. Adding an image, or
 * removing one that was present, marks the object changed, but nothing here calls notifyObservers,
 * so observers hear of it only when that call is made elsewhere.
 */
package singleip;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;

public class DeviceIcons extends Observable implements Constants {
 // delete an image
  public boolean remove(DeviceImage deviceImage) {
    boolean result = imageList.remove(deviceImage);
    if (result == true)
      setChanged();
    return result;
  }

  // add an image
  public void add(DeviceImage deviceImage) {
    imageList.add(deviceImage);
    setChanged();
  }
  // get Iterator
  public Iterator getIterator() {
    return imageList.listIterator();
  }
  // get Images Total
  public int size() {
    return imageList.size();
  }

  // get Device Image
  public DeviceImage get(int imageId) {
    // Scans the list in order and returns the first image whose type equals the argument, or null
    // if none matches.
    for (int i=0; i<size(); i++) {
      DeviceImage image = (DeviceImage)imageList.get(i);
      if (image.getType()==imageId) return image;
    }
    return null;
  }


  // clear all images.
  public void clear() {
    imageList.clear();
  }

  protected LinkedList imageList = new LinkedList();
}

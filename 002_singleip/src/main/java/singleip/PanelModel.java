/*
 * Observable ordered list of FrontPanel objects. Adding a panel, or removing one that was present,
 * marks the model changed and notifies observers, passing the panel's bounds as the Rectangle
 * argument.
 */
package singleip;

import java.util.LinkedList;
import java.util.Observable;

public class PanelModel extends Observable implements Constants{
 // add a graphic PanelModel to the sketch.
	public void add(FrontPanel frontPanel) {
    panelList.add(frontPanel);
    setChanged();
    // The bounds are read after the panel is added, so the panel must be able to report its bounds
    // at this point.
    notifyObservers(frontPanel.getBounds());
  }
 // delete frontPanel.
	public void remove(FrontPanel frontPanel) {
    boolean result = panelList.remove(frontPanel);
     if (result == true) {
      setChanged();
      notifyObservers(frontPanel.getBounds());
     }

  }

 // clear all frontPanel.
	public void clear() {
    // Empties the list without marking the model changed or notifying observers.
    panelList.clear();
  }

public FrontPanel get(int index){
  // LinkedList.get walks the list to the index and throws IndexOutOfBoundsException when the index
  // is negative or not less than the size.
  return (FrontPanel)panelList.get(index);
}


protected LinkedList panelList = new LinkedList();
}

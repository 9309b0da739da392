/*
 * Describes one LED by its rectangle, type, index and on/off status. Each LED starts off, and
 * turnOn and turnOff return the new status.
 */
package singleip;

import java.awt.Rectangle;

class jLedInfo
{ 
     static final int cLedOn = 1;
     static final int cLedOff = 0;
      
     Rectangle m_rectLed;
     int m_iType;
     int m_iIndex;
     int m_iStatus;
      
     /**
      * Being public, this can also reinitialize an existing LED, which resets it to off.
      */
     public void commonConstructor(int iType, int iIndex, Rectangle rect)
     {
           m_iType = iType;
           m_iIndex = iIndex;
           // The rectangle is stored and returned by getRect as the same object, so a caller who
           // changes it moves this LED.
           m_rectLed = rect;
           m_iStatus = cLedOff;
     }  
      
     public jLedInfo(int iType, int iIndex, Rectangle rect)
     {
          commonConstructor(iType,iIndex,rect);
     }
      
     public jLedInfo(int iType, int iIndex, int x, int y, int w, int h)
     {
        commonConstructor(iType,iIndex, new Rectangle(x,y,w,h));
     }  
      
     public Rectangle getRect()
     {
          return m_rectLed;
     } 
      
     public int turnOn()
     {
          m_iStatus = cLedOn;
          return cLedOn;
     } 
      
     public int turnOff()
     {
          m_iStatus = cLedOff;
          return cLedOff;
     }  
      
     public boolean isOn()
     {
          if(m_iStatus == cLedOn)
               return true; 
          return false;
     }  
}

/*
 * Describes one panel or module: its image, an optional rectangle, and growable arrays of LED and
 * port rectangles. jPanel appends to these arrays through the setSizeOf methods, and then
 * hit-tests ports or finds LEDs by index. A status flag switches between present and absent
 * through plugIn and pullOut.
 */
package singleip;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

class jPanelInfo {
	final int cGroupInfo_nonexist = 0;
	final int cGroupInfo_exist = 1;

	Rectangle m_rect;
	Image m_image;
	jLedInfo[] m_ledInfo;
	jPortInfo[] m_portInfo;

	int m_iStatus;
	int m_iModel;
	public jPanelInfo(int iModel) {
		m_iModel = iModel;
	}

	/**
	 * Module form: also records its placement rectangle.
	 */
	public jPanelInfo(int iModel, int x, int y, int w, int h) {
		m_iModel = iModel;
		m_rect = new Rectangle(x, y, w, h);
	}

	public void plugIn() {
		this.m_iStatus = cGroupInfo_exist;
	}

	public void pullOut() {
		this.m_iStatus = cGroupInfo_nonexist;
	}

	public boolean isExist() {
		return (this.m_iStatus == cGroupInfo_exist);
	}

	public Image getImage() {
		return m_image;
	}

	/**
	 * Returns the id of the first port whose rectangle contains pt. It returns -1 when no port
	 * contains the point or when no ports were added.
	 */
	public int getPortOnFocus(Point pt) {
		if (m_portInfo != null) {
			for (int i = 0; i < m_portInfo.length; i++) {
				if (m_portInfo[i].m_rectPort.contains(pt)) return m_portInfo[i].m_iPort;
			}
		}
		return -1;
	}

	public jLedInfo getLedInfo(int iIndex) {
		if (m_ledInfo != null) {
			for (int i = 0; i < m_ledInfo.length; i++) {
				if (m_ledInfo[i].m_iIndex == iIndex) {
					return m_ledInfo[i];
				}
			}
		}
		return null;
	}

	/**
	 * Throws if no LED was ever added, because m_ledInfo is still null.
	 */
	public int getNumOfLed() {
		return m_ledInfo.length;
	}

	/**
	 * iSize must be at least the current length, because every old entry is copied.
	 */
	protected void setSizeOf_ledInfo(int iSize) {
		jLedInfo[] ledInfo = new jLedInfo[iSize];
		for (int i = 0; i < m_ledInfo.length; i++) {
			ledInfo[i] = m_ledInfo[i];
		}
		m_ledInfo = ledInfo;
	}

	protected void setSizeOf_portInfo(int iSize) {
		jPortInfo[] portInfo = new jPortInfo[iSize];
		for (int i = 0; i < m_portInfo.length; i++) {
			portInfo[i] = m_portInfo[i];
		}
		m_portInfo = portInfo;
	}
}

package singleip;

import java.awt.Rectangle;

/**
 * Holds one port's number, its model and the rectangle used to hit-test clicks.
 */
class jPortInfo {
	Rectangle m_rectPort;
	int m_iModel;
	int m_iPort;

	public void commonConstructor(int iModel, int iPort, Rectangle rect)
	{
		m_iModel = iModel;
		m_iPort = iPort;
		m_rectPort = rect;
	}

	public jPortInfo(int iModel, int iPort, Rectangle rect) {
		commonConstructor(iModel, iPort, rect);
	}

	public jPortInfo(int iModel, int iPort, int x, int y, int w, int h) {
		commonConstructor(iModel, iPort, new Rectangle(x, y, w, h));
	}
}

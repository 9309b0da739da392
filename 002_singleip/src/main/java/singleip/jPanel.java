/*
 * Holds an applet's front-panel description, built from comma-separated parameter strings. It
 * stores panel images by model, module images with rectangles, LED images by type, LED and port
 * rectangles per model, and group entries with a model, position, id and status arrays. Each
 * setX(String) splits its input with jParseParam, converts fields with Integer.parseInt and
 * forwards to the typed overload, which appends to an array grown by one. Lookups scan in order
 * and return the first match or null. Register panels, their LEDs and all modules before any
 * group, because setGroupInfo reads the LED count and module count at that moment.
 */
package singleip;

import java.applet.Applet;
import java.awt.Image;

public class jPanel {
	/**
	 * Marker id: lookups skip entries carrying it, so a search for -1 returns null even if such an
	 * entry exists.
	 */
	static final int cInvalidId = -1;
	/**
	 * Used to resolve every image name against the applet's document base.
	 */
	Applet m_applet;
	//////////////////////////////////////////////////////////////////////////////
	// panel info
	//////////////////////////////////////////////////////////////////////////////
	jPanelInfo[] m_panelInfo;
	/**
	 * Modules reuse jPanelInfo, but through the constructor that also records a rectangle.
	 */
	jPanelInfo[] m_moduleInfo;
	/**
	 * LED images, looked up by the type given in setLedImage.
	 */
	jImage[] m_imgLed;
	//////////////////////////////////////////////////////////////////////////////
	// group info
	//////////////////////////////////////////////////////////////////////////////
	jGroupInfo[] m_groupInfo;
	int m_iSelUnit;
	int m_iSelModule;
	int m_iSelPort;
	int m_iNumOfGroup;
	boolean m_bStackView;
	//////////////////////////////////////////////////////////////////////////////
	// separator
	//////////////////////////////////////////////////////////////////////////////
	void separator0() {}

	public jPanel(Applet app) {
		m_applet = app;
		m_bStackView = false;
	}
	//////////////////////////////////////////////////////////////////////////////
	// Panel info section
	//////////////////////////////////////////////////////////////////////////////
	void panelInfoSection() {}

	/**
	 * Copies min(iSize, old length) entries, so shrinking drops the tail and growing leaves new
	 * slots null. With 2 entries and iSize 3, slots 0 and 1 are copied and slot 2 stays null for
	 * the caller to fill.
	 */
	private void setSizeOf_panelInfo(int iSize) {
		jPanelInfo[] panelInfo = new jPanelInfo[iSize];
		int iCopyLen = Math.min(iSize, m_panelInfo.length);
		for (int i = 0; i < iCopyLen; i++) {
			panelInfo[i] = m_panelInfo[i];
		}
		m_panelInfo = panelInfo;
	}

	/**
	 * m_panelInfo is null before the first call, so the first entry creates a one-slot array
	 * instead of resizing.
	 */
	public int setPanelInfo(String sName, int iModel) {
		if (m_panelInfo != null) {
			setSizeOf_panelInfo(m_panelInfo.length + 1);
		}
		else {
			m_panelInfo = new jPanelInfo[1];
		}

		// The new entry always goes in the last slot, so entries stay in registration order and a
		// duplicate model is shadowed by the earlier one in getPanelInfo.
		int iNew = m_panelInfo.length - 1;
		m_panelInfo[iNew] = new jPanelInfo(iModel);
		m_panelInfo[iNew].m_image = m_applet.getImage(m_applet.getDocumentBase(), sName);

		return 0;
	}

	/**
	 * Expects "name,model". For example "front.gif,3" loads front.gif for model 3; extra fields
	 * are ignored, fewer than two return 0 with nothing stored, and a non-numeric model throws
	 * NumberFormatException.
	 */
	public int setPanelInfo(String sParamSet) {
		String[] sParam;
		jParseParam jParam = new jParseParam(sParamSet);

		sParam = jParam.getParams();
		if (sParam != null && sParam.length >= 2) {
			String sName;
			int iModel;

			sName = sParam[0];
			iModel = Integer.parseInt(sParam[1]);

			return setPanelInfo(sName, iModel);
		}

		return 0;
	}

	/**
	 * Linear scan returning the first panel with the model, or null if there is none.
	 */
	public jPanelInfo getPanelInfo(int iModel) {
		for (int i = 0; i < m_panelInfo.length; i++) {
			if (m_panelInfo[i].m_iModel != cInvalidId && m_panelInfo[i].m_iModel == iModel) {
				return m_panelInfo[i];
			}
		}
		return null;
	}

	/**
	 * Goes from group id to its model to the panel. An unknown id gives a null group, and the
	 * field access then throws NullPointerException.
	 */
	public jPanelInfo getPanelInfoById(int iId) {
		jGroupInfo groupInfo;

		groupInfo = getGroupInfoById(iId);
		return getPanelInfo(groupInfo.m_iModel);
	}

	/**
	 * The model's panel must already be registered; otherwise getPanelInfo returns null and the
	 * call throws. Ports append to that panel's own list.
	 */
	public int setPortInfo(int iModel, int iPort, int x, int y, int w, int h) {
		jPanelInfo panelInfo = getPanelInfo(iModel);
		if (panelInfo.m_portInfo != null) {
			panelInfo.setSizeOf_portInfo(panelInfo.m_portInfo.length + 1);
		}
		else {
			panelInfo.m_portInfo = new jPortInfo[1];
		}

		int iNew = panelInfo.m_portInfo.length - 1;
		panelInfo.m_portInfo[iNew] = new jPortInfo(iModel, iPort, x, y, w, h);

		return 0;
	}

	/**
	 * Expects "model,port,x,y,w,h" with all six fields as integers; shorter input returns 0
	 * without change.
	 */
	public int setPortInfo(String sParamSet) {
		String[] sParam;
		jParseParam jParam = new jParseParam(sParamSet);

		sParam = jParam.getParams();
		if (sParam != null && sParam.length >= 6) {
			int iModel;
			int iPort;
			int x, y, w, h;

			iModel = Integer.parseInt(sParam[0]);
			iPort = Integer.parseInt(sParam[1]);
			x = Integer.parseInt(sParam[2]);
			y = Integer.parseInt(sParam[3]);
			w = Integer.parseInt(sParam[4]);
			h = Integer.parseInt(sParam[5]);

			return setPortInfo(iModel, iPort, x, y, w, h);
		}

		return 0;
	}
	//////////////////////////////////////////////////////////////////////////////
	// Module info section
	//////////////////////////////////////////////////////////////////////////////
	void moduleInfoSection() {}

	/**
	 * Same copy rule as setSizeOf_panelInfo: shrinking truncates, and growing leaves null slots.
	 */
	private void setSizeOf_moduleInfo(int iSize) {
		jPanelInfo[] moduleInfo = new jPanelInfo[iSize];
		int iCopyLen = Math.min(iSize, m_moduleInfo.length);
		for (int i = 0; i < iCopyLen; i++) {
			moduleInfo[i] = m_moduleInfo[i];
		}
		m_moduleInfo = moduleInfo;
	}

	/**
	 * Modules are appended like panels, but they also keep the rectangle x, y, w, h.
	 */
	public int setModuleInfo(String sName, int iModel, int x, int y, int w, int h)	 {
		if (m_moduleInfo != null) {
			setSizeOf_moduleInfo(m_moduleInfo.length + 1);
		}
		else {
			m_moduleInfo = new jPanelInfo[1];
		}

		int iNew = m_moduleInfo.length - 1;
		m_moduleInfo[iNew] = new jPanelInfo(iModel, x, y, w, h);
		m_moduleInfo[iNew].m_image = m_applet.getImage(m_applet.getDocumentBase(), sName);

		return 0;
	}

	/**
	 * Expects "name,model,x,y,w,h"; shorter input is ignored and returns 0.
	 */
	public int setModuleInfo(String sParamSet) {
		String[] sParam;
		jParseParam jParam = new jParseParam(sParamSet);

		sParam = jParam.getParams();
		if (sParam != null && sParam.length >= 6) {
			String sName;
			int iModel;
			int x, y, w, h;

			sName = sParam[0];
			iModel = Integer.parseInt(sParam[1]);
			x = Integer.parseInt(sParam[2]);
			y = Integer.parseInt(sParam[3]);
			w = Integer.parseInt(sParam[4]);
			h = Integer.parseInt(sParam[5]);

			return setModuleInfo(sName, iModel, x, y, w, h);
		}

		return 0;
	}

	/**
	 * First module with the model, or null.
	 */
	public jPanelInfo getModuleInfo(int iModel) {
		for (int i = 0; i < m_moduleInfo.length; i++) {
			if (m_moduleInfo[i].m_iModel != cInvalidId && m_moduleInfo[i].m_iModel == iModel) {
				return m_moduleInfo[i];
			}
		}
		return null;
	}
	//////////////////////////////////////////////////////////////////////////////
	// Led Info Section
	//////////////////////////////////////////////////////////////////////////////
	void ledInfoSection() {}

	private void setSizeOf_imgLed(int iSize) {
		jImage[] img = new jImage[iSize];
		int iCopyLen = Math.min(iSize, m_imgLed.length);
		for (int i = 0; i < iCopyLen; i++) {
			img[i] = m_imgLed[i];
		}
		m_imgLed = img;
	}

	/**
	 * Appends an image and type pair; a repeated type is shadowed by the first one registered.
	 */
	public int setLedImage(String sName, int iType) {
		if (m_imgLed != null) {
			setSizeOf_imgLed(m_imgLed.length + 1);
		}
		else {
			m_imgLed = new jImage[1];
		}

		int iNew = m_imgLed.length - 1;
		m_imgLed[iNew] = new jImage(m_applet.getImage(m_applet.getDocumentBase(), sName), iType);

		return 0;
	}

	/**
	 * Expects "name,type", e.g. "led_on.gif,1".
	 */
	public int setLedImage(String sParamSet) {
		String[] sParam;
		jParseParam jParam = new jParseParam(sParamSet);

		sParam = jParam.getParams();
		if (sParam != null && sParam.length >= 2) {
			String sName;
			int iType;
			sName = sParam[0];
			iType = Integer.parseInt(sParam[1]);

			return setLedImage(sName, iType);
		}

		return 0;
	}

	/**
	 * Returns the image of the first entry whose type matches, or null.
	 */
	public Image getLedImage(int iType) {
		for (int i = 0; i < m_imgLed.length; i++) {
			if (m_imgLed[i].m_iId != cInvalidId && m_imgLed[i].m_iId == iType) {
				return m_imgLed[i].m_img;
			}
		}
		return null;
	}

	/**
	 * The panel for iModel must exist; the LED is appended to that panel's list, not to a shared
	 * one.
	 */
	public int setLedInfo(int iModel, int iType, int iIndex, int x, int y, int w, int h) {
		jPanelInfo panelInfo = getPanelInfo(iModel);
		if (panelInfo.m_ledInfo != null) {
			panelInfo.setSizeOf_ledInfo(panelInfo.m_ledInfo.length + 1);
		}
		else {
			panelInfo.m_ledInfo = new jLedInfo[1];
		}

		int iNew = panelInfo.m_ledInfo.length - 1;
		panelInfo.m_ledInfo[iNew] = new jLedInfo(iType, iIndex, x, y, w, h);

		return 0;
	}

	/**
	 * Expects seven integers: "model,type,index,x,y,w,h".
	 */
	public int setLedInfo(String sParamSet) {
		String[] sParam;
		jParseParam jParam = new jParseParam(sParamSet);

		sParam = jParam.getParams();
		if (sParam != null && sParam.length >= 7) {
			int iModel;
			int iType;
			int iIndex;
			int x, y, w, h;

			iModel = Integer.parseInt(sParam[0]);
			iType = Integer.parseInt(sParam[1]);
			iIndex = Integer.parseInt(sParam[2]);
			x = Integer.parseInt(sParam[3]);
			y = Integer.parseInt(sParam[4]);
			w = Integer.parseInt(sParam[5]);
			h = Integer.parseInt(sParam[6]);

			return setLedInfo(iModel, iType, iIndex, x, y, w, h);
		}

		return 0;
	}

	/**
	 * Needs at least one setLedInfo for the model first, because the LED count is read from that
	 * panel's LED array.
	 */
	public int getNumOfLed(int iModel) {
		jPanelInfo panelInfo = getPanelInfo(iModel);
		return panelInfo.getNumOfLed();
	}
	//////////////////////////////////////////////////////////////////////////////
	// Output method section
	//////////////////////////////////////////////////////////////////////////////
	void separator4() {}

	public int clearLeds() {
		return 0;
	}

	/**
	 * Turns on every LED entry of the model whose index matches, not just the first.
	 */
	public int setLedOn(int iModel, int iIndex, int iType) {
		jPanelInfo panelInfo = getPanelInfo(iModel);
		for (int i = 0; i < panelInfo.m_ledInfo.length; i++) {
			if (panelInfo.m_ledInfo[i].m_iIndex == iIndex) {
				panelInfo.m_ledInfo[i].turnOn();
			}
		}
		return 0;
	}

	/**
	 * Like setLedOn: every LED entry with the matching index is turned off.
	 */
	public int setLedOff(int iModel, int iIndex) {
		jPanelInfo panelInfo = getPanelInfo(iModel);
		for (int i = 0; i < panelInfo.m_ledInfo.length; i++) {
			if (panelInfo.m_ledInfo[i].m_iIndex == iIndex) {
				panelInfo.m_ledInfo[i].turnOff();
			}
		}
		return 0;
	}
	//////////////////////////////////////////////////////////////////////////////
	// Group info section
	//////////////////////////////////////////////////////////////////////////////
	void groupInfoSection() {}

	public void setNumOfGroup(int iNumOfGroup) {
		m_iNumOfGroup = iNumOfGroup;
	}

	protected void setSizeOf_groupInfo(int iSize) {
		jGroupInfo[] groupInfo = new jGroupInfo[m_groupInfo.length + 1];
		for (int i = 0; i < m_groupInfo.length; i++) {
			groupInfo[i] = m_groupInfo[i];
		}
		m_groupInfo = groupInfo;
	}

	/**
	 * Reads getNumOfLed(iModel) and m_moduleInfo.length at call time. LEDs or modules added later
	 * are not reflected in this group, and a model without LEDs or an empty module list throws.
	 */
	public int setGroupInfo(int iGroup, int iModel, int iPos, int iId, int iStatus) {
		if (m_groupInfo != null) {
			setSizeOf_groupInfo(m_groupInfo.length + 1);
		}
		else {
			m_groupInfo = new jGroupInfo[1];
		}

		int iNew = m_groupInfo.length - 1;
		m_groupInfo[iNew] = new jGroupInfo(iModel, iPos, iId, iStatus, getNumOfLed(iModel), m_moduleInfo.length);

		return 0;
	}

	/**
	 * Expects five integers: "group,model,pos,id,status".
	 */
	public int setGroupInfo(String sParamSet) {
		String[] sParam;
		jParseParam jParam = new jParseParam(sParamSet);

		sParam = jParam.getParams();
		if (sParam != null && sParam.length >= 5) {
			int iGroup;
			int iModel;
			int iPos;
			int iId;
			int iStatus;
			iGroup = Integer.parseInt(sParam[0]);
			iModel = Integer.parseInt(sParam[1]);
			iPos = Integer.parseInt(sParam[2]);
			iId = Integer.parseInt(sParam[3]);
			iStatus = Integer.parseInt(sParam[4]);

			return setGroupInfo(iGroup, iModel, iPos, iId, iStatus);
		}

		return 0;
	}

	/**
	 * First group at the position, or null.
	 */
	public jGroupInfo getGroupInfoAtPos(int iPos) {
		for (int i = 0; i < m_groupInfo.length; i++) {
			if (m_groupInfo[i].m_iPos == iPos) {
				return m_groupInfo[i];
			}
		}
		return null;
	}

	/**
	 * Group ids are matched exactly; the first match wins, and null is returned if none matches.
	 */
	public jGroupInfo getGroupInfoById(int iId) {
		for (int i = 0; i < m_groupInfo.length; i++) {
			if (m_groupInfo[i].m_iId == iId) {
				return m_groupInfo[i];
			}
		}
		return null;
	}

	/**
	 * Throws NullPointerException for an id with no group.
	 */
	public int getModelById(int iId) {
		jGroupInfo groupInfo;

		groupInfo = getGroupInfoById(iId);
		return groupInfo.m_iModel;
	}

	/**
	 * iGroup is matched as a group id, and iId counts from one. For example, "5,1,2" sets slot 0
	 * of group 5's LED status to 2, and an id of 0 or past the LED count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int setLedStatus(int iGroup, int iId, int iStatus) {
		jGroupInfo groupInfo = getGroupInfoById(iGroup);
		groupInfo.m_iLedStatus[iId-1] = iStatus;

		return 0;
	}

	public int setLedStatus(String sParamSet) {
		String[] sParam;
		jParseParam jParam = new jParseParam(sParamSet);

		sParam = jParam.getParams();
		if (sParam != null && sParam.length >= 3) {
			int iGroup;
			int iId;
			int iStatus;

			iGroup = Integer.parseInt(sParam[0]);
			iId = Integer.parseInt(sParam[1]);
			iStatus = Integer.parseInt(sParam[2]);

			return setLedStatus(iGroup, iId, iStatus);
		}

		return 0;
	}

	/**
	 * iModel here is a zero-based slot in the group's module status array, not a model looked up
	 * in m_moduleInfo. Valid values run from 0 to the module count minus one.
	 */
	public int setModuleStatus(int iGroup, int iModel, int iStatus) {
		jGroupInfo groupInfo = getGroupInfoById(iGroup);
		groupInfo.m_iModuleStatus[iModel] = iStatus;
		return 0;
	}

	public int setModuleStatus(String sParamSet) {
		String[] sParam;
		jParseParam jParam = new jParseParam(sParamSet);

		sParam = jParam.getParams();
		if (sParam != null && sParam.length >= 3) {
			int iGroup;
			int iModel;
			int iStatus;

			iGroup = Integer.parseInt(sParam[0]);
			iModel = Integer.parseInt(sParam[1]);
			iStatus = Integer.parseInt(sParam[2]);

			return setModuleStatus(iGroup, iModel, iStatus);
		}

		return 0;
	}

	/**
	 * Zeroes as many module slots per group as there are registered modules; it does nothing
	 * before the first group exists.
	 */
	public void resetModuleStatus() {
		if (m_groupInfo != null) {
			for (int i=0; i<m_groupInfo.length; i++) {
				jGroupInfo groupInfo = m_groupInfo[i];
				for (int j=0; j<m_moduleInfo.length; j++) {
					groupInfo.m_iModuleStatus[j] = 0;
				}
			}
		}
	}
}

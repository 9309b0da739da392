/*
 * Plain holder for one device's identity, link ports, status, tree level and parent, filled either
 * through setters or all at once from an Element. Its toString returns the device name, so
 * anything that displays the object through toString shows that name.
 */
package singleip;

public class DeviceInfo implements Constants
{

   private int deviceID;
   private String deviceModel;
   private String deviceName;
   private String mac;
   private String upLinkPortNo;
   private String upLinkPortStatus;
   private String downLinkPortNo;
   private String downLinkPortStatus;
   private int deviceType;
   private int parentDeviceID;
   private int deviceStatus;
   private String RHID;
   /**
    * Leaves every String field null and every int field 0, level included, until the setters are
    * called.
    */
   public DeviceInfo() {
    

   }
   /**
    * Reads the Element's fields directly, which needs same-package access, and copies each one,
    * level and RHID included. The String fields share the same references as the Element, and
    * later changes to the Element's fields do not reach this copy.
    */
   public DeviceInfo(Element element) {
     this.deviceID=element.deviceID;
     this.deviceModel=element.deviceModel;
     this.deviceName=element.deviceName;
     this.deviceStatus=element.deviceStatus;
     this.deviceType=element.deviceType;
     this.upLinkPortNo=element.upLinkPortNo;
     this.upLinkPortStatus=element.upLinkPortStatus;
     this.downLinkPortNo=element.downLinkPortNo;
     this.downLinkPortStatus=element.downLinkPortStatus;
     this.mac=element.mac;
     this.level=element.level;
     this.RHID=element.RHID;
     this.parentDeviceID=element.parentDeviceID;
     }
   


  /**
   * getDeviceID
   *
   * @return int
   */
  public int getDeviceID(){
		return deviceID;
	}

	/**
	 * setDeviceID
	 *
	 * @param deviceID int
	 */
	public void setDeviceID(int deviceID){
		this.deviceID = deviceID;
	}


	public String getDeviceModel(){
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel){
		this.deviceModel = deviceModel;
	}

	public String getDeviceName(){
		return deviceName;
	}
	public void setDeviceName(String deviceName){
		this.deviceName = deviceName;
	}

	public String getMac(){
		return mac;
	}

	public void setMac(String mac){
		this.mac = mac;
	}

	public String getUpLinkPortNo(){
		return upLinkPortNo;
	}

	public void setUpLinkPortNo(String linkPortNo){
		this.upLinkPortNo = linkPortNo;
	}

	public String getUpLinkPortStatus(){
		return upLinkPortStatus;
	}
	public void setUpLinkPortStatus(String upLinkPortStatus){
		this.upLinkPortStatus = upLinkPortStatus;
	}

	public String getDownLinkPortNo(){
		return downLinkPortNo;
	}
	public void setDownLinkPortNo(String downLinkPortNo){
		this.downLinkPortNo = downLinkPortNo;
	}

	public String getDownLinkPortStatus(){
		return downLinkPortStatus;
	}

	public void setDownLinkPortStatus(String downLinkPortStatus){
		this.downLinkPortStatus = downLinkPortStatus;
	}

	public int getDeviceType(){
		return deviceType;
	}
	public void setDeviceType(int deviceType){
		this.deviceType = deviceType;
	}

	public int getParentDeviceID(){
		return parentDeviceID;
	}
	public void setParentDeviceID(int parentDeviceID){
		this.parentDeviceID = parentDeviceID;
	}
    public String getRHID() {
    	return RHID;
    }
    public void setRHID(String RHID) {
    	this.RHID=RHID;
    }
  	public int getDeviceStatus(){
		return deviceStatus;
	}
	public void setDeviceStatus(int deviceStatus){
		this.deviceStatus = deviceStatus;
	}
    public int getLevel(){
    	return level;
    }
	/**
	 * Set Device level
	 * @param level
	 */
	public void setLevel(int level){
		this.level=level;
       }
/**
 * Returns null when the object was built with the no-arg constructor and setDeviceName was never
 * called.
 */
public String toString() {
	return this.deviceName;
}

/**
 * Defaults to 0. The Element constructor replaces it, and setLevel changes it.
 */
private int level=0;
 }

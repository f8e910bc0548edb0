/*
 * Data holder for one device: type codes, cloud and internal addresses, product, firmware and MAC
 * strings, several identifiers, and the room it belongs to, each field behind its own getter and
 * setter with no checks or conversions.
 */
package com.velbeza.slac.func.home.model.biz;

public class DeviceBean {
	/**
	 * deviceType, cloudAddress, typeCode, internalAddress and owned are all long values and
	 * default to zero until set.
	 */
	private long deviceType;
	private String productKey;
	private String firmwareVersion;
	private long cloudAddress;
	private String mac;
	/**
	 * roomId and roomName are stored independently; nothing here keeps the name in step with the
	 * id.
	 */
	private String roomId;
	private String roomName;
	private long typeCode;
	private String iotId;
	private long internalAddress;
	private String identityId;
	private long owned;
	private String id;


	public long getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(long value) {
		this.deviceType = value;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String value) {
		this.productKey = value;
	}

	public long getCloudAddress() {
		return cloudAddress;
	}

	public void setCloudAddress(long value) {
		this.cloudAddress = value;
	}

	/**
	 * The MAC accessors are named getmac and setmac in lowercase, so callers and any name-based
	 * mapping must use these exact names.
	 */
	public String getmac() {
		return mac;
	}

	public void setmac(String value) {
		this.mac = value;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String value) {
		this.roomId = value;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String value) {
		this.roomName = value;
	}

	public long getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(long value) {
		this.typeCode = value;
	}

	public String getIotId() {
		return iotId;
	}

	public void setIotId(String value) {
		this.iotId = value;
	}

	public long getInternalAddress() {
		return internalAddress;
	}

	public void setInternalAddress(long value) {
		this.internalAddress = value;
	}

	public String getIdentityId() {
		return identityId;
	}

	public void setIdentityId(String value) {
		this.identityId = value;
	}

	public long getOwned() {
		return owned;
	}

	public void setOwned(long value) {
		this.owned = value;
	}

	/**
	 * Lowercase getid and setid, like the MAC accessors, break the usual camel-case pattern of the
	 * other accessors.
	 */
	public String getid() {
		return id;
	}

	public void setid(String value) {
		this.id = value;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String value) {
		this.firmwareVersion = value;
	}
}

/*
 * Data holder for one address: place names, coordinates, owner and creation time behind getters
 * and setters, plus public id fields, a selection flag and a list of rooms with status that
 * callers read and write directly.
 */
package com.velbeza.slac.func.home.model.biz;

import java.util.List;

public  class AddressListBean {
	private String area;
	private String province;
	private String creatdtime;
	private String city;
	/**
	 * Latitude and longitude are stored as long, so any fractional part of a coordinate cannot be
	 * kept; for example 31.23 would be held as 31.
	 */
	private long latitude;
	private String name;
	private String detail;
	private String userId;
	private long longitude;
	/**
	 * id and ID are two separate fields with no accessors; setting one leaves the other unchanged.
	 */
	public String id;
	public String ID;
	// 是否选中
	public boolean isSelected = false;
	/**
	 * Room list
	 */
	public List<RoomWithStatus> rooms;

	public String getArea() {
		return area;
	}

	public void setArea(String value) {
		this.area = value;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String value) {
		this.province = value;
	}

	public String getCreatdtime() {
		return creatdtime;
	}

	public void setCreatdtime(String value) {
		this.creatdtime = value;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String value) {
		this.city = value;
	}

	public long getLatitude() {
		return latitude;
	}

	public void setLatitude(long value) {
		this.latitude = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String value) {
		this.detail = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public long getLongitude() {
		return longitude;
	}

	public void setLongitude(long value) {
		this.longitude = value;
	}

}

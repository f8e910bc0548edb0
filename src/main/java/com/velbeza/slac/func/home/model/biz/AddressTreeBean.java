/*
 * Data holder for one address with its rooms: place names, coordinates, owner, creation time and a
 * selection flag. Most fields sit behind getters and setters, while ID and isSelected are public.
 */
package com.velbeza.slac.func.home.model.biz;

import java.util.List;
import java.util.UUID;

public  class AddressTreeBean {
	
	private String area;
	/**
	 * getRooms returns this list itself, so changes made through the returned list also change
	 * this bean.
	 */
	private List<Room> rooms;
	private String province;
	private String creatdtime;
	private String city;
	/**
	 * Coordinates are whole numbers, so a value such as 31.23 can only be held as 31.
	 */
	private long latitude;
	private String name;
	private String detail;
	private String userId;
	private long longitude;
	/**
	 * ID is a public String separate from the private UUID id; getid and setid reach only the
	 * UUID, so the two can hold unrelated values.
	 */
	public String ID;
	private UUID id;
	// 是否选中
	public boolean isSelected = false;

	public String getArea() {
		return area;
	}

	public void setArea(String value) {
		this.area = value;
	}

	public List<Room> getRooms() {
		return rooms;
	}

	public void setRooms(List<Room> value) {
		this.rooms = value;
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

	public UUID getid() {
		return id;
	}

	public void setid(UUID value) {
		this.id = value;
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

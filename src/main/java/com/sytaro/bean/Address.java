/*
 * Holds one address: contact name, phone, city, street text, coordinates and two status strings,
 * all as strings with plain accessors and no checks. It implements Serializable with a fixed
 * serialVersionUID, so instances can go through Java serialization, for example inside an Intent
 * extra.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 收货地址；定位城市时 id/name 为城市
 */
public class Address implements Serializable {
	/**
	 * Fixed at 1 so the serialized form stays readable across recompiles while the fields stay
	 * compatible. Changing it makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String phone;
	private String city;
	private String address;
	private String enable;
	/**
	 * Latitude and longitude are kept as text exactly as given; any numeric use has to parse them
	 * first.
	 */
	private String latitude;
	private String longitude;
	private String opened_status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getOpened_status() {
		return opened_status;
	}

	public void setOpened_status(String opened_status) {
		this.opened_status = opened_status;
	}
}

/*
 * Holds one advertisement's fields as strings. They are exposed through plain getters and setters
 * with no checks or conversions, so null or empty values pass through unchanged.
 */
package com.bridato.bean;

import java.io.Serializable;

public class AdvertisementBean implements Serializable{
	
	/**
	 * A fixed serialization id, so an added or removed field does not by itself make previously
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are package-private, so code in this package can also set them without going
	 * through the setters.
	 */
	String ad_id;
	String ad_title;
	/**
	 * ad_image and image_url are independent fields; nothing here derives one from the other.
	 */
	String ad_image;
	String image_url;
	String manager_id;
	String show_time;
	String transition_id;
	String radio_station_id;
	String transition;
	
	
	public String getAd_id() {
		return ad_id;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	public String getAd_title() {
		return ad_title;
	}
	public void setAd_title(String ad_title) {
		this.ad_title = ad_title;
	}
	public String getAd_image() {
		return ad_image;
	}
	public void setAd_image(String ad_image) {
		this.ad_image = ad_image;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getManager_id() {
		return manager_id;
	}
	public void setManager_id(String manager_id) {
		this.manager_id = manager_id;
	}
	public String getShow_time() {
		return show_time;
	}
	public void setShow_time(String show_time) {
		this.show_time = show_time;
	}
	public String getTransition_id() {
		return transition_id;
	}
	public void setTransition_id(String transition_id) {
		this.transition_id = transition_id;
	}
	public String getRadio_station_id() {
		return radio_station_id;
	}
	public void setRadio_station_id(String radio_station_id) {
		this.radio_station_id = radio_station_id;
	}
	public String getTransition() {
		return transition;
	}
	public void setTransition(String transition) {
		this.transition = transition;
	}
	
	
	
	

}

/*
 * Holds one radio station's details: strings, two nested lists of manager details and
 * advertisements, two extra website URLs and a decoded Bitmap. Most accessors pass values through
 * unchanged. getStation_name and getDescription substitute a placeholder for missing text and
 * write it back into the field. The Bitmap is transient, so Java serialization carries everything
 * except the image. After deserialization the image is null and has to be set again with
 * set_Bitmap.
 */
package com.bridato.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class RadioStationBean implements Serializable {
	/**
	 * Java object to hold Radio Station info
	 */

	private static final long serialVersionUID = 1L;
	/**
	 * Serialization also writes these lists, so their elements must be Serializable;
	 * AdvertisementBean is.
	 */
	ArrayList<ManagerDetailsBean> manager_detail;
	ArrayList<AdvertisementBean> advertisements;
	String id;
	String station_name;
	String description;
	String station_image;
	String stream_url;
	String stream_format;
	String web_portal;
	String facebook;
	String twitter;
	String phone_studio;
	String phone_show;
	String phone_toll_free;
	String isDispTrack_Artist;
	String categoy;
	String station_status;
	String platform;
	String theme_color;
	String station_manager;
	String station_manager_id;
	String categories_id;
	String image_url;
	/**
	 * Marked transient because Bitmap is not Serializable; without it, writing this bean would
	 * throw NotSerializableException.
	 */
	transient Bitmap bitmap;
	String website_url1;
	String website_url2;
	
	
	public String getStation_manager() {
		return station_manager;
	}
	public void setStation_manager(String station_manager) {
		this.station_manager = station_manager;
	}
	/**
	 * Returns null until set_Bitmap is called, including on any instance just read back from
	 * serialized form.
	 */
	public Bitmap getimage_bitmap() {
		return bitmap;
	}
	public void set_Bitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public String getCategoy() {
		return categoy;
	}
	public void setCategoy(String categoy) {
		this.categoy = categoy;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Returns the name when it is non-null and non-empty; otherwise it stores "-" in the field and
	 * returns it. Unlike getDescription, this check does not treat the text "null" as missing, so
	 * a name of "null" is returned as is.
	 */
	public String getStation_name() {
		if (station_name!=null &&!station_name.equals("")&& station_name.length()>0){
			return station_name;
			} else {
				return station_name="-";
			}
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}
	/**
	 * A null, empty or any-case "null" description is replaced by a single space, which is written
	 * back. For example, null becomes " " on the first call and stays " " on every call after
	 * that.
	 */
	public String getDescription() {
		if (description!=null &&!description.equals("")&&!description.equalsIgnoreCase("null")&& description.length()>0){
		return description;
		} else {
			return description=" ";
		}
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStation_image() {
		return station_image;
	}
	public void setStation_image(String station_image) {
		this.station_image = station_image;
	}
	public String getStream_url() {
		return stream_url;
	}
	public void setStream_url(String stream_url) {
		this.stream_url = stream_url;
	}
	public String getStream_format() {
		return stream_format;
	}
	public void setStream_format(String stream_format) {
		this.stream_format = stream_format;
	}
	public String getWeb_portal() {
		return web_portal;
	}
	public void setWeb_portal(String web_portal) {
		this.web_portal = web_portal;
	}
	/**
	 * The two website URLs are set through setWeb_url1 and setWeb_url2 and read through
	 * getwebsite_url1 and getwebsite_url2. The getters return null until the setters have run.
	 */
	public void setWeb_url1(String web_url1) {
		this.website_url1 = web_url1;
	}
	public void setWeb_url2(String web_url2) {
		this.website_url2 = web_url2;
	}
	public String getwebsite_url1() {
		return website_url1;  
	}
	public String getwebsite_url2() {
		return website_url2;  
	}
	public String getFacebook() {
		return facebook;
	}
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}
	public String getTwitter() {
		return twitter;
	}
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
	public String getPhone_studio() {
		return phone_studio;
	}
	public void setPhone_studio(String phone_studio) {
		this.phone_studio = phone_studio;
	}
	public String getPhone_show() {
		return phone_show;
	}
	public void setPhone_show(String phone_show) {
		this.phone_show = phone_show;
	}
	public String getPhone_toll_free() {
		return phone_toll_free;
	}
	public void setPhone_toll_free(String phone_toll_free) {
		this.phone_toll_free = phone_toll_free;
	}
	
	public String getIsDispTrack_Artist() {
		return isDispTrack_Artist;
	}
	public void setIsDispTrack_Artist(String isDispTrack_Artist) {
		this.isDispTrack_Artist = isDispTrack_Artist;
	}
	public String getStation_status() {
		return station_status;
	}
	public void setStation_status(String station_status) {
		this.station_status = station_status;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getTheme_color() {
		return theme_color;
	}
	public void setTheme_color(String theme_color) {
		this.theme_color = theme_color;
	}
	public String getStation_manager_id() {
		return station_manager_id;
	}
	public void setStation_manager_id(String station_manager_id) {
		this.station_manager_id = station_manager_id;
	}
	public String getCategories_id() {
		return categories_id;
	}
	public void setCategories_id(String categories_id) {
		this.categories_id = categories_id;
	}
	
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	/**
	 * The list reference is shared with the caller, not copied.
	 */
	public ArrayList<ManagerDetailsBean> getManager_detail() {
		return manager_detail;
	}
	public void setManager_detail(ArrayList<ManagerDetailsBean> manager_detail) {
		this.manager_detail = manager_detail;
	}
	public ArrayList<AdvertisementBean> getAdvertisements() {
		return advertisements;
	}
	public void setAdvertisements(ArrayList<AdvertisementBean> advertisements) {
		this.advertisements = advertisements;
	}
	
}

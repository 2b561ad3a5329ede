/*
 * Carries one manager's contact, image, status and theme details as plain strings. It has only
 * setters, so other code reads the values through package access to the fields or through the
 * serialized form. Serializable lets the whole object be passed between components.
 */
package com.bridato.bean;

import java.io.Serializable;

/**
 * Holds one station manager as the API sends it.
 */
public class ManagerDetailsBean implements Serializable{

	/**
	 * Pinning the serial version means serialized copies do not depend on a hash computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are package-private, so classes in com.bridato.bean can read them directly even
	 * though there are no getters.
	 */
	String company_email;
	String mobile_email;
	String first_name;
	String last_name;
	String office_phone_no;
	String mobile_no;
	String twitter_account;
	String image;
	String status;
	String theme_color;
	String type;
	String countryName;
	String image_url;

	public void setCompany_email(String company_email) {
		this.company_email = company_email;
	}
	public void setMobile_email(String mobile_email) {
		this.mobile_email = mobile_email;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public void setOffice_phone_no(String office_phone_no) {
		this.office_phone_no = office_phone_no;
	}
	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}
	public void setTwitter_account(String twitter_account) {
		this.twitter_account = twitter_account;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTheme_color(String theme_color) {
		this.theme_color = theme_color;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}

/*
 * Carries one station category from the API to the screens. The fields are package-private strings
 * with plain getters and setters, and no value is checked or converted. Implementing Serializable
 * lets a category be passed whole in an intent extra or written to a byte stream.
 */
package com.bridato.bean;

import java.io.Serializable;

/**
 * Holds one station category as the API sends it.
 */
public class MainCategotyListBean implements Serializable{

	/**
	 * A fixed serial version stops Java serialization from computing one from the class shape, so
	 * adding a field does not by itself make stored copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	String id;
	String name;
	String style;
	String description;
	String theme_color;
	String status;
	String category_image;
	String image_url;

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
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTheme_color() {
		return theme_color;
	}
	public void setTheme_color(String theme_color) {
		this.theme_color = theme_color;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCategory_image() {
		return category_image;
	}
	public void setCategory_image(String category_image) {
		this.category_image = category_image;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}

package cn.com.example.imagedemo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of images handed to the image viewer: a title, a date, a name and the image URLs.
 */
public class ItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String datetime;
	private String name;
	private ArrayList<String> imageUrls;

	public ItemEntity(String title, String datetime, String name, ArrayList<String> imageUrls) {
		this.title = title;
		this.datetime = datetime;
		this.name = name;
		this.imageUrls = imageUrls;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}
}

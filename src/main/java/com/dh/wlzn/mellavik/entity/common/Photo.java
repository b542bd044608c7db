/*
 * Carries one picture for zoomed viewing: a file path, an int resource id for the view that shows
 * it, and a user photo string. All three are set by the constructor, and each can be changed later
 * through its setter.
 */
package com.dh.wlzn.mellavik.entity.common;

import java.io.Serializable;

/**
 * 图片放大缩小查看实体
 *
 */
public class Photo implements Serializable{
	private static final long serialVersionUID = 1L;
	private int imageView ; //图片控件资源
	private String pathString=null; //图片路径
	private String UserPhoto=""; //用户图片
	/**
	 * This is the only constructor and it assigns every field, so the null and empty-string
	 * initializers are replaced by whatever the caller passes.
	 */
	public Photo(String pathString,int imageView,String UserPhoto) {	
		super();
		this.pathString = pathString;
		this.imageView = imageView;
		this.UserPhoto =UserPhoto;
	
	}
	public int getImageView() {
		return imageView;
	}
	public void setImageView(int imageView) {
		this.imageView = imageView;
	}
	public String getPathString() {
		return pathString;
	}
	public void setPathString(String pathString) {
		this.pathString = pathString;
	}
	public String getUserPhoto() {
		return UserPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		UserPhoto = userPhoto;
	}
	
}

/*
 * Holds one local album folder: its absolute directory path (or the "所有图片" key for the combined
 * album), display name, scanned PhotoInfo list and a selection flag; PhotoScanner fills it and
 * PhotoFolderAdapter reads it to draw a row.
 */
package com.evtatec.lvyouquan.picture;

import com.evtatec.lvyouquan.bean.PhotoInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 用于按文件夹显示本地相册图片
 */
public class PhotoFolder implements Serializable {

	// 该文件夹的路径
	private String dirPath;

	// 这里存储该文件夹中所有图片的实体类
	private List<PhotoInfo> photoList;

	// 该文件夹的名字
	private String name;

	/**
	 * PhotoFolderAdapter reads this to give the row a light grey background when true.
	 */
	private boolean isSelected;

	public String getDirPath() {
		return dirPath;
	}

	public String getName() {
		return name;
	}

	public List<PhotoInfo> getPhotoList() {
		return photoList;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoList(List<PhotoInfo> photoList) {
		this.photoList = photoList;
	}


}

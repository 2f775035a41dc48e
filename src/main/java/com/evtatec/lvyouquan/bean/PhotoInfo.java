/*
 * Represents a photo item in selection lists, with a local path, a camera-button flag, an id,
 * picture addresses and selection state. It supports Java serialization, which keeps every
 * non-transient field, and Android Parcel transfer, which keeps only four of them.
 */
package com.evtatec.lvyouquan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoInfo implements Serializable,Parcelable {
	/**
	 * 照片路径
	 */
	private String path;
	/**
	 * 是否是拍照按钮
	 */
	private boolean isCamera;
	/**
	 * 照片ID
	 */
	private int id;
	//产品多图
	public String  url;// 产品多图网址
	public String  PicUrl;
	public boolean isChecked = false;
	public boolean isCheckVisible = false;
	public boolean canDelete;
	/**
	 * PhotoPosition starts at -1 and survives a Parcel round trip. Across that round trip, path
	 * comes back null; isCamera, isCheckVisible and canDelete come back false; and id comes back
	 * 0.
	 */
	public int PhotoPosition = -1;

	public PhotoInfo(){};

	public PhotoInfo(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public boolean isCamera() {
		return isCamera;
	}

	public void setIsCamera(boolean isCamera) {
		this.isCamera = isCamera;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	/**
	 * 把对象写入Parcel（只写入url、PicUrl、isChecked和PhotoPosition）
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(PicUrl);
		// The flag is written as byte 1 or 0 and read back as true for any non-zero byte.
		dest.writeByte((byte) (isChecked ? 1 : 0));
		dest.writeInt(PhotoPosition);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 从Parcel中创建对象
	 */
	public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {

		@Override
		public PhotoInfo createFromParcel(Parcel source) {
			return new PhotoInfo(source);
		}

		@Override
		public PhotoInfo[] newArray(int size) {
			return new PhotoInfo[size];
		}
	};

	/**
	 * 按writeToParcel的写入顺序从Parcel中读取字段
	 * 
	 * @param source
	 */
	public PhotoInfo(Parcel source) {
		url = source.readString();
		PicUrl = source.readString();
		isChecked = source.readByte() != 0;
		PhotoPosition = source.readInt();
	}

}

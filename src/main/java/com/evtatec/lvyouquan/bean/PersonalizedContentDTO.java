/*
 * Holds one personalised content entry: its id, text, serial number and icon, all as Strings, plus
 * a selected flag that defaults to false.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class PersonalizedContentDTO implements Serializable {

	/**
	 * A fixed serialVersionUID of 1 keeps earlier serialized forms readable after compatible field
	 * changes, as long as the value stays the same.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;// 主键
	private String PersonalizedContent;// 个性内容
	private String SerialNumber;// 序号
	private String NewIcon;
	private boolean isSelected;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getPersonalizedContent() {
		return PersonalizedContent;
	}

	public void setPersonalizedContent(String personalizedContent) {
		this.PersonalizedContent = personalizedContent;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public String getNewIcon() {
		return NewIcon;
	}

	public void setNewIcon(String newIcon) {
		NewIcon = newIcon;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSerialNumber(String serialNumber) {
		this.SerialNumber = serialNumber;
	}
}

/*
 * Carries settings data on top of BaseBean: two binding flags, a page text and a page URL, all as
 * strings. toString prints only these four fields, nothing inherited.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;

/**
 * 设置实体类
 */
public class SettingBean extends BaseBean implements Serializable {

	/**
	 * Binding state kept as text, so callers compare strings; null until set.
	 */
	private String IsBinding;
	private String PgaeText;
	private String PageUrl;
	private String IsBindingOff;

	public String getIsBinding() {
		return IsBinding;
	}

	public String getIsBindingOff() {
		return IsBindingOff;
	}

	public String getPageUrl() {
		return PageUrl;
	}

	public String getPgaeText() {
		return PgaeText;
	}

	public void setIsBinding(String isBinding) {
		IsBinding = isBinding;
	}

	public void setIsBindingOff(String isBindingOff) {
		IsBindingOff = isBindingOff;
	}

	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}

	public void setPgaeText(String pgaeText) {
		PgaeText = pgaeText;
	}

	@Override
	public String toString() {
		return "SettingBean{" + "IsBinding='" + IsBinding + '\''
				+ ", PgaeText='" + PgaeText + '\'' + ", PageUrl='" + PageUrl
				+ '\'' + ", IsBindingOff='" + IsBindingOff + '\'' + '}';
	}
}

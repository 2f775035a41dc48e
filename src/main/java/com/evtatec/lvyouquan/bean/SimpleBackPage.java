/*
 * Maps an int code to a page: each constant pairs a value, a string resource id for the title and
 * the class to load. getPageByValue turns a code back into its constant, and getClz and getTitle
 * then supply what to show.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.fragment.CustomerDynamicDetailFragment;
import com.evtatec.lvyouquan.fragment.CustomerDynamicFragment;
import com.evtatec.lvyouquan.fragment.CustomerListFragment;
import com.evtatec.lvyouquan.fragment.GraphicShareAlbumFragment;
import com.evtatec.lvyouquan.fragment.ImageTextShareFragment;
import com.evtatec.lvyouquan.fragment.MarketingCoreFragment;
import com.evtatec.lvyouquan.fragment.SingleImageShareFragment;
import com.evtatec.lvyouquan.web.WebFragment;
import com.evtatec.lvyouquan.web.WebFragment2;

import java.io.Serializable;

/**
 * 传递不同的参数 加载不同的 fragment
 */
public enum SimpleBackPage implements Serializable{
	CUSTOMERDYNAMIC(1, R.string.about_treasure, CustomerDynamicFragment.class),//客户动态
	CUSTOMERDYNAMICDETAIL(2, R.string.about_treasure, CustomerDynamicDetailFragment.class),//客户动态 详情
	MARKETINGCORE(3, R.string.about_treasure, MarketingCoreFragment.class),//营销核心
	GRAPHICSHAREALBUM(5, R.string.about_treasure, GraphicShareAlbumFragment.class),//图文分享 图册
	/**
	 * Declared after value 5, but lookup goes by value, not by position, so order here does not
	 * matter.
	 */
	GRAPHICSHARE(4, R.string.about_treasure, ImageTextShareFragment.class),//图文分享
	WEBFRAGMENT(6, R.string.about_treasure, WebFragment.class),
	WEBFRAGMENT2(7, R.string.about_treasure, WebFragment2.class),
	CUSTOMERLISTFRAGMENT(8,R.string.about_treasure, CustomerListFragment.class),//客户列表
	SINGLEIMAGESHAREONE(9,R.string.about_treasure, SingleImageShareFragment.class),//单图文分享
	SINGLEIMAGESHARETWO(10,R.string.about_treasure, SingleImageShareFragment.class),//单图文分享2
	SINGLEIMAGESHARETHREE(11,R.string.about_treasure, SingleImageShareFragment.class),//单图文分享3
	;

	private Class<?> clz;
	private int title;
	private int value;

	SimpleBackPage(int value, int title, Class<?> clz) {
		this.value = value;
		this.title = title;
		this.clz = clz;
	}

	/**
	 * Scans values() linearly and returns the first constant whose value matches, or null when
	 * none does: getPageByValue(4) gives GRAPHICSHARE, getPageByValue(12) gives null. Values must
	 * stay unique, or later duplicates can never be found.
	 */
	public static SimpleBackPage getPageByValue(int value) {
		for (SimpleBackPage fragment : SimpleBackPage.values()) {
			if (fragment.getValue() == value) {
				return fragment;
			}
		}
		return null;
	}

	public Class<?> getClz() {
		return clz;
	}

	public int getTitle() {
		return title;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Enum constants are single shared instances, so these setters change the page for every
	 * caller in the process; Java serialization of an enum writes only its name, so changed fields
	 * are not carried.
	 */
	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public void setValue(int value) {
		this.value = value;
	}
}

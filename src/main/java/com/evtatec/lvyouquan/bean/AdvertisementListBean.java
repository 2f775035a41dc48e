/*
 * Groups a list of advertisement messages under a single id.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表的bean对象
 *
 */
public class AdvertisementListBean implements Serializable {
	/**
	 * The version is fixed at 1, as in AdvertisementBean, so both classes keep a stable serialized
	 * form.
	 */
	private static final long serialVersionUID = 1L;
	private String AdvertisementMessageId;
	/**
	 * The elements are AdvertisementBean, which is Serializable, so the list can be serialized
	 * with this object.
	 */
	private List<AdvertisementBean> AdvertisementMessageList;
	public String getAdvertisementMessageId() {
		return AdvertisementMessageId;
	}
	public void setAdvertisementMessageId(String advertisementMessageId) {
		AdvertisementMessageId = advertisementMessageId;
	}
	public List<AdvertisementBean> getAdvertisementMessageList() {
		return AdvertisementMessageList;
	}
	public void setAdvertisementMessageList(
			List<AdvertisementBean> advertisementMessageList) {
		AdvertisementMessageList = advertisementMessageList;
	}

	


}

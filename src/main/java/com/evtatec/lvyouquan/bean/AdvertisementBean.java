/*
 * Holds one advertisement message: its id, picture, URL and URL name, each as a string with a
 * getter and a setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 广告的bean对象
 *
 */
public class AdvertisementBean implements Serializable {
	/**
	 * Fixing the serialization version means Java does not derive one from the class shape, so
	 * compatible field changes still read earlier serialized data.
	 */
	private static final long serialVersionUID = 1L;
	private String AdvertisementMessageId;
	private String MessagePicture;
    private String MessageUrl;
    private String MessageUrlName;
	/**
	 * Every getter here returns the stored string unchanged and may return null.
	 */
	public String getAdvertisementMessageId() {
		return AdvertisementMessageId;
	}
	public void setAdvertisementMessageId(String advertisementMessageId) {
		AdvertisementMessageId = advertisementMessageId;
	}
	public String getMessagePicture() {
		return MessagePicture;
	}
    public String getMessageUrl() {
        return MessageUrl;
    }
    public void setMessageUrl(String messageUrl) {
        MessageUrl = messageUrl;
    }
    public String getMessageUrlName() {
        return MessageUrlName;
    }
    public void setMessageUrlName(String messageUrlName) {
        MessageUrlName = messageUrlName;
    }
	public void setMessagePicture(String messagePicture) {
		MessagePicture = messagePicture;
	}

}

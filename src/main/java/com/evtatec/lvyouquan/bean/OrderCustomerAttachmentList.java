/*
 * One attachment entry: an image URL and a customer id. Both are public and also wrapped by
 * getters and setters, and both stay null until assigned.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class OrderCustomerAttachmentList implements Serializable {
    public String ImageUrl;
    public String rderCustomerId;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getRderCustomerId() {
        return rderCustomerId;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public void setRderCustomerId(String rderCustomerId) {
        this.rderCustomerId = rderCustomerId;
    }
}

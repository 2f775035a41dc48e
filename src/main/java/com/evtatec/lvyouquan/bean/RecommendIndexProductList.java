/*
 * Holds one recommended item for an index listing: product and push ids, a picture URL, an area
 * name and a lowest peer price. All five are strings set through plain setters. MinPeerPrice is
 * therefore text that callers parse themselves, and any unset field reads as null.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class RecommendIndexProductList  implements Serializable {
    private String MinPeerPrice;
    private String PicUrl;
    private String ProductId;
    private String PushId;
    private String ThirdAreaName;

    public String getMinPeerPrice() {
        return MinPeerPrice;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getPushId() {
        return PushId;
    }

    public String getThirdAreaName() {
        return ThirdAreaName;
    }

    public void setMinPeerPrice(String MinPeerPrice) {
        this.MinPeerPrice = MinPeerPrice;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public void setPushId(String PushId) {
        this.PushId = PushId;
    }

    public void setThirdAreaName(String ThirdAreaName) {
        this.ThirdAreaName = ThirdAreaName;
    }
}

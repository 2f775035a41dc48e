/*
 * Holds two picture addresses, a small one and a large one, as public fields that also have plain
 * getters and setters. Being Serializable, it can be held in fields of serialized objects.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class PictureList implements Serializable {
    // 小图地址
    public String MinPicUrl;

    // 大图地址
    public String PicUrl;

    public String getMinPicUrl() {
        return MinPicUrl;
    }

    public void setMinPicUrl(String minPicUrl) {
        MinPicUrl = minPicUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }
}

/*
 * Holds one second-level navigation entry: a display text, a tag, a picture URL and a jump target,
 * all strings that stay null until set. Gson annotations rename two JSON keys, while PicUrl and
 * UniversalJump bind by their exact field names.
 */
package com.evtatec.lvyouquan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecondLevelNavigationModel implements Serializable{
    /**
     * 描述文本
     */
    @SerializedName("Text")
    private String text;
    /**
     * 标签
     */
    @SerializedName("IconUrl")
    private String tag;
    /**
     * 图标
     */
    private String PicUrl;
    private String UniversalJump;

    public String getPicUrl() {
        return PicUrl;
    }

    /**
     * Returns the value read from the JSON key "IconUrl", because the tag field carries that
     * serialized name.
     */
    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getUniversalJump() {
        return UniversalJump;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUniversalJump(String universalJump) {
        UniversalJump = universalJump;
    }

    @Override
    public String toString() {
        return "SecondLevelNavigationModel{" +
                "text='" + text + '\'' +
                ", tag='" + tag + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", UniversalJump='" + UniversalJump + '\'' +
                '}';
    }
}

/*
 * Describes one recommendation module: an advertising tag with its size, a general tag, a type
 * code and a list of items. Every scalar is a string, so the type code is compared as text. The
 * getter returns the item list itself rather than a copy.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendProductModuleDTOBean implements Serializable {

    private String AdvertisingTag;
    /**
     * The size is held as text; callers parse it before using it as a number, and parsing fails on
     * null or non-numeric values.
     */
    private String AdvertisingTagSize;
    private String InfoType; //1 查看更多 2首页报团咨询  3网页图片跳转
    private String Tag;
    /**
     * Null until set; callers null-check it before paging through it.
     */
    private List<CustomPagerRecyclerBean> RecommendProductListDTO;

    public String getAdvertisingTag() {
        return AdvertisingTag;
    }

    public String getAdvertisingTagSize() {
        return AdvertisingTagSize;
    }

    public String getInfoType() {
        return InfoType;
    }

    public List<CustomPagerRecyclerBean> getRecommendProductListDTO() {
        return RecommendProductListDTO;
    }

    public String getTag() {
        return Tag;
    }

    public void setAdvertisingTag(String AdvertisingTag) {
        this.AdvertisingTag = AdvertisingTag;
    }

    public void setAdvertisingTagSize(String AdvertisingTagSize) {
        this.AdvertisingTagSize = AdvertisingTagSize;
    }

    public void setInfoType(String InfoType) {
        this.InfoType = InfoType;
    }

    public void setRecommendProductListDTO(List<CustomPagerRecyclerBean> RecommendProductListDTO) {
        this.RecommendProductListDTO = RecommendProductListDTO;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }
}

/*
 * Extends MultiInfo with price state: a saved position, a seek-bar price, a custom price, a price
 * type and a list of further tags. clone and equals define how tags are copied and compared.
 */
package com.evtatec.lvyouquan.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 产品浏览的查询标签
 */
public class ProductBrowseTag extends MultiInfo {

    //价格类型：自主定价，拖动条选择价格
    public static final int TYPE_CUSTOM_PRICE = 0;
    public static final int TYPE_SEEK_PRICE = 1;

    private int mSavaPosition;

    private String mSeekBarPrice;

    private List<ProductBrowseTag> mPriceDiscountList;

    /**
     * setPriceType accepts any int; nothing here checks the value against TYPE_CUSTOM_PRICE or
     * TYPE_SEEK_PRICE.
     */
    private int mPriceType;

    private String mCustomPrice;

    public String getCustomPrice() {
        return mCustomPrice;
    }

    public void setCustomPrice(String mCustomPrice) {
        this.mCustomPrice = mCustomPrice;
    }

    public int getPriceType() {
        return mPriceType;
    }

    public void setPriceType(int mPriceType) {
        this.mPriceType = mPriceType;
    }

    public List<ProductBrowseTag> getPriceDiscountList() {
        return mPriceDiscountList;
    }

    public void setPriceDiscountList(List<ProductBrowseTag> mPriceDiscountList) {
        this.mPriceDiscountList = mPriceDiscountList;
    }

    public String getSeekBarPrice() {
        return mSeekBarPrice;
    }

    public void setSeekBarPrice(String mSeekBarPrice) {
        this.mSeekBarPrice = mSeekBarPrice;
    }


    public int getSavaPosition() {
        return mSavaPosition;
    }

    public void setSavaPosition(int mSavaPosition) {
        this.mSavaPosition = mSavaPosition;
    }

    /**
     * Builds a new tag through setters instead of super.clone and copies the inherited selected
     * state, type, text and value. mPriceDiscountList is passed by reference, so the copy and the
     * original share one list.
     */
    @Override
    public ProductBrowseTag clone() {
        ProductBrowseTag info = new ProductBrowseTag();
        info.setPriceType(mPriceType);
        info.setSavaPosition(mSavaPosition);
        info.setSelected(mIsSelected);
        info.setType(mType);
        info.setText(Text);
        info.setValue(Value);
        info.setSeekBarPrice(mSeekBarPrice);
        info.setPriceDiscountList(mPriceDiscountList);
        info.setCustomPrice(mCustomPrice);
        return info;
    }

    /**
     * Two tags are equal when their Text matches, and TextUtils.equals treats two nulls as equal;
     * all other fields are ignored. The cast is unchecked, so obj must be a non-null
     * ProductBrowseTag.
     */
    @Override
    public boolean equals(Object obj) {
        ProductBrowseTag other = (ProductBrowseTag) obj;
        return TextUtils.equals(Text, other.getText());
    }

}

/*
 * Holds one order or listing record as plain string fields plus a nested recommendation list, with
 * no logic of its own. Every field is public and also has a matching getter and setter, so code
 * may read or write either way and both reach the same storage. Values are kept exactly as given:
 * nothing is parsed, trimmed or checked, and an unset field stays null.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Instances are Java-serializable; with no declared serialVersionUID the runtime derives one from
 * the class layout, so adding, removing or retyping a field makes copies serialized before the
 * change fail to read back.
 */
public class BaseOrder implements Serializable {

    public String ID;
    public String Title;
    public String SecondTitle;
    public String FirstTitle;
    public String ThirdTitle;
    public String ProductName;
    public String BannerUrl;
    public String IconUrl;
    public String Content;
    public String LinkUrl;
    public String Type;
    public String AivityId;
    public String OrderStateDetail;
    /**
     * Flags such as this, IsRead and the counts below are strings rather than booleans or numbers,
     * so callers must parse or compare them themselves; null is possible whenever nothing was set.
     */
    public String IsSKBOrder;
    public String OrderCode;
    public String CreatedDate;
    public String IsRead;
    /**
     * Price and PriceText are independent: nothing here derives one from the other, so updating
     * one leaves the other unchanged.
     */
    public String Price;
    public String PriceText;
    public String GoDate;
    /**
     * Count, PersonCount and ChildCount are stored separately with no check that they agree, e.g.
     * setting PersonCount to "3" leaves Count as it was.
     */
    public String Count;
    public String PersonCount;
    public String ChildCount;
    public String ShowType;
    public String TitleText;
    /**
     * Serializing a BaseOrder succeeds only if this list and every element in it are serializable;
     * a null list is written as null.
     */
    public List<RecommendIndexProductList> RecommendIndexProductList;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSecondTitle() {
        return SecondTitle;
    }

    public void setSecondTitle(String SecondTitle) {
        this.SecondTitle = SecondTitle;
    }

    public String getFirstTitle() {
        return FirstTitle;
    }

    public void setFirstTitle(String FirstTitle) {
        this.FirstTitle = FirstTitle;
    }

    public String getThirdTitle() {
        return ThirdTitle;
    }

    public void setThirdTitle(String ThirdTitle) {
        this.ThirdTitle = ThirdTitle;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getBannerUrl() {
        return BannerUrl;
    }

    public void setBannerUrl(String BannerUrl) {
        this.BannerUrl = BannerUrl;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getAivityId() {
        return AivityId;
    }

    public void setAivityId(String AivityId) {
        this.AivityId = AivityId;
    }

    public String getOrderStateDetail() {
        return OrderStateDetail;
    }

    public void setOrderStateDetail(String OrderStateDetail) {
        this.OrderStateDetail = OrderStateDetail;
    }

    public String getIsSKBOrder() {
        return IsSKBOrder;
    }

    public void setIsSKBOrder(String IsSKBOrder) {
        this.IsSKBOrder = IsSKBOrder;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String IsRead) {
        this.IsRead = IsRead;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getPriceText() {
        return PriceText;
    }

    public void setPriceText(String PriceText) {
        this.PriceText = PriceText;
    }

    public String getGoDate() {
        return GoDate;
    }

    public void setGoDate(String GoDate) {
        this.GoDate = GoDate;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getPersonCount() {
        return PersonCount;
    }

    public void setPersonCount(String PersonCount) {
        this.PersonCount = PersonCount;
    }

    public String getChildCount() {
        return ChildCount;
    }

    public void setChildCount(String ChildCount) {
        this.ChildCount = ChildCount;
    }

    public String getShowType() {
        return ShowType;
    }

    public void setShowType(String ShowType) {
        this.ShowType = ShowType;
    }

    public String getTitleText() {
        return TitleText;
    }

    public void setTitleText(String TitleText) {
        this.TitleText = TitleText;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this order's list.
     */
    public List<RecommendIndexProductList> getRecommendIndexProductList() {
        return RecommendIndexProductList;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list are visible
     * through this bean.
     */
    public void setRecommendIndexProductList(List<RecommendIndexProductList> RecommendIndexProductList) {
        this.RecommendIndexProductList = RecommendIndexProductList;
    }

   
}

/*
 * Describes one order as a flat record: ids, product and date text, counts and prices, state text
 * with display colors, action buttons and an optional PanicBuyOrder block. Each public field also
 * has a getter and setter that pass the value through unchanged, so field access and accessors are
 * interchangeable. No serialVersionUID is declared, so adding, removing or renaming fields changes
 * the computed id and breaks reading of earlier serialized instances.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {
    /**
     * Typed as Object, so serializing an OrderList throws NotSerializableException unless this
     * field and FollowPerson hold null or Serializable objects.
     */
    public Object SKBOrder;
    public String DetailLinkUrl;
    /**
     * Flags such as IsCruiseShip and IsWifiOrder are Strings, so a check on them compares text,
     * and an unset flag is null rather than false.
     */
    public String IsCruiseShip;
    /**
     * Counts and prices are kept as text. Arithmetic needs parsing first, and Integer.parseInt
     * throws NumberFormatException on a null or non-numeric value.
     */
    public String ChildCount;
    public String OrderPrice;
    public String State;
    public String IsWifiOrder;
    public String WifiOrderStr;
    public String TradePriceText;
    public String ProgressState;
    public String Code;
    public String PersonCount;
    public Object FollowPerson;
    /**
     * Stays null when never assigned, so reading its IsShow needs a null check on this field
     * first.
     */
    public PanicBuyOrder PanicBuyOrder;
    public String StateText;
    public String FromOrder;
    public String OrderId;
    /**
     * Colors are plain strings; nothing here checks their format before a caller uses them.
     */
    public String StateTextColor;
    public String TopBarColor;
    public String IsDownloadDepartureNotice;
    public String ProductPicUrl;
    public String ProductName;
    public String GoDate;
    public String CreatedDate;
    /**
     * The element type is the unqualified ButtonList visible in this package, not the nested
     * OrderButtonListInfo.ButtonList, which would need qualifying or an import.
     */
    public List<ButtonList> ButtonList;
    public String IsRemind;
    public String OrderCancelRestBookURL;
    public String OrderCancelRestBookText;

    /**
     * The only private field and the only one with an initializer, so a new OrderList starts
     * unchecked. It is not transient, so the flag is serialized with the rest.
     */
    private boolean isChecked = false;

    public List<ButtonList> getButtonList() {
        return ButtonList;
    }

    public String getChildCount() {
        return ChildCount;
    }

    public String getCode() {
        return Code;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDetailLinkUrl() {
        return DetailLinkUrl;
    }

    public Object getFollowPerson() {
        return FollowPerson;
    }

    public String getFromOrder() {
        return FromOrder;
    }

    public String getGoDate() {
        return GoDate;
    }

    public String getIsCruiseShip() {
        return IsCruiseShip;
    }

    public String getIsDownloadDepartureNotice() {
        return IsDownloadDepartureNotice;
    }

    public String getIsRemind() {
        return IsRemind;
    }

    public String getIsWifiOrder() {
        return IsWifiOrder;
    }

    public String getOrderCancelRestBookText() {
        return OrderCancelRestBookText;
    }

    public String getOrderCancelRestBookURL() {
        return OrderCancelRestBookURL;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public String getPersonCount() {
        return PersonCount;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductPicUrl() {
        return ProductPicUrl;
    }

    public String getProgressState() {
        return ProgressState;
    }

    public Object getSKBOrder() {
        return SKBOrder;
    }

    public String getState() {
        return State;
    }

    public String getStateText() {
        return StateText;
    }

    public String getStateTextColor() {
        return StateTextColor;
    }

    public String getTopBarColor() {
        return TopBarColor;
    }

    public String getTradePriceText() {
        return TradePriceText;
    }

    public String getWifiOrderStr() {
        return WifiOrderStr;
    }

    /**
     * Follows the JavaBeans naming for a boolean property called checked (isChecked/setChecked)
     * rather than getIsChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setButtonList(List<ButtonList> ButtonList) {
        this.ButtonList = ButtonList;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChildCount(String ChildCount) {
        this.ChildCount = ChildCount;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public void setDetailLinkUrl(String DetailLinkUrl) {
        this.DetailLinkUrl = DetailLinkUrl;
    }

    public void setFollowPerson(Object FollowPerson) {
        this.FollowPerson = FollowPerson;
    }

    public void setFromOrder(String FromOrder) {
        this.FromOrder = FromOrder;
    }

    public void setGoDate(String GoDate) {
        this.GoDate = GoDate;
    }

    public void setIsCruiseShip(String IsCruiseShip) {
        this.IsCruiseShip = IsCruiseShip;
    }

    public void setIsDownloadDepartureNotice(String IsDownloadDepartureNotice) {
        this.IsDownloadDepartureNotice = IsDownloadDepartureNotice;
    }

    public void setIsRemind(String IsRemind) {
        this.IsRemind = IsRemind;
    }

    public void setIsWifiOrder(String IsWifiOrder) {
        this.IsWifiOrder = IsWifiOrder;
    }

    public void setOrderCancelRestBookText(String OrderCancelRestBookText) {
        this.OrderCancelRestBookText = OrderCancelRestBookText;
    }

    public void setOrderCancelRestBookURL(String OrderCancelRestBookURL) {
        this.OrderCancelRestBookURL = OrderCancelRestBookURL;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setOrderPrice(String OrderPrice) {
        this.OrderPrice = OrderPrice;
    }

    public void setPersonCount(String PersonCount) {
        this.PersonCount = PersonCount;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public void setProductPicUrl(String ProductPicUrl) {
        this.ProductPicUrl = ProductPicUrl;
    }

    public void setProgressState(String ProgressState) {
        this.ProgressState = ProgressState;
    }

    public void setSKBOrder(Object SKBOrder) {
        this.SKBOrder = SKBOrder;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setStateText(String StateText) {
        this.StateText = StateText;
    }

    public void setStateTextColor(String StateTextColor) {
        this.StateTextColor = StateTextColor;
    }

    public void setTopBarColor(String TopBarColor) {
        this.TopBarColor = TopBarColor;
    }

    public void setTradePriceText(String TradePriceText) {
        this.TradePriceText = TradePriceText;
    }

    public void setWifiOrderStr(String WifiOrderStr) {
        this.WifiOrderStr = WifiOrderStr;
    }

    /**
     * Static, so it can be created without an outer OrderList. It implements Serializable itself
     * because it is reachable from a serialized OrderList.
     */
    public static class PanicBuyOrder implements Serializable {
        /**
         * A primitive boolean, so it reads false when never set, while every other field here
         * starts null.
         */
        public boolean IsShow;
        public String Title;
        public String TitleColor;
        public String TitleBgColor;
        public String Content;
        public String ContentColor;
        public String LittleContent;
        public String LittleContentColor;
    }
}

/*
 * Holds one exclusive-share response: share text and title, links, image and QR code URLs,
 * customer details, amount strings, status text, and nested share, QR-code share and personalized
 * content objects. Every member is a plain accessor pair with no checks, so each getter returns
 * whatever was last set, or null. Getters return the stored list references, not copies. Status
 * arrives as text in IsSuccess, ErrorCode and ErrorMsg, and nothing here interprets it.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专属分享信息
 */

public class ExclusiveShareInfo implements Serializable {
    /**
     * With the version fixed at 1, old serialized instances still load after compatible field
     * changes; without it the JVM derives a version from the class shape, and any field edit would
     * change it.
     */
    private static final long serialVersionUID = 1L;
    private String ShareConten;
    private String ShareTitle;
    private String WeiXinShareUrl;
    private String BubbleImage;
    /**
     * Money and TitleMoney are kept as strings and nothing in this class parses them, so a caller
     * that needs a number must convert the text and handle bad input itself.
     */
    private String Money;
    private String Mobile;
    private String ErrorCode;
    private String ErrorMsg;
    private String QRCodeUrl;
    private String CustomerName;
    private String HeadUrl;
    private String IsSuccess;
    /**
     * Java serialization of an instance also writes the objects held in these fields, so a
     * non-null value whose type can't be serialized makes writing the whole object fail.
     */
    private List<String> DetailContentList;
    private ShareInfo ShareInfo;
    private QRCodeShareInfo QRCodeShareInfo;
    private String TitleMoney;

    public List<PersonalizedContentDTO> getPersonalizedContentList() {
        return PersonalizedContentList;
    }

    public void setPersonalizedContentList(List<PersonalizedContentDTO> personalizedContentList) {
        PersonalizedContentList = personalizedContentList;
    }

    private List<PersonalizedContentDTO> PersonalizedContentList;

    public String getBubbleImage() {
        return BubbleImage;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public List<String> getDetailContentList() {
        return DetailContentList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getMoney() {
        return Money;
    }

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    public String getShareConten() {
        return ShareConten;
    }

    public String getWeiXinShareUrl() {
        return WeiXinShareUrl;
    }

    public void setBubbleImage(String bubbleImage) {
        BubbleImage = bubbleImage;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setDetailContentList(List<String> detailContentList) {
        DetailContentList = detailContentList;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public void setShareConten(String shareConten) {
        ShareConten = shareConten;
    }

    public void setWeiXinShareUrl(String weiXinShareUrl) {
        WeiXinShareUrl = weiXinShareUrl;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String ShareTitle) {
        this.ShareTitle = ShareTitle;
    }

    public ShareInfo getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        ShareInfo = shareInfo;
    }

    public QRCodeShareInfo getQRCodeShareInfo() {
        return QRCodeShareInfo;
    }

    public void setQRCodeShareInfo(QRCodeShareInfo QRCodeShareInfo) {
        this.QRCodeShareInfo = QRCodeShareInfo;
    }

    public String getTitleMoney() {
        return TitleMoney;
    }

    public void setTitleMoney(String titleMoney) {
        TitleMoney = titleMoney;
    }
}

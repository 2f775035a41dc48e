/*
 * Stores the profile header of the "me" page: display name, avatar, mobile, card links, VIP and
 * consultant status, growth values and partner details. Every value is a String, including numbers
 * such as levels, percentages and growth amounts, so callers must parse them and handle null for
 * anything never set. Three URLs are public fields with no accessors, while the rest are private
 * with one getter and one setter each. The class extends BaseBean, whose members come along with
 * it.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;

public class MeHeadBean extends BaseBean implements Serializable{
    /**
     * Public and read or written directly, unlike the private fields below, which go through
     * accessors.
     */
    public String ToAscEndUrl;
    public String VipLevelImgUrl;
    private String ShowName;     //昵称
    private String HeadPic;       //头像
    private String Mobile;
    private String MycardUrl;
    private String IsVipBusiness;  //是否是VIP商家 YES :是
    /**
     * A numeric level kept as text; comparing levels as strings puts "10" before "2", so parse
     * before comparing.
     */
    private String Consultantlevel; //普通商家的商以及别数字  2 、3、4等
    private String ConsultantlevelCount;      //升至下一级别还需要的消费额度数
    /**
     * Kept as text like the growth values below, so any progress calculation must convert each one
     * and cope with null or non-numeric input.
     */
    private String Percentage; //还原比例
    private String Totalgrowthvalue;  //累计消费金额
    private String Currentgrowthvalue; //当前累计消费额度
    private String ConsultantlevelIcon; //商家当前级别图标地址
    private String PartnerType;
    private String PartnerRanking;
    /**
     * Public like ToAscEndUrl and VipLevelImgUrl, and it has no getter or setter.
     */
    public String BePartnerUrl;
    private String MycardIcon;
    private String IsMarketingConsultant;  //是否营销顾问
    private String BusinessGrowthLevelName; //最终显示的地位
    private String QuanDouExchangeMultiple;

    public String getBusinessGrowthLevelName() {
        return BusinessGrowthLevelName;
    }

    public String getConsultantlevel() {
        return Consultantlevel;
    }

    public String getConsultantlevelCount() {
        return ConsultantlevelCount;
    }

    public String getConsultantlevelIcon() {
        return ConsultantlevelIcon;
    }

    public String getCurrentgrowthvalue() {
        return Currentgrowthvalue;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public String getIsMarketingConsultant() {
        return IsMarketingConsultant;
    }

    public String getIsVipBusiness() {
        return IsVipBusiness;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getMycardIcon() {
        return MycardIcon;
    }

    public String getMycardUrl() {
        return MycardUrl;
    }

    public String getPartnerRanking() {
        return PartnerRanking;
    }

    public String getPartnerType() {
        return PartnerType;
    }

    public String getPercentage() {
        return Percentage;
    }

    public String getQuanDouExchangeMultiple() {
        return QuanDouExchangeMultiple;
    }

    public String getShowName() {
        return ShowName;
    }

    public String getTotalgrowthvalue() {
        return Totalgrowthvalue;
    }

    /**
     * Each setter assigns without this because its parameter differs from the field only in the
     * case of the first letter. A parameter renamed to the field's exact name would assign to
     * itself and leave the field unchanged.
     */
    public void setBusinessGrowthLevelName(String businessGrowthLevelName) {
        BusinessGrowthLevelName = businessGrowthLevelName;
    }

    public void setConsultantlevel(String consultantlevel) {
        Consultantlevel = consultantlevel;
    }

    public void setConsultantlevelCount(String consultantlevelCount) {
        ConsultantlevelCount = consultantlevelCount;
    }

    public void setConsultantlevelIcon(String consultantlevelIcon) {
        ConsultantlevelIcon = consultantlevelIcon;
    }

    public void setCurrentgrowthvalue(String currentgrowthvalue) {
        Currentgrowthvalue = currentgrowthvalue;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setIsMarketingConsultant(String isMarketingConsultant) {
        IsMarketingConsultant = isMarketingConsultant;
    }

    public void setIsVipBusiness(String isVipBusiness) {
        IsVipBusiness = isVipBusiness;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setMycardIcon(String mycardIcon) {
        MycardIcon = mycardIcon;
    }

    public void setMycardUrl(String mycardUrl) {
        MycardUrl = mycardUrl;
    }

    public void setPartnerRanking(String partnerRanking) {
        PartnerRanking = partnerRanking;
    }

    public void setPartnerType(String partnerType) {
        PartnerType = partnerType;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public void setQuanDouExchangeMultiple(String quanDouExchangeMultiple) {
        QuanDouExchangeMultiple = quanDouExchangeMultiple;
    }

    public void setShowName(String showName) {
        ShowName = showName;
    }

    public void setTotalgrowthvalue(String totalgrowthvalue) {
        Totalgrowthvalue = totalgrowthvalue;
    }
}

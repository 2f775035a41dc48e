/*
 * One material item: a type, detail URL, title, id and image URL, all strings, plus a boolean
 * checkbox flag. MaterialInfoData keeps a list of these.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class MaterialInfoList implements Serializable{

    private String type;
    private String DetatilUrl;
    private String Title;
    private String Id;
    private String MarketingIndustryImgUrl;
    /**
     * Starts false for every new instance and changes only through setCheckBoxCheck; its getter is
     * isCheckBoxCheck, following the boolean naming pattern rather than getCheckBoxCheck.
     */
    private boolean isCheckBoxCheck;

    public void setType(String type) {
        this.type = type;
    }

    public void setDetatilUrl(String DetatilUrl) {
        this.DetatilUrl = DetatilUrl;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setMarketingIndustryImgUrl(String MarketingIndustryImgUrl) {
        this.MarketingIndustryImgUrl = MarketingIndustryImgUrl;
    }

    public void setCheckBoxCheck(boolean isCheckBoxCheck) {
        this.isCheckBoxCheck = isCheckBoxCheck;
    }

    public String getType() {
        return type;
    }

    public String getDetatilUrl() {
        return DetatilUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getId() {
        return Id;
    }

    public String getMarketingIndustryImgUrl() {
        return MarketingIndustryImgUrl;
    }

    public boolean isCheckBoxCheck() {
        return isCheckBoxCheck;
    }


}

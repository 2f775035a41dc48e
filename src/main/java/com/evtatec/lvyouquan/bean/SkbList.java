/*
 * Holds one record of string fields: a name, type, logo, two IDs, a flag and three VIP-related
 * values, each reachable both as a public field and through a getter/setter pair. Implements
 * Serializable so the object can pass through Java serialization; it has no behavior beyond
 * storage, so values, including null, stay exactly as set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class SkbList implements Serializable{
	/**
	 * Fixed at 1 so serialized instances keep a stable version ID; if the field set changes while
	 * this stays the same, older streams still deserialize, with missing fields left null.
	 */
	private static final long serialVersionUID = 1L;

    public String SkbName;
    public String SkbType;
    public String SkbLogo;
    public String BusinessID;
    public String DistributionID;
    /**
     * A flag stored as text rather than boolean, so callers compare string values.
     */
    public String IsOpenConsultantApp;
	public String SKBVipIcon;
	public String SKBVipLevelText;
	public String SKBVipLevel;

	public String getBusinessID() {
        return BusinessID;
    }

    public String getDistributionID() {
        return DistributionID;
    }

    public String getIsOpenConsultantApp() {
        return IsOpenConsultantApp;
    }

    public String getSKBVipIcon() {
        return SKBVipIcon;
    }

    public String getSKBVipLevel() {
        return SKBVipLevel;
    }

    public String getSKBVipLevelText() {
        return SKBVipLevelText;
    }

    public String getSkbLogo() {
        return SkbLogo;
    }

    public String getSkbName() {
        return SkbName;
    }

    public String getSkbType() {
        return SkbType;
    }

    public void setBusinessID(String BusinessID) {
        this.BusinessID = BusinessID;
    }

    public void setDistributionID(String DistributionID) {
        this.DistributionID = DistributionID;
    }

    public void setIsOpenConsultantApp(String IsOpenConsultantApp) {
        this.IsOpenConsultantApp = IsOpenConsultantApp;
    }

    public void setSKBVipIcon(String SKBVipIcon) {
        this.SKBVipIcon = SKBVipIcon;
    }

    public void setSKBVipLevel(String SKBVipLevel) {
        this.SKBVipLevel = SKBVipLevel;
    }

    public void setSKBVipLevelText(String SKBVipLevelText) {
        this.SKBVipLevelText = SKBVipLevelText;
    }

    public void setSkbLogo(String SkbLogo) {
        this.SkbLogo = SkbLogo;
    }

    public void setSkbName(String SkbName) {
        this.SkbName = SkbName;
    }

    public void setSkbType(String SkbType) {
        this.SkbType = SkbType;
    }
}

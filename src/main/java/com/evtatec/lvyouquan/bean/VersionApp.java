/*
 * Describes the newest app version: availability and must-update flags, version code, size, links,
 * reminder mode and iOS update type, with a toString that lists every field.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class VersionApp implements Serializable {

    /**
     * 是否有最新版本
     */
    public int IsHaveNewVersion;

    /**
     * 是否必须更新
     */
    public int IsMustUpdate;

    /**
     * 版本号
     */
    public String VersionCode;

    /**
     * 文件大小
     */
    public String Size;

    /**
     * 升级链接网址
     */
    public String LinkUrl; // 为Android 和 iOS 的通用地址

    /**
     * Text, so the 1, 2 and 3 modes are compared as strings.
     */
    public String RemindType; //更新提醒的方式（1：弹框 2：消息 3：首页）


    /**
     * IOS新版本强制更新类型（1:小升大 2：大升小 3：大升大）
     */
    public int IOSUpdateType;




    private String MarketUrl;

    public String getMarketUrl() {
        return MarketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        MarketUrl = marketUrl;
    }

    /**
     * String concatenation turns unset fields into null, so a fresh instance prints
     * IsHaveNewVersion=0, IsMustUpdate=0, VersionCode='null' and so on; MarketUrl appears under
     * the lower-case label marketUrl, and IOSUpdateType comes before RemindType.
     */
    @Override
    public String toString() {
        return "VersionApp{" +
                "IsHaveNewVersion=" + IsHaveNewVersion +
                ", IsMustUpdate=" + IsMustUpdate +
                ", VersionCode='" + VersionCode + '\'' +
                ", Size='" + Size + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", IOSUpdateType=" + IOSUpdateType +
                ", RemindType='" + RemindType + '\'' +
                ", marketUrl='" + MarketUrl + '\'' +
                '}';
    }
}

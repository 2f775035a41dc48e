/*
 * Holds a LinkUrl string and a SkbMobile string behind get/set pairs; no serialVersionUID is
 * declared, so field changes alter the computed one.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 客服信息
 */

public class ConsultantInfo implements Serializable {

    private String LinkUrl;
    private String SkbMobile;

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public String getSkbMobile() {
        return SkbMobile;
    }

    public void setSkbMobile(String SkbMobile) {
        this.SkbMobile = SkbMobile;
    }
}

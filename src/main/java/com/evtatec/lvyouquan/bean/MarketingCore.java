/*
 * Adds to BaseBean five TextValueBean values, three strings and a TextValueBean list, all public
 * fields that stay null until assigned.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MarketingCore extends BaseBean implements Serializable{
    public TextValueBean ConsultantAppBindCount;
    public TextValueBean SKBBanner;
    public TextValueBean TodayOrderCount;
    public TextValueBean ThisWeekOrderCount;
    public TextValueBean ThisWeekFlowCount;
    public String MarketingSchoolIsDisPlay;
    public String MarketinHomeUrl;
    public String IsDisPlay;
    public List<TextValueBean> MarketinBannerList;
}

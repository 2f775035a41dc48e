/*
 * One hot destination: its name, a heat value, the keyword to search with and a picture URL, all
 * stored as strings.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 最热目的地
 */
public class HotAreaLatelyDTO   implements Serializable{

	/**
	 * The same fixed id as HotAreaDTO, whose list holds these entries.
	 */
	private static final long serialVersionUID = 1L;

	private String HotAreaName;

    /**
     * Heat is text, so order it only after parsing. Compared as strings, "9" sorts after "10".
     */
    private String TotalHeat;

    private String SearchKeyword;

    // 图片
    private String PicUrl;

    public String getHotAreaName() {
        return HotAreaName;
    }

    public void setHotAreaName(String hotAreaName) {
        HotAreaName = hotAreaName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getTotalHeat() {
        return TotalHeat;
    }

    public void setTotalHeat(String totalHeat) {
        TotalHeat = totalHeat;
    }

    public String getSearchKeyword() {
        return SearchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        SearchKeyword = searchKeyword;
    }
}

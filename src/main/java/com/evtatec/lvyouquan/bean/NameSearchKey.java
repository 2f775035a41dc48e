/*
 * Describes one search label with its name, search key, label type and jump type. It also carries
 * an isCheck flag that belongs to the app's own selection state and does not appear among the
 * sample keys. Lists of these entries are shared by the child navigation response and by each main
 * navigation entry.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class NameSearchKey  implements  Serializable{
    /**
     * IconUrl :
     * LabelName : 南
     * LabelType : SkipProduct
     * LinkUrl : null
     * Name :长线推荐
     * SearchKey : 南
     * SkipType : ProductSearch
     */

    private String IconUrl;
    private String LabelName;
    private String LabelType;
    private String LinkUrl;
    private String Name;
    private String SearchKey;
    private String SkipType;

    /**
     * Starts false for every new instance, since that is the Java default.
     */
    private boolean isCheck;

    public String getIconUrl() {
        return IconUrl;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    /**
     * setCheck and setIsCheck both write the same isCheck field, so either one can be used and the
     * last call wins.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    // Ignores the value; LinkUrl is only filled by deserialization
    public void setLinkUrl(String linkUrl) {
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getLabelName() {
        return LabelName;
    }

    public String getLabelType() {
        return LabelType;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getName() {
        return Name;
    }

    public String getSearchKey() {
        return SearchKey;
    }

    public String getSkipType() {
        return SkipType;
    }

    // Ignores the value; IconUrl is only filled by deserialization
    public void setIconUrl(String iconUrl) {
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }

    public void setLabelType(String labelType) {
        LabelType = labelType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    public void setSkipType(String skipType) {
        SkipType = skipType;
    }
}

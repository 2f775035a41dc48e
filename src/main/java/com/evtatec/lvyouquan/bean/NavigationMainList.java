/*
 * One main navigation entry: id, name, link, search key, shelf id, and its own list of
 * NameSearchKey child labels. Together with NavigationMain, it forms a two-level tree. Walking it
 * means iterating NavigationMainList, then each entry's NavigationChildList, checking each list
 * for null.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class NavigationMainList implements  Serializable {
    /**
     * ID : b4ebb204-42e5-4671-9631-4b02f2a1792b
     * Name : 国内
     * LinkUrl : null
     * SearchKey : 国内
     * MobileShelfId : null
     * NavigationChildList : [{"Name":"三日游","SearchKey":"三日游","LabelName":"三日游","LabelType":"LabelProduct","SkipType":"ProductSearch","IconUrl":"null"}]
     */

    private String ID;
    private String Name;
    private String LinkUrl;
    private String SearchKey;
    private String MobileShelfId;
    /**
     * This child list uses the same element type as NavigationChild, so code that renders one kind
     * of list can render the other.
     */
    private List<NameSearchKey> NavigationChildList;

    public String getID() {
        return ID;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getMobileShelfId() {
        return MobileShelfId;
    }

    public String getName() {
        return Name;
    }

    public List<NameSearchKey> getNavigationChildList() {
        return NavigationChildList;
    }

    public String getSearchKey() {
        return SearchKey;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    // Ignores the value; LinkUrl is only filled by deserialization
    public void setLinkUrl(String linkUrl) {
    }

    // Ignores the value; MobileShelfId is only filled by deserialization
    public void setMobileShelfId(String mobileShelfId) {
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNavigationChildList(List<NameSearchKey> navigationChildList) {
        NavigationChildList = navigationChildList;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }
}

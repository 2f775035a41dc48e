/*
 * One list row carrying a display name, an item type and optional key, value, link and flag
 * strings. The constructor fixes name and type; the other fields stay null until their setters
 * run. toString prints every string field but leaves out itemType.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;

public class StoreSetRecyclerBean extends BaseBean implements Serializable {

    /**
     * These are values meant for itemType, and 1 has no constant; setItemType accepts any int, so
     * nothing here checks that itemType is one of them.
     */
    public static final int ITEM_TYPE_STORE_INFO_ICON_VIEW = 0;
    public static final int ITEM_TYPE_STORE_INFO_DEFAULT_VIEW = 2;

    public static final int ITEM_TYPE_STORE_DECORATION_HEADER = 3;
    public static final int ITEM_TYPE_STORE_DECORATION_DEFAULT_VIEW = 4;

    private String Name;
    private String LinkUrl;
    private String Key;
    private String Value;
    /**
     * IsImportant, ValueType and CanAlter are strings, so their meaning rests on the text the
     * caller stores.
     */
    private String IsImportant;
    private String ValueType;
    private String CanAlter;
    private int itemType;

    /**
     * Sets only Name and itemType. For example, new StoreSetRecyclerBean("Logo",
     * ITEM_TYPE_STORE_INFO_ICON_VIEW) gives itemType 0, with Key, Value and LinkUrl null.
     */
    public StoreSetRecyclerBean(String name, int type) {
        this.Name = name;
        this.itemType = type;
    }

    public String getCanAlter() {
        return CanAlter;
    }

    public String getIsImportant() {
        return IsImportant;
    }

    public int getItemType() {
        return itemType;
    }

    public String getKey() {
        return Key;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public String getValueType() {
        return ValueType;
    }

    public void setCanAlter(String CanAlter) {
        this.CanAlter = CanAlter;
    }

    public void setIsImportant(String IsImportant) {
        this.IsImportant = IsImportant;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public void setValueType(String ValueType) {
        this.ValueType = ValueType;
    }

    @Override
    public String toString() {
        return "StoreSetRecyclerBean{" +
                "Name='" + Name + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", Key='" + Key + '\'' +
                ", Value='" + Value + '\'' +
                ", IsImportant='" + IsImportant + '\'' +
                ", ValueType='" + ValueType + '\'' +
                ", CanAlter='" + CanAlter + '\'' +
                '}';
    }
}

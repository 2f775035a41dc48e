/*
 * Describes one top navigation item: its id, name, type, shelf id, and small and large icons, each
 * icon with a separate focused variant. It also has two banner fields. NavigationType holds a list
 * of these as NavigationTypeList.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 首页顶部导航
 *
 */
public class Navigation implements Serializable {
    /**
     * These two banner fields are public with no accessors, unlike the private fields below, so
     * callers read them directly.
     */
    public String IsShowBanner;
    public String BannerPictureUrl;

    private String MobileShelfId;

    private String Id;

    /**
     * MaxIcon/MinIcon pair with MaxIconFocus/MinIconFocus. A caller choosing an icon picks the
     * Focus variant for the selected item, and any of them may be null or "".
     */
    private String MaxIcon;

    private String MaxIconFocus;

    private String MinIcon;
    private String MinIconFocus;
    private String Name;
    private String Type;

    public String getId() {
        return Id;
    }

    public String getMaxIcon() {
        return MaxIcon;
    }

    public String getMaxIconFocus() {
        return MaxIconFocus;
    }

    public String getMinIcon() {
        return MinIcon;
    }

    public String getMinIconFocus() {
        return MinIconFocus;
    }

    public String getMobileShelfId() {
        return MobileShelfId;
    }

    public String getName() {
        return Name;
    }

    public String getType() {
        return Type;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMaxIcon(String maxIcon) {
        MaxIcon = maxIcon;
    }

    public void setMaxIconFocus(String maxIconFocus) {
        MaxIconFocus = maxIconFocus;
    }

    public void setMinIcon(String minIcon) {
        MinIcon = minIcon;
    }

    public void setMinIconFocus(String minIconFocus) {
        MinIconFocus = minIconFocus;
    }

    // Ignores the value; MobileShelfId is only filled by deserialization
    public void setMobileShelfId(String mobileShelfId) {
    }

    public void setName(String name) {
        Name = name;
    }

    public void setType(String type) {
        Type = type;
    }
}

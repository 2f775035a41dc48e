/*
 * One item of the account page grid: icon, count, label text, link and red dot flag, all strings.
 * MyAccountRecyclerBean holds a list of these and prints each through this class's toString.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class MeItemBean implements Serializable {

    private String Icon;
    private String MeRepDtoTopNewListTwoCount;
    private String Text;
    private String LinkUrl;
    /**
     * The flag is kept as text, so callers compare strings instead of testing a boolean, and it is
     * null when absent.
     */
    private String IsHavereddot;

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public void setMeRepDtoTopNewListTwoCount(String MeRepDtoTopNewListTwoCount) {
        this.MeRepDtoTopNewListTwoCount = MeRepDtoTopNewListTwoCount;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setIsHavereddot(String IsHavereddot) {
        this.IsHavereddot = IsHavereddot;
    }

    public String getIcon() {
        return Icon;
    }

    public String getMeRepDtoTopNewListTwoCount() {
        return MeRepDtoTopNewListTwoCount;
    }

    public String getText() {
        return Text;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getIsHavereddot() {
        return IsHavereddot;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null in quotes, for example Text='null'.
        return "MeItemBean{" +
                "Icon='" + Icon + '\'' +
                ", MeRepDtoTopNewListTwoCount='" + MeRepDtoTopNewListTwoCount + '\'' +
                ", Text='" + Text + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", IsHavereddot='" + IsHavereddot + '\'' +
                '}';
    }
}

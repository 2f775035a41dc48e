/*
 * Holds one contact person's details, each with its own getter and setter: id, name, mobile,
 * landline text and value pairs, email, avatar, QQ and a name label. Values are kept exactly as
 * given; no checks are made, even for fields the inline notes mark as required. toString gives a
 * short text summary.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 首页的同行那里的广告、商品详情的同行经理
 */

public class Reinforcements implements Serializable {

    /**
     * The inline notes give each field's type, meaning and whether it is required, but the setters
     * enforce none of this: a required ID or Name may still be null.
     */
    private String ID;//Guid	联系人ID	是
    private String Mobile;//String	手机号	否
    private String Name;//String	姓名	是
    /**
     * Landline data comes as text and value pairs, main and partial, and each half is set
     * separately, so the two halves of a pair need not match.
     */
    private String TelephoneMainText;//String	座机文本	否
    private String TelephoneMainValue;//String	座机号码	是
    private String TelephonePartialText;//String	座机文本	否
    private String TelephonePartialValue;//String	直销热线	否
    private String Email;//String	Email	否
    private String Avatar;//String	头像	否
    private String QQCode;//String	QQ	否
    /**
     * NameLabel has no inline note and is left out of toString.
     */
    private String NameLabel;

    public String getAvatar() {
        return Avatar;
    }

    public String getEmail() {
        return Email;
    }

    public String getID() {
        return ID;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getNameLabel() {
        return NameLabel;
    }

    public String getQQCode() {
        return QQCode;
    }

    public String getTelephoneMainText() {
        return TelephoneMainText;
    }

    public String getTelephoneMainValue() {
        return TelephoneMainValue;
    }

    public String getTelephonePartialText() {
        return TelephonePartialText;
    }

    public String getTelephonePartialValue() {
        return TelephonePartialValue;
    }

    /**
     * These setters assign without this. because their lowercase parameters do not shadow the
     * capitalized fields.
     */
    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNameLabel(String nameLabel) {
        NameLabel = nameLabel;
    }

    public void setQQCode(String QQCode) {
        this.QQCode = QQCode;
    }

    public void setTelephoneMainText(String telephoneMainText) {
        TelephoneMainText = telephoneMainText;
    }

    public void setTelephoneMainValue(String telephoneMainValue) {
        TelephoneMainValue = telephoneMainValue;
    }

    public void setTelephonePartialText(String telephonePartialText) {
        TelephonePartialText = telephonePartialText;
    }

    public void setTelephonePartialValue(String telephonePartialValue) {
        TelephonePartialValue = telephonePartialValue;
    }

    /**
     * Includes only ID, Name, Mobile, Email, QQCode and Avatar; the telephone fields and NameLabel
     * are not shown. A null field prints as the text null inside the quotes, for example
     * Email='null'.
     */
    @Override
    public String toString() {
        return "Reinforcements{" +
                "ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Email='" + Email + '\'' +
                ", QQCode='" + QQCode + '\'' +
                ", Avatar='" + Avatar + '\'' +
                '}';
    }
}

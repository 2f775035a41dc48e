/*
 * Describes one consultant record: identity, contact and profile strings, a link and an integer
 * level. They are held in private fields with plain accessors and no logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Copies serialized
 * before a field change then no longer load.
 */
public class Distribution implements Serializable {

    /*** 分销应列表Model*/

    private String ID;
    /**
     * This is an int, so it is 0 until set, and unlike the string fields it can never be null.
     */
    private int ConsultantLevel; //客群分类
    private String Address; //地址
    private String Desc; //个人描述
    private String Avatar;//头像
    private String Name;//名称
    private String Position;//职位
    private String Signature; //签名
    private String Mobile;
    /**
     * Sex is kept as free text, and nothing here limits it to a fixed set of values.
     */
    private String Sex;//性别
    private String WeiXinCode;//微信号
    private String ConsultantUrl;//分销链接

    public String getAddress() {
        return Address;
    }

    public String getAvatar() {
        return Avatar;
    }

    public int getConsultantLevel() {
        return ConsultantLevel;
    }

    public String getConsultantUrl() {
        return ConsultantUrl;
    }

    public String getDesc() {
        return Desc;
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

    public String getPosition() {
        return Position;
    }

    public String getSex() {
        return Sex;
    }

    public String getSignature() {
        return Signature;
    }

    public String getWeiXinCode() {
        return WeiXinCode;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setConsultantLevel(int consultantLevel) {
        ConsultantLevel = consultantLevel;
    }

    public void setConsultantUrl(String consultantUrl) {
        ConsultantUrl = consultantUrl;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    /**
     * The parameter has the same name as the field, so this.ID is needed. The other setters assign
     * fields whose names differ from their parameters by case.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public void setWeiXinCode(String weiXinCode) {
        WeiXinCode = weiXinCode;
    }
}

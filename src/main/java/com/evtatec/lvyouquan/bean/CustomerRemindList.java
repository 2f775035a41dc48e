/*
 * Holds a single reminder entry made of an ID, content and remind time, all as text. The fields
 * are public and also have accessors, so both paths read and write the same values.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * @Description: 提醒列表
 */
public class CustomerRemindList implements Serializable {
    public String ID;//ID
    public String Content;//内容
    public String RemindTime;

    public String getContent() {
        return Content;
    }

    public String getID() {
        return ID;
    }

    public String getRemindTime() {
        return RemindTime;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setRemindTime(String remindTime) {
        RemindTime = remindTime;
    }
}

/*
 * Describes a message target as three strings. The fields are public and also have getters and
 * setters, so writes can bypass the setters, and no check runs either way.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class OpenIMType implements Serializable {

    public String MsgType;
    public String ReceiveId;
    public String ObjectId;

    public String getMsgType() {
        return MsgType;
    }

    public String getReceiveId() {
        return ReceiveId;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public void setReceiveId(String ReceiveId) {
        this.ReceiveId = ReceiveId;
    }

    public void setObjectId(String ObjectId) {
        this.ObjectId = ObjectId;
    }
}

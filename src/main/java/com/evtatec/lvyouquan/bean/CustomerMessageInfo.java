package com.evtatec.lvyouquan.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * @Description: 动态提醒信息
 */
public class CustomerMessageInfo implements Serializable {

    public String   MsgTitle;
    public String   DateStamp;
    public Uri      RobotRes;
    /**
     * The unread count is text, not a number; parse before comparing.
     */
    public String   unReadCount;
    public String   MsgTime;
    /** 消息类型 */
    public String   TypeName;
}

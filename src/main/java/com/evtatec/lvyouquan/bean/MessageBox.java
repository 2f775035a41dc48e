/*
 * Models a message box response with public fields only: status fields, a customer message holder
 * whose count is a string, and a list of notices. Each notice carries show and red flags, content,
 * date, icon, title and link.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBox implements Serializable{

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public CustomerMessage CustomerMessage;
    public List<NoticeMessageBox> NoticeMessageBox;

    public static class CustomerMessage implements Serializable{

        public String CustomerMsgCount;
    }

    public static class NoticeMessageBox implements Serializable{

        public String IsShow;
        public String NoticeContent;
        public String NoticeDate;
        public String NoticeIcon;
        public String NoticeIsRed;
        public String NoticeTitle;
        public String NoticeLinkUrl;
    }
}

/*
 * Public fields hold activity link, name and picture strings, flags and a customer list;
 * TotalCount is text, and nothing keeps it equal to CustomerList's size.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：通讯录
 */

public class ContactsInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String ActivityLinkUrl;
    public String ActivityName;
    public String ActivityPicUrl;
    public String IsShowActivityButton;
    public String InvitationInfo;
    public String TotalCount;
    public List<CustomerInfoNew> CustomerList;
}

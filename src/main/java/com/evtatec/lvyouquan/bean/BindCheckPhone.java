/*
 * Public status strings plus an AppUserID, with no accessors or checks.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class BindCheckPhone implements Serializable {

    public String ErrorCode;
    public String AppUserID;
    public String IsSuccess;
    public String ErrorMsg;
}

/*
 * Public string fields for one business's contact record; no accessors, validation or copying, and
 * unset fields stay null.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class Busienss implements Serializable {

    public String ID;
    public String Name;
    public String ContactName;
    public String ContactMobile;
    public String QQCode;
    public String WeiXinCode;
    public String Email;
    public String Address;
    public String Desc;
}

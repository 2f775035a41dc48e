/*
 * Public string fields describing one button, with no accessors or logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class ButtonList implements Serializable {

    public String ButtonName;
    public String LinkUrl;
    public String Color;
    public String TargetType;
    public String Content;
    public String Text;
}

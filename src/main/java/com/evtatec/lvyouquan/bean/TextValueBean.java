package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * Both fields are public and null until assigned; no accessors exist.
 */
public class TextValueBean implements Serializable {
    public String Value;
    public String Text;

}

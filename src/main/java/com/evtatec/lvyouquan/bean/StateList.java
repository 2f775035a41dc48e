/*
 * Plain serializable triple of public Text, Value and Number strings, null until assigned.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class StateList implements Serializable {
    public String Text;
    public String Value;
    public String Number;
}

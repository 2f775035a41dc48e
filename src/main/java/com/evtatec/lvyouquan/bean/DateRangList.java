/*
 * Holds one text-and-value pair as two strings, read and written through plain accessors with no
 * conversion between them.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class DateRangList implements Serializable {
    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public String getValue() {
        return Value;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setValue(String value) {
        Value = value;
    }
}

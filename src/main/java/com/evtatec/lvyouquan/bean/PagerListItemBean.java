/*
 * A private text/value pair. The setters take lowercase parameters, so the capitalized names on
 * their left already refer to the fields without this.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class PagerListItemBean implements Serializable {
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

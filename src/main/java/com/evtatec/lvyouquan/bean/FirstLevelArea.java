/*
 * Holds one first-level scope option as a display text and a value, both plain strings with a
 * getter and setter each and no checks.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 适用范围一级
 */

public class FirstLevelArea implements Serializable {
    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public String getValue() {
        return Value;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}

package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * Holds one selectable option: its display text, its value, and whether it is checked.
 */
public class ActivityTypeInfo implements Serializable {
    private String Text;
    private String Value;
    /**
     * The checked flag starts false and is changed only through setHasChecked.
     */
    private boolean hasChecked;

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}

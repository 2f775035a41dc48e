/*
 * Holds one Text/Value string pair behind get/set methods; serialVersionUID is pinned at 1, so
 * field changes do not alter the stream version.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class CommonDictionaryDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    //名称
    private String Text;
    //值
    private String Value;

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

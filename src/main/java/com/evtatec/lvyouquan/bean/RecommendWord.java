/*
 * Pairs a value with the display text of a suggested word.
 */
package com.evtatec.lvyouquan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendWord implements Serializable {

    private String Value;//（城市id）
    /**
     * Gson maps this field to the JSON key Text rather than word; removing the annotation would
     * change the key.
     */
    @SerializedName("Text")
    private String word;


    public String getValue() {
        return Value;
    }

    public String getWord() {
        return word;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public void setWord(String Text) {
        this.word = Text;
    }
}

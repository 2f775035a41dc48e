/*
 * Holds one sort option for the product list as a display Text and a Value, with a getter and
 * setter for each.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class ProductSortingType implements Serializable {

    /*
         *列表页排序数据类
         * */

    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}

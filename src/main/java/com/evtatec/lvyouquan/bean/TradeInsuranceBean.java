/*
 * Pairs a list of MarqueeViewItemBean items with an UniversalJump string; only the two-argument
 * constructor exists, so both values are given at creation.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class TradeInsuranceBean implements Serializable {

    private List<MarqueeViewItemBean> itemBeanList;
    private String UniversalJump;

    /**
     * Stores the given list reference, not a copy, so later changes to the caller's list show
     * through getItemBeanList().
     */
    public TradeInsuranceBean(List<MarqueeViewItemBean> itemBeanList, String universalJump){

        this.itemBeanList = itemBeanList;
        UniversalJump  = universalJump;
    }

    public List<MarqueeViewItemBean> getItemBeanList() {
        return itemBeanList;
    }

    public String getUniversalJump() {
        return UniversalJump;
    }

    public void setItemBeanList(List<MarqueeViewItemBean> itemBeanList) {
        this.itemBeanList = itemBeanList;
    }

    public void setUniversalJump(String universalJump) {
        UniversalJump = universalJump;
    }
}

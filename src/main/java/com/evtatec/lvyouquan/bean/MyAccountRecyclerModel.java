/*
 * Wraps the list of MyAccountRecyclerBean rows for the account page and extends BaseBean. toString
 * prints the list, which in turn prints each row and its nested items through their own toString.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyAccountRecyclerModel extends BaseBean implements Serializable{

    private List<MyAccountRecyclerBean> getMeRepDtoBottomNewList;

    public List<MyAccountRecyclerBean> getGetMeRepDtoBottomNewList() {
        return getMeRepDtoBottomNewList;
    }

    public void setGetMeRepDtoBottomNewList(List<MyAccountRecyclerBean> getMeRepDtoBottomNewList) {
        this.getMeRepDtoBottomNewList = getMeRepDtoBottomNewList;
    }

    @Override
    public String toString() {
        return "MyAccountRecyclerModel{" +
                "getMeRepDtoBottomNewList=" + getMeRepDtoBottomNewList +
                '}';
    }
}

/*
 * Groups a named list of StoreSetRecyclerModel items for store service settings; both fields sit
 * behind plain getters and setters and stay null until set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺服务管理
 */
public class WrapStoreSetRecyclerModel implements Serializable{
    private List<StoreSetRecyclerModel> BusinessShopSelfModelList;
    private String Name;

    /**
     * Returns the stored list itself, so changes the caller makes reach this object.
     */
    public List<StoreSetRecyclerModel> getBusinessShopSelfModelList() {
        return BusinessShopSelfModelList;
    }

    public String getName() {
        return Name;
    }

    public void setBusinessShopSelfModelList(List<StoreSetRecyclerModel> businessShopSelfModelList) {
        BusinessShopSelfModelList = businessShopSelfModelList;
    }

    public void setName(String name) {
        Name = name;
    }
}

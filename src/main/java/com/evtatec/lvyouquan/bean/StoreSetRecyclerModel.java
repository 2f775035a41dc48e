/*
 * Groups a name with its list of StoreSetRecyclerBean rows. The getter hands back the stored list
 * itself, so edits through it change this model, and the list is null until set.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class StoreSetRecyclerModel extends BaseBean implements Serializable {

    private String Name;
    private List<StoreSetRecyclerBean> BusinessShopFirstChild;

    public List<StoreSetRecyclerBean> getBusinessShopFirstChild() {
        return BusinessShopFirstChild;
    }

    public String getName() {
        return Name;
    }

    public void setBusinessShopFirstChild(List<StoreSetRecyclerBean> BusinessShopFirstChild) {
        this.BusinessShopFirstChild = BusinessShopFirstChild;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}

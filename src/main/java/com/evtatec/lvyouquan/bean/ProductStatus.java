/*
 * Holds three status flags for a product's peer-price setting as plain strings, each set and read
 * through its own accessor with no checks or conversion. Because they are strings rather than
 * booleans, a flag that was never set reads back as null, and callers must compare its text.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 同业商城  产品状态类
 */

public class ProductStatus implements Serializable {

    /**
     * IsCanSet : 同业价可对此产品进行设置
     * IsDeleteSuccess : 取消成功
     * IsSaveSuccess : 设置成功
     */

    private String IsCanSet;
    private String IsDeleteSuccess;
    private String IsSaveSuccess;

    public String getIsCanSet() {
        return IsCanSet;
    }

    public String getIsDeleteSuccess() {
        return IsDeleteSuccess;
    }

    public String getIsSaveSuccess() {
        return IsSaveSuccess;
    }

    public void setIsCanSet(String IsCanSet) {
        this.IsCanSet = IsCanSet;
    }

    public void setIsDeleteSuccess(String IsDeleteSuccess) {
        this.IsDeleteSuccess = IsDeleteSuccess;
    }

    public void setIsSaveSuccess(String IsSaveSuccess) {
        this.IsSaveSuccess = IsSaveSuccess;
    }
}

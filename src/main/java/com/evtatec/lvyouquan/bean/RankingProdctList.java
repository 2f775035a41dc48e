/*
 * Names one ranking group and holds its products. The getter returns the stored list itself, so
 * changes made through the returned list alter this object.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class RankingProdctList implements Serializable  {

    private String Name;
    private List<ProductList> ProductList;

    public String getName() {
        return Name;
    }

    public List<ProductList> getProductList() {
        return ProductList;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setProductList(List<ProductList> ProductList) {
        this.ProductList = ProductList;
    }
}

/*
 * Holds a product as shared in a chat message: name, picture, two URLs and two prices, each with a
 * plain accessor.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java serialization derives the id from the class
 * shape.
 */
public class IMMessageInfoP implements Serializable {

    /**
     * The prices are ints here, unlike the string prices in the home beans, so values copied from
     * those beans need parsing first. An unset price reads as 0.
     */
    private int barginPrice;
    private String burl;
    private int minPersonPrice;
    private String pic;
    private String productName;
    private String url;

    public int getBarginPrice() {
        return barginPrice;
    }

    public void setBarginPrice(int barginPrice) {
        this.barginPrice = barginPrice;
    }

    public String getBurl() {
        return burl;
    }

    public void setBurl(String burl) {
        this.burl = burl;
    }

    public int getMinPersonPrice() {
        return minPersonPrice;
    }

    public void setMinPersonPrice(int minPersonPrice) {
        this.minPersonPrice = minPersonPrice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds a hot-spot entry with a creation date and a product theme name, both as strings, reachable
 * through public fields or plain getters and setters.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class CircleHotSporList implements Serializable {

    /**
     * The date is stored as text and never parsed, so its format is whatever the source supplies.
     */
    public String CreateDate;
    public String ProductThemeName;

    public String getCreateDate() {
        return CreateDate;
    }

    public String getProductThemeName() {
        return ProductThemeName;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setProductThemeName(String productThemeName) {
        ProductThemeName = productThemeName;
    }
}

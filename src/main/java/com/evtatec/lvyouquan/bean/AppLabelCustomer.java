/*
 * Holds a customer id, name and head URL as strings behind plain getters and setters.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class AppLabelCustomer implements Serializable {
    /**
     * The fixed serialVersionUID keeps the stream identifier stable, so older serialized instances
     * still load after a field is added, with the new field left null.
     */
    private static final long serialVersionUID = 1L;

    private String CustomerId;
    private String CustomerName;
    private String HeadUrl;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }
}

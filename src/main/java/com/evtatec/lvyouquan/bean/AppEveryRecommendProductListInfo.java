/*
 * Holds three status strings, a TotalCount string and a public list of entries, each pairing
 * Copies and PushDate strings with a Productdetail reference; there are no accessors or logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class AppEveryRecommendProductListInfo implements Serializable {

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public String TotalCount;
    public List<AppEveryRecommendProductList> AppEveryRecommendProductList;

    public static class AppEveryRecommendProductList implements Serializable {

        public String Copies;
        public Productdetail Productdetail;
        public String PushDate;

    }
}

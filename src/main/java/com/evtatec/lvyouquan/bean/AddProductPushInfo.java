/*
 * Holds a response: status strings, a total count as text, and a list of ProductList entries.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 添加产品页面-中销的产品咨询推送列表接口实体类
 */
public class AddProductPushInfo implements Serializable {
    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public String TotalCount;
    public List<ProductList> ProductList;
}

/*
 * Seven public share fields, set and read directly; they share their names with
 * Productdetail.ShareInfo, but this is a separate type, so values are copied field by field.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 生成二维码需要的商品信息
 */
public class QRCodeShareInfo implements Serializable {
    public String Desc;
    public String IMProductMsgValue;
    public String Pic;
    public String ProductId;
    public String SubstationId;
    public String Title;
    public String Url;
}

/*
 * Public fields with no accessors carry a link, title, thumbnail, password type, product detail
 * and success/error strings.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class Command implements Serializable{

    public String Url;
    public String Title;
    public String ThumbUrl;

    /**
     * 二级密码验证类型
     */
    public int PasswordType;
    public ProductList ProductDetail;
    public String IsSuccess;
    public String ErrorCode;
    public String ErrorMsg;
}

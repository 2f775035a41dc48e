/*
 * Holds the ID card scan upload result; CredentialsPicRecord is an Object noted as an array of
 * picture links, so readers must cast it.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 上传身份证扫描返回的结果信息
 */
public class UploadIDCard implements Serializable {
    /**
     * "CredentialsPicRecord": 身份证图片链接数组
     */

    public Object CredentialsPicRecord;
    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
}

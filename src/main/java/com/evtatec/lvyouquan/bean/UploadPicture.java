/*
 * Holds the result of uploading one picture: its link in PicUrl plus the error code, message and
 * text success flag.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 上传单张图片返回结果
 */
public class UploadPicture implements Serializable{
    /**
     * PicUrl : 图片链接
     */

    public String PicUrl;

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
}

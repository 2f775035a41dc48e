package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 上传多张图片返回结果
 */
public class UploadPictureList implements Serializable{
    /**
     * ErrorCode : MGSSJB-000001
     * ErrorMsg : 出错啦！
     * IsSuccess : -1
     * PicUrl : 图片链接数组
     */

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    /**
     * A plain array that is null when absent. Check it before reading its length.
     */
    public String[] PicUrl;
}

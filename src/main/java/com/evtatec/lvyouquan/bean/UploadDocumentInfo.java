package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 证书上传的详细信息
 */
public class UploadDocumentInfo implements Serializable
{
    /**
     * 图片url
     */
    public List<String> ImgsUrl = new ArrayList<String>();

    /**
     * 证件文件类型 0营业执照 1、旅行社许可证 2、企业法人证件 3、开户许可证
     */
    public String FileType;

    /**
     * objectId
     */
    public String ObjectId;
}

/*
 * Holds a page of visitor activity: error and success fields, a TotalCount and a list of
 * VisDynamicInfo entries, each with an id, picture, nickname, source channel, creation time and
 * customer type, all as public fields.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 间谍-旅游动态
 */
public class VisitorDynamicBean implements Serializable
{
    /**
     * Fixed at 1L, so serialized instances still load after fields are added, which would
     * otherwise change the id Java derives.
     */
    private static final long serialVersionUID = 1L;

    public String ErrorCode;

    public String ErrorMsg;

    public String IsSuccess;

    /**
     * 总页数
     */
    public int TotalCount;

    /**
     * 新间谍数组
     */
    public List<VisDynamicInfo> CustomerNewVisitInfoList;

    public static class VisDynamicInfo implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * 新间谍ID
         */
        public String Id;

        /**
         * 新间谍头像
         */
        public String PicUrl;

        /**
         * 新间谍名字
         */
        public String NickName;

        /**
         * 来源渠道
         */
        public String FromTypeName;

        /**
         * 创建时间
         */
        public String CreatedDate;

        /**
         * 商家类型：1商家，2全国代企，3省级代企
         */
        public String CustomerTypeName;
    }
}

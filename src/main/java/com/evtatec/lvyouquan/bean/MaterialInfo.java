/*
 * Models a material list response with public fields and no accessors: two counts, a success flag
 * and error message, the list of Material entries, the search keywords and a result count. Counts
 * and flags are all strings, so callers parse them themselves.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialInfo implements Serializable {

    public String MarketingMaterialNewCount;
    public String IndustryinFormationCount;
    public String IsSuccess;
    public String ErrorMsg;
    public List<Material> MaterialInfoList;

    /** 素材的搜索词 */
    public List<SearchKeyWord> MyMaterialSearchKeyWordClassify;

    /**  超越TA的值 */
    public String WorthPrompt;

    /** 查询结果条数 */
    public String TotalCount;

    /** 搜索的关键字 */
    public static class SearchKeyWord implements Serializable{
        public String SearchKeyWord;       //营销素材搜索关键字
        public String IsEnable;            //是否可用
    }


    /**
     * One material entry in which every field is a string except BoardInfo and ShareInfo, which
     * carry the sharing data as separate objects.
     */
    public static class Material implements Serializable {

        public String IndustryinFormationImgUrl;
        public String MarketingMaterialImgUrl;
        public String Title;
        public String Subtitle;
        public String DetatilUrl;
        public String PushTime;
        public String PageViews;
        public String IsLike;
        public String Id;
        public String Share;
        public String Collection;
        public BaseShareInfo BoardInfo;
        public ShareInfo ShareInfo;

    }
}

/*
 * Holds a public list of album products, each with picture URL, title and detail URL strings, on
 * top of the inherited BaseBean state.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AlbumProductBean extends BaseBean implements Serializable {


    public List<AlbumProduct> AlbumProductList;

    public static class AlbumProduct implements Serializable {
        public String PicUrl;
        public String Title;
        public String DetailUrl;
    }

}

/*
 * Holds the share data for a flash sale: a set of pictures with one int selector, each picture
 * carrying a URL and copy text.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

/**
 * 特价秒杀分享信息
 */

public class FlashSaleShareInfo {

    /**
     * Inside this class the simple name ShareInfo resolves to the nested class below, not to the
     * same-package ShareInfo that ExclusiveShareInfo uses, because a member type shadows a package
     * type.
     */
    private ShareInfo GraphicConTextInfo;

    public ShareInfo getGraphicConTextInfo() {
        return GraphicConTextInfo;
    }

    public void setGraphicConTextInfo(ShareInfo GraphicConTextInfo) {
        this.GraphicConTextInfo = GraphicConTextInfo;
    }

    public static class ShareInfo {
        /**
         * An int, so it reads 0 when unset; nothing here relates its value to PicList.
         */
        private int ShowWhichPic;
        private List<QRCodePicInfo> PicList;

        public List<QRCodePicInfo> getPicList() {
            return PicList;
        }

        public int getShowWhichPic() {
            return ShowWhichPic;
        }

        public void setPicList(List<QRCodePicInfo> PicList) {
            this.PicList = PicList;
        }

        public void setShowWhichPic(int ShowWhichPic) {
            this.ShowWhichPic = ShowWhichPic;
        }
    }

    public static class QRCodePicInfo {
        private String PicUrl;
        private String PicCopy;

        public String getPicCopy() {
            return PicCopy;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicCopy(String PicCopy) {
            this.PicCopy = PicCopy;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }
    }

}

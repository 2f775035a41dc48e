/*
 * Holds one list of entries, each a flat set of strings for a person plus a dynamic text.
 * Accessors store and return the list and strings as given, with nothing copied or checked.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerDynamicHeaderBean implements Serializable {


    /**
     * Null until set, so callers iterating it need a null check. An empty list is kept as empty.
     */
    private List<DynamicInfoListBean> DynamicInfoList;

    public List<DynamicInfoListBean> getDynamicInfoList() {
        return DynamicInfoList;
    }

    public void setDynamicInfoList(List<DynamicInfoListBean> DynamicInfoList) {
        this.DynamicInfoList = DynamicInfoList;
    }

    public static class DynamicInfoListBean implements Serializable{

        private String Dynamic;
        private String HeadImg;
        /**
         * Id, Mobile and SKBUserID are separate strings that the class never relates to each
         * other. Equality checks on them need equals.
         */
        private String Id;
        private String Mobile;
        private String Name;
        /**
         * Name and NiceName are stored apart, and neither falls back to the other when null.
         */
        private String NiceName;
        private String SKBUserID;

        public String getDynamic() {
            return Dynamic;
        }

        public void setDynamic(String Dynamic) {
            this.Dynamic = Dynamic;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getNiceName() {
            return NiceName;
        }

        public void setNiceName(String NiceName) {
            this.NiceName = NiceName;
        }

        public String getSKBUserID() {
            return SKBUserID;
        }

        public void setSKBUserID(String SKBUserID) {
            this.SKBUserID = SKBUserID;
        }
    }
}

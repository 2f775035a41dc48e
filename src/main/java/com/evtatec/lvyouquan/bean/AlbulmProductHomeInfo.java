/*
 * Holds a result made of three status strings, a URL string and a list of sections. Each section
 * is a SpecialListDTOBean that bundles one SpecialDtoBean, a tag, an int item type, a banner list
 * and a list of Specialofficial entries. Every class only stores and returns values through paired
 * getters and setters, with no checks, copies or defaults, so any field not set stays null, or 0
 * for the int fields. All five classes implement Serializable, so the whole tree can be written
 * with Java serialization as long as the referenced BaseShareInfo and the list implementations are
 * serializable too.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from the
 * class structure. Adding, removing or retyping a field therefore makes previously serialized
 * instances unreadable.
 */
public class AlbulmProductHomeInfo implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * IsSuccess is kept as text rather than a boolean, so callers must compare its string value;
     * it is null until set.
     */
    private String IsSuccess;
    private String TeJiaUrl;
    /**
     * The getter hands back this exact list and the setter stores the caller's list as given, so
     * changes made through either reference show up in this object.
     */
    private List<SpecialListDTOBean> SpecialListDTO;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getTeJiaUrl() {
        return TeJiaUrl;
    }

    public void setTeJiaUrl(String TeJiaUrl) {
        this.TeJiaUrl = TeJiaUrl;
    }

    public List<SpecialListDTOBean> getSpecialListDTO() {
        return SpecialListDTO;
    }

    public void setSpecialListDTO(List<SpecialListDTOBean> SpecialListDTO) {
        this.SpecialListDTO = SpecialListDTO;
    }

    public static class SpecialListDTOBean implements Serializable {

        private SpecialDtoBean SpecialDto;
        private String Tag;
        /**
         * The field is spelled itemType while the accessors and the setter parameter use ItemType;
         * both accessors still read and write this one field, and it is 0 until set.
         */
        private int itemType;
        private List<BannerListBean> BannerList;
        /**
         * Both list fields follow the same rule as SpecialListDTO: they are stored and returned by
         * reference and stay null until a setter runs.
         */
        private List<Specialofficial> SpecialofficialList;

        public SpecialDtoBean getSpecialDto() {
            return SpecialDto;
        }

        public void setSpecialDto(SpecialDtoBean SpecialDto) {
            this.SpecialDto = SpecialDto;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int ItemType) {
            this.itemType = ItemType;
        }

        public List<BannerListBean> getBannerList() {
            return BannerList;
        }

        public void setBannerList(List<BannerListBean> BannerList) {
            this.BannerList = BannerList;
        }

        public List<Specialofficial> getSpecialofficialList() {
            return SpecialofficialList;
        }

        public void setSpecialofficialList(List<Specialofficial> SpecialofficialList) {
            this.SpecialofficialList = SpecialofficialList;
        }

        public static class SpecialDtoBean implements Serializable {

            private String Desc;
            private String Head;
            private String ImgUrl;
            private String LinkUrl;
            private String Pic;
            private String ProductId;
            private String Title;
            private String Url;
            /**
             * count is the only int among these fields, so an unset instance reports 0 here but
             * null for every other field.
             */
            private int count;
            private String SubstationId;
            /**
             * BoardInfo holds a BaseShareInfo reference; Java serialization of a SpecialDtoBean
             * with a non-null value here requires that type to be serializable as well.
             */
            private BaseShareInfo BoardInfo;

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }

            public String getHead() {
                return Head;
            }

            public void setHead(String Head) {
                this.Head = Head;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public String getPic() {
                return Pic;
            }

            public void setPic(String Pic) {
                this.Pic = Pic;
            }

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public BaseShareInfo getBoardInfo() {
                return BoardInfo;
            }

            /**
             * These two setters assign without this., which works because the parameter names
             * differ in case from the fields.
             */
            public void setBoardInfo(BaseShareInfo boardInfo) {
                BoardInfo = boardInfo;
            }

            public String getSubstationId() {
                return SubstationId;
            }

            public void setSubstationId(String substationId) {
                SubstationId = substationId;
            }
        }

        /**
         * BannerListBean and Specialofficial each pair two strings and are held in the lists of
         * SpecialListDTOBean.
         */
        public static class BannerListBean implements Serializable{

            private String ImgUrl;
            private String LinkUrl;

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }


        }

        public static class Specialofficial implements Serializable{

            /**
             * Money is stored as a String, so any arithmetic needs the caller to parse it and
             * handle text that is not a number.
             */
            private String Money;
            private String Text;

            public String getMoney() {
                return Money;
            }

            public void setMoney(String Money) {
                this.Money = Money;
            }

            public String getText() {
                return Text;
            }

            public void setText(String Text) {
                this.Text = Text;
            }
        }
    }
}

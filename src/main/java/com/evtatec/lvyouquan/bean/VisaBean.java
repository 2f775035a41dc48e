/*
 * Holds the visa page response: an error code, message and text success flag around a list of
 * SearchVisaListDTOBean sections. Each section carries an InfoType string and four lists of
 * advertising banners, numbered advertising images, popular visas and visa products, and their
 * item classes are nested inside it. Every class keeps private fields behind getters and setters,
 * and each getter returns the stored object itself, so changing a list taken from a getter changes
 * the bean. Prices, counts and flags are all strings, so numeric use needs parsing first.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class VisaBean implements Serializable {

    /**
     * SearchVisaListDTO"
     * AdvertisingListDTO: 签证，报名入口图片链接
     * NumAdvertisingDTO: 报名入口图片
     * PopularVisaListDTO: 热门参团(限时折扣)
     * VisaProductListDTO: 热门签证
     */
    private List<SearchVisaListDTOBean> SearchVisaListDTO;
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Text rather than a boolean or int, so success is tested by comparing strings.
     */
    private String IsSuccess;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    /**
     * Null until set; check before iterating the sections.
     */
    public List<SearchVisaListDTOBean> getSearchVisaListDTO() {
        return SearchVisaListDTO;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * Stores the caller's list reference as is; no copy is made and null is accepted.
     */
    public void setSearchVisaListDTO(List<SearchVisaListDTOBean> SearchVisaListDTO) {
        this.SearchVisaListDTO = SearchVisaListDTO;
    }

    /**
     * One section of the visa page. Its five fields are set separately, so any of the four lists
     * may be null whatever InfoType holds.
     */
    public static class SearchVisaListDTOBean implements Serializable{
        private List<AdvertisingListDTOBean> AdvertisingListDTO;
        /**
         * A string, so the section kind it marks is compared as text.
         */
        private String InfoType;
        private List<NumAdvertisingDTOBean> NumAdvertisingDTO;
        private List<PopularVisaListDTOBean> PopularVisaListDTO;
        private List<VisaProductListDTOBean> VisaProductListDTO;

        public List<AdvertisingListDTOBean> getAdvertisingListDTO() {
            return AdvertisingListDTO;
        }

        public String getInfoType() {
            return InfoType;
        }

        public List<NumAdvertisingDTOBean> getNumAdvertisingDTO() {
            return NumAdvertisingDTO;
        }

        public List<PopularVisaListDTOBean> getPopularVisaListDTO() {
            return PopularVisaListDTO;
        }

        /**
         * Null when no products were set; the list returned is the field itself.
         */
        public List<VisaProductListDTOBean> getVisaProductListDTO() {
            return VisaProductListDTO;
        }

        public void setAdvertisingListDTO(List<AdvertisingListDTOBean> AdvertisingListDTO) {
            this.AdvertisingListDTO = AdvertisingListDTO;
        }

        public void setInfoType(String InfoType) {
            this.InfoType = InfoType;
        }

        public void setNumAdvertisingDTO(List<NumAdvertisingDTOBean> NumAdvertisingDTO) {
            this.NumAdvertisingDTO = NumAdvertisingDTO;
        }

        public void setPopularVisaListDTO(List<PopularVisaListDTOBean> PopularVisaListDTO) {
            this.PopularVisaListDTO = PopularVisaListDTO;
        }

        public void setVisaProductListDTO(List<VisaProductListDTOBean> VisaProductListDTO) {
            this.VisaProductListDTO = VisaProductListDTO;
        }

        /**
         * One visa product, with every field a String. The sample ProductMinPrice 480 and the 0 or
         * 1 flags are held as text, and a value like the sample's "--" for ImmigrationNumber would
         * make Integer.parseInt throw NumberFormatException.
         */
        public static class VisaProductListDTOBean implements Serializable{
            /**
             * BookedDays : 人已申请
             * CollarArea : 其它  领区
             * ImmigrationNumber : --   出行人数
             * IsInterview : 0
             * ProductCode : 签证id
             * ProductMinPrice : 480
             * RecommendedLine : 1
             * VisaProductAPP : 1
             * VisaType : 以上标题
             */

            private String BookedDays;
            private String CollarArea;
            /**
             * Img and ProductUrl are not in the sample list above, but they are read and set like
             * the rest.
             */
            private String Img;
            private String ImmigrationNumber;
            private String IsInterview;
            private String ProductCode;
            private String ProductMinPrice;
            private String ProductUrl;
            private String RecommendedLine;
            private String VisaProductAPP;
            private String VisaType; // 签证类型

            public String getBookedDays() {
                return BookedDays;
            }

            public String getCollarArea() {
                return CollarArea;
            }

            public String getImg() {
                return Img;
            }

            public String getImmigrationNumber() {
                return ImmigrationNumber;
            }

            public String getIsInterview() {
                return IsInterview;
            }

            public String getProductCode() {
                return ProductCode;
            }

            /**
             * Returns the raw text, e.g. "480"; Integer.parseInt("480") gives 480, while a blank
             * or "--" value throws NumberFormatException.
             */
            public String getProductMinPrice() {
                return ProductMinPrice;
            }

            public String getProductUrl() {
                return ProductUrl;
            }

            public String getRecommendedLine() {
                return RecommendedLine;
            }

            public String getVisaProductAPP() {
                return VisaProductAPP;
            }

            public String getVisaType() {
                return VisaType;
            }

            public void setBookedDays(String BookedDays) {
                this.BookedDays = BookedDays;
            }

            public void setCollarArea(String CollarArea) {
                this.CollarArea = CollarArea;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }

            public void setImmigrationNumber(String ImmigrationNumber) {
                this.ImmigrationNumber = ImmigrationNumber;
            }

            public void setIsInterview(String IsInterview) {
                this.IsInterview = IsInterview;
            }

            public void setProductCode(String ProductCode) {
                this.ProductCode = ProductCode;
            }

            public void setProductMinPrice(String ProductMinPrice) {
                this.ProductMinPrice = ProductMinPrice;
            }

            public void setProductUrl(String ProductUrl) {
                this.ProductUrl = ProductUrl;
            }

            public void setRecommendedLine(String RecommendedLine) {
                this.RecommendedLine = RecommendedLine;
            }

            public void setVisaProductAPP(String VisaProductAPP) {
                this.VisaProductAPP = VisaProductAPP;
            }

            public void setVisaType(String VisaType) {
                this.VisaType = VisaType;
            }
        }

        /**
         * Same two fields as AdvertisingListDTOBean but a separate type, so items of one list
         * cannot be added to the other.
         */
        public static class NumAdvertisingDTOBean implements Serializable{

            private String AdvertisingUrl;
            private String Img;

            public String getAdvertisingUrl() {
                return AdvertisingUrl;
            }

            public String getImg() {
                return Img;
            }

            public void setAdvertisingUrl(String AdvertisingUrl) {
                this.AdvertisingUrl = AdvertisingUrl;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }

        /**
         * Popular visa item: a country, its image, a LinkUrl, LitlePrice as text (666 in the
         * sample) and a SignUrl kept apart from LinkUrl.
         */
        public static class PopularVisaListDTOBean implements Serializable{
            /**
             * Country : 中国台湾
             * LitlePrice : 666
             */

            private String Country; // 国家
            private String Img;
            private String LinkUrl;
            private String LitlePrice;
            private String SignUrl;

            public String getCountry() {
                return Country;
            }

            public String getImg() {
                return Img;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            /**
             * Text such as "666", so parse it before comparing: as strings "1000".compareTo("666")
             * is negative because '1' sorts before '6'.
             */
            public String getLitlePrice() {
                return LitlePrice;
            }

            public String getSignUrl() {
                return SignUrl;
            }

            public void setCountry(String Country) {
                this.Country = Country;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public void setLitlePrice(String LitlePrice) {
                this.LitlePrice = LitlePrice;
            }

            public void setSignUrl(String SignUrl) {
                this.SignUrl = SignUrl;
            }
        }

        /**
         * Banner item for the advertising list: an image and the AdvertisingUrl paired with it.
         */
        public static class AdvertisingListDTOBean implements Serializable{

            private String AdvertisingUrl;
            private String Img;

            public String getAdvertisingUrl() {
                return AdvertisingUrl;
            }

            public String getImg() {
                return Img;
            }

            public void setAdvertisingUrl(String AdvertisingUrl) {
                this.AdvertisingUrl = AdvertisingUrl;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }
    }
}

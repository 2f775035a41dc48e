/*
 * Models a result envelope made of three status strings plus a list of entries. Each entry carries
 * an info-type string and up to five lists of nested navigation and advertisement objects. The
 * nested static classes are plain holders with getters and setters and no logic, validation or
 * copying, so every list returned is the stored object itself. Some nested classes also carry
 * fields for selection state, a view type or a single chosen child; these change only through
 * their setters and are not kept in step with the lists. Every class in the tree implements
 * Serializable so the whole tree can be serialized together.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of the tree succeeds only if the runtime List implementations and every
 * element in them are serializable as well.
 */
public class FreeAdvertisementInfo implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Success is reported as a string, not a boolean, so checks must compare text and treat null
     * as its own case.
     */
    private String IsSuccess;
    private List<FreeWalkerListDTOBean> FreeWalkerListDTO;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<FreeWalkerListDTOBean> getFreeWalkerListDTO() {
        return FreeWalkerListDTO;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setFreeWalkerListDTO(List<FreeWalkerListDTOBean> FreeWalkerListDTO) {
        this.FreeWalkerListDTO = FreeWalkerListDTO;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Nothing here fills the lists, so each one stays null until its setter runs, and callers must
     * check for null before iterating.
     */
    public static class FreeWalkerListDTOBean implements Serializable{
        private String InfoType;
        /**
         * The field shares its name with the nested class NavigationList. Java keeps type names
         * and variable names apart, so List<NavigationList> names the class, while the field and
         * the setter parameter of the same spelling name variables.
         */
        private List<NavigationList> NavigationList;
        private List<TopAdvertisementListDTOBean> TopAdvertisementListDTO;
        private List<AdvertisementABean> AdvertisementAListDTO;
        private List<AdvertisementBBean> AdvertisementBListDTO;
        /**
         * The Frist spelling appears in the field, getter, setter and nested class names alike.
         * Any rename has to change all of them together, and renaming the field also changes its
         * serialized form.
         */
        private List<FristNavigationListDTOBean> FristNavigationListDTO;
        public List<AdvertisementABean> getAdvertisementAListDTO() {
            return AdvertisementAListDTO;
        }

        public List<AdvertisementBBean> getAdvertisementBListDTO() {
            return AdvertisementBListDTO;
        }

        public List<FristNavigationListDTOBean> getFristNavigationListDTO() {
            return FristNavigationListDTO;
        }

        public String getInfoType() {
            return InfoType;
        }

        public List<NavigationList> getNavigationList() {
            return NavigationList;
        }

        public List<TopAdvertisementListDTOBean> getTopAdvertisementListDTO() {
            return TopAdvertisementListDTO;
        }

        public void setAdvertisementAListDTO(List<AdvertisementABean> AdvertisementAListDTO) {
            this.AdvertisementAListDTO = AdvertisementAListDTO;
        }

        public void setAdvertisementBListDTO(List<AdvertisementBBean> AdvertisementBListDTO) {
            this.AdvertisementBListDTO = AdvertisementBListDTO;
        }

        public void setFristNavigationListDTO(List<FristNavigationListDTOBean> FristNavigationListDTO) {
            this.FristNavigationListDTO = FristNavigationListDTO;
        }

        public void setInfoType(String InfoType) {
            this.InfoType = InfoType;
        }

        public void setNavigationList(List<NavigationList> NavigationList) {
            this.NavigationList = NavigationList;
        }

        public void setTopAdvertisementListDTO(List<TopAdvertisementListDTOBean> TopAdvertisementListDTO) {
            this.TopAdvertisementListDTO = TopAdvertisementListDTO;
        }

        /**
         * A first-level navigation item holding its id, name and second-level list, plus three
         * extra fields: an int view type, a single second-level bean and a checked flag. These
         * extras are independent of the list, start as 0, null and false, and change only through
         * their setters.
         */
        public static class NavigationList implements Serializable{
            private String FirstNavigationId;
            private String FirstNavigationName;
            private List<SecondNavigationListBean> SecondNavigationList;
            private int itemViewType;
            /**
             * Nothing checks that this bean is one of the elements of SecondNavigationList;
             * whoever sets it decides that.
             */
            private SecondNavigationListBean mSecondNavigationListBean;
            private boolean isChecked;

            public String getFirstNavigationId() {
                return FirstNavigationId;
            }

            public String getFirstNavigationName() {
                return FirstNavigationName;
            }

            public int getItemViewType() {
                return itemViewType;
            }

            public List<SecondNavigationListBean> getSecondNavigationList() {
                return SecondNavigationList;
            }

            public SecondNavigationListBean getSecondNavigationListBean() {
                return mSecondNavigationListBean;
            }

            /**
             * The accessor pair isChecked and setChecked exposes the boolean as the bean property
             * checked, not isChecked.
             */
            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setFirstNavigationId(String firstNavigationId) {
                FirstNavigationId = firstNavigationId;
            }

            public void setFirstNavigationName(String firstNavigationName) {
                FirstNavigationName = firstNavigationName;
            }

            public void setItemViewType(int itemViewType) {
                this.itemViewType = itemViewType;
            }

            public void setSecondNavigationList(List<SecondNavigationListBean> secondNavigationList) {
                SecondNavigationList = secondNavigationList;
            }

            public void setSecondNavigationListBean(SecondNavigationListBean secondNavigationListBean) {
                mSecondNavigationListBean = secondNavigationListBean;
            }

            /**
             * A second-level item: id and name strings plus a selection flag that defaults to
             * false and changes only through setSecondNavChecked.
             */
            public static class SecondNavigationListBean implements Serializable{
                private String NavigationId;
                private String NavigationName;
                private boolean isSecondNavChecked;

                public String getNavigationId() {
                    return NavigationId;
                }

                public String getNavigationName() {
                    return NavigationName;
                }

                public boolean isSecondNavChecked() {
                    return isSecondNavChecked;
                }

                public void setNavigationId(String NavigationId) {
                    this.NavigationId = NavigationId;
                }

                public void setNavigationName(String NavigationName) {
                    this.NavigationName = NavigationName;
                }

                public void setSecondNavChecked(boolean secondNavChecked) {
                    isSecondNavChecked = secondNavChecked;
                }
            }
        }

        /**
         * An image URL paired with a link URL, both stored as given.
         */
        public static class TopAdvertisementListDTOBean implements Serializable{
            private String LinkUrl;
            private String PicUrl;

            public String getLinkUrl() {
                return LinkUrl;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }
        }


        /**
         * Pairs a NavigationDTOBean with a list of second-level items. It also carries one
         * second-level bean and an int type that are set separately; type defaults to 0 and the
         * single bean to null until set.
         */
        public static class FristNavigationListDTOBean implements Serializable{
            private NavigationDTOBean NavigationDTO;
            private List<SecondNavigationtListDTOBean> SecondNavigationtListDTO;
            /**
             * This name differs from the list field above only in the case of its first letter. So
             * this.secondNavigationtListDTOBean and this.SecondNavigationtListDTO are different
             * fields of different types.
             */
            private SecondNavigationtListDTOBean secondNavigationtListDTOBean;
            private int type;

            public NavigationDTOBean getNavigationDTO() {
                return NavigationDTO;
            }

            public List<SecondNavigationtListDTOBean> getSecondNavigationtListDTO() {
                return SecondNavigationtListDTO;
            }

            public SecondNavigationtListDTOBean getSecondNavigationtListDTOBean() {
                return secondNavigationtListDTOBean;
            }

            public int getType() {
                return type;
            }

            public void setNavigationDTO(NavigationDTOBean NavigationDTO) {
                this.NavigationDTO = NavigationDTO;
            }

            public void setSecondNavigationtListDTO(List<SecondNavigationtListDTOBean> SecondNavigationtListDTO) {
                this.SecondNavigationtListDTO = SecondNavigationtListDTO;
            }

            public void setSecondNavigationtListDTOBean(SecondNavigationtListDTOBean secondNavigationtListDTOBean) {
                this.secondNavigationtListDTOBean = secondNavigationtListDTOBean;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Text, icon, picture and jump strings for one navigation entry, plus a selection
             * flag. A class of the same simple name, without the flag, is nested in
             * FreeAdvertisementNavigationMainInfo, so code that uses both needs qualified names.
             */
            public static class NavigationDTOBean implements Serializable{
                private String IconUrl;
                private String PicUrl;
                private String Text;
                private String UniversalJump;
                private boolean isSelected;

                public String getIconUrl() {
                    return IconUrl;
                }

                public String getPicUrl() {
                    return PicUrl;
                }

                public String getText() {
                    return Text;
                }

                public String getUniversalJump() {
                    return UniversalJump;
                }

                /**
                 * isSelected and setSelected expose the flag as the bean property selected; it
                 * starts false.
                 */
                public boolean isSelected() {
                    return isSelected;
                }

                public void setIconUrl(String IconUrl) {
                    this.IconUrl = IconUrl;
                }

                public void setPicUrl(String PicUrl) {
                    this.PicUrl = PicUrl;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                public void setText(String Text) {
                    this.Text = Text;
                }

                public void setUniversalJump(String UniversalJump) {
                    this.UniversalJump = UniversalJump;
                }
            }

            /**
             * Holds the same four strings as NavigationDTOBean but no selection flag. The two
             * classes are unrelated types, so one cannot be assigned or cast to the other.
             */
            public static class SecondNavigationtListDTOBean implements Serializable{

                private String IconUrl;
                private String PicUrl;
                private String Text;
                private String UniversalJump;

                public String getIconUrl() {
                    return IconUrl;
                }

                public String getPicUrl() {
                    return PicUrl;
                }

                public String getText() {
                    return Text;
                }

                public String getUniversalJump() {
                    return UniversalJump;
                }

                public void setIconUrl(String IconUrl) {
                    this.IconUrl = IconUrl;
                }

                public void setPicUrl(String PicUrl) {
                    this.PicUrl = PicUrl;
                }

                public void setText(String Text) {
                    this.Text = Text;
                }

                public void setUniversalJump(String UniversalJump) {
                    this.UniversalJump = UniversalJump;
                }
            }
        }

    }
}

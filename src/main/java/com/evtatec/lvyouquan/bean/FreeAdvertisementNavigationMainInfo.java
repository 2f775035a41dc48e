/*
 * Models a response made of status strings and five modules: a top banner list of unspecified
 * element type, two advertisement modules, a first-navigation module and a bottom navigation
 * module. Each module is a nested static holder with either an info-type string and a list, or a
 * list alone, and the nesting goes down to leaf beans of plain strings. No class here does more
 * than assign and return fields, so lists come back as the stored objects and every field is null
 * until set. Several nested class names match ones nested in FreeAdvertisementInfo, but they are
 * separate types with different fields.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared anywhere in the tree, so the JVM computes one per class from its
 * shape. Any member change then breaks reading older serialized data.
 */
public class FreeAdvertisementNavigationMainInfo implements Serializable {

    /**
     * Declared as List<?>, so elements come back as Object and the reader must cast them, and
     * nothing but null can be added through this reference. Serialization also needs those unknown
     * elements to be serializable.
     */
    private List<?> TopBannerListDTO;
    private AdvertisementAModuleDTOBean AdvertisementAModuleDTO;
    private AdvertisementBModuleDTOBean AdvertisementBModuleDTO;
    private FristNavigationModuleDTOBean FristNavigationModuleDTO;
    private AdvertisementBottomNavigationBean AdvertisementBottomNavigation;
    /**
     * Error code and message are plain strings passed through untouched. Nothing here ties them to
     * IsSuccess, so the caller must read all three together.
     */
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Status is text: a caller testing for success compares strings and must handle null.
     */
    private String IsSuccess;

    public AdvertisementAModuleDTOBean getAdvertisementAModuleDTO() {
        return AdvertisementAModuleDTO;
    }

    public AdvertisementBModuleDTOBean getAdvertisementBModuleDTO() {
        return AdvertisementBModuleDTO;
    }

    public AdvertisementBottomNavigationBean getAdvertisementBottomNavigation() {
        return AdvertisementBottomNavigation;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public FristNavigationModuleDTOBean getFristNavigationModuleDTO() {
        return FristNavigationModuleDTO;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    /**
     * Returns the stored list itself, so a caller that mutates it changes this bean's state too.
     */
    public List<?> getTopBannerListDTO() {
        return TopBannerListDTO;
    }

    public void setAdvertisementAModuleDTO(AdvertisementAModuleDTOBean AdvertisementAModuleDTO) {
        this.AdvertisementAModuleDTO = AdvertisementAModuleDTO;
    }

    public void setAdvertisementBModuleDTO(AdvertisementBModuleDTOBean AdvertisementBModuleDTO) {
        this.AdvertisementBModuleDTO = AdvertisementBModuleDTO;
    }

    public void setAdvertisementBottomNavigation(AdvertisementBottomNavigationBean AdvertisementBottomNavigation) {
        this.AdvertisementBottomNavigation = AdvertisementBottomNavigation;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setFristNavigationModuleDTO(FristNavigationModuleDTOBean FristNavigationModuleDTO) {
        this.FristNavigationModuleDTO = FristNavigationModuleDTO;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setTopBannerListDTO(List<?> TopBannerListDTO) {
        this.TopBannerListDTO = TopBannerListDTO;
    }

    /**
     * Holds the info type and the first-navigation list. Its FristNavigationListDTOBean is a
     * different class from the one nested in FreeAdvertisementInfo.FreeWalkerListDTOBean, which
     * has extra type and single-item fields.
     */
    public static class FristNavigationModuleDTOBean implements Serializable {
        private String InfoType;
        private List<FristNavigationListDTOBean> FristNavigationListDTO;

        public List<FristNavigationListDTOBean> getFristNavigationListDTO() {
            return FristNavigationListDTO;
        }

        public String getInfoType() {
            return InfoType;
        }

        public void setFristNavigationListDTO(List<FristNavigationListDTOBean> FristNavigationListDTO) {
            this.FristNavigationListDTO = FristNavigationListDTO;
        }

        public void setInfoType(String InfoType) {
            this.InfoType = InfoType;
        }

        public static class FristNavigationListDTOBean implements Serializable {
            /**
             * Second-level entries are typed List<?>, unlike the typed list in
             * FreeAdvertisementInfo, so the reader must cast each element.
             */
            private List<?> SecondNavigationtListDTO;
            private NavigationDTOBean NavigationDTO;

            public NavigationDTOBean getNavigationDTO() {
                return NavigationDTO;
            }

            public List<?> getSecondNavigationtListDTO() {
                return SecondNavigationtListDTO;
            }

            public void setNavigationDTO(NavigationDTOBean NavigationDTO) {
                this.NavigationDTO = NavigationDTO;
            }

            public void setSecondNavigationtListDTO(List<?> SecondNavigationtListDTO) {
                this.SecondNavigationtListDTO = SecondNavigationtListDTO;
            }

            /**
             * Four strings for one navigation entry; unlike the NavigationDTOBean in
             * FreeAdvertisementInfo, it has no selection flag.
             */
            public static class NavigationDTOBean implements Serializable {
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

    /**
     * The A module: an info type plus a list of picture and link pairs.
     */
    public static class AdvertisementAModuleDTOBean implements Serializable {
        private String InfoType;
        private List<AdvertisementAListDTOBean> AdvertisementAListDTO;

        public List<AdvertisementAListDTOBean> getAdvertisementAListDTO() {
            return AdvertisementAListDTO;
        }

        public String getInfoType() {
            return InfoType;
        }

        public void setAdvertisementAListDTO(List<AdvertisementAListDTOBean> AdvertisementAListDTO) {
            this.AdvertisementAListDTO = AdvertisementAListDTO;
        }

        public void setInfoType(String InfoType) {
            this.InfoType = InfoType;
        }

        /**
         * Picture URL and link URL are stored exactly as set, with no check for null or format.
         */
        public static class AdvertisementAListDTOBean implements Serializable {
            private String PicUrl;
            private String LinkUrl;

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
    }

    /**
     * The B module has the same shape as the A module, but its list items also carry a name and a
     * tag.
     */
    public static class AdvertisementBModuleDTOBean implements Serializable {
        private String InfoType;
        private List<AdvertisementBListDTOBean> AdvertisementBListDTO;

        public List<AdvertisementBListDTOBean> getAdvertisementBListDTO() {
            return AdvertisementBListDTO;
        }

        public String getInfoType() {
            return InfoType;
        }

        public void setAdvertisementBListDTO(List<AdvertisementBListDTOBean> AdvertisementBListDTO) {
            this.AdvertisementBListDTO = AdvertisementBListDTO;
        }

        public void setInfoType(String InfoType) {
            this.InfoType = InfoType;
        }

        /**
         * Four strings per item; the getter and setter pairs are independent, so setting one field
         * never changes another.
         */
        public static class AdvertisementBListDTOBean implements Serializable {
            private String PicUrl;
            private String LinkUrl;
            private String Name;
            private String Tag;

            public String getLinkUrl() {
                return LinkUrl;
            }

            public String getName() {
                return Name;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public String getTag() {
                return Tag;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public void setTag(String Tag) {
                this.Tag = Tag;
            }
        }
    }

    /**
     * Wraps only a list of first-level navigation items and, unlike the other modules, has no
     * info-type string.
     */
    public static class AdvertisementBottomNavigationBean implements Serializable {
        /**
         * Has the same name as the field in FreeAdvertisementInfo.FreeWalkerListDTOBean, but the
         * element type here is NavigationListBean. That class lacks the view-type, selected-item
         * and checked fields.
         */
        private List<NavigationListBean> NavigationList;

        public List<NavigationListBean> getNavigationList() {
            return NavigationList;
        }

        public void setNavigationList(List<NavigationListBean> NavigationList) {
            this.NavigationList = NavigationList;
        }

        /**
         * A first-level item: an id, a name and a list of second-level items, all null until set.
         */
        public static class NavigationListBean implements Serializable {
            private String FirstNavigationId;
            private String FirstNavigationName;
            private List<SecondNavigationListBean> SecondNavigationList;

            public String getFirstNavigationId() {
                return FirstNavigationId;
            }

            public String getFirstNavigationName() {
                return FirstNavigationName;
            }

            public List<SecondNavigationListBean> getSecondNavigationList() {
                return SecondNavigationList;
            }

            public void setFirstNavigationId(String FirstNavigationId) {
                this.FirstNavigationId = FirstNavigationId;
            }

            public void setFirstNavigationName(String FirstNavigationName) {
                this.FirstNavigationName = FirstNavigationName;
            }

            public void setSecondNavigationList(List<SecondNavigationListBean> SecondNavigationList) {
                this.SecondNavigationList = SecondNavigationList;
            }

            /**
             * Only an id and a name; it has none of the checked state that the like-named class in
             * FreeAdvertisementInfo carries.
             */
            public static class SecondNavigationListBean implements Serializable {
                private String NavigationId;
                private String NavigationName;

                public String getNavigationId() {
                    return NavigationId;
                }

                public String getNavigationName() {
                    return NavigationName;
                }

                public void setNavigationId(String NavigationId) {
                    this.NavigationId = NavigationId;
                }

                public void setNavigationName(String NavigationName) {
                    this.NavigationName = NavigationName;
                }
            }
        }
    }
}

/*
 * Describes a configurable channel page: header values plus four single modules (advertisement,
 * navigation, topics, product list) and a list of recommend modules. Each module has a name, a
 * list of config entries and optional recommend data, and product entries appear both under config
 * entries and under recommend data. The isShow methods at the end decide, from null and empty
 * checks alone, whether each section has content to show. Unlike the other beans, none of these
 * types implements Serializable.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

/**
 * Not Serializable, so this bean and its nested types cannot go through Java object serialization
 * as they are.
 */
public class CustomChannelBean {

    private String PageUrl;
    private String ChannelName;
    private String HeadImgUrl;
    /**
     * Primitive int, so a missing value reads as 0 rather than null.
     */
    private int ChannelType;
    private String ChannelLink;
    /**
     * Each of these four modules can be null; the matching isShow method checks this before
     * touching it.
     */
    private ModuleData Advertisement;
    private ModuleData Navigation;
    private ModuleData Topics;
    private ModuleData ProductList;
    /**
     * Unlike the four single modules, this holds any number of modules, and only the list itself
     * is checked by isShowRecommendModule.
     */
    private List<ModuleData> RecommendModuleList;

    public ModuleData getAdvertisement() {
        return Advertisement;
    }

    public String getChannelLink() {
        return ChannelLink;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public int getChannelType() {
        return ChannelType;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public ModuleData getNavigation() {
        return Navigation;
    }

    public String getPageUrl() {
        return PageUrl;
    }

    public ModuleData getProductList() {
        return ProductList;
    }

    public ModuleData getTopics() {
        return Topics;
    }

    public void setAdvertisement(ModuleData Advertisement) {
        this.Advertisement = Advertisement;
    }

    public void setChannelLink(String ChannelLink) {
        this.ChannelLink = ChannelLink;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    public void setChannelType(int ChannelType) {
        this.ChannelType = ChannelType;
    }

    public void setHeadImgUrl(String HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public void setNavigation(ModuleData Navigation) {
        this.Navigation = Navigation;
    }

    public void setPageUrl(String PageUrl) {
        this.PageUrl = PageUrl;
    }

    public void setProductList(ModuleData ProductList) {
        this.ProductList = ProductList;
    }

    public void setTopics(ModuleData Topics) {
        this.Topics = Topics;
    }

    public List<ModuleData> getRecommendModuleList() {
        return RecommendModuleList;
    }

    public void setRecommendModuleList(List<ModuleData> recommendModuleList) {
        RecommendModuleList = recommendModuleList;
    }

    /**
     * A module couples a config list with optional recommend data. Only the config list feeds the
     * isShow checks below, so a module that has Recommend set but an empty config list still
     * counts as hidden.
     */
    public static class ModuleData {

        private String ModuleName;
        private List<ModuleConfigData> ModuleConfigList;
        /**
         * May be null; no method in this class reads it.
         */
        private RecommendData Recommend;

        public List<ModuleConfigData> getModuleConfigList() {
            return ModuleConfigList;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public void setModuleConfigList(List<ModuleConfigData> ModuleConfigList) {
            this.ModuleConfigList = ModuleConfigList;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }

        public RecommendData getRecommend() {
            return Recommend;
        }

        public void setRecommend(RecommendData recommend) {
            Recommend = recommend;
        }
    }

    /**
     * 推荐商品结构体
     */
    public static class RecommendData {
        /**
         * Count and product list are stored independently; nothing here limits the list to
         * ShowProductCount or checks that they agree.
         */
        private int ShowProductCount;
        private String BackGroundImg;
        private String TextColor;
        private List<ProductData> RecommendProductSetList;

        public String getBackGroundImg() {
            return BackGroundImg;
        }

        public List<ProductData> getRecommendProductSetList() {
            return RecommendProductSetList;
        }

        public int getShowProductCount() {
            return ShowProductCount;
        }

        public String getTextColor() {
            return TextColor;
        }

        public void setBackGroundImg(String backGroundImg) {
            BackGroundImg = backGroundImg;
        }

        public void setRecommendProductSetList(List<ProductData> recommendProductSetList) {
            RecommendProductSetList = recommendProductSetList;
        }

        public void setShowProductCount(int showProductCount) {
            ShowProductCount = showProductCount;
        }

        public void setTextColor(String textColor) {
            TextColor = textColor;
        }
    }

    /**
     * One entry inside a module's config list; a single entry is enough to make its module's
     * isShow method return true.
     */
    public static class ModuleConfigData {
        private String ImageUrl;
        private String CategoryName;
        /**
         * Primitive int, so an entry built without a jump type reads 0; its meaning is not defined
         * in this class.
         */
        private int JumpType;
        private String JumpAddress;

        private String Copywriting;
        /**
         * Its own product list, separate from RecommendData's list, though it uses the same
         * ProductData type.
         */
        private List<ProductData> ShutterProductSetList;

        public String getCategoryName() {
            return CategoryName;
        }

        public String getCopywriting() {
            return Copywriting;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getJumpAddress() {
            return JumpAddress;
        }

        public int getJumpType() {
            return JumpType;
        }

        public List<ProductData> getShutterProductSetList() {
            return ShutterProductSetList;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public void setCopywriting(String copywriting) {
            Copywriting = copywriting;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public void setJumpAddress(String JumpAddress) {
            this.JumpAddress = JumpAddress;
        }

        public void setJumpType(int JumpType) {
            this.JumpType = JumpType;
        }

        public void setShutterProductSetList(List<ProductData> ShutterProductSetList) {
            this.ShutterProductSetList = ShutterProductSetList;
        }
    }

    /**
     * Shared product shape: prices, earnings and the detail link are all Strings, so no arithmetic
     * happens on them here.
     */
    public static class ProductData {

        private String ProductName;
        private String PeerPrice;
        private String Pic;
        private String Price;
        private String Earn;
        private String ProductDetailUrl;

        public String getEarn() {
            return Earn;
        }

        public String getPeerPrice() {
            return PeerPrice;
        }

        public String getPic() {
            return Pic;
        }

        public String getPrice() {
            return Price;
        }

        public String getProductDetailUrl() {
            return ProductDetailUrl;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setEarn(String Earn) {
            this.Earn = Earn;
        }

        public void setPeerPrice(String PeerPrice) {
            this.PeerPrice = PeerPrice;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setProductDetailUrl(String ProductDetailUrl) {
            this.ProductDetailUrl = ProductDetailUrl;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }
    }

    /**
     * The three checks run in order and stop at the first false, so a null module or a null list
     * returns false instead of throwing. Example: an Advertisement with an empty config list gives
     * false, and the same module with one entry gives true.
     */
    public boolean isShowAdvertisement() {
        return Advertisement != null && Advertisement.getModuleConfigList() != null && !Advertisement.getModuleConfigList().isEmpty();
    }

    /**
     * Same three-step check as for the advertisement, applied to Navigation.
     */
    public boolean isShowNavigation() {
        return Navigation != null && Navigation.getModuleConfigList() != null && !Navigation.getModuleConfigList().isEmpty();
    }

    /**
     * Same pattern for Topics; its Recommend data plays no part in the result.
     */
    public boolean isShowTopics() {
        return Topics != null && Topics.getModuleConfigList() != null && !Topics.getModuleConfigList().isEmpty();
    }

    /**
     * Same pattern for the ProductList module.
     */
    public boolean isShowProductList() {
        return ProductList != null && ProductList.getModuleConfigList() != null && !ProductList.getModuleConfigList().isEmpty();
    }

    /**
     * True for a list with at least one module, even when that module is null or its own config
     * list is empty.
     */
    public boolean isShowRecommendModule() {
        return RecommendModuleList != null && !RecommendModuleList.isEmpty();
    }

}

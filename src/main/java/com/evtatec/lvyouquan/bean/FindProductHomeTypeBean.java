/*
 * Describes one entry of the product home response: an InfoType string beside many optional lists
 * and a few styling and link strings. The lists cover recommended words, navigation, two
 * advertisement kinds, special products, themes, recommended product types, transaction texts and
 * bargains. Nothing here reads InfoType or checks which fields are filled, so any field may be
 * null and readers must choose what to use. Getters return stored references and setters store
 * what they are given, so no copies are made. toString builds a one-line text of the fields it
 * names.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class FindProductHomeTypeBean implements Serializable {
    /**
     * Kept as text that no code in this class compares to any value, so deciding which lists apply
     * to a given type is left to the reader.
     */
    private String InfoType;
    /**
     * Each list field is null when never set, which differs from an empty list, so callers that
     * iterate must check for null first.
     */
    private List<RecommendWord> TopRecommendWordListDTO;
    private List<FirstLevelNavigationModel> FristNavigationListDTO;
    private List<SecondLevelNavigationModel> TravelServiceNavigationListDTO;
    private List<AdvertisementABean> AdvertisementAListDTO;
    private List<AdvertisementBBean> AdvertisementBListDTO;
    private String Tag;
    private String IconUrl;
    private String LinkUrl;
    /**
     * The colors are kept as raw strings with no format check or parsing here, so a malformed
     * value only fails where a caller parses it.
     */
    private String StartColor;
    private String EndColor;
    private List<FlashSalesItemBean> SpecialProductListDTO;
    /**
     * A size held as text rather than a number, so callers must parse it and handle bad input.
     */
    private String ThemeTagSize;
    private List<SelectedTopicItemBean> ThemeListDTO;
    private List<PagerListItemBean> RecommendProductTypeListDTO;
    private String UniversalJump;
    private List<MarqueeViewItemBean> TransactionContentListDTO;
    private List<BargainItemBean> BargainListDto;//议价单列表

    public String getInfoType() {
        return InfoType;
    }

    public List<RecommendWord> getTopRecommendWordListDTO() {
        return TopRecommendWordListDTO;
    }

    public List<FirstLevelNavigationModel> getFristNavigationListDTO() {
        return FristNavigationListDTO;
    }

    public List<SecondLevelNavigationModel> getTravelServiceNavigationListDTO() {
        return TravelServiceNavigationListDTO;
    }

    public List<AdvertisementABean> getAdvertisementAListDTO() {
        return AdvertisementAListDTO;
    }

    public List<AdvertisementBBean> getAdvertisementBListDTO() {
        return AdvertisementBListDTO;
    }

    public String getTag() {
        return Tag;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getStartColor() {
        return StartColor;
    }

    public String getEndColor() {
        return EndColor;
    }

    public List<FlashSalesItemBean> getSpecialProductListDTO() {
        return SpecialProductListDTO;
    }

    public String getThemeTagSize() {
        return ThemeTagSize;
    }

    public List<SelectedTopicItemBean> getThemeListDTO() {
        return ThemeListDTO;
    }

    public List<PagerListItemBean> getRecommendProductTypeListDTO() {
        return RecommendProductTypeListDTO;
    }

    public String getUniversalJump() {
        return UniversalJump;
    }

    public List<MarqueeViewItemBean> getTransactionContentListDTO() {
        return TransactionContentListDTO;
    }

    public void setInfoType(String InfoType) {
        this.InfoType = InfoType;
    }

    public void setTopRecommendWordListDTO(List<RecommendWord> TopRecommendWordListDTO) {
        this.TopRecommendWordListDTO = TopRecommendWordListDTO;
    }

    /**
     * The parameter spelling differs from the field it fills; only the field name
     * FristNavigationListDTO matters to anything that maps fields by name.
     */
    public void setFristNavigationListDTO(List<FirstLevelNavigationModel> FirstNavigationListDTO) {
        this.FristNavigationListDTO = FirstNavigationListDTO;
    }

    public void setTravelServiceNavigationListDTO(List<SecondLevelNavigationModel> TravelServiceNavigationListDTO) {
        this.TravelServiceNavigationListDTO = TravelServiceNavigationListDTO;
    }

    public void setAdvertisementAListDTO(List<AdvertisementABean> AdvertisementAListDTO) {
        this.AdvertisementAListDTO = AdvertisementAListDTO;
    }

    public void setAdvertisementBListDTO(List<AdvertisementBBean> AdvertisementBListDTO) {
        this.AdvertisementBListDTO = AdvertisementBListDTO;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setStartColor(String StartColor) {
        this.StartColor = StartColor;
    }

    public void setEndColor(String EndColor) {
        this.EndColor = EndColor;
    }

    public void setSpecialProductListDTO(List<FlashSalesItemBean> SpecialProductListDTO) {
        this.SpecialProductListDTO = SpecialProductListDTO;
    }

    public void setThemeTagSize(String ThemeTagSize) {
        this.ThemeTagSize = ThemeTagSize;
    }

    public void setThemeListDTO(List<SelectedTopicItemBean> ThemeListDTO) {
        this.ThemeListDTO = ThemeListDTO;
    }

    public void setRecommendProductTypeListDTO(List<PagerListItemBean> RecommendProductTypeListDTO) {
        this.RecommendProductTypeListDTO = RecommendProductTypeListDTO;
    }

    public void setUniversalJump(String UniversalJump) {
        this.UniversalJump = UniversalJump;
    }

    public void setTransactionContentListDTO(List<MarqueeViewItemBean> TransactionContentListDTO) {
        this.TransactionContentListDTO = TransactionContentListDTO;
    }

    public List<BargainItemBean> getBargainListDto() {
        return BargainListDto;
    }

    public void setBargainListDto(List<BargainItemBean> bargainListDto) {
        BargainListDto = bargainListDto;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and lists print through their own toString. A
        // null field prints as null, so an empty bean starts InfoType='null',
        // TopRecommendWordListDTO=null and so on.
        return "FindProductHomeTypeBean{" +
                "InfoType='" + InfoType + '\'' +
                ", TopRecommendWordListDTO=" + TopRecommendWordListDTO +
                ", FristNavigationListDTO=" + FristNavigationListDTO +
                ", TravelServiceNavigationListDTO=" + TravelServiceNavigationListDTO +
                ", AdvertisementAListDTO=" + AdvertisementAListDTO +
                ", AdvertisementBListDTO=" + AdvertisementBListDTO +
                ", Tag='" + Tag + '\'' +
                ", IconUrl='" + IconUrl + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", StartColor='" + StartColor + '\'' +
                ", EndColor='" + EndColor + '\'' +
                ", SpecialProductListDTO=" + SpecialProductListDTO +
                ", ThemeTagSize='" + ThemeTagSize + '\'' +
                ", ThemeListDTO=" + ThemeListDTO +
                ", RecommendProductTypeListDTO=" + RecommendProductTypeListDTO +
                ", UniversalJump='" + UniversalJump + '\'' +
                ", TransactionContentListDTO=" + TransactionContentListDTO +
                '}';
    }
}

/*
 * Holds one travel product row from a product list: prices, supplier contact, share data, a
 * ranking title and quality scores. Most values are strings, and callers read any numeric or
 * yes/no meaning from them. The type can pass between Android components as a Parcelable and also
 * implements Serializable. The Parcel constructor and writeToParcel are one pair, so both must
 * handle the same fields in the same order with matching Parcel calls, or every later value is
 * read into the wrong field. A few fields are never parcelled and come back null in a copy rebuilt
 * from a Parcel. The static nested types hold score entries and the ranking title with its similar
 * rankings.
 */
package com.evtatec.lvyouquan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*产品列表对象 */
public class ProductList implements Serializable, Parcelable {

  /**
   * 标签类型
   */
  public static final int TYPE_TITLE = 0x00010000;
  /**
   * 推荐产品类型
   */
  public static final int TYPE_RECOMMAND_PRODUCT = 0x00020000;
  /**
   * 普通产品列表类型
   */
  public static final int TYPE_LIST = 0x00030000;

  /**
   * Yes/no values such as this one stay strings and go through writeString, so they keep whatever
   * text the data carried instead of becoming booleans.
   */
  public String IsShowProductServices;

  /**
   * Not written to the Parcel, so it is null in any object made by createFromParcel; Java
   * serialization still carries it.
   */
  private String IsMemberShipEnjoyProduct;

  /**
   * Like IsMemberShipEnjoyProduct, this is left out of the Parcel pair and reads back null after
   * unparcelling.
   */
  private String IsSelfBuild;

  public String Code;

  public String IsProductScore;

  /**
   * 产品图片
   */
  public String PicUrl;

  /**
   * 产品分数
   */
  public String ProductScore;

  public String ID;

  /**
   * 定制价格标签文字 e.g.：定制报价
   */
  public String CustomizedTourPriceLabel;

  /**
   * 产品名
   */
  private String Name;

  /**
   * 成本价
   */
  public String PersonPrice;

  /**
   * 特价
   */
  public String PersonPeerPrice;

  /**
   * 出发城市
   */
  public String StartCity;

  public String Hotindex;

  /**
   * 订单总数
   */
  public String OrderCount;

  /**
   * 供应商
   */
  public String SupplierName;

  /**
   * 产品标题
   */
  public String Title;

  /**
   * 是否收藏
   */
  public String IsFavorites;

  /**
   * 联系人
   */
  public String ContactName;

  /**
   * 联系人电话
   */
  public String ContactMobile;

  public String PersonBackPrice;

  private String RecommendColer;

  private String RecommendName;

  /**
   * Written with writeSerializable and read back with a cast, so BaseShareInfo has to stay
   * Serializable; the unparcelled object holds a newly deserialized instance.
   */
  public BaseShareInfo BoardInfo;

  /**
   * Not parcelled; an object built from a Parcel has it null.
   */
  private String IsFavouredProduct;

  /**
   * Selection flag, false until set; it is parcelled as one byte, 1 for true and 0 for false, and
   * any non-zero byte reads back as true.
   */
  public boolean isChecked = false;

  /**
   * Parcelled with writeStringList and rebuilt with createStringArrayList, so after a round trip
   * it is an ArrayList whatever List type was set.
   */
  private List<String> ManyPeopleOrfavourable;


  /**
   * 返佣现金券
   */
  public String PersonCashCoupon;

  /**
   * Not parcelled, so it is null after createFromParcel.
   */
  private String VipContent;

  /**
   * 赠送现金券
   */
  public String SendCashCoupon;
  /**
   * 最晚出发日
   */
  public String LastScheduleDate;

  /**
   * 出发城市
   */
  public String StartCityName;

  /**
   * 链接地址
   */
  public String LinkUrl;

  public String IsOffLine;

  /**
   * 计算浏览时间（只在产品浏览历史缓存的地方有用到）
   */
  public String HistoryViewTime;

  /**
   * The first value in the Parcel, as a 0/1 byte, so it must stay the first thing the Parcel
   * constructor reads.
   */
  private boolean isLastPosition;

  /**
   * 分享信息
   */
  public ShareInfo ShareInfo;

  /**
   * 消息
   */
  public String AdvertText;

  /**
   * 产品品类id  1只单品，2自由行，3跟团游，4定制游
   */
  private String type;

  /**
   * Int row kind kept apart from the string type field; both are parcelled, this one with writeInt
   * and readInt.
   */
  private int mProductType;

  /**
   * 质量图标 得分
   */
  public List<ProductScoreListDTO> ProductScoreListDTO;

  /**
   * 订单操作记录中 推送操作记录 推送时间
   */
  public String PushDate;

  /**
   * 版本订单操作记录中推送历史记录的Id
   */
  public String PushId;

  /**
   * Score entry held in the ProductScoreListDTO list; it is Serializable but not Parcelable, so
   * writeList stores each entry through Java serialization and readList restores it.
   */
  public static class ProductScoreListDTO implements Serializable {

    public String Name;

    public String _IsAbove;

    public String Score;

    public String IsAboveUrl;

    public ProductScoreListDTO() {
    }

    /**
     * Reads four strings in the order Name, _IsAbove, Score, IsAboveUrl, so a matching writer must
     * use that same order.
     */
    protected ProductScoreListDTO(Parcel in) {
      Name = in.readString();
      _IsAbove = in.readString();
      Score = in.readString();
      IsAboveUrl = in.readString();
    }


  }

  /**
   * 产品排行榜
   **/
  private ProductRankingMain ProductRankingMain;


  /**
   * Ranking title attached to a product, with reason, thumbnail, jump link and similar rankings;
   * the field holding it is skipped by writeToParcel, so it is lost on the Parcel path but kept by
   * Java serialization.
   */
  public static class ProductRankingMain implements Serializable {

    /**
     * Id : 称号的Id
     * Name : 称号名称
     * Reason : 原因
     * Thumbnails : 缩略图
     * JumpLink : 跳转地址
     * IsProductRanking : 是否属于产品榜单 1属于，2不属于
     * SimilarRanking : [{"SimilarRankingName":"xxxxxx","SimilarRankingJumpLink":"/mList.jpg?Type=5&Keywords=xxxxx"}]
     */

    private String Id;
    private String Name;
    private String Reason;
    private String Thumbnails;
    private String JumpLink;
    /**
     * An unset instance holds 0 here, which is neither of the two values the notes above describe.
     */
    private int IsProductRanking;
    private String KeyWords;
    /**
     * Stays null until setSimilarRanking is called; the getter returns this same list reference,
     * so changes made through it show up in this object.
     */
    private List<SimilarRanking> SimilarRanking;

    public String getId() {
      return Id;
    }

    public void setId(String Id) {
      this.Id = Id;
    }

    public String getName() {
      return Name;
    }

    public void setName(String Name) {
      this.Name = Name;
    }

    public String getReason() {
      return Reason;
    }

    public void setReason(String Reason) {
      this.Reason = Reason;
    }

    public String getThumbnails() {
      return Thumbnails;
    }

    public void setThumbnails(String Thumbnails) {
      this.Thumbnails = Thumbnails;
    }

    public String getJumpLink() {
      return JumpLink;
    }

    public void setJumpLink(String JumpLink) {
      this.JumpLink = JumpLink;
    }

    public int getIsProductRanking() {
      return IsProductRanking;
    }

    public void setIsProductRanking(int IsProductRanking) {
      this.IsProductRanking = IsProductRanking;
    }

    public String getKeyWords() {
      return KeyWords;
    }

    public void setKeyWords(String KeyWords) {
      this.KeyWords = KeyWords;
    }

    public List<SimilarRanking> getSimilarRanking() {
      return SimilarRanking;
    }

    public void setSimilarRanking(List<SimilarRanking> SimilarRanking) {
      this.SimilarRanking = SimilarRanking;
    }

  }

  /**
   * Pairs a similar ranking's display name with the link it jumps to, and is serialized as part of
   * ProductRankingMain.
   */
  public static class SimilarRanking implements Serializable {

    /**
     * SimilarRankingName : xxxxxx
     * SimilarRankingJumpLink : /mList.jpg?Type=5&Keywords=xxxxx
     */

    private String SimilarRankingName;
    private String SimilarRankingJumpLink;

    public String getSimilarRankingName() {
      return SimilarRankingName;
    }

    public void setSimilarRankingName(String SimilarRankingName) {
      this.SimilarRankingName = SimilarRankingName;
    }

    public String getSimilarRankingJumpLink() {
      return SimilarRankingJumpLink;
    }

    public void setSimilarRankingJumpLink(String SimilarRankingJumpLink) {
      this.SimilarRankingJumpLink = SimilarRankingJumpLink;
    }

  }

  /**
   * 提交定制产品的返回信息
   **/
  public String IMProductMsgValue;

  /**
   * 是否确认舱位
   **/
  private String IsComfirmPredetermine;

  /**
   * 是否确认签证
   **/
  private String IsComfirmImperial;

  /**
   * 是否确认立即出位
   **/
  private String IsComfirmStockNow;

  /**
   * 产品编号（用于埋点）
   **/
  public String ProductId;

  /**
   * 产品类型
   **/
  private String ProductTypeNewName;

  /**
   * 产品等级
   **/
  private String ProductLevelName;

  public String SubstaionId;

  /**
   * Returns the string category; it is parcelled right after BoardInfo, separately from the int
   * kind in mProductType.
   */
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Returns the ShareInfo field typed as Object, so callers must cast it back to ShareInfo before
   * using its members.
   */
  public Object getShareInfo() {
    return ShareInfo;
  }

  public void setShareInfo(ShareInfo shareInfo) {
    ShareInfo = shareInfo;
  }

  public String getAdvertText() {
    return AdvertText;
  }

  public void setAdvertText(String advertText) {
    AdvertText = advertText;
  }

  public String getIsOffLine() {
    return IsOffLine;
  }

  public void setIsOffLine(String isOffLine) {
    IsOffLine = isOffLine;
  }

  public String getHistoryViewTime() {
    return HistoryViewTime;
  }

  /**
   * Stores the given string as is; the value is parcelled, so a browsing time set here survives a
   * Parcel round trip.
   */
  public void setHistoryViewTime(String mountTime) {
    HistoryViewTime = mountTime;
  }

  public String getLastScheduleDate() {
    return LastScheduleDate;
  }

  public void setLastScheduleDate(String LastScheduleDate) {
    this.LastScheduleDate = LastScheduleDate;
  }

  public String getStartCityName() {
    return StartCityName;
  }

  public void setStartCityName(String startCityName) {
    StartCityName = startCityName;
  }

  public String getLinkUrl() {
    return LinkUrl;
  }

  public void setLinkUrl(String linkUrl) {
    LinkUrl = linkUrl;
  }

  public String getCode() {
    return Code;
  }

  public void setCode(String code) {
    Code = code;
  }

  public String getPicUrl() {
    return PicUrl;
  }

  public void setPicUrl(String picUrl) {
    PicUrl = picUrl;
  }

  public String getPersonPrice() {
    return PersonPrice;
  }

  public void setPersonPrice(String personPrice) {
    PersonPrice = personPrice;
  }

  public String getPersonPeerPrice() {
    return PersonPeerPrice;
  }

  public void setPersonPeerPrice(String personPeerPrice) {
    PersonPeerPrice = personPeerPrice;
  }


  public String getStartCity() {
    return StartCity;
  }

  public void setStartCity(String startCity) {
    StartCity = startCity;
  }

  public String getOrderCount() {
    return OrderCount;
  }

  public void setOrderCount(String orderCount) {
    OrderCount = orderCount;
  }

  public String getSupplierName() {
    return SupplierName;
  }

  public void setSupplierName(String supplierName) {
    SupplierName = supplierName;
  }

  public String getTitle() {
    return Title;
  }

  public void setTitle(String title) {
    Title = title;
  }

  public String getIsFavorites() {
    return IsFavorites;
  }

  public void setIsFavorites(String isFavorites) {
    IsFavorites = isFavorites;
  }

  public String getID() {
    return ID;
  }

  public void setID(String ID) {
    this.ID = ID;
  }

  public String getName() {
    return Name;
  }

  public void setName(String name) {
    Name = name;
  }

  public String getContactName() {
    return ContactName;
  }

  public void setContactName(String contactName) {
    ContactName = contactName;
  }

  public String getContactMobile() {
    return ContactMobile;
  }

  public void setContactMobile(String contactMobile) {
    ContactMobile = contactMobile;
  }

  public String getPersonBackPrice() {
    return PersonBackPrice;
  }

  public void setPersonBackPrice(String personBackPrice) {
    PersonBackPrice = personBackPrice;
  }

  public String getRecommendColer() {
    return RecommendColer;
  }

  public void setRecommendColer(String recommendColer) {
    RecommendColer = recommendColer;
  }

  public String getRecommendName() {
    return RecommendName;
  }

  public void setRecommendName(String recommendName) {
    RecommendName = recommendName;
  }

  public String getIsFavouredProduct() {
    return IsFavouredProduct;
  }

  public void setIsFavouredProduct(String isFavouredProduct) {
    IsFavouredProduct = isFavouredProduct;
  }

  public String getPersonCashCoupon() {
    return PersonCashCoupon;
  }

  public void setPersonCashCoupon(String personCashCoupon) {
    PersonCashCoupon = personCashCoupon;
  }

  public String getVipContent() {
    return VipContent;
  }

  public void setVipContent(String vipContent) {
    VipContent = vipContent;
  }

  public String getSendCashCoupon() {
    return SendCashCoupon;
  }

  public void setSendCashCoupon(String sendCashCoupon) {
    SendCashCoupon = sendCashCoupon;
  }

  public String getPushDate() {
    return PushDate;
  }

  public void setPushDate(String pushDate) {
    PushDate = pushDate;
  }

  public String getPushId() {
    return PushId;
  }

  public void setPushId(String pushId) {
    PushId = pushId;
  }

  public ProductList() {
  }

  /**
   * Rebuilds an instance from a Parcel written by writeToParcel, taking each value by its position
   * in the stream. Fields declared further down the class, such as QualityScore and
   * TradePriceText, are read here at their written position, not their place in the class.
   */
  protected ProductList(Parcel in) {
    isLastPosition = in.readByte() != 0;
    IsShowProductServices = in.readString();
    IsProductScore = in.readString();
    Title = in.readString();
    ID = in.readString();
    Name = in.readString();
    Code = in.readString();
    RecommendColer = in.readString();
    RecommendName = in.readString();
    BoardInfo = (BaseShareInfo) in.readSerializable();
    type = in.readString();
    mProductType = in.readInt();
    QualityScore = in.readString();
    Singleindex = in.readString();
    Hotindex = in.readString();
    PicUrl = in.readString();
    ProductScoreVisible = in.readByte() != 0;
    PersonPrice = in.readString();
    PersonPeerPrice = in.readString();
    PersonProfit = in.readString();
    PersonBackPrice = in.readString();
    PersonCashCoupon = in.readString();
    PersonAlternateCash = in.readString();
    SendCashCoupon = in.readString();
    StartCity = in.readString();
    StartCityName = in.readString();
    LastScheduleDate = in.readString();
    SupplierName = in.readString();
    IsFavorites = in.readString();
    ContactName = in.readString();
    ContactMobile = in.readString();
    LinkUrl = in.readString();
    IsOffLine = in.readString();
    HistoryViewTime = in.readString();
    // readParcelable needs a class loader to find the ShareInfo creator, and this passes
    // ProductList's loader; a null written here reads back as null.
    ShareInfo = (ShareInfo) in.readParcelable(ProductList.class.getClassLoader());
    AdvertText = in.readString();
    PushDate = in.readString();
    PushId = in.readString();
    OrderCount = in.readString();
    VisitCount = in.readString();
    IsShow = in.readString();
    ProductScore = in.readString();
    ProductId = in.readString();
    SubstaionId = in.readString();
    IMProductMsgValue = in.readString();
    IsComfirmPredetermine = in.readString();
    IsComfirmImperial = in.readString();
    ManyPeopleOrfavourable = in.createStringArrayList();
    ProductTypeNewName = in.readString();
    ProductLevelName = in.readString();
    IsComfirmStockNow = in.readString();
    isChecked = in.readByte() != 0;
    // The list is created before readList because readList only appends to an existing list, so
    // this field is never null after unparcelling.
    ProductScoreListDTO = new ArrayList<>();
    in.readList(ProductScoreListDTO, ProductScoreListDTO.class.getClassLoader());
    TradePriceText = in.readString();
  }

  /**
   * Zero means the parcelled data holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /** Writes the fields in the order the Parcel constructor reads them. */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte(isLastPosition ? (byte) 1 : (byte) 0);
    dest.writeString(IsShowProductServices);
    dest.writeString(IsProductScore);
    dest.writeString(Title);
    dest.writeString(ID);
    dest.writeString(Name);
    dest.writeString(Code);
    dest.writeString(RecommendColer);
    dest.writeString(RecommendName);
    dest.writeSerializable(BoardInfo);
    dest.writeString(type);
    dest.writeInt(mProductType);
    dest.writeString(QualityScore);
    dest.writeString(Singleindex);
    dest.writeString(Hotindex);
    dest.writeString(PicUrl);
    dest.writeByte(ProductScoreVisible ? (byte) 1 : (byte) 0);
    dest.writeString(PersonPrice);
    dest.writeString(PersonPeerPrice);
    dest.writeString(PersonProfit);
    dest.writeString(PersonBackPrice);
    dest.writeString(PersonCashCoupon);
    dest.writeString(PersonAlternateCash);
    dest.writeString(SendCashCoupon);
    dest.writeString(StartCity);
    dest.writeString(StartCityName);
    dest.writeString(LastScheduleDate);
    dest.writeString(SupplierName);
    dest.writeString(IsFavorites);
    dest.writeString(ContactName);
    dest.writeString(ContactMobile);
    dest.writeString(LinkUrl);
    dest.writeString(IsOffLine);
    dest.writeString(HistoryViewTime);
    // Writes the ShareInfo class name and then its contents; a null ShareInfo is written as a null
    // marker and reads back null.
    dest.writeParcelable(ShareInfo, flags);
    dest.writeString(AdvertText);
    dest.writeString(PushDate);
    dest.writeString(PushId);
    dest.writeString(OrderCount);
    dest.writeString(VisitCount);
    dest.writeString(IsShow);
    dest.writeString(ProductScore);
    dest.writeString(ProductId);
    dest.writeString(SubstaionId);
    dest.writeString(IMProductMsgValue);
    dest.writeString(IsComfirmPredetermine);
    dest.writeString(IsComfirmImperial);
    // A null list is written as a marker that createStringArrayList turns back into null, while an
    // empty list stays empty.
    dest.writeStringList(ManyPeopleOrfavourable);
    dest.writeString(ProductTypeNewName);
    dest.writeString(ProductLevelName);
    dest.writeString(IsComfirmStockNow);
    dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
    // Each ProductScoreListDTO entry is stored through Java serialization here, since that type is
    // Serializable and not Parcelable.
    dest.writeList(ProductScoreListDTO);
    // TradePriceText is the last value written and read, so a new field needs matching positions
    // in both methods of the pair.
    dest.writeString(TradePriceText);
  }


  /**
   * Parses the peer price with Integer.parseInt: "1299" gives 1299, while null, an empty string or
   * a decimal such as "1299.00" throws NumberFormatException, so callers must guard or catch.
   */
  public int getIntPersonPeerPrice() {
    return Integer.parseInt(PersonPeerPrice);
  }

  /**
   * 产品质量得分
   */
  public String QualityScore;

  public String getPersonAlternateCash() {
    return PersonAlternateCash;
  }

  public void setPersonAlternateCash(String personAlternateCash) {
    PersonAlternateCash = personAlternateCash;
  }

  public String PersonAlternateCash;


  public String PersonProfit;

  public String getPersonProfit() {
    return PersonProfit;
  }

  public void setPersonProfit(String personProfit) {
    PersonProfit = personProfit;
  }

  public String IsShow;

  public String VisitCount;

  /**
   * 产品单位 库存
   */
  public String Singleindex;

  /**
   * Unlike SupplierName, this is not parcelled and is null after createFromParcel.
   */
  public String SupplierNameText;

  private String TradePriceText;

  /**
   * Parcelled as a 0/1 byte directly after PicUrl, so its position is fixed in both methods of the
   * pair.
   */
  public boolean ProductScoreVisible;

  /**
   * Accessor for the private isLastPosition flag, which is the first byte of the Parcel.
   */
  public boolean getIsLastPosition() {
    return isLastPosition;
  }

  public void setIsLastPosition(boolean isLastPosition) {
    this.isLastPosition = isLastPosition;
  }

  public String getVisitCount() {
    return VisitCount;
  }

  public void setVisitCount(String visitCount) {
    VisitCount = visitCount;
  }

  public String getIsShow() {
    return IsShow;
  }

  public void setIsShow(String isShow) {
    IsShow = isShow;
  }

  public String getSubstaionId() {
    return SubstaionId;
  }

  public void setSubstaionId(String substaionId) {
    SubstaionId = substaionId;
  }

  /**
   * The ranking set here exists only in memory and through Java serialization, because
   * writeToParcel does not write it.
   */
  public void setProductRankingMain(ProductRankingMain ProductRankingMain) {
    this.ProductRankingMain = ProductRankingMain;
  }

  public ProductRankingMain getProductRankingMain() {
    return ProductRankingMain;
  }

  public String getProductTypeNewName() {
    return ProductTypeNewName;
  }

  public void setProductTypeNewName(String productTypeNewName) {
    ProductTypeNewName = productTypeNewName;
  }

  public String getProductLevelName() {
    return ProductLevelName;
  }

  public void setProductLevelName(String productLevelName) {
    ProductLevelName = productLevelName;
  }

  public String getTradePriceText() {
    return TradePriceText;
  }

  public void setTradePriceText(String tradePriceText) {
    TradePriceText = tradePriceText;
  }

  public String getSupplierNameText() {
    return SupplierNameText;
  }

  public void setSupplierNameText(String supplierNameText) {
    SupplierNameText = supplierNameText;
  }

  /**
   * Android uses this creator to rebuild instances: createFromParcel passes the Parcel to the
   * protected constructor, and newArray returns an array of the given size filled with nulls.
   */
  public static final Parcelable.Creator<ProductList> CREATOR = new Parcelable.Creator<ProductList>() {
    @Override
    public ProductList createFromParcel(Parcel in) {
      return new ProductList(in);
    }

    @Override
    public ProductList[] newArray(int size) {
      return new ProductList[size];
    }
  };

  /**
   * Returns the int row kind from setProductType or the Parcel; it is separate from getType, which
   * returns the string category.
   */
  public int getProductType() {
    return mProductType;
  }

  public void setProductType(int mProductType) {
    this.mProductType = mProductType;
  }

  public String getIsComfirmPredetermine() {
    return IsComfirmPredetermine;
  }

  public void setIsComfirmPredetermine(String isComfirmPredetermine) {
    IsComfirmPredetermine = isComfirmPredetermine;
  }

  public String getIMProductMsgValue() {
    return IMProductMsgValue;
  }

  public void setIMProductMsgValue(String IMProductMsgValue) {
    this.IMProductMsgValue = IMProductMsgValue;
  }

  public String getIsComfirmImperial() {
    return IsComfirmImperial;
  }

  public void setIsComfirmImperial(String isComfirmImperial) {
    IsComfirmImperial = isComfirmImperial;
  }

  public List<String> getManyPeopleOrfavourable() {
    return ManyPeopleOrfavourable;
  }

  public void setManyPeopleOrfavourable(List<String> manyPeopleOrfavourable) {
    ManyPeopleOrfavourable = manyPeopleOrfavourable;
  }

  /**
   * The last of the three confirmation strings; it is read after ProductLevelName in the Parcel.
   */
  public String getIsComfirmStockNow() {
    return IsComfirmStockNow;
  }

  public void setIsComfirmStockNow(String isComfirmStockNow) {
    IsComfirmStockNow = isComfirmStockNow;
  }

  /**
   * The value set here is not parcelled, so it reads back null on an object rebuilt from a Parcel.
   */
  public String getIsMemberShipEnjoyProduct() {
    return IsMemberShipEnjoyProduct;
  }

  public void setIsMemberShipEnjoyProduct(String isMemberShipEnjoyProduct) {
    IsMemberShipEnjoyProduct = isMemberShipEnjoyProduct;
  }

  public String getIsSelfBuild() {
    return IsSelfBuild;
  }

  public void setIsSelfBuild(String isSelfBuild) {
    IsSelfBuild = isSelfBuild;
  }

  /**
   * The field is public and also has accessors; like the other fields left out of the Parcel, it
   * is null after createFromParcel.
   */
  public String getCustomizedTourPriceLabel() {
    return CustomizedTourPriceLabel;
  }

  public void setCustomizedTourPriceLabel(String customizedTourPriceLabel) {
    CustomizedTourPriceLabel = customizedTourPriceLabel;
  }

  /**
   * ProductId is parcelled, so unlike the ranking and membership fields it survives a Parcel round
   * trip.
   */
  public String getProductId() {
    return ProductId;
  }

  public void setProductId(String productId) {
    ProductId = productId;
  }
}

/*
 * Describes one item in a mixed recommendation list. Each item has a ModuleType int and may carry
 * any of three payloads: product base info, a live room that reuses HomeData.LiveRoomData, or a
 * flash sale plan. All three are nullable fields, and nothing here ties ModuleType to which
 * payload is filled. HomeData's BlendRecommendProductModule holds lists of these items.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

public class HomeProductData {
	private ProductBaseInfo AppHomeProductBaseInfo;
	private String BackGroundImg;
	/**
	 * A raw int. This class defines no values for it and no mapping to the payload fields.
	 */
	private int ModuleType;
	private String Title;
	/**
	 * Reuses the home screen live room type, so isNeedShow applies to it exactly as it does to
	 * HomeData's live room list.
	 */
	private HomeData.LiveRoomData AppLiveRoomConfigDetail;
	public ProductBaseInfo getAppHomeProductBaseInfo() {
		return AppHomeProductBaseInfo;
	}

	public void setAppHomeProductBaseInfo(ProductBaseInfo appHomeProductBaseInfo) {
		AppHomeProductBaseInfo = appHomeProductBaseInfo;
	}

	public String getBackGroundImg() {
		return BackGroundImg;
	}

	public void setBackGroundImg(String backGroundImg) {
		BackGroundImg = backGroundImg;
	}

	public int getModuleType() {
		return ModuleType;
	}

	public void setModuleType(int moduleType) {
		ModuleType = moduleType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public HomeData.LiveRoomData getAppLiveRoomConfigDetail() {
		return AppLiveRoomConfigDetail;
	}

	public void setAppLiveRoomConfigDetail(HomeData.LiveRoomData appLiveRoomConfigDetail) {
		AppLiveRoomConfigDetail = appLiveRoomConfigDetail;
	}

	/**
	 * Product card data: prices kept as strings, picture size as two ints, and lists of head
	 * images and labels.
	 */
	public static class ProductBaseInfo {
		private List<String> HeadImgList;
		/**
		 * A list of label strings.
		 */
		private List<String> LabelName;
		private String LinkUrl;
		private String MinPersonPrice;
		private String MinTradePrice;
		/**
		 * PicHeight and PicWidth read 0 when never set, so a width-to-height ratio computed from
		 * them needs a zero check before dividing.
		 */
		private int PicHeight;
		private String PicUrl;
		private int PicWidth;
		private int PraiseNum;
		private String ProductName;
		private String ProductTag;

		public List<String> getHeadImgList() {
			return HeadImgList;
		}

		public void setHeadImgList(List<String> headImgList) {
			HeadImgList = headImgList;
		}

		public List<String> getLabelName() {
			return LabelName;
		}

		public void setLabelName(List<String> labelName) {
			LabelName = labelName;
		}

		public String getLinkUrl() {
			return LinkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			LinkUrl = linkUrl;
		}

		public String getMinPersonPrice() {
			return MinPersonPrice;
		}

		public void setMinPersonPrice(String minPersonPrice) {
			MinPersonPrice = minPersonPrice;
		}

		public String getMinTradePrice() {
			return MinTradePrice;
		}

		public void setMinTradePrice(String minTradePrice) {
			MinTradePrice = minTradePrice;
		}

		public int getPicHeight() {
			return PicHeight;
		}

		public void setPicHeight(int picHeight) {
			PicHeight = picHeight;
		}

		public String getPicUrl() {
			return PicUrl;
		}

		public void setPicUrl(String picUrl) {
			PicUrl = picUrl;
		}

		public int getPicWidth() {
			return PicWidth;
		}

		public void setPicWidth(int picWidth) {
			PicWidth = picWidth;
		}

		public int getPraiseNum() {
			return PraiseNum;
		}

		public void setPraiseNum(int praiseNum) {
			PraiseNum = praiseNum;
		}

		public String getProductName() {
			return ProductName;
		}

		public void setProductName(String productName) {
			ProductName = productName;
		}

		public String getProductTag() {
			return ProductTag;
		}

		public void setProductTag(String productTag) {
			ProductTag = productTag;
		}

	}

	/**
	 * Flash sale plan details. Start and end days are kept as strings, so any date arithmetic
	 * needs parsing first.
	 */
	public static class FlashSaleInfo {

		private String JumpUrl;
		private String PlanEndDays;
		private String PlanName;
		private String PlanStartDays;
		private List<String> ShowImgUrlList;
		public String getJumpUrl() {
			return JumpUrl;
		}
		public void setJumpUrl(String jumpUrl) {
			JumpUrl = jumpUrl;
		}
		public String getPlanEndDays() {
			return PlanEndDays;
		}
		public void setPlanEndDays(String planEndDays) {
			PlanEndDays = planEndDays;
		}
		public String getPlanName() {
			return PlanName;
		}
		public void setPlanName(String planName) {
			PlanName = planName;
		}
		public String getPlanStartDays() {
			return PlanStartDays;
		}
		public void setPlanStartDays(String planStartDays) {
			PlanStartDays = planStartDays;
		}
		public List<String> getShowImgUrlList() {
			return ShowImgUrlList;
		}
		public void setShowImgUrlList(List<String> showImgUrlList) {
			ShowImgUrlList = showImgUrlList;
		}

	}
	/**
	 * Declared after the nested classes, but it is an ordinary per-item field like the ones above.
	 */
	private FlashSaleInfo FlashSalePlan;
	public FlashSaleInfo getFlashSalePlan() {
		return FlashSalePlan;
	}
	public void setFlashSalePlan(FlashSaleInfo flashSalePlan) {
		FlashSalePlan = flashSalePlan;
	}

}

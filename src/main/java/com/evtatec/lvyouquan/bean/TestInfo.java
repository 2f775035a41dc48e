/*
 * Models one nested result: status strings, int switches and a count at the top level, then a
 * banner list, a list of info blocks, a report with function buttons and a proposal with a task
 * list. Every nested type is a static nested class, so each can be built on its own without a
 * TestInfo. Each also implements Serializable, so the whole graph can go through Java
 * serialization as long as the List instances used are serializable too. The code only stores and
 * returns values; no method validates, copies or combines them, so nulls and zeros pass through
 * untouched.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class TestInfo implements Serializable {

	private String IsSuccess;
	private String ErrorCode;
	private String ErrorMsg;
	/**
	 * The Is… fields here are ints while the status fields above are strings. An unset int reads
	 * as 0 and an unset string as null, so callers must test each kind differently.
	 */
	private int IsShowTopBanner;
	private int IsShowSecretaryProposal;
	/**
	 * A plain int count that has no tie to the size of HomeBossInfoList or to any other list here.
	 */
	private int BossReportCount;
	private int IsShowMoneyGuid;
	/**
	 * The lists are stored and returned by reference and stay null until set, so iterating one
	 * that was never set throws NullPointerException.
	 */
	private List<TopBannerListBean> TopBannerList;
	private List<HomeBossInfoListBean> HomeBossInfoList;
	private SecretaryReportBean SecretaryReport;
	private SecretaryProposalBean SecretaryProposal;

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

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

	public int getIsShowTopBanner() {
		return IsShowTopBanner;
	}

	public void setIsShowTopBanner(int IsShowTopBanner) {
		this.IsShowTopBanner = IsShowTopBanner;
	}

	public int getIsShowSecretaryProposal() {
		return IsShowSecretaryProposal;
	}

	public void setIsShowSecretaryProposal(int IsShowSecretaryProposal) {
		this.IsShowSecretaryProposal = IsShowSecretaryProposal;
	}

	public SecretaryProposalBean getSecretaryProposal() {
		return SecretaryProposal;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter. Java names are
	 * case-sensitive, so this plain assignment targets the field without needing this.
	 */
	public void setSecretaryProposal(SecretaryProposalBean secretaryProposal) {
		SecretaryProposal = secretaryProposal;
	}

	public int getBossReportCount() {
		return BossReportCount;
	}

	public void setBossReportCount(int BossReportCount) {
		this.BossReportCount = BossReportCount;
	}

	public int getIsShowMoneyGuid() {
		return IsShowMoneyGuid;
	}

	public void setIsShowMoneyGuid(int IsShowMoneyGuid) {
		this.IsShowMoneyGuid = IsShowMoneyGuid;
	}

	public List<TopBannerListBean> getTopBannerList() {
		return TopBannerList;
	}

	/**
	 * Uses the same case-only naming as setSecretaryProposal; the list reference is kept, not
	 * copied.
	 */
	public void setTopBannerList(List<TopBannerListBean> topBannerList) {
		TopBannerList = topBannerList;
	}

	public List<HomeBossInfoListBean> getHomeBossInfoList() {
		return HomeBossInfoList;
	}

	public void setHomeBossInfoList(List<HomeBossInfoListBean> homeBossInfoList) {
		HomeBossInfoList = homeBossInfoList;
	}

	public SecretaryReportBean getSecretaryReport() {
		return SecretaryReport;
	}

	public void setSecretaryReport(SecretaryReportBean secretaryReport) {
		SecretaryReport = secretaryReport;
	}

	/**
	 * Report block with its own status strings, a hot destination text and link, an int red marker
	 * with a link for the money item, and a list of function buttons.
	 */
	public static class SecretaryReportBean implements Serializable {

		private String IsSuccess;
		private String ErrorCode;
		private String ErrorMsg;
		private String HotDestination;
		private String HotDestinationLinkUrl;
		/**
		 * An int, so an absent value reads as 0, unlike the string link fields around it.
		 */
		private int MoneyGuildRed;
		private String MoneyGuildLinkUrl;
		private List<SecretaryReportFuncButtonsBean> SecretaryReportFuncButtons;

		public String getIsSuccess() {
			return IsSuccess;
		}

		public void setIsSuccess(String IsSuccess) {
			this.IsSuccess = IsSuccess;
		}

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

		public String getHotDestination() {
			return HotDestination;
		}

		public void setHotDestination(String HotDestination) {
			this.HotDestination = HotDestination;
		}

		public String getHotDestinationLinkUrl() {
			return HotDestinationLinkUrl;
		}

		public void setHotDestinationLinkUrl(String HotDestinationLinkUrl) {
			this.HotDestinationLinkUrl = HotDestinationLinkUrl;
		}

		public int getMoneyGuildRed() {
			return MoneyGuildRed;
		}

		public void setMoneyGuildRed(int MoneyGuildRed) {
			this.MoneyGuildRed = MoneyGuildRed;
		}

		public String getMoneyGuildLinkUrl() {
			return MoneyGuildLinkUrl;
		}

		public void setMoneyGuildLinkUrl(String MoneyGuildLinkUrl) {
			this.MoneyGuildLinkUrl = MoneyGuildLinkUrl;
		}

		public List<SecretaryReportFuncButtonsBean> getSecretaryReportFuncButtons() {
			return SecretaryReportFuncButtons;
		}

		public void setSecretaryReportFuncButtons(List<SecretaryReportFuncButtonsBean> SecretaryReportFuncButtons) {
			this.SecretaryReportFuncButtons = SecretaryReportFuncButtons;
		}

		/**
		 * One button in the report: name, icon, link, a count held as text and an int red marker.
		 */
		public static class SecretaryReportFuncButtonsBean implements Serializable {

			private String FuncName;
			private String FuncIcon;
			private String FuncLink;
			/**
			 * Kept as a String, so numeric use needs parsing by the caller; a null or non-numeric
			 * value is not caught here.
			 */
			private String FuncCount;
			private int FuncIsRed;

			public String getFuncName() {
				return FuncName;
			}

			public void setFuncName(String FuncName) {
				this.FuncName = FuncName;
			}

			public String getFuncIcon() {
				return FuncIcon;
			}

			public void setFuncIcon(String FuncIcon) {
				this.FuncIcon = FuncIcon;
			}

			public String getFuncLink() {
				return FuncLink;
			}

			public void setFuncLink(String FuncLink) {
				this.FuncLink = FuncLink;
			}

			public String getFuncCount() {
				return FuncCount;
			}

			public void setFuncCount(String FuncCount) {
				this.FuncCount = FuncCount;
			}

			public int getFuncIsRed() {
				return FuncIsRed;
			}

			public void setFuncIsRed(int FuncIsRed) {
				this.FuncIsRed = FuncIsRed;
			}
		}
	}

	/**
	 * An info block whose fields mix two styles: private fields reached through getters and
	 * setters, and public fields with no accessors that are read and written directly by name.
	 * Nothing here selects which group of fields applies; InfoType is a plain string with no
	 * check.
	 */
	public static class HomeBossInfoListBean implements Serializable {
		private int IsShow;
		private String InfoType;
		/**
		 * UnReadCount and IsRed are ints, while similar counters and red markers further down,
		 * such as OrderInfoCount and OrderInfoRed, are strings.
		 */
		private int UnReadCount;
		private int IsRed;
		private String LastModified;
		private String ReportDateText;
		private String ReportTitle;
		private String ModuleClickLinkUrl;

		public String SubjectMainLinkUrl;
		public String SubjectSpecialAllCount;
		public String SubjectSpecialUpdatedCount;
		public String SubjectSpecialRed;
		/**
		 * This names the top-level SubjectList type, so each element carries its own IsSuccess,
		 * ErrorCode and ErrorMsg strings alongside the subject fields.
		 */
		public List<SubjectList> SubjectList;
		/**
		 * The private fields with accessors resume here. TodayFeedIsRed is an int, while the
		 * matching unread count and count are strings.
		 */
		private int TodayFeedIsRed;
		private String TodayFeedUnreadCount;
		private String TodayFeedDate;
		private String TodayFeedImg;
		private String TodayFeedDesc;
		private String TodayFeedCount;
		private String TodayFeedType;
		private String TodayFeedTopLinkUrl;

		public String OrderInfoRed;
		public String OrderInfoCount;
		public String OrderInfoLinkUrl;
		public String OrderDateDesc;
		public String OrderTitle;
		public String OrderContent;
		public String OrderContentNoHtml;
		public String IsHaveNewOrder;
		public String LastPushDate;
		/**
		 * A count held as text like the other order fields, so turning it into a number is left to
		 * the caller.
		 */
		public String WaitProcessOrderCount;

		public String IndexNoticeTitle;
		public String IndexNoticeImg;
		public String IndexNoticeDate;
		public String IndexNoticeLink;
		public String IndexNoticeType;
		public String IndexNoticeCount;
		public String IndexNoticeRed;

		public String TodayRecomLinkUrl;
		public String TodayRecomDate;
		public String TodayRecomTitle;
		/**
		 * The element type is the nested TodayRecomList class declared below, not a top-level
		 * class.
		 */
		public List<TodayRecomList> TodayRecomList;

		public String TranscationContent;
		public String TranscationMsgRed;
		public String TranscationMsgCount;
		public String TranscationDate;
		public String TranscationLinkUrl;
		public String TranscationTitle;
		public String TranscationContrct;

		public int getIsShow() {
			return IsShow;
		}

		public void setIsShow(int IsShow) {
			this.IsShow = IsShow;
		}

		public String getInfoType() {
			return InfoType;
		}

		public void setInfoType(String InfoType) {
			this.InfoType = InfoType;
		}

		public int getUnReadCount() {
			return UnReadCount;
		}

		public void setUnReadCount(int UnReadCount) {
			this.UnReadCount = UnReadCount;
		}

		public int getIsRed() {
			return IsRed;
		}

		public void setIsRed(int IsRed) {
			this.IsRed = IsRed;
		}

		public String getLastModified() {
			return LastModified;
		}

		public void setLastModified(String LastModified) {
			this.LastModified = LastModified;
		}

		public String getReportDateText() {
			return ReportDateText;
		}

		public void setReportDateText(String ReportDateText) {
			this.ReportDateText = ReportDateText;
		}

		public String getReportTitle() {
			return ReportTitle;
		}

		public void setReportTitle(String ReportTitle) {
			this.ReportTitle = ReportTitle;
		}

		public String getModuleClickLinkUrl() {
			return ModuleClickLinkUrl;
		}

		public void setModuleClickLinkUrl(String ModuleClickLinkUrl) {
			this.ModuleClickLinkUrl = ModuleClickLinkUrl;
		}

		public int getTodayFeedIsRed() {
			return TodayFeedIsRed;
		}

		public void setTodayFeedIsRed(int TodayFeedIsRed) {
			this.TodayFeedIsRed = TodayFeedIsRed;
		}

		public String getTodayFeedUnreadCount() {
			return TodayFeedUnreadCount;
		}

		public void setTodayFeedUnreadCount(String TodayFeedUnreadCount) {
			this.TodayFeedUnreadCount = TodayFeedUnreadCount;
		}

		public String getTodayFeedDate() {
			return TodayFeedDate;
		}

		public void setTodayFeedDate(String TodayFeedDate) {
			this.TodayFeedDate = TodayFeedDate;
		}

		public String getTodayFeedImg() {
			return TodayFeedImg;
		}

		public void setTodayFeedImg(String TodayFeedImg) {
			this.TodayFeedImg = TodayFeedImg;
		}

		public String getTodayFeedDesc() {
			return TodayFeedDesc;
		}

		public void setTodayFeedDesc(String TodayFeedDesc) {
			this.TodayFeedDesc = TodayFeedDesc;
		}

		public String getTodayFeedCount() {
			return TodayFeedCount;
		}

		public void setTodayFeedCount(String TodayFeedCount) {
			this.TodayFeedCount = TodayFeedCount;
		}

		public String getTodayFeedType() {
			return TodayFeedType;
		}

		public void setTodayFeedType(String TodayFeedType) {
			this.TodayFeedType = TodayFeedType;
		}

		public String getTodayFeedTopLinkUrl() {
			return TodayFeedTopLinkUrl;
		}

		public void setTodayFeedTopLinkUrl(String TodayFeedTopLinkUrl) {
			this.TodayFeedTopLinkUrl = TodayFeedTopLinkUrl;
		}

		/**
		 * One recommended item: image, small image, title, link, price, ID and name, all public
		 * strings with no accessors. The price is text, so any arithmetic needs parsing first.
		 */
		public static class TodayRecomList implements Serializable {

			public String TodayRecomDetailImg;
			public String TodayRecomDetailTitle;
			public String TodayRecomDetailLinkUrl;
			public String TodayRecomDetailImgMin;
			public String TodayRecomDetailPrice;
			public String TodayRecomDetailId;
			public String TodayRecomDetailName;
		}
	}

	/**
	 * A banner with an image URL and a link URL, both null until set.
	 */
	public static class TopBannerListBean implements Serializable {

		private String BannerImg;
		private String BannerLinkUrl;

		public String getBannerImg() {
			return BannerImg;
		}

		public void setBannerImg(String BannerImg) {
			this.BannerImg = BannerImg;
		}

		public String getBannerLinkUrl() {
			return BannerLinkUrl;
		}

		public void setBannerLinkUrl(String BannerLinkUrl) {
			this.BannerLinkUrl = BannerLinkUrl;
		}
	}

	/**
	 * Wraps only the task list. A null list and an empty one are distinct states, and the getter
	 * passes either through unchanged.
	 */
	public static class SecretaryProposalBean implements Serializable {
		private List<SecretaryProposalBaseTasksBean> SecretaryProposalBaseTasks;

		public List<SecretaryProposalBaseTasksBean> getSecretaryProposalBaseTasks() {
			return SecretaryProposalBaseTasks;
		}

		public void setSecretaryProposalBaseTasks(List<SecretaryProposalBaseTasksBean> SecretaryProposalBaseTasks) {
			this.SecretaryProposalBaseTasks = SecretaryProposalBaseTasks;
		}

		/**
		 * One task: an ID, an int type, a title and description, an int total and completed count,
		 * a completion text, a link, an int IsBottom marker and a bottom time string.
		 */
		public static class SecretaryProposalBaseTasksBean implements Serializable {

			private String TaskId;
			private int TaskType;
			private String RookieTaskTitle;
			private String RookieTaskDesc;
			/**
			 * The total and the completed count are stored independently, and nothing here keeps
			 * completed at or below total. A ratio such as 3 of 5 is left for the caller to
			 * compute, and a total of 0 needs a guard before dividing.
			 */
			private int RookieTaskTotal;
			private int RookieTaskCompletedCount;
			private String RookieTaskCompletedDesc;
			private String RookieTaskLinkUrl;
			/**
			 * An int marker that is 0 when never set; BottomTime beside it is a string that is not
			 * parsed here.
			 */
			private int IsBottom;
			private String BottomTime;

			public String getTaskId() {
				return TaskId;
			}

			public void setTaskId(String TaskId) {
				this.TaskId = TaskId;
			}

			public int getTaskType() {
				return TaskType;
			}

			public void setTaskType(int TaskType) {
				this.TaskType = TaskType;
			}

			public String getRookieTaskTitle() {
				return RookieTaskTitle;
			}

			public void setRookieTaskTitle(String RookieTaskTitle) {
				this.RookieTaskTitle = RookieTaskTitle;
			}

			public String getRookieTaskDesc() {
				return RookieTaskDesc;
			}

			public void setRookieTaskDesc(String RookieTaskDesc) {
				this.RookieTaskDesc = RookieTaskDesc;
			}

			public int getRookieTaskTotal() {
				return RookieTaskTotal;
			}

			public void setRookieTaskTotal(int RookieTaskTotal) {
				this.RookieTaskTotal = RookieTaskTotal;
			}

			public int getRookieTaskCompletedCount() {
				return RookieTaskCompletedCount;
			}

			public void setRookieTaskCompletedCount(int RookieTaskCompletedCount) {
				this.RookieTaskCompletedCount = RookieTaskCompletedCount;
			}

			public String getRookieTaskCompletedDesc() {
				return RookieTaskCompletedDesc;
			}

			public void setRookieTaskCompletedDesc(String RookieTaskCompletedDesc) {
				this.RookieTaskCompletedDesc = RookieTaskCompletedDesc;
			}

			public String getRookieTaskLinkUrl() {
				return RookieTaskLinkUrl;
			}

			public void setRookieTaskLinkUrl(String RookieTaskLinkUrl) {
				this.RookieTaskLinkUrl = RookieTaskLinkUrl;
			}

			public int getIsBottom() {
				return IsBottom;
			}

			public void setIsBottom(int IsBottom) {
				this.IsBottom = IsBottom;
			}

			public String getBottomTime() {
				return BottomTime;
			}

			public void setBottomTime(String BottomTime) {
				this.BottomTime = BottomTime;
			}
		}
	}
}

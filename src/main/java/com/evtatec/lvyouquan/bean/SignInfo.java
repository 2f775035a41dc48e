/*
 * Holds sign-in data: status fields, growth reward texts, sign day values, a Cardinfo card record
 * and a list of per-day SignList rows. Every field is public with no accessors, so callers read
 * and write them directly.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class SignInfo implements Serializable {
	public Cardinfo Cardinfo;
	public String DifferDayGrowthRewardInfo;
	public String ErrorCode;
	public String ErrorMsg;
	public String GrowthReward;
	public String GrowthRewardText;
	public String IsSign;
	public String IsSuccess;
	public String SignDay;
	public String SignDayInfo;
	public List<SignList> SignList;
	public String TrakCoreUrl;

	public static class Cardinfo implements Serializable {
		public String Article;
		public String BusName;
		public String CopyShareContentMessage;
		public String Picture;
		public String Portrait;
		public String QrCode;
		public String ShareContent;
		public String Title;
		/**
		 * The only int in these classes, so it reads 0 until set.
		 */
		public int Type;
	}

	public static class SignList implements Serializable {
		public String IsSign;
		public String SignDay;
		public String SignGrowthEverDay;
	}
}

/*
 * Holds keyword classifications: nested entries pairing a keyword with an enable flag that
 * defaults to false, a list of choosable keyword strings, and status strings.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class KeyWordClassify implements Serializable{

	public List<MySearchKeyWordClassifyBean> MySearchKeyWordClassify;
	public static class MySearchKeyWordClassifyBean implements Serializable{
		public boolean IsEnable;
		public String SearchKeyWord;
	}

	public List<String> CanChooseSearchKeyWordClassify;
	public String ErrorCode;
	public String ErrorMsg;
	public String IsSuccess;



}

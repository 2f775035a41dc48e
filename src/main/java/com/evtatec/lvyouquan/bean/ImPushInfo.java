/*
 * Holds an IM push message as public string fields with no accessors, covering the title, content,
 * user, order, image and push link fields.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class ImPushInfo  implements Serializable{
	public String ErrorCode;
	public String ErrorMsg;
	public String Conten;
	public String IsSuccess;
	public String Title;
	public String AppLyqUserName;//姓名
	public String AppLyqUserId;//用户ID
	public String OrderID;//订单号
	public String IMPushImgUrl;
	public String IMPushType;
	public String IMLyqPushUrl;
	public String IMLYGWPushUrl;
	public String IMPushImgLabel;
	public String isContract;
}

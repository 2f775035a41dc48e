/*
 * Groups two lists of BaseOrder items, which start empty rather than null, with two single
 * BaseOrder values.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexInfo implements Serializable{
	public List<BaseOrder> NoticeCenterList = new ArrayList<BaseOrder>();// 顶部横幅消息
	public List<BaseOrder> OrderList = new ArrayList<BaseOrder>();
	public BaseOrder ThematicActivity;
	public BaseOrder RecommendProduct;

}

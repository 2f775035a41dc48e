/*
 * Holds an int IsOpenSkb, a string IsShowSkbObtainBtn and a list of SkbList entries, each with a
 * getter and a setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public  class HistoryAdviserDTO implements Serializable {
    /**
     * The fixed serialVersionUID lets serialized instances still be read after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L ;

	/**
	 * IsOpenSkb is an int, so an unset value reads as 0. IsShowSkbObtainBtn, written as
	 * java.lang.String, is an ordinary String and defaults to null.
	 */
	private  int IsOpenSkb ;

    private java.lang.String IsShowSkbObtainBtn ;

	private  List<SkbList> SkbList ;

	public  int getIsOpenSkb(){
		return  IsOpenSkb;
	}
	public  void setIsOpenSkb( int IsOpenSkb){
		this.IsOpenSkb=IsOpenSkb;
	}
    public java.lang.String getIsShowSkbObtainBtn(){
        return this.IsShowSkbObtainBtn;
    }
    public void setIsShowSkbObtainBtn(java.lang.String IsShowSkbObtainBtn){
        this.IsShowSkbObtainBtn = IsShowSkbObtainBtn;
    }
	public List<SkbList> getSkbList(){
		return  SkbList;
	}
	public void setSkbList( List<SkbList> SkbList){
		this.SkbList=SkbList;
	}
}

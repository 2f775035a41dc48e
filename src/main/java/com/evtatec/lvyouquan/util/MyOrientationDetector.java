/*
 * Keeps the last angle reported by the orientation sensor callback so callers can poll it. It
 * reads 0 until a callback arrives, and callbacks need enable() to have been called.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.view.OrientationEventListener;

/** 
  * @Description: 监听传感器的方向
  */
public class MyOrientationDetector extends OrientationEventListener {
	/**
	 * 最近一次检测到的传感器方向
	 */
	int orientation;  
	/** 
	* 创建一个MyOrientationDetector对象
	* @param context 
	*/  
	
	public MyOrientationDetector(Context context) {
		super(context);    
	}

	/**
	 * @return 最近一次检测到的传感器方向
	 */
	public int getOrientation(){    
		return orientation;
	}

	@Override  
	public void onOrientationChanged(int iOrientation) {    
		orientation=iOrientation;    
	}
}

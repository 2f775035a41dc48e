/*
 * A ViewFlipper for scrolling item text, set up to flip every 2000 ms.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.evtatec.lvyouquan.bean.MarqueeViewItemBean;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper{
	
	private Context context;
	private List<MarqueeViewItemBean> items;

	
	
	
	public MarqueeView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context, attrs, 0);
	}

	
	private void init(Context context, AttributeSet attrs,int defStyle){
		this.context = context;
		
		if(items == null){
			items = new ArrayList<MarqueeViewItemBean>();
		}

		setFlipInterval(2000);
	}


	public void setOnItemClickListener(MarqueeItemClickListener listener) {
	}


	/**
	 * Each child must have an Integer tag; the tag of the child currently shown is returned.
	 */
	public int getPosition() {
		return (Integer) getCurrentView().getTag();
	}

	public interface MarqueeItemClickListener {
		
	}
}

/*
 * A collapsible text block: a vertical LinearLayout holding a text view and a toggle view, both
 * found by id after inflation. Once setText raises needsMeasure, onMeasure measures the text at
 * full length; if it has more lines than maxLines, it clips the text and shows the toggle. Tapping
 * the toggle flips the collapsed state and runs an ExpandAnimation that resizes this layout from
 * its current height to either the recorded collapsed height or the full text height plus
 * titleHeight. While the animation runs, touches are intercepted, so the toggle cannot be tapped
 * again until it ends.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class ExpandableTextView extends LinearLayout{
	/**
	 * Shared state between measuring, the toggle click and the animation: fullTextHeight is the
	 * unclipped text height, titleHeight is everything in the layout except the text view, and
	 * collapsedHeight is the clipped layout height.
	 */
	ExpandListener listener;
	TextView sourceView,expandView;
	int maxLines = 0, duration = 0,fullTextHeight = 0,collapsedHeight = 0,titleHeight = 0;
	boolean needsMeasure = false,collapsed = true,animating = false;

	/**
	 * The top of line index lineCount is the bottom of the last line, so this gives the full text
	 * height plus compound paddings; it needs a built Layout, which is why it is only called after
	 * a measure pass.
	 */
	private int getTextHeight(TextView textView){
		return (textView.getLayout().getLineTop(textView.getLineCount()))+textView.getCompoundPaddingBottom()+textView.getCompoundPaddingTop();
	}

	/**
	 * Defaults are 10 collapsed lines and a 500 ms animation when the attributes are absent.
	 */
	private void initAttributes(Context context,AttributeSet attrs){
		this.setOrientation(VERTICAL);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewAttr);
		maxLines = ta.getInteger(R.styleable.ExpandableTextViewAttr_maxCollapsedLines,10);
		duration = ta.getInteger(R.styleable.ExpandableTextViewAttr_animDuration,500);
		ta.recycle();
	}

    /**
     * 修改箭头方向
     * @param tv
     * @param collapsed
     */
	private void updateIcon(TextView tv,boolean collapsed){
        Drawable drawable;
        if(collapsed){
            drawable= getResources().getDrawable(R.drawable.goods_icon_down);
        }else{
            drawable= getResources().getDrawable(R.drawable.goods_icon_up);
        }
        // setCompoundDrawables does not size the drawable itself, so without explicit bounds the
        // arrow would not show.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tv.setCompoundDrawables(null,null,drawable,null);
    }

	/**
	 * The child views only exist after inflation, so setText must not be called before this has
	 * run.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sourceView=(TextView)findViewById(R.id.id_source_textview);
		expandView=(TextView)findViewById(R.id.id_expand_textview);
		expandView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExpandAnimation expandAnimation;
				// The state is flipped first, so each branch below handles the new state; the
				// listener receives true when the text has just collapsed.
				collapsed=!collapsed;
				if(collapsed){
					expandView.setText("展开");
					if(listener!=null){
						listener.onExpandStateChanged(true);
					}
					expandAnimation=new ExpandAnimation(getHeight(),collapsedHeight);
				}else{
					expandView.setText("收起");
					if(listener!=null){
						listener.onExpandStateChanged(false);
					}
					// Expanding targets the full text plus the non-text part, e.g. 800 + 60 = 860
					// px.
					expandAnimation=new ExpandAnimation(getHeight(),fullTextHeight + titleHeight);
				}
				updateIcon(expandView, collapsed);
				// The animation is started on this whole layout, so the end listener's
				// clearAnimation drops the filled-after state.
				expandAnimation.setFillAfter(true);
				expandAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						animating = true;
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						clearAnimation();
						animating = false;
					}
				});
				ExpandableTextView.this.clearAnimation();
				ExpandableTextView.this.startAnimation(expandAnimation);
			}
		});
	}
	public ExpandableTextView(Context context){
		this(context, null);
	}
	
	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	
	/**
	 * Returning true while animating takes touches away from the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return animating;
	}
	
	/**
	 * Only the first pass after setText does the work below; at other times the normal measure
	 * result stands.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if((getVisibility() == GONE)||(!needsMeasure)){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		needsMeasure = false;
		expandView.setVisibility(GONE);
		// Removing the line cap makes the next measure report the true line count.
		sourceView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Text that fits in maxLines keeps the toggle GONE and no heights are recorded.
		if(sourceView.getLineCount()<=maxLines){
			return;
		}
		fullTextHeight = this.getTextHeight(sourceView);
		if(collapsed){
			sourceView.setMaxLines(maxLines);
		}
		expandView.setVisibility(VISIBLE);
		// Measured again with the clipped text and the visible toggle, so the measured height is
		// the collapsed height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
		if(collapsed){
			// Posted so it runs after layout, when getHeight is valid; e.g. 300 total minus 240
			// text gives titleHeight 60. These values are only recorded in the collapsed state.
			sourceView.post(new Runnable() {
				@Override
				public void run() {
                    titleHeight = getHeight() - sourceView.getHeight();
                    collapsedHeight = getMeasuredHeight();
				}
			});
		}
	}
	
	
	public void setText(String text){
		needsMeasure=true;
		sourceView.setText(text);
	}
	
	/**
	 * Sets the toggle label for the given state, stops any animation, and resets the height to
	 * WRAP_CONTENT so a height fixed by an earlier animation does not remain; needs layout params,
	 * so the view must already be in a parent.
	 */
	public void setText(String text, boolean collapsed){
		this.collapsed=collapsed;
		if(collapsed){
			expandView.setText("展开");
		}else{
			expandView.setText("收起");
		}
		this.clearAnimation();
		setText(text);
		getLayoutParams().height=LayoutParams.WRAP_CONTENT;
	}
	
	public void setListener(ExpandListener listener) {
		this.listener = listener;
	}

	/**
	 * Each frame, this sets this layout's height and caps the text view at that height minus
	 * titleHeight, then asks for a new layout.
	 */
	private class ExpandAnimation extends Animation{
		int startHeight = 0,endHeight = 0;
		public ExpandAnimation(int startHeight,int endHeight){
			setDuration(duration);
			this.startHeight= startHeight;
			this.endHeight= endHeight;
		}
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear interpolation, e.g. start 300, end 860, time 0.5 gives 580, so the text is
			// capped at 580 - 60 = 520.
			int newHeight=(int)(startHeight+(endHeight-startHeight)*interpolatedTime);
			sourceView.setMaxHeight(newHeight-titleHeight);
			getLayoutParams().height = newHeight;
			requestLayout();
		}
		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}
	
	/**
	 * isCollapsed is the state after the toggle was tapped.
	 */
	public interface ExpandListener {
		void onExpandStateChanged(boolean isCollapsed);
	}
	
}

/*
 * Draws an upward-pointing triangle with its interior filled in solidColor and its two slanted
 * sides stroked in strokeColor. onMeasure stores the size in width and height, and onDraw reads
 * them, so drawing relies on a measure pass having run first. Without an exact size spec the view
 * falls back to 40 by 30 pixels.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evtatec.lvyouquan.R;

public class TriangleView extends View {
	
	private int solidColor;
	/**
	 * Set in onMeasure and used as the drawing extent by both draw methods.
	 */
	int width;
	int height;

	private int strokeWidth;
	private int strokeColor;
	private int defaultWidth;
	private int defaultHeight;
	

	public TriangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	public TriangleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TriangleView(Context context) {
		this(context,null);
	}

	private void drawStroke(Canvas canvas) {

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		// Only the two slanted sides are stroked, so the base gets no outline; at 40 x 30 the
		// lines run from (0,30) to (20,0) and from (20,0) to (40,30).
		canvas.drawLine(0, height, width / 2, 0, paint);
		canvas.drawLine(width / 2, 0, width, height, paint);
	}

	private void drawSolid(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true); // 设置全局的自动去锯齿：
		paint.setColor(solidColor);
		Path path = new Path();
		// The second moveTo starts a new contour, so the fill comes from the closed shape (w/2,
		// strokeWidth), (w-strokeWidth, h), (strokeWidth, h); with strokeWidth 0 at 40 x 30 that
		// is (20,0), (40,30), (0,30).
		path.moveTo(strokeWidth, height-strokeWidth);
		path.lineTo(width / 2, strokeWidth);
		path.moveTo(width / 2, strokeWidth);
		path.lineTo(width - strokeWidth, height);
		path.lineTo(strokeWidth, height);
		path.close();
		canvas.drawPath(path, paint);
	}
	
	private void initDefaults() {
		defaultWidth = 40;
		defaultHeight = 30;
		// Zero dp converts to 0 px, so the fill has no inset and spans the whole view, and a
		// stroke width of 0 makes the Paint draw hairlines.
		strokeWidth =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
		solidColor = getResources().getColor(R.color.date_top_title);
		strokeColor = getResources().getColor(R.color.view_line_color_gray);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fill is drawn first so the stroked sides sit on top of it.
		drawSolid(canvas);
		drawStroke(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// AT_MOST and UNSPECIFIED both use the raw-pixel defaults, so wrap_content gives 40 x 30
		// px at any screen density.
		if(widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = defaultWidth;
		}
		
		if(heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = defaultHeight;
		}
		
		setMeasuredDimension(width, height);
	}
	
	public void setSolidColor(int color) {
		solidColor = color;
	}
	
	public void setStrokeColor(int color) {
		strokeColor = color;
	}

}

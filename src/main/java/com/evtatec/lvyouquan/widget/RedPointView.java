/*
 * Compound view that inflates a layout holding a left image and a red-point image, applies the
 * RedPointView XML attributes to their sizes and drawables, and shows or hides the red point.
 * Attributes are read once in the constructor; the public methods change the red point's
 * visibility and either image afterwards.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtatec.lvyouquan.R;

public class RedPointView extends FrameLayout {
    private ImageView leftImage;
    private ImageView redPointImage;
    private boolean showRedPoint;

    public RedPointView(Context context) {
        this(context, null);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated without a root and then added as this frame's only child, so the layout file
        // alone decides how the two images sit.
        View view = View.inflate(context, R.layout.view_redpoint_layout, null);
        leftImage = (ImageView) view.findViewById(R.id.left_img);
        redPointImage = (ImageView) view.findViewById(R.id.redpoint);

        // The casts require both images to be direct children of a RelativeLayout; the params are
        // edited in place, so size changes made after addView still apply at the next measure.
        RelativeLayout.LayoutParams leftImgLp = (RelativeLayout.LayoutParams) leftImage.getLayoutParams();
        RelativeLayout.LayoutParams redPointImgLp = (RelativeLayout.LayoutParams) redPointImage.getLayoutParams();
        addView(view);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RedPointView);
        // getIndexCount covers only attributes actually set in XML, so the getWidth and getHeight
        // fallbacks, which are still 0 before layout, are never used.
        for (int index = 0; index < a.getIndexCount(); index++) {

            // 属性在 R.styleable.RedPointView 中的下标
            switch (a.getIndex(index)) {
                case R.styleable.RedPointView_showRedPoint:
                    // If the attribute is absent showRedPoint keeps its default false and the red
                    // point starts hidden.
                    showRedPoint = a.getBoolean(R.styleable.RedPointView_showRedPoint, false);
                    break;

                case R.styleable.RedPointView_leftWidth:
                    leftImgLp.width = a.getDimensionPixelSize(R.styleable.RedPointView_leftWidth, leftImage.getWidth());
                    break;

                case R.styleable.RedPointView_redPointWidth:
                    redPointImgLp.width = a.getDimensionPixelSize(R.styleable.RedPointView_redPointWidth, redPointImage.getWidth());
                    break;

                case R.styleable.RedPointView_leftHeight:
                    leftImgLp.height = a.getDimensionPixelSize(R.styleable.RedPointView_leftHeight, leftImage.getHeight());
                    break;

                case R.styleable.RedPointView_redPointHeight:
                    redPointImgLp.height = a.getDimensionPixelSize(R.styleable.RedPointView_redPointHeight, redPointImage.getHeight());
                    break;

                case R.styleable.RedPointView_leftSrc:
                    int leftSrcId = a.getResourceId(R.styleable.RedPointView_leftSrc, 0);
                    leftImage.setImageResource(leftSrcId);
                    break;

                case R.styleable.RedPointView_redPointSrc:
                    int redPointSrcId = a.getResourceId(R.styleable.RedPointView_redPointSrc, 0);
                    redPointImage.setImageResource(redPointSrcId);
                    break;
            }
        }
        // Uses GONE rather than INVISIBLE, so a hidden red point takes no space in the layout.
        if (showRedPoint) {
            redPointImage.setVisibility(VISIBLE);
        } else {
            redPointImage.setVisibility(GONE);
        }

        // Recycled only after every value is read; the array must not be touched afterwards.
        a.recycle();

    }

    public void hideRedPoint() {
        if (redPointImage != null) {

            redPointImage.setVisibility(GONE);
        }

    }

    public void showRedPointImage() {
        if (redPointImage != null) {
            redPointImage.setVisibility(VISIBLE);
        }

    }


    public void setLeftImgResource(int resId) {
        if (leftImage != null) {
            leftImage.setImageResource(resId);
        }
    }

    public void setRedPointImgResource(int resId) {
        if (redPointImage != null) {
            redPointImage.setImageResource(resId);
        }
    }
}

/*
 * Builds a header view: a vertical layout holding one horizontally centred row with an arrow
 * image, a progress bar and a text label. The arrow and the progress bar use the same 32dp square
 * slot; the bar starts hidden, so only the arrow shows at first. The label is black 18dp text with
 * 10dp padding and starts empty.
 */
package com.evtatec.lvyouquan.share.theme.skyblue;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mob.tools.utils.ResHelper;

class PRTHeader extends LinearLayout {
    /**
     * Drawn through RotateImageView, so this image can be turned on its canvas.
     */
    private RotateImageView arrowImage;
    private ProgressBar progressBar;
    private TextView label;

    public PRTHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout llHeader = new LinearLayout(context);
        LinearLayout.LayoutParams lpHeader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpHeader.gravity = Gravity.CENTER_HORIZONTAL;
        addView(llHeader, lpHeader);

        //箭头图片
        arrowImage = new RotateImageView(context);
        int arrowRes = ResHelper.getBitmapRes(context, "ssdk_oks_ptr_ptr");
        // getBitmapRes gives a positive id only when the drawable is found; otherwise the arrow
        // keeps no image but still takes its 32dp slot.
        if (arrowRes > 0) {
            arrowImage.setImageResource(arrowRes);
        }
        int dp32 = ResHelper.dipToPx(context, 32);
        // Both the arrow and the progress bar are added with this one params object, so each is
        // 32x32dp and vertically centred in the row.
        LinearLayout.LayoutParams lpSlot = new LinearLayout.LayoutParams(dp32, dp32);
        lpSlot.gravity = Gravity.CENTER_VERTICAL;
        llHeader.addView(arrowImage, lpSlot);
        //进度条图片
        progressBar = new ProgressBar(context);
        llHeader.addView(progressBar, lpSlot);
        // Hidden with GONE rather than INVISIBLE, so it takes no room in the row while the arrow
        // shows.
        progressBar.setVisibility(View.GONE);

        //文本
        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        label.setGravity(Gravity.CENTER);
        int dp10 = ResHelper.dipToPx(getContext(), 10);
        label.setPadding(dp10, dp10, dp10, dp10);
        label.setTextColor(0xFF000000);
        LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpLabel.gravity = Gravity.CENTER_VERTICAL;
        llHeader.addView(label, lpLabel);
    }
}

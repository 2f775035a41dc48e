/*
 * Bottom-anchored dialog with a transparent window that shows a title and a block of text over two
 * thirds of the screen height. The constructor sets up the window, then inflates the layout and
 * wires the close button. The setters return the dialog so calls can be chained before the caller
 * shows it.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.StringUtil;

public class HintDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;

    public HintDialog(Context context) {
        super(context, R.style.BottomDialogTransparentTheme);

        // Anchors the window to the bottom of the screen and clears its background so only the
        // inflated layout is visible.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_product_detail_hint, null);
        this.setContentView(view);
        // Layout params are read after setContentView because the view was inflated without a
        // parent and has none until it is added. A 1920px-tall screen gives a height of 1267px
        // (1920 × 0.66, truncated).
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (int) (DensityUtil.getScreenHeight(getContext()) * 0.66);
        view.setLayoutParams(lp);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        contentView = (TextView) view.findViewById(R.id.content_tv);

        view.findViewById(R.id.close).setOnClickListener((v) -> {
            dismiss();
        });
    }

    /**
     * Only the body text changes; the title keeps whatever the layout or an earlier call set.
     */
    public HintDialog setContent(String content) {

        contentView.setText(content);
        return this;
    }

    /**
     * Sets a fixed title and runs the content through StringUtil.toDisplayText, which setContent does not
     * do.
     */
    public HintDialog showDescription(String content) {

        titleView.setText("说明");
        contentView.setText(StringUtil.toDisplayText(content));
        return this;
    }
}

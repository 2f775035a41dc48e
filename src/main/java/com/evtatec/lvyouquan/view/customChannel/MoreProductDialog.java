/*
 * Shows a list of products in a dialog pinned to the bottom of the screen, with a title and a
 * close control. The constructor builds the window and the list adapter. Because of that,
 * setDialogTitle and setProducts can be chained right after construction and before show(), and
 * both return the dialog for that purpose. Tapping a row hands that product's detail link to
 * Navigator.
 */
package com.evtatec.lvyouquan.view.customChannel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomChannelBean;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.DensityUtil;

import java.util.List;

public class MoreProductDialog extends Dialog{

    private QuickAdapter<CustomChannelBean.ProductData> adapter;
    private TextView titleText;

    public MoreProductDialog(Context context) {
        super(context, R.style.BottomDialogTransparentTheme);
        // The window attributes are changed before setContentView. BOTTOM gravity pins the dialog
        // to the lower edge, and the transparent background lets the layout's own shape show
        // through.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.custom_channel_more_product_dialog);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        titleText = (TextView) findViewById(R.id.title_tv);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycle);
        ViewGroup.LayoutParams layoutParams = recycleView.getLayoutParams();
        // The list height is fixed at 66% of the screen height, truncated to an int. For example,
        // a 1920 px screen gives 1267 px, so a long list scrolls inside the dialog instead of
        // growing it.
        layoutParams.height = (int)(DensityUtil.getScreenHeight(getContext()) * 0.66);
        recycleView.setLayoutParams(layoutParams);
        // The adapter is kept in a field so that setProducts can later replace its rows.
        recycleView.setAdapter(adapter = new QuickAdapter<CustomChannelBean.ProductData>(getContext(), R.layout.custom_channel_more_item) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(BaseViewHolder helper, CustomChannelBean.ProductData item) {
                ImageView imageView = helper.getImageView(R.id.image);
                Glide.with(context).load(item.getPic()).into(imageView);
                helper.getTextView(R.id.content_tv).setText(item.getProductName());
                // The peer price is prefixed with the yuan sign, and the SuppressLint above covers
                // this concatenation.
                helper.getTextView(R.id.money_tv).setText("￥" + item.getPeerPrice());
                helper.getTextView(R.id.earn_tv).setText(item.getEarn());
                helper.itemView.setOnClickListener(v -> Navigator.handleSchemeLink(context, item.getProductDetailUrl()));
            }
        });
    }


    public MoreProductDialog setProducts(List<CustomChannelBean.ProductData> products) {
        // Replaces every row in one call. The dialog holds no product list of its own; the rows
        // live only in the adapter.
        adapter.replaceAll(products);
        return this;
    }

    public MoreProductDialog setDialogTitle(String title) {
        titleText.setText(title);
        return this;
    }
}

/*
 * Shows a dialog that lists coupons from one CouponCentral object and opens a coupon's page when a
 * row is tapped. onCreate removes the title bar, sets the layout, and stretches the window to the
 * screen width. It then fills the views only when the coupon and its entity list are both
 * non-null; otherwise it shows an error toast over the empty layout. initViews assigns titleImage
 * before loading the title picture through scaleTransformation, because that transformation reads
 * the view's width. The coupon's colour string sets the frame's background, and short hex forms
 * are expanded first.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CouponCentral;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class CouponDialog extends Dialog {

    /**
     * May be null; onCreate checks it and its entity list before initViews reads them.
     */
    private CouponCentral coupon;
    private Context context;

    public CouponDialog(Context context, CouponCentral coupon) {
        super(context);
        this.context = context;
        this.coupon = coupon;
    }

    /**
     * Precondition: setContentView has already run and coupon and coupon.getEntity() are non-null,
     * as onCreate guarantees.
     */
    private void initViews() {


        // Must be assigned before the Picasso call, since scaleTransformation reads titleImage's
        // width when it runs.
        titleImage = (ImageView) findViewById(R.id.iv_coupon_title);
        Picasso.with(getContext())
                .load(coupon.getTitleImgUrl())
                .transform(scaleTransformation)
                .into(titleImage);
        // Kept only for the background colour step at the end of this method.
        FrameLayout couponLayout = (FrameLayout) findViewById(R.id.fl_coupon);

        ListView listView = (ListView) findViewById(R.id.lv_coupon);
        listView.setAdapter(new BaseAdapter() {
            // The adapter reads coupon.getEntity() on every call, so the list always shows that
            // list's current size and items.
            @Override
            public int getCount() {
                return coupon.getEntity().size();
            }

            @Override
            public CouponCentral.EntityBean getItem(int position) {
                return coupon.getEntity().get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0; the click handler looks items up by position instead.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CouponCentral.EntityBean data = getItem(position);
                // A new row is inflated on each call and convertView is ignored, so no row view is
                // reused.
                View itemView = View.inflate(getContext(), R.layout.coupon_dialog_item, null);
                ((TextView) itemView.findViewById(R.id.tv_coupon_item_discount)).setText("" + data.getDiscountAmount());
                TextView useView = (TextView) itemView.findViewById(R.id.tv_coupon_item_use);
                // Limit type "1" shows a spending threshold in yuan and "2" a head-count
                // threshold; any other value leaves the layout's default text in useView.
                if (TextUtils.equals(data.getLimitType(), "1")) {
                    useView.setText("满" + data.getUseAmount() + "元可用");
                } else if (TextUtils.equals(data.getLimitType(), "2")) {
                    useView.setText("满" + data.getUsePersonAmount() + "人可用");
                }
                ((TextView) itemView.findViewById(R.id.tv_coupon_item_title)).setText(data.getTitle());
                ((TextView) itemView.findViewById(R.id.tv_coupon_item_day)).setText(data.getTimeRemaining() < 30 ? ("有效期" + data.getTimeRemaining() + "天") : (data.getTimeRemaining() >= 30 && data.getTimeRemaining() < 365) ? ("有效期" + data.getTimeRemaining() / 30 + "个月") : ("有效期" + data.getTimeRemaining() / 365 + "年"));
                return itemView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CouponCentral.EntityBean data = (CouponCentral.EntityBean) parent.getAdapter().getItem(position);
                // The dialog is dismissed before the page opens, using the dialog's own context to
                // start the activity.
                CouponDialog.this.dismiss();
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("Url", data.getAPPUrl());
                intent.putExtra("name", "领券中心");
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.iv_coupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponDialog.this.dismiss();
            }
        });

        //背景色
        String backgroundcolor = coupon.getBackgroundcolor();
        // The frame's layout background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) couponLayout.getBackground();

        if (backgroundcolor != null) {
            // "#RGB" becomes "#RRGGBB" by doubling each digit after '#', for example "#1af"
            // becomes "#11aaff".
            if (backgroundcolor.length() == 4) {
                backgroundcolor = String.valueOf(backgroundcolor.charAt(0)) + backgroundcolor.charAt(1) + backgroundcolor.charAt(1) + backgroundcolor.charAt(2) + backgroundcolor.charAt(2) + backgroundcolor.charAt(3) + backgroundcolor.charAt(3);
                drawable.setColor(Color.parseColor(backgroundcolor));
            } else if (backgroundcolor.length() == 5) {
                backgroundcolor = String.valueOf(backgroundcolor.charAt(0)) + backgroundcolor.charAt(1) + backgroundcolor.charAt(1) + backgroundcolor.charAt(2) + backgroundcolor.charAt(2) + backgroundcolor.charAt(3) + backgroundcolor.charAt(3) + backgroundcolor.charAt(4) + backgroundcolor.charAt(4);
                drawable.setColor(Color.parseColor(backgroundcolor));
            } else if (backgroundcolor.length() == 7) {
                drawable.setColor(Color.parseColor(backgroundcolor));
            } else if (backgroundcolor.length() == 9) {
                drawable.setColor(Color.parseColor(backgroundcolor));
            }

        }

    }

    /**
     * Must run before setContentView, because Android rejects window feature requests once content
     * has been added.
     */
    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private ImageView titleImage;

    /**
     * Scales the downloaded bitmap to the title view's width and keeps the aspect ratio.
     */
    Transformation scaleTransformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {

            // The width is read when Picasso runs the transform; a view that has not been laid out
            // yet gives 0, and the source is then returned unscaled.
            int targetWidth = titleImage.getWidth();
            // Guards the aspect-ratio division against a zero-width bitmap.
            if (source.getWidth() == 0) {
                return source;
            }

            // 按控件宽度等比缩放图片
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            // Example: an 800x400 source and a 1080 px wide view give a ratio of 0.5 and a target
            // of 1080x540.
            int targetHeight = (int) (targetWidth * aspectRatio);
            if (targetHeight != 0 && targetWidth != 0) {
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            } else {
                return source;

            }

        }

        // Picasso uses this key to cache the result. The key is fixed and does not include the
        // target width, so results for different widths share one cache entry.
        @Override
        public String key() {
            return "transformation desiredWidth";
        }
    };

    /**
     * The transparent window background lets the layout's own shape show. The width is forced to
     * the full screen width, the content behind is dimmed, and touches outside the dialog do not
     * cancel it.
     */
    public void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * The order is required: the title feature first, then the content, then the window settings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestNoTitle();
        setContentView(R.layout.dialog_coupon);
        setupWindow();

        if (coupon != null && coupon.getEntity() != null) {
            initViews();
        } else {
            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}

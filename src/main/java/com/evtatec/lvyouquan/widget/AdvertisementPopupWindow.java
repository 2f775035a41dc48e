/*
 * Shows a centred popup holding a vertical list of banner images between a header row and a footer
 * row, with a cancel icon that dismisses it. The constructor builds the image options and then the
 * popup, whose content view gets its RecyclerView and BannerAdapter in setupViews.
 * setAdvertisements copies the given entries into the list the adapter reads and refreshes it.
 * show places the popup at the centre of the window that holds the given view. Tapping a banner
 * passes its link to Navigator.handleSchemeLink.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.AdvertisementABean;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementPopupWindow {
    private AnchorPopupWindow popupWindow;
    private BannerAdapter adapter;
    private Context context;
    /**
     * The adapter's own copy, changed only through setAdvertisements, so later changes to a
     * caller's list are not seen.
     */
    private List<AdvertisementABean> advertisements;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public AdvertisementPopupWindow(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        advertisements = new ArrayList<AdvertisementABean>();
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder =new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.shape_adv_icon_default);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        displayOptions = builder.build();
        initPopupWindow();
    }

    /**
     * setupViews runs before the popup is created, so the adapter already exists when the
     * constructor returns and setAdvertisements can notify it.
     */
    private void initPopupWindow() {
        View content = inflater.inflate(R.layout.popup_advertisement, null);
        setupViews(content);
        popupWindow = new AnchorPopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.useAnimationStyle(-1);
        // Semi-transparent black in #AARRGGBB form, used as the overlay colour.
        popupWindow.setOverlayColor(Color.parseColor("#a0000000"));
        popupWindow.clearAnchors();
    }

    /**
     * popupWindow is assigned only after this method returns, but the cancel handler reads it at
     * tap time, when it is already set.
     */
    private void setupViews(View content) {
        ((ImageView) content.findViewById(R.id.id_iv_banner_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView banner = (RecyclerView) content.findViewById(R.id.id_recycler_banner);
        banner.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new BannerAdapter();
        banner.setAdapter(adapter);
    }

    /**
     * The argument must not be null, since addAll throws on null. The entries are copied, then
     * notifyDataSetChanged rebinds every row.
     */
    public void setAdvertisements(List<AdvertisementABean> advertisements) {
        this.advertisements.clear();
        this.advertisements.addAll(advertisements);
        adapter.notifyDataSetChanged();
    }

    /**
     * root serves only to identify the window to attach to; the popup is centred with no offset.
     */
    public void show(View root) {
        popupWindow.resetBounds();
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * Adapter whose rows are one header, then one banner per advertisement, then one footer.
     */
    public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // 首项为头部，末项为尾部，其余为广告图
        @Override
        public int getItemViewType(int position) {
            // The header test comes first, so with an empty list (count 2) row 0 is the header and
            // row 1 the footer.
            if (position == 0) return 1;
            if (position == getItemCount() - 1) return 2;
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.item_find_product_banner, parent, false);
                return new BannerViewHolder(view);
            } else if (viewType == 1) {
                View view = inflater.inflate(R.layout.item_find_product_banner_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_find_product_banner_footer, parent, false);
                return new FooterViewHolder(view);
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows wrap the banners; with 3 ads the count is 5, and rows 1 to 3 are
            // banners.
            return advertisements == null ? 0 : advertisements.size() + 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A banner row maps to list index position - 1, so row 1 shows entry 0; header and
            // footer rows have nothing to bind.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                imageLoader.displayImage(advertisements.get(position - 1).getPicUrl(),
                        ((BannerViewHolder) holder).bannerImage, displayOptions);
                ((BannerViewHolder) holder).bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler reads the entry at tap time, using the position captured
                        // when the row was bound.
                        LogUtil2.log("LinkUrl = " + advertisements.get(position - 1).getLinkUrl());
                        Navigator.handleSchemeLink(context,advertisements.get(position - 1).getLinkUrl());
                    }
                });
            }
        }


        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }


        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }


        public class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView bannerImage;

            public BannerViewHolder(View itemView) {
                super(itemView);
                bannerImage = (ImageView) itemView.findViewById(R.id.id_iv_find_product_banner);
            }
        }
    }

}

/*
 * Shows a centred popup of advertisement images over a dimmed screen, using AnchorPopupWindow with
 * no anchors so the overlay covers the full display. The content is a vertical RecyclerView whose
 * adapter puts a header row before the advertisements and a footer row after them. Tapping an
 * image passes its link to Navigator.handleSchemeLink, and the cancel icon dismisses the popup.
 * setAdvertisements replaces the list that the adapter reads, and show resets the overlay to the
 * full screen before each display.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.VisaBean;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class VisaPopupWindow {

    private Context context;
    private LayoutInflater inflater;
    private AnchorPopupWindow popupWindow;

    /**
     * This list is owned by this class; setAdvertisements copies into it, so the caller's list is
     * never kept.
     */
    private List<VisaBean.SearchVisaListDTOBean.NumAdvertisingDTOBean> advertisements;
    private BannerAdapter adapter;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * The list and image options are set up before initPopup, because initBanner creates the
     * adapter that reads them.
     */
    public VisaPopupWindow(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        advertisements = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Images are cached in memory and on disk and decoded as RGB_565. An empty URI shows the
        // default advertisement drawable, and the view is cleared before each load so a recycled
        // row never shows a stale image.
        builder.resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.shape_adv_icon_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer());
        displayOptions = builder.build();
        initPopup();
    }


    private void initPopup() {
        View contentView = inflater.inflate(R.layout.popup_advertisement, null);
        initBanner(contentView);
        popupWindow = new AnchorPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a touch outside the
        // content dismisses the popup through PopupWindow's own handling.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // -1 selects the overlay's default animation, and clearAnchors leaves the overlay at
        // full-screen bounds.
        popupWindow.useAnimationStyle(-1);
        popupWindow.setOverlayColor(Color.parseColor("#a0000000"));
        popupWindow.clearAnchors();
    }

    private void initBanner(View contentView) {
        ImageView cancelButton = (ImageView) contentView.findViewById(R.id.id_iv_banner_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        RecyclerView bannerList = (RecyclerView) contentView.findViewById(R.id.id_recycler_banner);
        bannerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new BannerAdapter();
        bannerList.setAdapter(adapter);
    }

    /**
     * A null data list makes addAll throw. notifyDataSetChanged rebinds every row, including the
     * header and footer.
     */
    public void setAdvertisements(List<VisaBean.SearchVisaListDTOBean.NumAdvertisingDTOBean> data) {
        advertisements.clear();
        advertisements.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        // Resets the bounds so no old value shrinks the overlay. The anchor view only supplies the
        // window token and must be attached.
        popupWindow.resetBounds();
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }


    /**
     * Item types: 1 is the header at position 0, 2 is the footer at the last position, and 0 is an
     * advertisement at position - 1. Example: 3 advertisements give 5 items, with positions 1 to 3
     * mapping to advertisements 0 to 2. An empty list gives 2 items, a header and a footer.
     */
    public  class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            if (position == 0) return 1;
            if (position == getItemCount() - 1) return 2;
            return 0;
        }

        @Override
        public int getItemCount() {
            if (advertisements == null) return 0;
            return advertisements.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.item_find_product_banner, parent, false);
                return new BannerViewHolder(view);
            }
            if (viewType == 1) {
                View view = inflater.inflate(R.layout.item_find_product_banner_header, parent, false);
                return new HeaderViewHolder(view);
            }
            View view = inflater.inflate(R.layout.item_find_product_banner_footer, parent, false);
            return new FooterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            if (type == 0) {
                imageLoader.displayImage(advertisements.get(position - 1).getImg(), ((BannerViewHolder) holder).bannerImage, displayOptions);
                ((BannerViewHolder) holder).bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil2.log("LinkUrl = " + advertisements.get(position - 1).getAdvertisingUrl());
                        Navigator.handleSchemeLink(context, advertisements.get(position - 1).getAdvertisingUrl());
                    }
                });
            }
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {

            ImageView bannerImage;

            public BannerViewHolder(View itemView) {
                super(itemView);
                bannerImage = (ImageView) itemView.findViewById(R.id.id_iv_find_product_banner);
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
    }

}

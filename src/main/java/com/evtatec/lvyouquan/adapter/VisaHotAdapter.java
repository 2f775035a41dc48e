/*
 * Shows popular visas in a RecyclerView, each card with a country name, a lowest price, a picture
 * and an optional badge image. onCreateViewHolder inflates item_visa_hot into a VisaHotViewHolder,
 * and onBindViewHolder fills it from the list entry at that position. Bind also sets a click
 * handler that opens the entry's link and records a tracking event with the country as searchKey.
 * The price area and the badge get their visibility set in both branches, so a recycled holder
 * does not keep the previous item's state.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.VisaBean;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;

public class VisaHotAdapter  extends RecyclerView.Adapter<VisaHotAdapter.VisaHotViewHolder> {

    /**
     * Held by reference, so getItemCount follows the caller's list.
     */
    private List<VisaBean.SearchVisaListDTOBean.PopularVisaListDTOBean> visaList;
    private Context context;
    /**
     * Shared by all binds; resetViewBeforeLoading clears a reused image view before the new
     * picture arrives.
     */
    private DisplayImageOptions options;

    public VisaHotAdapter(Context context, List<VisaBean.SearchVisaListDTOBean.PopularVisaListDTOBean> visaList) {
        this.context = context;
        this.visaList = visaList;
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    @Override
    public void onBindViewHolder(VisaHotAdapter.VisaHotViewHolder holder, final int position) {
        holder.nameView.setText(visaList.get(position).getCountry());
        // The price text is set even when empty; the check below hides its whole area in that
        // case.
        holder.priceView.setText(visaList.get(position).getLitlePrice());

        if(!TextUtils.isEmpty(visaList.get(position).getLitlePrice())){
            // INVISIBLE keeps the price area's space in the card, unlike GONE.
            holder.priceLayout.setVisibility(View.VISIBLE);
        }else {
            holder.priceLayout.setVisibility(View.INVISIBLE);
        }

        // With a sign URL the badge is made visible and loaded. Without one, the badge is hidden.
        if(!TextUtils.isEmpty(visaList.get(position).getSignUrl())){
            holder.recommendView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(visaList.get(position).getSignUrl(), holder.recommendView, options);

        }else {
            // Cancels any load started for a previous item on this reused view, so a late image
            // cannot appear as a badge on an item that has none.
            ImageLoader.getInstance().cancelDisplayTask(holder.recommendView);
            holder.recommendView.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(visaList.get(position).getImg(), holder.pictureView, options);

        // The handler captures the bind-time position and reads the list at that index when
        // clicked.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link first, then records event "lvq02427" with two fixed page labels.
                Navigator.handleSchemeLink(context,visaList.get(position).getLinkUrl());
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("searchKey", visaList.get(position).getCountry());
                UserTrackManager.getInstance().recordPageVisitWithParams(context, "lvq02427",
                        "\u7b7e\u8bc1\u4e3b\u9898\u9996\u9875","\u70ed\u95e8\u7b7e\u8bc1",params);
            }
        });
    }

    @Override
    public VisaHotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot false applies the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visa_hot, parent, false);
        return new VisaHotViewHolder(view); 
    }

    @Override
    public int getItemCount() {
        return visaList.size();
    }

    static class VisaHotViewHolder extends RecyclerView.ViewHolder{
        private TextView priceView, nameView;
        private ImageView pictureView,recommendView;
        private RelativeLayout itemLayout;
        private LinearLayout priceLayout;

        public VisaHotViewHolder(View view) {
            super(view);
            priceView = (TextView) view.findViewById(R.id.tv_visa_hot_price);
            nameView = (TextView) view.findViewById(R.id.tv_visa_hot_name);
            pictureView = (ImageView) view.findViewById(R.id.iv_visa_hot_pic);
            recommendView = (ImageView) view.findViewById(R.id.iv_visa_hot_recommend);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_visa_hot);
            priceLayout = (LinearLayout) view.findViewById(R.id.ll_price);
        }
    }

}

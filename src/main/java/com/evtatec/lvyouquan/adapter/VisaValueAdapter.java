/*
 * Shows visa products as cards with a title line, a tag, a minimum price, a picture and several
 * optional attribute labels. Binding sets each text, hides labels whose value is the empty string,
 * and hides the price area and tag when their values are empty. The tag gets a newly drawn orange
 * background whose only rounded corner is the bottom-right one. A click opens the product URL and
 * records a tracking event with the product code, looking up the item by the holder's current
 * adapter position.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.VisaBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;

public class VisaValueAdapter extends RecyclerView.Adapter<VisaValueAdapter.VisaValueViewHolder> {

    /**
     * Held by reference, so getItemCount follows the caller's list.
     */
    private List<VisaBean.SearchVisaListDTOBean.VisaProductListDTOBean> visaList;
    private Context context;

    public VisaValueAdapter(Context context, List<VisaBean.SearchVisaListDTOBean.VisaProductListDTOBean> visaList) {
        this.context = context;
        this.visaList = visaList;
    }

    @Override
    public VisaValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent and attachToRoot false, so the parent's layout params apply and
        // RecyclerView attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visa_value, parent,false);
        return new VisaValueViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final VisaValueViewHolder holder, final int position) {

        holder.titleView.setText(visaList.get(position).getRecommendedLine());
        holder.tagView.setText(visaList.get(position).getVisaProductAPP());
        holder.priceView.setText(visaList.get(position).getProductMinPrice());
        //办签次数
        holder.numberView.setText(visaList.get(position).getImmigrationNumber());
        // An empty string hides the label with GONE, which frees its space; any other value shows
        // it. The three labels below follow the same rule.
        holder.numberView.setVisibility(visaList.get(position).getImmigrationNumber()  .equals("") ?
                View.GONE : View.VISIBLE);
        //签证类型
        holder.typeView.setText(visaList.get(position).getVisaType());
        holder.typeView.setVisibility(visaList.get(position).getVisaType()
                .equals("") ? View.GONE : View.VISIBLE);
        //面试情况
        holder.interviewView.setText(visaList.get(position).getIsInterview());
        holder.interviewView.setVisibility(visaList.get(position).getIsInterview()
                .equals("") ? View.GONE : View.VISIBLE);
        //预定天数
        holder.daysView.setText(visaList.get(position).getBookedDays());
        holder.daysView.setVisibility(visaList.get(position).getBookedDays()
                .equals("") ? View.GONE : View.VISIBLE);
        // 领区地点
        holder.addressView.setText(visaList.get(position).getCollarArea());


        // Called without DisplayImageOptions, unlike the other image loads in these adapters.
        ImageLoader.getInstance().displayImage(visaList.get(position).getImg(), holder.picView);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the price area.
        if(!TextUtils.isEmpty(visaList.get(position).getProductMinPrice())){
            holder.pricePeerLayout.setVisibility(View.VISIBLE);
        }else {
            holder.pricePeerLayout.setVisibility(View.GONE);
        }

        // The tag is hidden when empty even though the orange background is still assigned below.
        if(!TextUtils.isEmpty(visaList.get(position).getVisaProductAPP())){
            holder.tagView.setVisibility(View.VISIBLE);
        }else {
            holder.tagView.setVisibility(View.GONE);
        }

        // setCornerRadii takes 8 values as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. Here the top-left pair is dip2px(context, 0), the top-right and bottom-left
        // pairs are 0, and the bottom-right pair is dip2px(context, 10) on both axes.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{DensityUtil.dip2px(context, 0), DensityUtil.dip2px(context, 0),
                0, 0, DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
                0, 0});
        // A 6-digit #RRGGBB string parses as a fully opaque color.
        drawable.setColor(Color.parseColor("#FF8400"));
        holder.tagView.setBackgroundDrawable(drawable);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so the item is looked up where it is
                // now rather than where it was when bound.
                Navigator.handleSchemeLink(context,visaList.get(holder.getAdapterPosition()).getProductUrl());
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("ProductCode", visaList.get(holder.getAdapterPosition()).getProductCode());
                // Records event "lvq02428" with two fixed page labels after starting navigation.
                UserTrackManager.getInstance().recordPageVisitWithParams(context, "lvq02428",
                        "\u7b7e\u8bc1\u4e3b\u9898\u9996\u9875","\u8d85\u503c\u7279\u5356",params);
            }
        });

    }

    @Override
    public int getItemCount() {
        return visaList.size();
    }

    static class VisaValueViewHolder extends RecyclerView.ViewHolder{
        private TextView tagView, titleView,typeView,numberView,interviewView,
                daysView,priceView,addressView;
        private ImageView picView;
        private LinearLayout itemLayout,pricePeerLayout;

        public VisaValueViewHolder(View view) {
            super(view);

            tagView = (TextView) view.findViewById(R.id.tv_visa_value_tag);
            titleView = (TextView) view.findViewById(R.id.tv_visa_value_title);
            typeView = (TextView) view.findViewById(R.id.tv_visa_value_type);
            numberView = (TextView) view.findViewById(R.id.tv_visa_value_number);
            interviewView = (TextView) view.findViewById(R.id.tv_visa_value_interview);
            daysView = (TextView) view.findViewById(R.id.tv_visa_value_days);
            priceView = (TextView) view.findViewById(R.id.tv_visa_value_price);
            addressView = (TextView) view.findViewById(R.id.tv_visa_value_address);
            picView = (ImageView) view.findViewById(R.id.iv_visa_value_pic);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_visa_value);
            pricePeerLayout = (LinearLayout) view.findViewById(R.id.ll_price_peer);

        }
    }

}

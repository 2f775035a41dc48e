/*
 * Shows a list of recommended cruise-ship products under a banner image. On creation it shows a
 * loading dialog and sends one Volley request with the common API parameters. On reply it parses
 * the JSON with Gson into a banner picture URL and a product list. The banner goes into
 * advertisingView through Glide, and the list goes to CruiseShipAdapter, which binds each row,
 * adds section headers and opens a row's link on tap. Both the success and the error callback
 * dismiss the loading dialog, so it is closed whichever way the request ends.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseShipRecommendProductList;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class YoulunSpecialOfferActivity extends AppCompatActivity {

    private ImageView advertisingView;
    /**
     * Created in onCreate before the request is queued, so the response callback can hand it the
     * parsed list.
     */
    private CruiseShipAdapter cruiseShipAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youlun_special_offer);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        advertisingView = (ImageView) findViewById(R.id.im_advertising);

        RecyclerView list = (RecyclerView) findViewById(R.id.list_CruiseShip);
        list.setAdapter(cruiseShipAdapter = new CruiseShipAdapter());
        AppUtils.showLoadingDialog(this);
        HashMap<String, Object> paramMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramMap, this);

        // Volley takes the body as a JSONObject, so the filled map is wrapped, and the same object
        // is logged below.
        JSONObject params = new JSONObject(paramMap);

        LogUtil2.log("url = " + ApiUrls.CRUISE_SHIP_RECOMMEND_LIST + "\nparams = " + params);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CRUISE_SHIP_RECOMMEND_LIST, params,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("ShowToast")
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this on the main thread, so the banner view and the
                        // adapter can be updated directly.
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();
                        // Turns the response back into a string so the project's Gson instance can
                        // map it onto the bean.
                        CruiseShipRecommendProductList cruiseShipRecommendProductList =  ApiParamUtil.createGson().fromJson(json, CruiseShipRecommendProductList.class);
                        Glide.with(advertisingView.getContext())
                                .load( cruiseShipRecommendProductList.getAdvertisingPicture()).into(advertisingView);
                        cruiseShipAdapter.setProducts(cruiseShipRecommendProductList.getCruiseShipRecommendProductInfoList());
                    }
                }, new Response.ErrorListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown on failure. The list stays empty because products is still
                // null and getItemCount returns 0.
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(YoulunSpecialOfferActivity.this.getApplicationContext(), "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    class CruiseShipAdapter extends RecyclerView.Adapter<CruiseShipViewHolder> {

        /**
         * Holds the list from the parsed response by reference. It is null until setProducts runs,
         * and getItemCount counts null as empty.
         */
        private List<CruiseShipRecommendProductList.CruiseShipRecommendProductInfoListBean> products;

        @Override
        public void onBindViewHolder(final CruiseShipViewHolder holder, final int position) {
            final CruiseShipRecommendProductList.CruiseShipRecommendProductInfoListBean product = products.get(position);
            if (product == null) return;

            // Reset first because holders are recycled: a row that showed a header before must not
            // keep it unless the checks below switch it on again.
            holder.titleType.setVisibility(View.GONE);

            // Section header on the first item and where the hot-selling items begin
            if (position == 0) {
                holder.titleType.setVisibility(View.VISIBLE);
                holder.titleTv.setText("特价甩尾");
            } else {
                // Only the first "热卖" row of a run gets the "热销冠军" header. For types [A, 热卖, 热卖,
                // B, 热卖], positions 0, 1 and 4 get headers: 0 by the first-item rule, and 1 and 4
                // because the row before them is not "热卖".
                if (TextUtils.equals(product.getCruiseShipProductType(), "热卖")) {
                    if (!TextUtils.equals(products.get(position -1).getCruiseShipProductType(), "热卖")) {
                        holder.titleType.setVisibility(View.VISIBLE);
                        holder.titleTv.setText("热销冠军");
                    }
                }
            }

            holder.contentTv.setText(product.getProductName());
            holder.dateTv.setText(product.getLastScheduleDate());
            holder.startCityTv.setText(product.getStartCity() + "出发");
            holder.peerPriceTv1.setText(product.getPersonPeerPrice());
            holder.retailPriceTv1.setText(product.getPersonPrice());
            holder.numberTv.setText(product.getProductCode());

            GradientDrawable gdOut = new GradientDrawable();// 创建drawable
            // Radii are four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Only the bottom-right corner is rounded, by 10dp converted to pixels;
            // the zero entries stay zero whether converted or not.
            gdOut.setCornerRadii(new float[]{DensityUtil.dip2px(YoulunSpecialOfferActivity.this.getApplicationContext(), 0), DensityUtil.dip2px(YoulunSpecialOfferActivity.this.getApplicationContext(), 0), 0, 0, DensityUtil.dip2px(YoulunSpecialOfferActivity.this.getApplicationContext(), 10), DensityUtil.dip2px(YoulunSpecialOfferActivity.this.getApplicationContext(), 10), 0, 0});
            gdOut.setColor(Color.parseColor("#ff8400"));

            // A new drawable is built on every bind, so rows never share one background object.
            holder.tagTv.setBackgroundDrawable(gdOut);
            holder.tagTv.setText(product.getCruiseShipProductType());

            holder.peerPriceTv.setText(product.getTradePriceText() + "￥");

            // The score view is hidden on every row of this list.
            holder.scoreTv.setVisibility(View.GONE);
            Glide.with(holder.bgImage.getContext())
                    .load(product.getImage())
                    .into(holder.bgImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the click happens, not the captured position, so the
                    // link matches the row's current place after the list changes. getActivity
                    // supplies the outer activity because this inside the listener is the listener
                    // itself.
                    Navigator.handleSchemeLink(getActivity(), products.get(holder.getAdapterPosition()).getLinkUrl());
                }
            });
        }

        @Override
        public CruiseShipViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return new CruiseShipViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_cruise_ship_recommend_product, group, false));
        }

        public void setProducts(List<CruiseShipRecommendProductList.CruiseShipRecommendProductInfoListBean> products) {
            this.products = products;
            // Redraws all rows, since the whole list is replaced rather than edited.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        final YoulunSpecialOfferActivity getActivity() {
            return YoulunSpecialOfferActivity.this;
        }
    }

    /**
     * Static, so it holds no reference to the activity. It looks up each child view once per
     * inflated item so binding can reuse them.
     */
    static class CruiseShipViewHolder extends RecyclerView.ViewHolder {

        View titleType;
        TextView titleTv;
        TextView contentTv;
        TextView dateTv;
        TextView startCityTv;
        TextView peerPriceTv1;
        TextView retailPriceTv1;
        TextView numberTv;
        TextView tagTv;
        TextView scoreTv;
        TextView peerPriceTv;
        ImageView bgImage;

        public CruiseShipViewHolder(View itemView) {
            super(itemView);

            // titleType is the header view whose visibility onBindViewHolder toggles; titleTv
            // carries the header text.
            titleType = itemView.findViewById(R.id.title_type);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            startCityTv = (TextView) itemView.findViewById(R.id.start_city_tv);
            peerPriceTv1 = (TextView) itemView.findViewById(R.id.peer_price_tv1);
            retailPriceTv1 = (TextView) itemView.findViewById(R.id.retail_price_tv1);
            numberTv = (TextView) itemView.findViewById(R.id.number_tv);
            tagTv = (TextView) itemView.findViewById(R.id.tv_tag);
            scoreTv = (TextView) itemView.findViewById(R.id.tv_score);
            peerPriceTv = (TextView) itemView.findViewById(R.id.peer_price_tv);
            bgImage = (ImageView) itemView.findViewById(R.id.bg_iv);
        }

    }

}

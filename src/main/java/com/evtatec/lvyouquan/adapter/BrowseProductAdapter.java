/*
 * Turns customer activity entries into rows grouped under GroupTime headers, each row showing a
 * customer, a product and a destination. getItemView reuses or creates a holder and then sets
 * text, badges and visibility from the item's fields. These cover a new-activity count badge, an
 * APP-or-other bind label, a chat icon, a call button when a mobile number exists, and a marked
 * state for the destination suggestion. Click handlers open the customer detail page, the product
 * page, a destination product search, the dialer, or chat through Navigator. Two of them change
 * the item first and call notifyDataSetChanged so the row redraws with the new state.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ProductSearchActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.base.LoadMoreAdapter;
import com.evtatec.lvyouquan.bean.CustomerDynamicInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

public class BrowseProductAdapter extends LoadMoreAdapter<CustomerDynamicInfo.AppCustomerDynamicList> {

    /**
     * Round-cornered, disk- and memory-cached avatar options built once per adapter; product
     * pictures use the loader's default options instead.
     */
    private DisplayImageOptions displayOptions;

    public BrowseProductAdapter(Context context) {
        // Requires an Activity context; the cast throws ClassCastException for any other Context.
        ApiParamUtil.getHeaders((Activity) context);

        DisplayImageOptions.Builder displayOptionsBuilder =  new DisplayImageOptions.Builder();
        displayOptionsBuilder.resetViewBeforeLoading(true);
        displayOptionsBuilder.cacheOnDisk(true);
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.displayer(new RoundedBitmapDisplayer(160));
        displayOptions = displayOptionsBuilder.build();
    }

    @Override
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {

        BrowseProductViewHolder holder;
        // A recycled view is reused only when its tag holds a holder; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (BrowseProductViewHolder) convertView.getTag();
        } else {
            convertView = getInflater(parent.getContext()).inflate(R.layout.item_browseproduct, null);
            holder = new BrowseProductViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.groupTimeText.setText(items.get(position).GroupTime);
        // CreateTimeText plus four spaces is joined with DynamicTitleV2 parsed as HTML.
        // TextUtils.concat keeps the styling spans of the parsed HTML, which plain string
        // concatenation would drop.
        holder.createTimeText.setText(TextUtils.concat(items.get(position).CreateTimeText + "    ", Html.fromHtml(items.get(position).DynamicTitleV2)));
        holder.nameText.setText(items.get(position).NickName);

        // An empty DynamicCount or "0" hides the badge, circle and arrow, and any other value
        // shows them.
        if (!TextUtils.isEmpty(items.get(position).DynamicCount)) {
            if (items.get(position).DynamicCount.equals("0")) {
                holder.dynamicCountText.setVisibility(View.GONE);
                holder.circleIcon.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.GONE);
            }else {
                holder.dynamicCountText.setVisibility(View.VISIBLE);
                holder.circleIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.dynamicCountText.setVisibility(View.GONE);
            holder.circleIcon.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
        }
        // The count text is set even while the badge is hidden, as the count followed by a fixed
        // suffix.
        holder.dynamicCountText.setText(items.get(position).DynamicCount + "条新动态");

        // Productdetail is dereferenced here and again below, so every item needs a non-null
        // Productdetail.
        holder.dynamicTitleText.setText(items.get(position).Productdetail.Name);


        // A row shows its GroupTime header and line only when it starts a group, meaning its
        // GroupTime differs from the row above; the separator shows for each group start except
        // the first row. Example with GroupTime A, A, B: row 0 shows header and line without
        // separator, row 1 hides all three, row 2 shows all three.
        if (position != 0) {
            if (items.get(position - 1).GroupTime.equals(items.get(position).GroupTime)) {
                holder.partView.setVisibility(View.GONE);
                holder.groupTimeText.setVisibility(View.GONE);
                holder.groupTimeLine.setVisibility(View.GONE);
            } else {
                holder.partView.setVisibility(View.VISIBLE);
                holder.groupTimeText.setVisibility(View.VISIBLE);
                holder.groupTimeLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.partView.setVisibility(View.GONE);
            holder.groupTimeText.setVisibility(View.VISIBLE);
            holder.groupTimeLine.setVisibility(View.VISIBLE);
        }


        // With no HeadUrl the first char of NickName stands in for the avatar; it stays blank when
        // NickName is empty too.
        holder.headerText.setVisibility(TextUtils.isEmpty(items.get(position).HeadUrl) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(items.get(position).HeadUrl) && !TextUtils.isEmpty(items.get(position).NickName)) {
            holder.headerText.setText(items.get(position).NickName.substring(0, 1));
        } else {
            holder.headerText.setText("");
        }
        ImageLoader.getInstance().displayImage(items.get(position).HeadUrl, holder.headImage, displayOptions);
        // The product block is hidden (GONE) when there is no picture URL. The destination block
        // becomes INVISIBLE instead, so it keeps its space and the row height does not change.
        holder.productLayout.setVisibility(TextUtils.isEmpty(items.get(position).Productdetail.PicUrl) ? View.GONE : View.VISIBLE);
        holder.terminiParentLayout.setVisibility(TextUtils.isEmpty(items.get(position).Termini) ? View.INVISIBLE : View.VISIBLE);
        // Loaded with the loader's default options, not the rounded avatar options.
        ImageLoader.getInstance().displayImage(items.get(position).Productdetail.PicUrl, holder.sceneryImage);

        // Opens the customer detail page with the row's user id, avatar URL, nickname and customer
        // id, all read from items when tapped.
        holder.headerTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), SimpleBackActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CUSTOMERDYNAMICDETAIL.getValue());

                Bundle bundle = new Bundle();
                bundle.putString("AppSkbUserId", items.get(position).AppSkbUserId);
                bundle.putString("HeadUrl", items.get(position).HeadUrl);
                bundle.putString("NickName", items.get(position).NickName);
                bundle.putString("CustomerId", items.get(position).CustomerId);

                intent.putExtra("BUNDLE_KEY_ARGS", bundle);
                parent.getContext().startActivity(intent);
            }
        });

        // Needs an Activity context; the user id is read at click time.
        holder.chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.dispatchAction((Activity) parent.getContext(), items.get(position).AppSkbUserId);
            }
        });

        // isSuggestion is set by the destination click below, so a visited destination shows the
        // focused icon and grey text instead of the darker default.
        holder.suggestionIcon.setImageResource(items.get(position).isSuggestion ? R.drawable.ic_broseproduct_suggestion_focus : R.drawable.ic_broseproduct_suggestion);
        holder.suggestionText.setTextColor(items.get(position).isSuggestion ? Color.rgb(116, 116, 116) : Color.rgb(51, 51, 51));



        // With no value the label is hidden. Otherwise each of text, background and text colour is
        // picked by the same "0" test, giving orange text for "0" and green for any other value.
        if (!TextUtils.isEmpty(items.get(position).IsShowAPPorWeiXin)) {
            holder.bindTypeText.setVisibility(View.VISIBLE);
            holder.bindTypeText.setText(items.get(position).IsShowAPPorWeiXin.equals("0") ? "APP" : "微店");//APP或者微店;0是app,其余是微店
            holder.bindTypeText.setBackgroundResource(items.get(position).IsShowAPPorWeiXin.equals("0") ? R.drawable.shape_bg_dynamic_app : R.drawable.shape_bg_dynamic_weidian);
            holder.bindTypeText.setTextColor(items.get(position).IsShowAPPorWeiXin.equals("0") ? Color.rgb(255, 102, 0) : Color.rgb(102, 208, 32));

        }else {
            holder.bindTypeText.setVisibility(View.GONE);
        }

        //判断会话是否显示
         holder.chatIcon.setVisibility(items.get(position).IsShowIMicon.equals("0") ? View.GONE : View.VISIBLE);

         // Marks the item as suggested and redraws before opening the search, so the row already
         // shows the visited style on return. The search gets the row's Termini as SearchKey plus
         // fixed flag and source extras.
         holder.terminiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), ProductSearchActivity.class);
                intent.putExtra("showsuggestionproduct", "showsuggestionproduct");
                intent.putExtra("SearchKey", items.get(position).Termini);
                intent.putExtra("Destination", true);
                intent.putExtra("BrowseProductAdapter", "BrowseProductAdapter");
                intent.putExtra("EventName", "FindSearch");
                intent.putExtra("SearchSource", "2");
                items.get(position).isSuggestion = true;
                notifyDataSetChanged();
                parent.getContext().startActivity(intent);
            }
        });
         // Setting DynamicCount to "0" hides the badge, circle and arrow on the next bind. It then
         // opens the same customer detail page as the avatar.
         holder.newDynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).DynamicCount = "0";
                notifyDataSetChanged();
                Intent intent = new Intent(parent.getContext(), SimpleBackActivity.class);
                intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CUSTOMERDYNAMICDETAIL.getValue());

                Bundle bundle = new Bundle();
                bundle.putString("AppSkbUserId", items.get(position).AppSkbUserId);
                bundle.putString("HeadUrl", items.get(position).HeadUrl);
                bundle.putString("NickName", items.get(position).NickName);
                bundle.putString("CustomerId", items.get(position).CustomerId);
                intent.putExtra("BUNDLE_KEY_ARGS", bundle);
                parent.getContext().startActivity(intent);
            }
        });
        // Opens the product page at Productdetail.LinkUrl with a fixed title and isshow set to
        // false.
        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                intent.putExtra("Url", items.get(position).Productdetail.LinkUrl);
                intent.putExtra("name", "产品详情");
                intent.putExtra("isshow", false);
                parent.getContext().startActivity(intent);
            }
        });

        // The number is captured at bind time, unlike the other handlers, which read items at
        // click time; the call area is hidden when it is empty.
        final String cusMobile = items.get(position).CusMobile;
        holder.callLayout.setVisibility(TextUtils.isEmpty(cusMobile) ? View.GONE : View.VISIBLE);
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(cusMobile)) return;
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cusMobile));
                parent.getContext().startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Holds a row's child views so they are looked up once, when the row is inflated.
     */
    static class BrowseProductViewHolder {

        TextView nameText;

        TextView headerText;
        ImageView headImage;
        ImageView sceneryImage;
        ImageView chatIcon;
        ImageView circleIcon;
        TextView groupTimeText;
        TextView createTimeText;

        TextView dynamicTitleText;
        TextView dynamicCountText;
        RelativeLayout terminiLayout;
        RelativeLayout productLayout;
        RelativeLayout newDynamicLayout;
        ImageView arrowIcon;
        View groupTimeLine;
        View partView;

        RelativeLayout headerTop;
        ImageView suggestionIcon;
        TextView suggestionText;

        TextView bindTypeText;
        RelativeLayout terminiParentLayout;

        LinearLayout callLayout;

        /**
         * Each id is looked up in the item_browseproduct layout inflated in getItemView.
         */
        public BrowseProductViewHolder(View view) {
            headerTop = (RelativeLayout) view.findViewById(R.id.rv_header_top);

            headImage = (ImageView) view.findViewById(R.id.iv_head);

            chatIcon = (ImageView) view.findViewById(R.id.iv_chat);

            circleIcon = (ImageView) view.findViewById(R.id.iv_circle);

            suggestionIcon = (ImageView) view.findViewById(R.id.iv_suggestion_product);
            sceneryImage = (ImageView) view.findViewById(R.id.iv_scenery);
            arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);

            groupTimeText = (TextView) view.findViewById(R.id.tv_groupTime);
            createTimeText = (TextView) view.findViewById(R.id.tv_create_time);

            suggestionText = (TextView) view.findViewById(R.id.tv_suggestion_product);

            nameText = (TextView) view.findViewById(R.id.tv_name);

            bindTypeText = (TextView) view.findViewById(R.id.tv_bindtype);

            headerText = (TextView) view.findViewById(R.id.tv_header);


            dynamicCountText = (TextView) view.findViewById(R.id.tv_DynamicCount);

            dynamicTitleText = (TextView) view.findViewById(R.id.tv_DynamicTitle);

            terminiLayout = (RelativeLayout) view.findViewById(R.id.rv_Termini);

            terminiParentLayout = (RelativeLayout) view.findViewById(R.id.rv_Termini_parent);

            productLayout = (RelativeLayout) view.findViewById(R.id.rv_product);
            newDynamicLayout = (RelativeLayout) view.findViewById(R.id.rv_new_dynamic);

            groupTimeLine = view.findViewById(R.id.view_groupTime_line);
            partView = view.findViewById(R.id.view_part);

            callLayout = (LinearLayout) view.findViewById(R.id.id_call_it);
        }


    }
}

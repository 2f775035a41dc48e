/*
 * Turns customer activity entries, each a CustomerDynamicInfo.AppCustomerDynamicList from the
 * inherited items list, into timeline rows grouped by GroupTime. getItemView reuses or creates a
 * view holder and fills in the name, time, title and group date. It then compares the row's
 * GroupTime with the rows above and below to decide which date header, separator and connecting
 * lines show. Avatars load through the shared ImageLoader with round-cornered options built once
 * in the constructor, and the nickname's first character stands in when there is no avatar URL.
 * The avatar area opens a customer detail page and the chat icon goes through Navigator.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.base.LoadMoreAdapter;
import com.evtatec.lvyouquan.bean.CustomerDynamicInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.Navigator;

public class BindInformationAdapter extends LoadMoreAdapter<CustomerDynamicInfo.AppCustomerDynamicList> {


    /**
     * Built once and reused for every avatar: it resets the ImageView before loading, caches on
     * disk and in memory, and rounds the corners with a 160-pixel radius, so an avatar of 320 by
     * 320 pixels or less comes out as a circle.
     */
    private DisplayImageOptions displayOptions;

    public BindInformationAdapter(Context context) {
        // The context is cast to Activity, so this adapter can only be built with an Activity
        // context; any other Context throws ClassCastException here.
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
        BindInformationViewHolder holder;
        // A recycled view is reused only when its tag holds a holder; otherwise a new row is
        // inflated and its holder is stored in the tag for the next bind.
        if (convertView != null && convertView.getTag() != null) {
            holder = (BindInformationViewHolder) convertView.getTag();
        } else {
            convertView = getInflater(parent.getContext()).inflate(R.layout.item_bindinformation, null);
            holder = new BindInformationViewHolder(convertView);
            convertView.setTag(holder);

        }

        // These four texts are set on every bind, so a recycled row never keeps text from its
        // previous item.
        holder.nameText.setText(items.get(position).NickName);
        holder.createTimeText.setText(items.get(position).CreateTimeText);
        holder.contentText.setText(items.get(position).DynamicTitleV2);
        holder.dateText.setText(items.get(position).GroupTime);


        // The first row always shows its date and hides the separator above it. Other rows show
        // date, separator and line only when their GroupTime differs from the row above, and each
        // row shows its bottom line only when the row below has the same GroupTime. Example with
        // GroupTime A, A, B: row 0 shows date and bottom line; row 1 hides date, separator, line
        // and bottom line, because B follows; row 2 shows date, separator and line and no bottom
        // line.
        if (position == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.partView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
            // Cleared first so that a one-item list, which skips the check below, ends with no
            // bottom line.
            holder.bottomLineView.setVisibility(View.GONE);
            if (items.size() > 1) {
                if (items.get(position).GroupTime.equals(items.get(position + 1).GroupTime)) {
                    holder.bottomLineView.setVisibility(View.VISIBLE);
                }else {
                    holder.bottomLineView.setVisibility(View.GONE);
                }
            }
        }else if (position != items.size() - 1) {
            if (items.get(position).GroupTime.equals(items.get(position + 1).GroupTime)) {
                holder.bottomLineView.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLineView.setVisibility(View.GONE);
            }
            if (items.get(position - 1).GroupTime.equals(items.get(position).GroupTime)) {
                holder.dateText.setVisibility(View.GONE);
                holder.partView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.partView.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
            }

        } else {
            // The last row has no row below it, so its bottom line is always hidden.
            holder.bottomLineView.setVisibility(View.GONE);
            if (items.get(position - 1).GroupTime.equals(items.get(position).GroupTime)) {
                holder.dateText.setVisibility(View.GONE);
                holder.partView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.partView.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }



        ImageLoader.getInstance().displayImage(items.get(position).HeadUrl, holder.headImage, displayOptions);
        holder.headerText.setVisibility(TextUtils.isEmpty(items.get(position).HeadUrl) ? View.VISIBLE : View.GONE);
        // The handler reads items.get(position) when tapped, not when bound. It sends the row's
        // user id, avatar URL, nickname and customer id in a Bundle under BUNDLE_KEY_ARGS, with
        // the page picked by BUNDLE_KEY_PAGE.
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
        // The placeholder is the first char of NickName, so a name starting with 'L' shows 'L'.
        // With neither an avatar URL nor a name it stays blank, and with an avatar it is cleared
        // while hidden.
        if (TextUtils.isEmpty(items.get(position).HeadUrl) && !TextUtils.isEmpty(items.get(position).NickName)) {
            holder.headerText.setText(items.get(position).NickName.substring(0, 1));
        } else {
            holder.headerText.setText("");
        }

        holder.chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent's context is cast to Activity before the row's user id is handed
                // over, read when tapped.
                Navigator.dispatchAction((Activity) parent.getContext(), items.get(position).AppSkbUserId);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views after a single findViewById pass, so rebinding a recycled row
     * does no lookups.
     */
    static class BindInformationViewHolder {
        TextView nameText;
        TextView headerText;
        TextView dateText;
        View partView;
        View lineView;
        View bottomLineView;
        ImageView chatImage;
        TextView createTimeText;
        TextView contentText;
        ImageView headImage;
        RelativeLayout headerTop;

        public BindInformationViewHolder(View view) {
            headerTop = (RelativeLayout) view.findViewById(R.id.rv_header_top);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            headerText = (TextView) view.findViewById(R.id.tv_header);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            partView = view.findViewById(R.id.view_part);
            lineView = view.findViewById(R.id.view_line);
            bottomLineView = view.findViewById(R.id.view_bottom_line);
            createTimeText = (TextView) view.findViewById(R.id.tv_create_time);
            contentText = (TextView) view.findViewById(R.id.tv_DynamicContent);
            headImage = (ImageView) view.findViewById(R.id.iv_head);
            chatImage = (ImageView) view.findViewById(R.id.iv_chat);
        }


    }

}

/*
 * Binds customer activity records into list rows grouped under time headings. Each row has a
 * product card, optional share, favorite and browse badges, and a tappable destination row.
 * getItemView reuses a cached holder per row view and fills text and visibility from the record at
 * the position. It then compares the record's GroupTime with its neighbours in items to decide
 * whether the row opens a group and how wide its bottom line is. Tapping the destination marks the
 * record as suggested and redraws the list before opening a search screen, and tapping the product
 * opens a detail page.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ProductSearchActivity;
import com.evtatec.lvyouquan.base.LoadMoreAdapter;
import com.evtatec.lvyouquan.bean.PersonCustomerDynamic;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

public class CustomerDynamicAdapter2 extends LoadMoreAdapter<PersonCustomerDynamic.AppCustomerDynamicList> {

    /**
     * Built once in the constructor and passed to every image load, so all rows use the same
     * caching and reset behaviour.
     */
    private DisplayImageOptions displayOptions;

    public CustomerDynamicAdapter2() {
        // The target view is reset before each load, so a recycled row doesn't keep the previous
        // row's picture while the new one arrives. Images are cached in memory and on disk for
        // repeat scrolling.
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
        displayBuilder.resetViewBeforeLoading(true);
        displayBuilder.cacheOnDisk(true);
        displayBuilder.cacheInMemory(true);
        displayOptions = displayBuilder.build();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {
        CustomerDynamicHolder holder = null;
        // A recycled view without a holder tag is inflated fresh instead of cast, so the cast
        // below only ever sees a view this method tagged.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null root skips the parent's layout params; the lint check against
            // that is suppressed on the method.
            convertView = getInflater(parent.getContext()).inflate(R.layout.item_customer_dynamic_detail, null);
            holder = new CustomerDynamicHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (CustomerDynamicHolder) convertView.getTag();
        }
        // Every value below is read from items at this position, so Productdetail and
        // CustomerBehaviorDetail must be non-null for each record.
        holder.groupTimeText.setText(items.get(position).GroupTime);
        holder.createTimeText.setText(items.get(position).CreateTimeText);

        // The title is parsed as HTML, so styling tags in it render instead of showing literally.
        holder.dynamicTitleText.setText(Html.fromHtml(items.get(position).DynamicTitleV2));

        holder.productNameText.setText(items.get(position).Productdetail.Name);

        // The count sits between a fixed prefix and suffix, so a count of "3" shows as 浏览3次.
        holder.browseText.setText("浏览" + items.get(position).CustomerBehaviorDetail.BrowseProductCount + "次");

        holder.shareLayout.setVisibility(TextUtils.isEmpty(items.get(position).CustomerBehaviorDetail.IsShare) == true ? View.GONE : View.VISIBLE);
        holder.shareLayout.setVisibility("0".equals(items.get(position).CustomerBehaviorDetail.IsShare) ? View.GONE : View.VISIBLE);
        holder.collectionLayout.setVisibility(TextUtils.isEmpty(items.get(position).CustomerBehaviorDetail.IsFavorites) == true ? View.GONE : View.VISIBLE);
        holder.collectionLayout.setVisibility("0".equals(items.get(position).CustomerBehaviorDetail.IsFavorites) ? View.GONE : View.VISIBLE);
        holder.browseLayout.setVisibility(TextUtils.isEmpty(items.get(position).CustomerBehaviorDetail.BrowseProductCount) == true ? View.GONE : View.VISIBLE);
        // The product card is hidden when the record has no picture URL, and the destination block
        // is hidden when Termini is empty.
        holder.productLayout.setVisibility(TextUtils.isEmpty(items.get(position).Productdetail.PicUrl) == true ? View.GONE : View.VISIBLE);
        holder.terminiParentLayout.setVisibility(TextUtils.isEmpty(items.get(position).Termini) == true ? View.GONE : View.VISIBLE);

        // This decides the browse row's final visibility. An empty count hides it; otherwise the
        // count must be a decimal integer, or parseInt throws. A count of "0" hides the row and
        // "2" shows it.
        if (!TextUtils.isEmpty(items.get(position).CustomerBehaviorDetail.BrowseProductCount))
            holder.browseLayout.setVisibility(Integer.parseInt(items.get(position).CustomerBehaviorDetail.BrowseProductCount) < 1 ? View.GONE : View.VISIBLE);
        else
            holder.browseLayout.setVisibility(View.GONE);

        // The share row shows for any value above 0, so "0" hides it and "1" shows it.
        if (!TextUtils.isEmpty(items.get(position).CustomerBehaviorDetail.IsShare))
            holder.shareLayout.setVisibility(Integer.parseInt(items.get(position).CustomerBehaviorDetail.IsShare) < 1 ? View.GONE : View.VISIBLE);
        else
            holder.shareLayout.setVisibility(View.GONE);

        // An empty value or any value below 1 hides the favorites row, and "1" shows it; a
        // non-numeric value makes parseInt throw.
        if (!TextUtils.isEmpty(items.get(position).CustomerBehaviorDetail.IsFavorites))
            holder.collectionLayout.setVisibility(Integer.parseInt(items.get(position).CustomerBehaviorDetail.IsFavorites) > 0 ? View.VISIBLE : View.GONE);
        else
            holder.collectionLayout.setVisibility(View.GONE);

        holder.productNameText.setText(items.get(position).Productdetail.Name);

        // For GroupTime values A, A, B, rows 0 and 2 get a heading and row 1 does not. GroupTime
        // must be non-null because equals is called on it.
        if (position != 0) {
            String previousGroupTime = items.get(position - 1).GroupTime;
            String groupTime = items.get(position).GroupTime;
            if (previousGroupTime.equals(groupTime)) {
                //与上一条数据是同一组，隐藏时间
                holder.groupTimeText.setVisibility(View.GONE);
                holder.groupTimeLine.setVisibility(View.GONE);
                holder.itemBackground.setVisibility(View.GONE);
            }
            else {
                //否则，显示时间
                holder.groupTimeText.setVisibility(View.VISIBLE);
                holder.groupTimeLine.setVisibility(View.VISIBLE);
                holder.itemBackground.setVisibility(View.VISIBLE);
            }
        }
        else {
            //如果是第一个，显示时间
            holder.groupTimeText.setVisibility(View.VISIBLE);
            holder.groupTimeLine.setVisibility(View.VISIBLE);
            holder.itemBackground.setVisibility(View.VISIBLE);
        }

        // 下一条与本条同组时下方显示两端缩进的线，否则显示一整条线
        if (position < items.size() - 1) {
            String groupTime = items.get(position).GroupTime;
            String nextGroupTime = items.get(position + 1).GroupTime;
            // The 10dp inset is converted to pixels with the screen density, e.g. 20 px on each
            // side at density 2.0. Every branch sets the margins because recycled views keep the
            // params from their last row.
            if (groupTime.equals(nextGroupTime)) {
                ((LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams()).setMargins((int)
                (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        parent.getContext().getResources().getDisplayMetrics())), 0, (int)
                (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        parent.getContext().getResources().getDisplayMetrics())), 0);
            }
            else {
                ((LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
        }
        else {
            ((LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        // isSuggestion switches both the icon and the label colour: RGB 116 grey once set, 51
        // darker otherwise. The destination click below sets it, so it stays on for that record
        // while the list lives.
        holder.suggestionImage.setImageResource(items.get(position).isSuggestion ? R.drawable.ic_broseproduct_suggestion_focus : R.drawable.ic_broseproduct_suggestion);
        holder.suggestionText.setTextColor(items.get(position).isSuggestion ? Color.rgb(116, 116, 116) : Color.rgb(51, 51, 51));

        // Listeners are replaced on each bind, so a recycled view always acts on the position it
        // was last bound to.
        holder.terminiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens product search with the record's Termini as the search key plus fixed
                // string and boolean extras.
                Intent intent = new Intent(parent.getContext(), ProductSearchActivity.class);
                intent.putExtra("SearchKey", items.get(position).Termini);
                intent.putExtra("BrowseProductAdapter", "BrowseProductAdapter");
                intent.putExtra("showsuggestionproduct", "showsuggestionproduct");
                intent.putExtra("Destination", true);
                intent.putExtra("EventName", "FindSearch");
                intent.putExtra("SearchSource", "2");
                // The flag is set and the adapter refreshed before leaving, so the row already
                // shows the visited state when the user comes back.
                items.get(position).isSuggestion = true;
                notifyDataSetChanged();
                parent.getContext().startActivity(intent);
            }
        });

        // Opens the detail page for the product's LinkUrl with a fixed title and "isshow" set to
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

        // PicUrl drives the loaded picture here and, above, whether the card is shown at all.
        ImageLoader.getInstance().displayImage(items.get(position).Productdetail.PicUrl, holder.sceneryImage, displayOptions);

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding skips repeated findViewById
     * lookups.
     */
    static class CustomerDynamicHolder {
        ImageView sceneryImage;
        ImageView suggestionImage;
        TextView groupTimeText;
        TextView dynamicTitleText;
        TextView productNameText;
        TextView browseText;
        TextView suggestionText;
        TextView createTimeText;
        RelativeLayout productLayout;
        RelativeLayout terminiLayout;
        LinearLayout shareLayout;
        LinearLayout collectionLayout;
        LinearLayout browseLayout;
        View groupTimeLine;
        View bottomLine;
        View itemBackground;
        RelativeLayout terminiParentLayout;

        public CustomerDynamicHolder(View convertView) {
            sceneryImage = (ImageView) convertView.findViewById(R.id.iv_scenery);
            suggestionImage = (ImageView) convertView.findViewById(R.id.iv_suggestion_product);
            collectionLayout = (LinearLayout) convertView.findViewById(R.id.ll_collection);
            shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);
            browseLayout = (LinearLayout) convertView.findViewById(R.id.ll_browse);
            ImageView imgCollection = (ImageView) convertView.findViewById(R.id.iv_collection);
            ImageView imgShare = (ImageView) convertView.findViewById(R.id.iv_share);
            ImageView imgBrowse = (ImageView) convertView.findViewById(R.id.iv_browse);
            terminiLayout = (RelativeLayout) convertView.findViewById(R.id.rv_Termini);
            productLayout = (RelativeLayout) convertView.findViewById(R.id.rv_product);
            terminiParentLayout = (RelativeLayout) convertView.findViewById(R.id.rv_Termini_parent);
            groupTimeText = (TextView) convertView.findViewById(R.id.tv_groupTime);
            TextView tvCollection = (TextView) convertView.findViewById(R.id.tv_collection);
            suggestionText = (TextView) convertView.findViewById(R.id.tv_suggestion_product);
            TextView tvShare = (TextView) convertView.findViewById(R.id.tv_share);
            browseText = (TextView) convertView.findViewById(R.id.tv_browse);
            createTimeText = (TextView) convertView.findViewById(R.id.tv_create_time);
            dynamicTitleText = (TextView) convertView.findViewById(R.id.tv_dynamicTitleV2);
            productNameText = (TextView) convertView.findViewById(R.id.tv_DynamicTitle);
            groupTimeLine = convertView.findViewById(R.id.view_groupTime_line);
            itemBackground = convertView.findViewById(R.id.view_bg);
            bottomLine = convertView.findViewById(R.id.view_bottom_line);
        }
    }
}

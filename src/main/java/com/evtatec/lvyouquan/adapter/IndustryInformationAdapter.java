/*
 * Supplies ListView rows for a list of material records, reusing row views through a ViewHolder
 * stored in each view's tag. Every row shows a title, push time, view count, share count and an
 * image loaded with shared display options. Tapping the forward area passes the row position to an
 * optional listener set through setClickListener. Tapping the body opens a detail page through the
 * owning fragment with request code 200, so the result returns to that fragment.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.MaterialInfo;
import com.evtatec.lvyouquan.fragment.IndustryInformationFragment;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 同行资讯
 */

public class IndustryInformationAdapter extends BaseAdapter {

    private Context context;
    private List<MaterialInfo.Material> materials;
    /**
     * Activities are started through this fragment so their results reach the fragment rather than
     * the hosting activity.
     */
    private IndustryInformationFragment fragment;
    private DisplayImageOptions imageOptions;
    /**
     * Until setClickListener is called, forward taps do nothing.
     */
    private OnItemClickListener clickListener = null;

    /**
     * Receives the tapped row's list position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public IndustryInformationAdapter(Context context, List<MaterialInfo.Material> materials, IndustryInformationFragment fragment) {
        this.context = context;
        this.materials = materials;
        this.fragment = fragment;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        //设置ImageLoader
        builder.resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        imageOptions = builder.build();
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Object getItem(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root drops the XML root's layout params. The lint suppression
            // above silences that warning.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_industry_information, null);
            holder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled view skips findViewById on later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleText.setText(materials.get(position).Title);
        holder.timeText.setText(materials.get(position).PushTime);
        holder.lookText.setText(materials.get(position).PageViews);
        holder.forwardText.setText(materials.get(position).Share);
        ImageLoader.getInstance().displayImage(materials.get(position).IndustryinFormationImgUrl, holder.picImage, imageOptions);

        //转发功能
        holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });


        //item 的内容点击
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only detail URLs containing this marker open anything; other rows ignore body
                // taps.
                if (materials.get(position).DetatilUrl.contains("LYQ_WH://OpenWebView/URL=")) {
                    // Keeps the characters from index 26 up to but not including the last. For
                    // example, a 40-character string yields indices 26 to 38, which is 13
                    // characters.
                    String url = materials.get(position).DetatilUrl.substring(26, materials.get(position).DetatilUrl.length() - 1);

                    // IsLike "0" maps to OpsType "2", and any other value to "3".
                    String opsType = materials.get(position).IsLike.equals("0") ? "2" : "3";

                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("Url", url);
                    intent.putExtra("MaterialId", materials.get(position).Id);
                    intent.putExtra("materialShareInfo", (Serializable) materials.get(position).ShareInfo);
                    intent.putExtra("OpsType", opsType);
                    intent.putExtra("MaterialType", "2");
                    intent.putExtra("isMarketing", "1");
                    intent.putExtra("GroomText", materials.get(position).ShareInfo.getGroomText());
                    // Request code 200 lets the fragment recognise this launch in its
                    // onActivityResult.
                    fragment.startActivityForResult(intent, 200);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views, found once when the row is inflated.
     */
    static class ViewHolder {
        //同行资讯
        ImageView picImage;
        TextView titleText;
        TextView timeText;
        TextView lookText;
        TextView forwardText;
        LinearLayout itemLayout;
        LinearLayout forwardLayout;

        public ViewHolder(View view) {
            picImage = view.findViewById(R.id.iv_industry_pic);
            titleText = view.findViewById(R.id.tv_industry_title);
            timeText = view.findViewById(R.id.tv_industry_time);
            lookText = view.findViewById(R.id.tv_industry_look);
            forwardText = view.findViewById(R.id.tv_industry_forward);
            itemLayout = view.findViewById(R.id.ll_industry_item);
            forwardLayout = view.findViewById(R.id.ll_industry_forward);
        }
    }
}

/*
 * Feeds a list of marketing materials into a list view, binding each row's image, texts and like
 * state and routing its taps. Rows reuse an ItemHolder kept in the view tag, and every bind
 * replaces the click listeners so a recycled row acts on its current position. Like and forward
 * taps go to an optional OnItemActionListener set through setListener. A tap on the row body opens
 * ProductDetailActivity through the owning fragment, so the result returns there. The list passed
 * to the constructor is held by reference, not copied.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.MaterialInfo;
import com.evtatec.lvyouquan.fragment.MarketingMaterialFragment;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.Serializable;
import java.util.List;

public class MaterialAdapter extends BaseAdapter {
    private Context context;
    private List<MaterialInfo.Material> materials;
    private MarketingMaterialFragment fragment;
    /**
     * Operation code from the most recent like tap; one field shared by all rows and overwritten
     * on each tap.
     */
    private String opsType;

    private OnItemActionListener listener = null;
    /**
     * Built once and reused for every row. resetViewBeforeLoading clears a recycled ImageView
     * before its new image arrives, a null or empty URL shows the app icon, and RGB_565 uses two
     * bytes per pixel instead of four but drops transparency.
     */
    private DisplayImageOptions displayOptions;

    public MaterialAdapter(Context context, List<MaterialInfo.Material> materials, MarketingMaterialFragment fragment) {
        this.context = context;
        this.materials = materials;
        this.fragment = fragment;
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.icon)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows; getItem and getView
        // themselves assume a non-null list.
        return null == materials ? 0 : materials.size();
    }

    @Override
    public Object getItem(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ItemHolder holder;
        // Inflated without a parent, so no parent layout params are applied here; the holder
        // caches the child lookups for later binds of this view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_marketing_material, null);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        holder.dateText.setText(materials.get(position).PushTime);
        holder.titleText.setText(materials.get(position).Title);
        holder.contentText.setText(materials.get(position).Subtitle);
        holder.browseText.setText("浏览  " + materials.get(position).PageViews);
        holder.likeCountText.setText(materials.get(position).Collection);
        holder.forwardCountText.setText(materials.get(position).Share);
        // IsLike must be non-null; only the exact string "1" marks the row liked, and any other
        // value shows it unliked.
        if (materials.get(position).IsLike.equals("1")) {
            holder.likeIcon.setSelected(true);
            holder.likeCountText.setSelected(true);
        } else {
            holder.likeIcon.setSelected(false);
            holder.likeCountText.setSelected(false);
        }
        ImageLoader.getInstance().displayImage(materials.get(position).MarketingMaterialImgUrl, holder.picView,displayOptions);
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unliked row ("0") sends operation "2" and any other value sends "3". The
                // count changes on screen only: with Collection "5" and IsLike "0" the text shows
                // 6, while the model's IsLike and Collection stay as they were. The listener
                // receives the icon, the count view and the position. Collection must parse as an
                // integer or Integer.valueOf throws.
                opsType = materials.get(position).IsLike.equals("0") ? "2" : "3";
                int likeCount = Integer.valueOf(materials.get(position).Collection);
                holder.likeCountText.setText((materials.get(position).IsLike.equals("0") ? (likeCount + 1) : (likeCount - 1)) + "");
                if (listener != null) {
                    listener.onLikeClick(materials.get(position).Id, opsType, "1", holder.likeIcon, holder.likeCountText, position);
                }
            }
        });
        holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onForwardClick(position);
                }
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only detail links that contain the in-app web view prefix react to a tap; for
                // other rows a tap does nothing.
                if (materials.get(position).DetatilUrl.contains("LYQ_WH://OpenWebView/URL=")) {
                    // Skips 26 characters and drops the last one. The prefix is 25 characters, so
                    // the cut also removes the character after it, and it lines up only when the
                    // prefix starts the string. For a 40-character link the URL is characters 26
                    // through 38.
                    String url = materials.get(position).DetatilUrl.substring(26, materials.get(position).DetatilUrl.length() - 1);//去除截取链接前缀
                    // A local variable, separate from the opsType field, computed with the same
                    // "0" to "2", otherwise "3" rule.
                    String opsType = materials.get(position).IsLike.equals("0") ? "2" : "3";
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("Url", url);
                    intent.putExtra("MaterialId", materials.get(position).Id);
                    // ShareInfo must be non-null because its groom text is read below; it is cast
                    // to Serializable so it can be put in the intent.
                    intent.putExtra("materialShareInfo", (Serializable) materials.get(position).ShareInfo);
                    intent.putExtra("OpsType", opsType);
                    intent.putExtra("MaterialType", "1");
                    intent.putExtra("isMarketing", "1");
                    intent.putExtra("GroomText", materials.get(position).ShareInfo.getGroomText());
                    // Started from the fragment with request code 200, so the fragment's
                    // onActivityResult gets the result.
                    fragment.startActivityForResult(intent, 200);
                }
            }
        });
        return view;
    }

    public interface OnItemActionListener {
        /**
         * position is the row position.
         */
        void onLikeClick(String materialId, String opsType, String materialType, View likeIcon, View likeCount, int position);

        void onForwardClick(int position);
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    static class ItemHolder {
        ImageView picView;
        ImageView likeIcon;
        TextView dateText;
        TextView titleText;
        TextView contentText;
        TextView browseText;
        TextView likeCountText;
        TextView forwardCountText;
        RelativeLayout itemLayout;
        LinearLayout likeLayout;
        LinearLayout forwardLayout;

        public ItemHolder(View view) {
            picView = (ImageView) view.findViewById(R.id.iv_material_pic);
            likeIcon = (ImageView) view.findViewById(R.id.iv_material_like);
            ImageView forwardIcon = (ImageView) view.findViewById(R.id.iv_material_forward);
            dateText = (TextView) view.findViewById(R.id.tv_material_date);
            titleText = (TextView) view.findViewById(R.id.tv_material_title);
            contentText = (TextView) view.findViewById(R.id.tv_material_content);
            browseText = (TextView) view.findViewById(R.id.tv_material_browse);
            likeCountText = (TextView) view.findViewById(R.id.tv_material_like);
            forwardCountText = (TextView) view.findViewById(R.id.tv_material_forward);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_material_item);
            likeLayout = (LinearLayout) view.findViewById(R.id.ll_material_like);
            forwardLayout = (LinearLayout) view.findViewById(R.id.ll_material_forward);
        }
    }
}

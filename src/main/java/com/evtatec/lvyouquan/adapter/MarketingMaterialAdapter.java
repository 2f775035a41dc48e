/*
 * Shows marketing materials as rows with a picture, date, title, subtitle, view count, like count
 * and share count, and turns taps into like, forward or detail actions. Like and forward taps go
 * to an optional OnMaterialActionListener set through setListener. Taps on the row body open
 * ProductDetailActivity through the owning MarketingSearchFragment, so the result returns to that
 * fragment. Rows are recycled with a holder kept in the view tag, and each bind attaches fresh
 * click listeners so they use the current position.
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
import com.evtatec.lvyouquan.fragment.MarketingSearchFragment;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.Serializable;
import java.util.List;

public class MarketingMaterialAdapter extends BaseAdapter {
    /**
     * Stays null until setListener is called; until then like and forward taps change only the
     * shown count or do nothing.
     */
    private OnMaterialActionListener listener = null;
    private Context context;
    private List<MaterialInfo.Material> materials;
    /**
     * Operation type from the most recent like tap; every like tap overwrites it.
     */
    private String opsType;
    private MarketingSearchFragment fragment;
    private DisplayImageOptions imageOptions;

    public MarketingMaterialAdapter(Context context, List<MaterialInfo.Material> materialList, MarketingSearchFragment fragment) {
        this.context = context;
        materials = materialList;
        this.fragment = fragment;
        // Images are reset before loading so a recycled row never briefly shows the previous
        // picture. They are decoded as RGB_565, scaled exactly, and replaced by the app icon when
        // the URL is empty.
        DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        imageOptions = builder.build();
    }

    public void setListener(OnMaterialActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Object getItem(int i) {
        return materials.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_marketing_material, null);
            holder = new MaterialViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (MaterialViewHolder) convertView.getTag();
        }
        holder.date.setText(materials.get(position).PushTime);
        holder.title.setText(materials.get(position).Title);
        holder.content.setText(materials.get(position).Subtitle);
        holder.browse.setText("浏览  "+materials.get(position).PageViews);
        holder.likeText.setText(materials.get(position).Collection);
        holder.forwardText.setText(materials.get(position).Share);
        // Only the exact string "1" marks the item as liked; the icon and the count text both take
        // the selected state so their selectors stay in step.
        if (materials.get(position).IsLike.equals("1")) {
            holder.likeIcon.setSelected(true);
            holder.likeText.setSelected(true);
        }
        else {
            holder.likeIcon.setSelected(false);
            holder.likeText.setSelected(false);
        }
        ImageLoader.getInstance().displayImage(materials.get(position).MarketingMaterialImgUrl, holder.picture, imageOptions);

        final MaterialViewHolder finalHolder = holder;
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle comes from IsLike: "0" sends opsType "2" and shows the count plus
                // one, and any other value sends "3" and shows the count minus one. For example,
                // Collection "12" with IsLike "0" displays "13". The backing item is not changed
                // here; the listener gets the icon, text and position to apply the outcome. A
                // non-numeric Collection makes Integer.valueOf throw NumberFormatException.
                opsType = materials.get(position).IsLike.equals("0") ? "2" : "3";
                int likeCount = Integer.valueOf(materials.get(position).Collection);
                finalHolder.likeText.setText(materials.get(position).IsLike.equals("0") ? (likeCount + 1) + "" : (likeCount - 1) + "");
                if (listener != null) {
                    listener.onLike(materials.get(position).Id, opsType, "1", finalHolder.likeIcon, finalHolder.likeText, position);
                }
            }
        });
        holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The forward listener receives only the position, so it must look the
                    // material up itself.
                    listener.onForward(position);
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only links containing the web-view marker open a page, and any other link makes
                // the tap do nothing. The URL is taken from index 26 up to, but not including, the
                // link's last character.
                if (materials.get(position).DetatilUrl.contains("LYQ_WH://OpenWebView/URL=")) {
                    String url = materials.get(position).DetatilUrl.substring(26,materials.get(position).DetatilUrl.length() - 1);
                    // A local that shadows the field, with the same "2"/"3" meaning as a like tap,
                    // passed on as the OpsType extra.
                    String opsType = materials.get(position).IsLike.equals("0") ? "2" : "3";
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("Url", url);
                    intent.putExtra("MaterialId", materials.get(position).Id);
                    intent.putExtra("materialShareInfo", (Serializable) materials.get(position).ShareInfo);
                    intent.putExtra("OpsType", opsType);
                    intent.putExtra("MaterialType", "1");
                    intent.putExtra("isMarketing","1");
                    intent.putExtra("GroomText", materials.get(position).ShareInfo.getGroomText());
                    // Started from the fragment rather than the context so the result is delivered
                    // to MarketingSearchFragment under request code 200.
                    fragment.startActivityForResult(intent, 200);
                }
            }
        });
        return convertView;
    }

    static class MaterialViewHolder {
        ImageView picture;
        ImageView likeIcon;
        TextView date;
        TextView title;
        TextView content;
        TextView browse;
        TextView likeText;
        TextView forwardText;
        RelativeLayout itemLayout;
        LinearLayout likeLayout;
        LinearLayout forwardLayout;

        /**
         * Looks up each child view once per inflated row so recycled binds can skip findViewById.
         */
        public MaterialViewHolder(View view) {
            picture = (ImageView) view.findViewById(R.id.iv_material_pic);
            likeIcon = (ImageView) view.findViewById(R.id.iv_material_like);
            date = (TextView) view.findViewById(R.id.tv_material_date);
            title = (TextView) view.findViewById(R.id.tv_material_title);
            content = (TextView) view.findViewById(R.id.tv_material_content);
            browse = (TextView) view.findViewById(R.id.tv_material_browse);
            likeText = (TextView) view.findViewById(R.id.tv_material_like);
            ImageView forwardIcon = (ImageView) view.findViewById(R.id.iv_material_forward);
            forwardText = (TextView) view.findViewById(R.id.tv_material_forward);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_material_item);
            likeLayout = (LinearLayout) view.findViewById(R.id.ll_material_like);
            forwardLayout = (LinearLayout) view.findViewById(R.id.ll_material_forward);
        }
    }

    /**
     * Callback for taps the adapter does not finish itself: onLike gets the material id, the new
     * operation type, the material type and the views to update.
     */
    public interface OnMaterialActionListener {
        void onLike(String materialId, String opsType, String materialType, View icon, View text, int position);
        void onForward(int position);
    }
}

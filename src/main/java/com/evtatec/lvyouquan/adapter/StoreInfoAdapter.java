/*
 * Lists the store information settings in a RecyclerView with four row kinds, chosen by the bean's
 * item type: 0 for an image row, 2 for a name-value row, 3 for a section header and 4 for a
 * decoration entry. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on these
 * numbers, because the holder created for a type is cast to a fixed class when bound. Name-value
 * and decoration rows open their link through Navigator.handleSchemeLink. Image rows instead post
 * a PicChangeEvent on RxBus under "STORE_INFO_CHANGE_PIC" with the link and row position.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.StoreSetRecyclerBean;
import com.evtatec.lvyouquan.util.CircleImageView;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import rxbus.RxBus;

import java.util.List;

public class StoreInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Used directly as passed in. A null list gives zero rows, but getItemViewType and
     * onBindViewHolder read it without a check.
     */
    private List<StoreSetRecyclerBean> items;
    private Context context;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public StoreInfoAdapter(Context context, List<StoreSetRecyclerBean> items) {

        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // These options are used only for the image rows: the ImageView is cleared before loading,
        // images are cached in memory and on disk, and shape_flash_sales_pic_default is shown when
        // a row has no image URI.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);// 完美适配
        builder.showImageForEmptyUri(R.drawable.shape_flash_sales_pic_default);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        options = builder.build();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the four known item types map to themselves. Any other value becomes -1, a type
        // that onCreateViewHolder and onBindViewHolder have no branch for.
        switch (items.get(position).getItemType()) {
            case 0: return 0;
            case 2: return 2;
            case 4: return 4;
            case 3: return 3;
            default: return -1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The type is recomputed from the same bean, so the cast in each branch matches the holder
        // that onCreateViewHolder made for that type.
        int type = getItemViewType(position);
        final StoreSetRecyclerBean bean = items.get(position);

        if (type == 2) bindDefault((DefaultViewHolder) viewHolder, bean);
        else if (type == 0) bindIcon((IconViewHolder) viewHolder, bean, position);
        else if (type == 4) bindDecoration((DecorationViewHolder) viewHolder, bean);
        else if (type == 3) bindHeader((HeaderViewHolder) viewHolder, bean);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // Each type inflates its own layout with the parent passed for layout params but not
        // attached, as RecyclerView attaches the view itself.
        if (type == 2) {
            View view = inflater.inflate(R.layout.item_store_info_default_view, parent, false);
            return new DefaultViewHolder(view);
        } else if (type == 0) {
            View view = inflater.inflate(R.layout.item_store_info_icon_view, parent, false);
            return new IconViewHolder(view);
        } else if (type == 4) {
            View view = inflater.inflate(R.layout.item_store_decoration_normal, parent, false);
            return new DecorationViewHolder(view);
        } else if (type == 3) {
            View view = inflater.inflate(R.layout.item_store_decoration_header, parent, false);
            return new HeaderViewHolder(view);
        }

        return null;
    }

    /**
     * 小标题的ViewHolder
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Section title. It is hidden when the bean has no name.
         */
        TextView titleText;

        public HeaderViewHolder(View itemView) {

            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.id_tv_title_decoration_title);
        }
    }

    /**
     * 普通装修组件的ViewHolder
     */
    static class DecorationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the bean's name on the left side and its value on the right.
         */
        TextView keyText;
        TextView valueText;

        public DecorationViewHolder(View itemView) {

            super(itemView);

            keyText = (TextView) itemView.findViewById(R.id.id_tv_key_store_decoration);
            valueText = (TextView) itemView.findViewById(R.id.id_tv_value_store_decoration);
        }
    }

    /**
     * 普通装修组件的绑定函数
     */
    private void bindDecoration(DecorationViewHolder viewHolder, final StoreSetRecyclerBean bean) {

        // The whole row is clickable. Its link is logged and then passed, with the adapter's
        // context, to Navigator.handleSchemeLink.
        viewHolder.keyText.setText(bean.getName());
        viewHolder.valueText.setText(bean.getValue());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LogUtil2.log("LinkUrl = " + bean.getLinkUrl());
                Navigator.handleSchemeLink(context, bean.getLinkUrl());
            }
        });

    }

    /**
     * 小标题的绑定函数
     */
    private void bindHeader(HeaderViewHolder viewHolder, final StoreSetRecyclerBean bean) {

        // Both branches set visibility because a recycled header may have been hidden for an
        // earlier, empty title.
        if (!TextUtils.isEmpty(bean.getName())) {

            viewHolder.titleText.setText(bean.getName());
            viewHolder.titleText.setVisibility(View.VISIBLE);

        } else {

            viewHolder.titleText.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the views of a name-value row: the required-field asterisk and the edit arrow are
     * shown or hidden by the bean's flags.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView valueText;
        private TextView asteriskText;
        private ImageView arrowImage;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.id_tv_store_name);
            asteriskText = (TextView) itemView.findViewById(R.id.id_tv_asterisk);
            valueText = (TextView) itemView.findViewById(R.id.id_tv_store_name_value);
            arrowImage = (ImageView) itemView.findViewById(R.id.id_iv_arrow);
        }
    }

    /**
     * Like DefaultViewHolder, but the value is shown as a circular image instead of text.
     */
    static class IconViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private CircleImageView iconImage;
        private TextView asteriskText;
        private ImageView arrowImage;

        public IconViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.id_tv_store_icon);
            iconImage = (CircleImageView) view.findViewById(R.id.id_civ_icon_store_info);
            asteriskText = (TextView) view.findViewById(R.id.id_tv_asterisk);
            arrowImage = (ImageView) view.findViewById(R.id.id_iv_arrow);
        }
    }

    /**
     * 默认功能的处理
     */
    private void bindDefault(DefaultViewHolder viewHolder, final StoreSetRecyclerBean bean) {

        // INVISIBLE keeps the asterisk's space, so names line up whether or not a field is marked
        // important ("1").
        if ("1".equals(bean.getIsImportant())) {
            viewHolder.asteriskText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.asteriskText.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameText.setText(bean.getName());
        viewHolder.valueText.setText(bean.getValue());

        // The click listener is set whatever CanAlter says, so even a row without an arrow opens
        // its link.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil2.log("LinkUrl = " + bean.getLinkUrl());
                Navigator.handleSchemeLink(context, bean.getLinkUrl());
            }
        });

        // The arrow appears only when CanAlter is exactly "1". Null or any other string hides it
        // but keeps its space.
        if ("1".equals(bean.getCanAlter())) {
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowImage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 入口事件，开始更改图片
     */
    public static class PicChangeEvent {

        /**
         * Together with position, tells a receiver which link to use and which row the new picture
         * belongs to.
         */
        String linkUrl;
        int position;

        public PicChangeEvent(String linkUrl, int position) {
            this.linkUrl = linkUrl;
            this.position = position;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * 图片类条目的处理
     */
    private void bindIcon(IconViewHolder viewHolder, final StoreSetRecyclerBean bean, final int position) {

        // Same asterisk rule as in bindDefault: visible only when IsImportant is "1".
        if ("1".equals(bean.getIsImportant())) {
            viewHolder.asteriskText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.asteriskText.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameText.setText(bean.getName());

        // For icon rows the value is an image URI; when it is null or empty the loader shows the
        // empty-URI placeholder instead of starting a load.
        imageLoader.displayImage(bean.getValue(), viewHolder.iconImage, options);

        if ("1".equals(bean.getCanAlter())) {
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrowImage.setVisibility(View.INVISIBLE);
        }

        // Unlike the other row types, an image row doesn't navigate. It posts its link and its
        // bound position, so whoever handles the change can find the row again.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // 通知更改图片
                RxBus.getInstance().post("STORE_INFO_CHANGE_PIC", new PicChangeEvent(bean.getLinkUrl(), position));
            }
        });
    }
}

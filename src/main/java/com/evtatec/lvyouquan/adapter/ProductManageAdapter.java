/*
 * Shows a manager's products in a RecyclerView, and each row has buttons to change its shelf
 * state, edit the product, or send it. The type field picks the mode. Type 1 labels the shelf
 * button "下架", sends IsShow 0 and shows the send button. Any other type labels it "上架", sends 1
 * and hides the send button. setItems replaces the list and appendItems adds pages to it. A shelf
 * change is posted through the app's Volley queue, and a successful save is announced on RxBus so
 * the screen can reload.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.PublishProductActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomProductGrouping;
import com.evtatec.lvyouquan.bean.ProductStatus;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.SingleFlowLayout;

import rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProductManageAdapter extends RecyclerView.Adapter {

    /**
     * Read both when a row is bound and when its shelf button is tapped, so setType should be
     * called before the rows are bound.
     */
    private int type = 1;

    private List<CustomProductGrouping.ListModel> items;

    /**
     * Optional; while it is null, taps on the send button do nothing.
     */
    private ProductItemClickListener itemClickListener;

    DisplayImageOptions displayOptions;

    public interface ProductItemClickListener {
        void onProductClick (CustomProductGrouping.ListModel item);
    }

    public ProductManageAdapter () {
        // The app icon is shown while an image loads, when the URL is empty, and when loading
        // fails. The previous image is not cleared before loading, and Exif orientation is
        // ignored.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.icon)
                .showImageOnLoading(R.drawable.icon)
                .showImageOnFail(R.drawable.icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    public void setItems(List<CustomProductGrouping.ListModel> items) {
        // A null list is ignored and the current items stay. Otherwise the given list is kept by
        // reference, so appendItems later adds into the caller's own list.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<CustomProductGrouping.ListModel> items) {
        // Appending does nothing before setItems has supplied a list, or when the input is null or
        // empty. New rows start at the old size: with 5 items and 3 appended, positions 5 to 7 are
        // announced as inserted.
        if (this.items != null && items != null && items.size() > 0) {
            int start = 0;
            if (this.items.size() > 0) {
                start = this.items.size();
            }
            this.items.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row RecyclerView layout
        // params, which the margin cast in onBindViewHolder depends on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_manage, parent, false);
        return new ProductManageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CustomProductGrouping.ListModel item = items.get(position);
        final ProductManageViewHolder viewHolder = (ProductManageViewHolder) holder;

        ViewGroup.MarginLayoutParams rootParams = (RecyclerView.LayoutParams) viewHolder.rootView.getLayoutParams();
        // Only the last row gets the dp_10 bottom margin. Every other row is reset to 0 because
        // holders are recycled between positions.
        if (position == getItemCount() - 1) {
            rootParams.bottomMargin = (int)viewHolder.rootView.getContext().getResources().getDimension(R.dimen.dp_10);
        } else {
            rootParams.bottomMargin = 0;
        }
        viewHolder.rootView.setLayoutParams(rootParams);

        // The tag icon shows only for entry type "2". Putting the constant first means a null type
        // simply hides the icon.
        if ("2".equals(item.getProductEntryType())) {
            viewHolder.tagIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagIcon.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage (item.getCoverPics(), viewHolder.imageView, displayOptions);

        viewHolder.titleText.setText(item.getProductName());

        // The price shows only when its integer part is above zero, so 0.5 hides it.
        // stripTrailingZeros with toPlainString turns 128.00 into "128" and 1.50 into "1.5", with
        // no exponent notation.
        if (item.getPrice() != null && item.getPrice().intValue() > 0) {
            viewHolder.moneyLayout.setVisibility(View.VISIBLE);
            viewHolder.moneyText.setText(item.getPrice().stripTrailingZeros().toPlainString());
        } else {
            viewHolder.moneyLayout.setVisibility(View.GONE);
        }

        addGroupingTags (viewHolder.typeLayout, item.getGroupingName());

        viewHolder.shelfButton.setText(type == 1 ? "下架" : "上架");
        // The new state is chosen from type when the button is tapped and sent to the server. The
        // list itself is not changed here; a reload follows the RxBus event.
        viewHolder.shelfButton.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                updateShelfStatus(viewHolder.rootView.getContext(), type == 1 ? 0 : 1, item.getProductId());
            }
        });

        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(viewHolder.rootView.getContext(), PublishProductActivity.class);
                intent.putExtra("productId", item.getProductId());
                viewHolder.rootView.getContext().startActivity(intent);
            }
        });

        // The send button exists only in type 1; tapping it hands the row's item to the listener.
        viewHolder.sendButton.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        viewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onProductClick(item);
                }
            }
        });

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemClickListener(ProductItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ProductManageViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView imageView;
        ImageView tagIcon;
        TextView titleText;
        TextView moneyText;
        TextView sendButton;
        TextView editButton;
        TextView shelfButton;
        LinearLayout typeLayout;
        LinearLayout moneyLayout;

        public ProductManageViewHolder (View itemView) {
            super(itemView);

            rootView = itemView;
            imageView = (ImageView)itemView.findViewById(R.id.img);
            tagIcon = (ImageView)itemView.findViewById(R.id.tag);
            titleText = (TextView)itemView.findViewById(R.id.title);
            moneyText = (TextView)itemView.findViewById(R.id.money);
            sendButton = (TextView)itemView.findViewById(R.id.btn_send);
            editButton = (TextView)itemView.findViewById(R.id.btn_edit);
            shelfButton = (TextView)itemView.findViewById(R.id.btn_opera_shelf);
            typeLayout = (LinearLayout)itemView.findViewById(R.id.type_lay);
            moneyLayout = (LinearLayout)itemView.findViewById(R.id.ll_money);
        }
    }

    /**
     * Rebuilds the container on every bind, because a recycled holder still carries the previous
     * row's tags. The tags sit in a SingleFlowLayout limited to one line. A null or empty list
     * gives a single placeholder tag reading "未分组".
     */
    private void addGroupingTags (LinearLayout container, List<String> tags) {

        container.removeAllViews();

        SingleFlowLayout singleFlowLayout = new SingleFlowLayout(container.getContext());
        singleFlowLayout.setMaxLine(1);

        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                TextView tagView = createTagView(container.getContext(), tag);
                singleFlowLayout.addView(tagView);
            }
        } else {
            TextView tagView = createTagView(container.getContext(), null);
            singleFlowLayout.addView(tagView);
        }

        container.addView(singleFlowLayout);
    }

    /**
     * A null tag produces the placeholder, which has its own gray background. Margins and padding
     * are converted from dp to pixels via DensityUtil, and the text is 10sp.
     */
    private TextView createTagView (Context context, String tag) {

        TextView tagView = new TextView(context);

        LinearLayout.LayoutParams tagLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParam.rightMargin = DensityUtil.dip2px(context, 5.0F);

        tagView.setLayoutParams(tagLayoutParam);

        if (tag == null) {
            tagView.setText("未分组");
            tagView.setBackgroundResource(R.drawable.bg_round_stroke_gray3);
        } else {
            tagView.setText(tag);
            tagView.setBackgroundResource(R.drawable.bg_round_stroke_gray2);
        }

        tagView.setTextColor(Color.parseColor("#888888"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagView.setPadding(DensityUtil.dip2px(context, 8.0F), DensityUtil.dip2px(context, 3.0F), DensityUtil.dip2px(context, 8.0F), DensityUtil.dip2px(context, 3.0F));

        return tagView;
    }

    /**
     * Sends the common parameters plus ProductId and IsShow as a JSON body. The reply is parsed
     * into ProductStatus. IsCanSet "0" shows the limit-reached toast. IsCanSet "1" shows success
     * or failure according to IsSaveSuccess, and only a success posts PRODUCT_MANAGER_NEED_REFRESH
     * on RxBus. Any other IsCanSet value shows nothing.
     */
    private void updateShelfStatus(final Context context, int state, String productId) {
        final Map<String, Object> paramMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramMap, context);
        paramMap.put("ProductId", productId);
        paramMap.put("IsShow", state);

        JSONObject paramObj = new JSONObject(paramMap);

        HeaderJsonObjectRequest request =
                new HeaderJsonObjectRequest(ApiUrls.SET_PRODUCT_SHOW_STATUS, paramObj, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        String result = response.toString();

                        ProductStatus productStatus = ApiParamUtil.createGson().fromJson(result, ProductStatus.class);
                        if (TextUtils.equals(productStatus.getIsCanSet(), "0")) {
                            ToastUtil.showTransientToast(context, "上架数量达上限", Toast.LENGTH_LONG);
                        } else if (TextUtils.equals(productStatus.getIsCanSet(), "1")) {
                            if (TextUtils.equals(productStatus.getIsSaveSuccess(), "1")) {
                                ToastUtil.showTransientToast(context, "保存成功", Toast.LENGTH_LONG);
                                RxBus.getInstance().post("PRODUCT_MANAGER_NEED_REFRESH", Boolean.TRUE);
                            } else {
                                ToastUtil.showTransientToast(context, "保存失败", Toast.LENGTH_LONG);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        // The request runs asynchronously on the application's shared queue, and Volley delivers
        // the response on the main thread, where the toasts are shown.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }
}

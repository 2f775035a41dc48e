/*
 * Fills product rows with a name, two prices prefixed by a yuan sign and a picture loaded through
 * the shared ImageLoader. The type set through setType decides whether the price row appears:
 * 2000000 hides it while keeping its space, and any other value shows it. setType redraws nothing
 * itself; rows pick up the new type the next time getView runs.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;

import java.util.List;

public class ProductPushAdapter extends BaseAdapter {
    private Context context;
    private List<CollectionProductInfo.ProductListBean> products;
    /**
     * Defaults to 0, so the price row is visible until setType passes 2000000.
     */
    private int type;

    public ProductPushAdapter(Context context, List<CollectionProductInfo.ProductListBean> products) {
        this.context = context;
        this.products = products;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows store a holder as their tag; recycled rows hand theirs back.
        ProductViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_product_push, null);
            holder = new ProductViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.title.setText(products.get(position).getName());
        // priceText shows the peer price and menPrice the person price.
        holder.priceText.setText("￥" + products.get(position).getPersonPeerPrice());
        holder.menPrice.setText("￥" + products.get(position).getPersonPrice());
        ImageLoader.getInstance().displayImage(products.get(position).getPicUrl(), holder.picture);

        if (type==2000000){
            // INVISIBLE rather than GONE keeps the row height the same for both types. The else
            // branch is needed because a recycled row may arrive with the price row hidden.
            holder.priceItem.setVisibility(View.INVISIBLE);
        }else{
            holder.priceItem.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static class ProductViewHolder {
        TextView title,priceText,menPrice;
        ImageView picture;
        View priceItem;

        public ProductViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_product_push_title);
            priceText = (TextView) view.findViewById(R.id.tv_product_push_title_price);
            menPrice = (TextView) view.findViewById(R.id.tv_product_push_price_men);
            picture = (ImageView) view.findViewById(R.id.iv_product_push_picture);
            priceItem = view.findViewById(R.id.price_item);
        }
    }
}

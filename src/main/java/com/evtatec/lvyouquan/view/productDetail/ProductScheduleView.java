/*
 * Shows a supplier's name and level badge above a horizontal strip of departure dates with their
 * peer prices. setData stores a base link, fills the date strip and picks the badge image. Each
 * date cell opens the base link with that date's schedule value appended, and the More control
 * opens the base link alone; both go through the app's scheme-link navigator. Tapping the supplier
 * name opens an info popup anchored to the name.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

/**
 * describe 供应商日程
 */
public class ProductScheduleView extends RelativeLayout {

    private TextView supplierNameTv;
    private ImageView supplierLevelIv;
    private QuickAdapter<ProductDetailBean.ScheduleBean> scheduleAdapter;
    /**
     * Base link set by setData and shared by the date cells and the More control.
     */
    private String scheduleBaseUrl;
    /**
     * Built on the first tap of the supplier name, using the name shown at that moment, and reused
     * after that. A name set later by setData does not reach the existing dialog.
     */
    private SupplierInfoDialog supplierDialog;

    public ProductScheduleView(Context context) {
        this(context, null);
    }

    public ProductScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.pd_product_schedule,this);
        supplierNameTv = (TextView)view.findViewById(R.id.supplier_name);
        supplierLevelIv = (ImageView)view.findViewById(R.id.supplier_level);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.schedule_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

        scheduleAdapter = new QuickAdapter<ProductDetailBean.ScheduleBean>(context,R.layout.pd_item_schedule) {
            @Override
            @SuppressLint("SetTextI18n")
            protected void convert(BaseViewHolder holder, ProductDetailBean.ScheduleBean item) {
                holder.getTextView(R.id.month_tv).setText(item.getMonthStr());
                holder.getTextView(R.id.day_tv).setText(item.getDay());
                holder.getTextView(R.id.week_tv).setText(item.getWeek());
                // Shows the per-person peer price with trailing zeros removed: 2580.00 appears as
                // ￥2580.
                holder.getTextView(R.id.price_tv).setText("￥"+item.getPersonPeerPrice().stripTrailingZeros().toPlainString());
                // The listener is set again on every bind, so it holds this item's date.
                // scheduleBaseUrl is read when the click happens, so a later setData changes where
                // existing cells lead.
                holder.itemView.setOnClickListener(v -> Navigator.handleSchemeLink(ProductScheduleView.this.getContext(),scheduleBaseUrl+item.getScheduleDate()));
            }
        };
        recyclerView.setAdapter(scheduleAdapter);

        findViewById(R.id.more).setOnClickListener(v -> Navigator.handleSchemeLink(getContext(),scheduleBaseUrl));
        supplierNameTv.setOnClickListener(v -> {
            if (supplierDialog==null){
                supplierDialog = new SupplierInfoDialog(getContext(),supplierNameTv.getText().toString());
            }
            supplierDialog.showAt(supplierNameTv);
        });
    }

    public void setData(List<ProductDetailBean.ScheduleBean> scheduleBeans,int level,String baseUrl,String name){
        scheduleBaseUrl = baseUrl;
        scheduleAdapter.replaceAll(scheduleBeans);
        // Levels 2 to 5 have their own badges. Any other value, including 0, 1 or a negative
        // number, shows the level-1 badge.
        switch (level){
            case 2:
                supplierLevelIv.setImageResource(R.drawable.pd_supplier_level2);
                break;
            case 3:
                supplierLevelIv.setImageResource(R.drawable.pd_supplier_level3);
                break;
            case 4:
                supplierLevelIv.setImageResource(R.drawable.pd_supplier_level4);
                break;
            case 5:
                supplierLevelIv.setImageResource(R.drawable.pd_supplier_level5);
                break;
            default:
                supplierLevelIv.setImageResource(R.drawable.pd_supplier_level1);
                break;
        }
        supplierNameTv.setText(name);
    }

}

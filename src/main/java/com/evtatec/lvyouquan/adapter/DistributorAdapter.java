/*
 * Shows distributors in a RecyclerView, one row per BusinessMultilevelInfo.DistributorInfo, with a
 * head image, contact details, counts, source and commission rate. setDistributors has to supply a
 * non-null list first, because addDistributors only appends into a list that already exists and
 * then reports the new rows as an inserted range. Tapping a row's edit icon opens
 * ProfitRateDialog, and the rate it returns is written back into that row's bean before the row is
 * redrawn.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.BusinessMultilevelInfo;
import com.evtatec.lvyouquan.view.ProfitRateDialog;

import java.util.List;

public class DistributorAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list given to setDistributors by reference, so later pages are appended into the
     * caller's list. It is null until then, and getItemCount reports that as zero rows.
     */
    private List<BusinessMultilevelInfo.DistributorInfo> distributors;

    public void addDistributors(List<BusinessMultilevelInfo.DistributorInfo> newDistributors) {

        // Does nothing when no list has been set yet or the new page is null or empty, so an empty
        // page sends no change notification.
        if (distributors != null && newDistributors != null && newDistributors.size() > 0) {

            // The insert index is the old size. With 10 rows and a page of 5, rows 10 to 14 are
            // reported as inserted, and the rows already shown are not rebound.
            int itemCount = distributors.size() > 0 ? distributors.size() : 0;
            distributors.addAll(newDistributors);

            notifyItemRangeInserted(itemCount, newDistributors.size());
        }
    }

    public void setDistributors(List<BusinessMultilevelInfo.DistributorInfo> distributors) {

        // A null list is ignored and the previous rows stay on screen. Otherwise the whole list is
        // replaced and every row is redrawn.
        if (distributors != null) {
            this.distributors = distributors;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return distributors == null ? 0 : distributors.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final DistributorViewHolder viewHolder = (DistributorViewHolder) holder;
        final BusinessMultilevelInfo.DistributorInfo info = distributors.get(position);

        // icon_head is the placeholder while the URL loads and the image on failure, so a recycled
        // row shows that icon rather than the previous distributor's picture until the load ends.
        DrawableTypeRequest<String> glideRequest = Glide.with(viewHolder.context).load(info.getHeadUrl());
        glideRequest.placeholder(R.drawable.icon_head);
        glideRequest.error(R.drawable.icon_head);
        glideRequest.into(viewHolder.headImage);

        viewHolder.nameText.setText(info.getName());
        viewHolder.mobileText.setText(info.getMobile());
        // Appending an empty string turns the count into text, so the setText(CharSequence)
        // overload is used instead of setText(int), which reads an int as a resource id.
        viewHolder.customerCountText.setText(info.getCustomerCount() + "");
        viewHolder.registeredDateText.setText(info.getRegisteredDate());
        viewHolder.orderCountText.setText(info.getOrderCount() + "");
        viewHolder.sourceText.setText("来源：" + info.getParentDistributionName());
        viewHolder.profitText.setText("分佣比例：总利润*" + info.getCommissionRate() + "%");

        // 修改分佣比例
        viewHolder.editImage.setOnClickListener(v -> {

            ProfitRateDialog dialog = new ProfitRateDialog(viewHolder.context, 1);
            dialog.setData(info.getBusinessId(), info.getCommissionRate());
            // The new rate is stored in the bean itself, so the rebind that notifyItemChanged
            // triggers builds the profit label from the updated value.
            dialog.setCallback(rate -> {
                info.setCommissionRate(rate);
                notifyItemChanged(position);
            });
            dialog.show();
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DistributorViewHolder(

                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_distribution, parent, false)
        );
    }

    /**
     * Looks up each row's views once, so binding only sets values. It keeps the row's context for
     * the Glide request and the dialog.
     */
    public static class DistributorViewHolder extends RecyclerView.ViewHolder {

        Context context;
        ImageView headImage;
        TextView nameText;
        TextView mobileText;
        TextView customerCountText;
        TextView registeredDateText;
        TextView orderCountText;
        TextView sourceText;
        TextView profitText;
        ImageView editImage;

        public DistributorViewHolder(View view) {
            super(view);
            context = view.getContext();
            headImage = (ImageView) view.findViewById(R.id.head_iv);
            editImage = (ImageView) view.findViewById(R.id.profit_edit);
            nameText = (TextView) view.findViewById(R.id.name_tv);
            mobileText = (TextView) view.findViewById(R.id.mobile_tv);
            customerCountText = (TextView) view.findViewById(R.id.customer_volume_tv);
            registeredDateText = (TextView) view.findViewById(R.id.time_tv);
            orderCountText = (TextView) view.findViewById(R.id.order_quantity_tv);
            sourceText = (TextView) view.findViewById(R.id.source_tv);
            profitText = (TextView) view.findViewById(R.id.profit_tv);
        }
    }

}

/*
 * Shows a customer-count card as a two-page pager, with page 0 for today's new customers and page
 * 1 for this week's, both read from the one NewAppCusCardItem given at construction. For each
 * page, instantiateItem inflates the layout, attaches it to the container, fills it through
 * bindCardPage and highlights the indicator dot for that position. bindCardPage feeds the
 * per-source counts and colours into an annular chart and sets a list adapter whose rows show each
 * source's share of the total as a percentage. The inflated view is itself the page key, and
 * isViewFromObject and destroyItem rely on that.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.NewAppCusCardItem;
import com.evtatec.lvyouquan.view.AnnularChartView;

import java.util.List;

//客户卡片的adapter
public class CusCardPagerAdapter extends PagerAdapter {

    /**
     * Single data source for both pages; it is only read, so each page reflects its contents at
     * the time that page is instantiated.
     */
    private NewAppCusCardItem cardItem;
    public CusCardPagerAdapter(NewAppCusCardItem cardItem) {
        this.cardItem = cardItem;
    }

    @Override
    public int getCount() {
        // Fixed page count; instantiateItem and bindCardPage treat position 0 as today and every
        // other position as this week.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so an identity comparison is
        // enough to match a page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, so the container does not keep pages the
        // pager has dropped.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //填充view
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.new_cus_viewpager_item, container, false);
        ImageView iv_first = (ImageView) view.findViewById(R.id.iv_first);
        ImageView iv_second = (ImageView) view.findViewById(R.id.iv_second);
        // PagerAdapter leaves attaching the page to instantiateItem, so the view has to be added
        // to the container here before it is returned.
        container.addView(view);

        //数据绑定
        bindCardPage(cardItem, view, position);

        // Each page carries its own pair of dots, and the blue one marks the current page: the
        // first dot on page 0, the second on page 1.
        if (position == 0) {
            iv_first.setImageResource(R.drawable.dot_bule);
            iv_second.setImageResource(R.drawable.dot_grey);
        } else {
            iv_first.setImageResource(R.drawable.dot_grey);
            iv_second.setImageResource(R.drawable.dot_bule);
        }

        return view;
    }

    //数据绑定代码
    private void bindCardPage(NewAppCusCardItem cardItem, View v, int index) {

        final AnnularChartView annular = (AnnularChartView) v.findViewById(R.id.annular);
        TextView tv_new = (TextView) v.findViewById(R.id.tv_new);
        TextView tv_DayTotalCount = (TextView) v.findViewById(R.id.tv_DayTotalCount);
        final ListView lv_channel = (ListView) v.findViewById(R.id.lv_channel);

        // Sum of all source counts and the denominator for every row's percentage; it stays 0 when
        // the source list is null or empty.
        float total = 0;

        if (index == 0) { //今日新增
            tv_new.setText("今日新增");
            tv_DayTotalCount.setText(cardItem.getCurrentDayTotalCount());
            final List<NewAppCusCardItem.CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceListBean> sources = cardItem.getCurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList();
            // With a null source list the chart and channel list are left unset, and only the
            // title and total text are filled.
            if (sources != null) {

                // counts and colors are index-aligned with sources, so the chart's i-th segment
                // and the list's i-th row describe the same source.
                float[] counts = new float[sources.size()];
                for (int i = 0; i < sources.size(); i++) {
                    counts[i] = sources.get(i).getSecondFormTypeTotalCount();
                }
                annular.setData(counts);
                int[] colors = new int[sources.size()];
                for (int i = 0; i < sources.size(); i++) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so every source needs a valid colour string such as #RRGGBB.
                    colors[i] = Color.parseColor(sources.get(i).getColor());
                }
                annular.setColors(colors);
                for (int i = 0; i < sources.size(); i++) {
                    total += counts[i];
                }
                // Copied into a final local so the anonymous adapter below can read it.
                final float totalValue = total;
                lv_channel.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return sources.size();
                    }

                    @Override
                    public NewAppCusCardItem.CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceListBean getItem(int i) {
                        return sources.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return 0;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {

                        // A fresh row is inflated on every call, and the recycled view passed in
                        // is not reused.
                        View v = View.inflate(viewGroup.getContext(), R.layout.lv_channel_item, null);
                        NewAppCusCardItem.CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceListBean item = getItem(i);
                        View v_point = v.findViewById(R.id.v_channel_point);
                        // The point view's background must be a GradientDrawable for this cast to
                        // succeed; its fill is then set to the source's colour.
                        GradientDrawable gd = (GradientDrawable) v_point.getBackground();
                        gd.setColor(Color.parseColor(item.getColor()));

                        TextView tv_percent = (TextView) v.findViewById(R.id.tv_channel_percent);
                        // The percentage is a raw float: counts 3 and 1 give a total of 4, so the
                        // rows read 75.0% and 25.0%. A zero total shows 0.0% instead of dividing
                        // by zero.
                        tv_percent.setText((totalValue == 0 ? 0f : item.getSecondFormTypeTotalCount() / totalValue * 100) + "%");
                        tv_percent.setTextColor(Color.parseColor(item.getColor()));

                        TextView tv_name = (TextView) v.findViewById(R.id.tv_channel_name);
                        tv_name.setText(item.getCustomerSecondFromTypeName());
                        tv_name.setTextColor(Color.parseColor(item.getColor()));

                        return v;
                    }
                });

            }
        } else { //本周新增
            // Same binding as the today branch, but it uses the week total and the week source
            // list, which has its own bean type.
            tv_new.setText("本周新增");
            tv_DayTotalCount.setText(cardItem.getCurrentWeekTotalCount());
            final List<NewAppCusCardItem.CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceListBean> sources = cardItem.getCurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList();
            if (sources != null) {
                float[] counts = new float[sources.size()];
                for (int i = 0; i < sources.size(); i++) {
                    counts[i] = sources.get(i).getSecondFormTypeTotalCount();
                }
                annular.setData(counts);
                int[] colors = new int[sources.size()];
                for (int i = 0; i < sources.size(); i++) {
                    colors[i] = Color.parseColor(sources.get(i).getColor());
                }
                annular.setColors(colors);
                for (int i = 0; i < sources.size(); i++) {
                    total += counts[i];
                }
                final float totalValue = total;
                lv_channel.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return sources.size();
                    }

                    @Override
                    public NewAppCusCardItem.CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceListBean getItem(int i) {
                        return sources.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return 0;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {

                        View v = View.inflate(viewGroup.getContext(), R.layout.lv_channel_item, null);
                        NewAppCusCardItem.CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceListBean item = getItem(i);
                        View v_point = v.findViewById(R.id.v_channel_point);
                        GradientDrawable gd = (GradientDrawable) v_point.getBackground();
                        gd.setColor(Color.parseColor(item.getColor()));

                        TextView tv_percent = (TextView) v.findViewById(R.id.tv_channel_percent);
                        tv_percent.setText((totalValue == 0 ? 0f : item.getSecondFormTypeTotalCount() / totalValue * 100) + "%");
                        tv_percent.setTextColor(Color.parseColor(item.getColor()));

                        TextView tv_name = (TextView) v.findViewById(R.id.tv_channel_name);
                        tv_name.setText(item.getCustomerSecondFromTypeName());
                        tv_name.setTextColor(Color.parseColor(item.getColor()));
                        return v;
                    }
                });

            }
        }

    }


}

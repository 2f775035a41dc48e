/*
 * Supplies a two-page pager of new-customer statistics: page 0 shows today's count and page 1
 * shows this week's. Each page has a ring chart and a colored legend list, both built from the
 * per-source breakdown in the NewCusCardItem passed to the constructor. instantiateItem inflates a
 * page, attaches it to the container, fills it through bindCardView and marks the matching dot of
 * the two-dot indicator. It returns the page view itself as the key, so isViewFromObject compares
 * by identity and destroyItem removes that view.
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
import com.evtatec.lvyouquan.bean.NewCusCardItem;
import com.evtatec.lvyouquan.view.AnnularChartView;

import java.util.List;

public class NewCusCardPagerAdapter extends PagerAdapter {
	 public NewCusCardPagerAdapter(NewCusCardItem cardItem){
		 this.cardItem=cardItem;
	 }
	private NewCusCardItem cardItem;
	@Override
	public int getCount() {
		// The page count is fixed at two. bindCardView treats position 0 as the day and any other
		// position as the week.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// 将视图填充到viewpager中
		final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.new_cus_viewpager_item, container, false);
		ImageView ivFirst = (ImageView) view.findViewById(R.id.iv_first);
		ImageView ivSecond = (ImageView) view.findViewById(R.id.iv_second);
		// The page is added to the container before binding. The returned view is the object the
		// pager later passes to isViewFromObject and destroyItem.
		container.addView(view);
		bindCardView(cardItem,view,position);
		// Each page carries its own copy of the indicator, with the dot for its own position
		// highlighted.
		if (position == 0) {
			ivFirst.setImageResource(R.drawable.dot_bule);
			ivSecond.setImageResource(R.drawable.dot_grey);
		} else{
			ivFirst.setImageResource(R.drawable.dot_grey);
			ivSecond.setImageResource(R.drawable.dot_bule);
		}
		return view;
	}
	/**
	 * 渲染卡片
	 */
	private void bindCardView(NewCusCardItem cardItem, View view, int position){
		// Sets the title and total, then feeds the ring chart one slice value and one parsed color
		// per source, and gives the legend list a one-off adapter over the same list. The day and
		// week branches differ only in their getters and bean types.
		AnnularChartView annular = (AnnularChartView) view.findViewById(R.id.annular);
		TextView tv_new = (TextView) view.findViewById(R.id.tv_new);
		TextView tv_DayTotalCount = (TextView)view.findViewById(R.id.tv_DayTotalCount);
		ListView lv =(ListView) view.findViewById(R.id.lv_channel);
		if(position==0){
			tv_new.setText("今日新增");
			tv_DayTotalCount.setText(cardItem.getCurrentDayTotalCount());
			final List<NewCusCardItem.CurrentDayCustomerNewVisitLogInfoForDifferentSourceListBean> sourceList=cardItem.getCurrentDayCustomerNewVisitLogInfoForDifferentSourceList();
			// With a null breakdown, the page keeps its title and total, but the chart and legend
			// are left unbound.
			if(sourceList ==null){
				return;
			}
			// Slice values and colors share indexes with sourceList, so slice i and legend row i
			// describe the same source.
			float[] datas=new float[sourceList.size()];
			for(int i=0;i<sourceList.size();i++){
				datas[i]=sourceList.get(i).getSecondFormTypeTotalCount();
			}
			annular.setData(datas);
			int[] colors=new int[sourceList.size()];
			for(int i=0;i<sourceList.size();i++){
				// Color.parseColor throws IllegalArgumentException for a color string it cannot
				// read, which aborts binding the rest of the page.
				colors[i]= Color.parseColor(sourceList.get(i).getColor());
			}
			annular.setColors(colors);

			// The sum of all slices is the denominator for the legend percentages.
			float total=0f;
			for(int i=0;i<datas.length;i++){
				total+=datas[i];
			}
			// The total is copied into a final local so the anonymous adapter can read it.
			final float finalTotal = total;
			BaseAdapter adapter=new BaseAdapter() {
				@Override
				public NewCusCardItem.CurrentDayCustomerNewVisitLogInfoForDifferentSourceListBean getItem(int position) {
					return sourceList.get(position);
				}

				@Override
				public int getCount() {
					return sourceList.size();
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Each legend row is inflated fresh and convertView is ignored, so no rows are
					// recycled.
					convertView = View.inflate(parent.getContext(), R.layout.lv_channel_item, null);
					NewCusCardItem.CurrentDayCustomerNewVisitLogInfoForDifferentSourceListBean entity = getItem(position);

					View v_channel_point=convertView.findViewById(R.id.v_channel_point);
					// The dot's background is cast to GradientDrawable, so the layout has to give
					// it that drawable type. setColor then tints it with the source's color.
					GradientDrawable drawable = (GradientDrawable) v_channel_point.getBackground();
					drawable.setColor(Color.parseColor(entity.getColor()));

					 TextView tv_channel_percent = (TextView) convertView.findViewById(R.id.tv_channel_percent);
					// The percentage is count divided by total, times 100, with no rounding, and
					// is printed as a float string. For example, counts 3 and 1 give a total of 4,
					// so the rows read 75.0% and 25.0%. A zero total prints 0.0% instead of
					// dividing by zero.
					tv_channel_percent.setText((finalTotal == 0 ? 0f : (entity.getSecondFormTypeTotalCount()/ finalTotal)*100)+"%");
					tv_channel_percent.setTextColor(Color.parseColor(entity.getColor()));

					TextView tv_channel_name = (TextView) convertView.findViewById(R.id.tv_channel_name);
					tv_channel_name.setText(entity.getCustomerNewVisitSecondFromTypeName());
					tv_channel_name.setTextColor(Color.parseColor(entity.getColor()));

					return convertView;
				}
			};
			lv.setAdapter(adapter);

		}else{
			// The week branch mirrors the day branch but reads the week total and the week
			// breakdown list.
			tv_new.setText("本周新增");
			tv_DayTotalCount.setText(cardItem.getCurrentWeekTotalCount());

			final List<NewCusCardItem.CurrentWeekCustomerNewVisitLogInfoForDifferentSourceListBean> sourceList =cardItem.getCurrentWeekCustomerNewVisitLogInfoForDifferentSourceList();
			if(sourceList ==null){
				return;
			}
			float[] datas=new float[sourceList.size()];
			for(int i=0;i<sourceList.size();i++){
				datas[i]=sourceList.get(i).getSecondFormTypeTotalCount();
			}
			annular.setData(datas);

			int[] colors=new int[sourceList.size()];
			for(int i=0;i<sourceList.size();i++){
				colors[i]=Color.parseColor(sourceList.get(i).getColor());
			}
			annular.setColors(colors);

			float total=0f;
			for(int i=0;i<datas.length;i++){
				total+=datas[i];
			}
			final float finalTotal = total;
			BaseAdapter adapter=new BaseAdapter() {
				@Override
				public NewCusCardItem.CurrentWeekCustomerNewVisitLogInfoForDifferentSourceListBean getItem(int position) {
					return sourceList.get(position);
				}

				@Override
				public int getCount() {
					return sourceList.size();
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					convertView = View.inflate(parent.getContext(), R.layout.lv_channel_item, null);
					NewCusCardItem.CurrentWeekCustomerNewVisitLogInfoForDifferentSourceListBean entity = getItem(position);

					View v_channel_point =convertView.findViewById(R.id.v_channel_point);
					GradientDrawable drawable = (GradientDrawable) v_channel_point.getBackground();
					drawable.setColor(Color.parseColor(entity.getColor()));

					TextView tv_channel_percent = (TextView) convertView.findViewById(R.id.tv_channel_percent);
					// Uses the same percentage rule as the day legend, so a zero total shows 0.0%.
					tv_channel_percent.setText((finalTotal == 0 ? 0f : (entity.getSecondFormTypeTotalCount()/ finalTotal)*100)+"%");
					tv_channel_percent.setTextColor(Color.parseColor(entity.getColor()));

					TextView tv_channel_name = (TextView) convertView.findViewById(R.id.tv_channel_name);
					tv_channel_name.setText(entity.getCustomerNewVisitSecondFromTypeName());
					tv_channel_name.setTextColor(Color.parseColor(entity.getColor()));

					return convertView;
				}
			};
			lv.setAdapter(adapter);
		}
	}
}

/*
 * Shows one seven-day row of a calendar as its own page, cut from a shared date list by page
 * index, and reports taps on a date to a listener. onCreate reads the index and the list from the
 * arguments and builds the image options. onCreateView slices the week and binds each cell through
 * bindDateItem and bindItemClick. A true value posted under "scrollpage_update" rebinds every
 * cell, and the subscription is dropped in onDestroy.
 */
package com.evtatec.lvyouquan.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CalendarDateBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import rxbus.RxBus;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import weight.SlantedTextView;

public class ScrollPageFragment<T> extends Fragment {

	/**
	 * 每屏的日期
	 */
	private List<CalendarDateBean> visibleDates;

	/**
	 * 所有的日期,包含左右联动的方向
	 */
	private List<CalendarDateBean> dates;
	private FragmentActivity hostActivity;
	private QuickAdapter<CalendarDateBean> adapter;

	/**
	 * 当前日期
	 */
	private String todayKey;
	/**
	 * Replaced from the arguments in onCreate; page n covers dates n*7 up to n*7+6.
	 */
	private int pageIndex = -1;

	private OnDateClickListener dateClickListener;
	private Observable<Boolean> dateSubscription;

	private DisplayImageOptions imageOptions;
	/**
	 * 返回选中的item位置和选中的日期
	 */
	public interface OnDateClickListener {
		void onDateClick(int position, CalendarDateBean bean);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Unregistered under the same "scrollpage_update" key in onDestroy; a true event redraws every
		// date on this page.
		subscribeUpdates();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		hostActivity = new WeakReference<>((FragmentActivity) context).get();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readArguments();

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Resetting the recycled view before loading stops an old tag image from showing in a
		// reused cell. RGB_565 uses two bytes per pixel instead of four.
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		imageOptions = builder.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Example: index 2 over 18 dates gives an endIndex of 21, which is past the end, so the
		// page holds dates 14 to 17. subList returns a view onto dates, not a copy.
		int endIndex = pageIndex * 7 + 7;
		if (endIndex >= dates.size()) {
			visibleDates = dates.subList(pageIndex * 7, dates.size());
		} else {
			visibleDates = dates.subList(pageIndex * 7, endIndex);
		}

		View view = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_cruiseship_date,null,false);

		final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		// Seven columns match the seven dates per page, and horizontal scrolling is turned off.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7) {
			@Override
			public boolean canScrollHorizontally() {
				return false;
			}
		};

		adapter = new QuickAdapter<CalendarDateBean>(getActivity(), R.layout.item_activity_cruiseship_date_title, visibleDates) {
			@Override
			protected void convert(final BaseViewHolder holder, final CalendarDateBean bean) {
				bindDateItem(holder, bean);
				bindItemClick(holder, bean);
			}
		};
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RxBus.getInstance().unregister("scrollpage_update",dateSubscription);
	}

	public void setOnDateClickListener(OnDateClickListener dateClickListener) {
		this.dateClickListener = dateClickListener;
	}

	/**
	 * Must run in onCreate, before onCreateView slices dates; if the "data" entry is absent, dates
	 * stays null.
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		pageIndex = bundle.getInt("index");
		dates = (List<CalendarDateBean>) bundle.getSerializable("data");
	}

	private void subscribeUpdates() {
		dateSubscription = RxBus.getInstance().register("scrollpage_update",Boolean.class);
		dateSubscription.subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean isRefresh) {
				if (isRefresh) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void bindItemClick(final BaseViewHolder holder, final CalendarDateBean bean) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOnDateClickListener must have been called before any tap. The position counts
				// within this page's cells, not within the full list.
				dateClickListener.onDateClick(holder.getAdapterPosition(), bean);
			}
		});
	}

	/**
	 * 绑定子布局
	 * @param holder 父布局
	 * @param bean 子项的日期bean
	 */
	private void bindDateItem(BaseViewHolder holder, CalendarDateBean bean) {
		SlantedTextView slantedTextView = holder.getView(R.id.slantedTextView);

		// A product list marks a date with sailings and shows its count, its starting price and
		// its tag image; otherwise all three are hidden.
		if (bean.getCruiseShipProductList()!=null) {
			holder.getTextView(R.id.schedule_tv).setVisibility(View.VISIBLE);
			holder.getTextView(R.id.schedule_tv).setText(bean.getProductCount()+"班");
			holder.getTextView(R.id.price_tv).setVisibility(View.VISIBLE);
			holder.getTextView(R.id.price_tv).setText(bean.getPrice()+"起");

			holder.getImageView(R.id.iv_tag).setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getActivityImg(), holder.getImageView(R.id.iv_tag),imageOptions);

		} else {

			holder.getImageView(R.id.iv_tag).setVisibility(View.GONE);
			holder.getTextView(R.id.schedule_tv).setVisibility(View.GONE);
			holder.getTextView(R.id.price_tv).setVisibility(View.GONE);
		}

		//对于上个月日期的显示
		if(!TextUtils.isEmpty(bean.getLastMonthDay())){

			// Filler days from the previous month are disabled, greyed and stripped of product
			// details. Other cells are re-enabled in the else branch because views are reused.
			holder.itemView.setEnabled(false);
			holder.setText(R.id.date_tv,bean.getLastMonthDay());

			holder.getImageView(R.id.iv_tag).setVisibility(View.GONE);
			holder.getTextView(R.id.schedule_tv).setVisibility(View.GONE);
			holder.getTextView(R.id.price_tv).setVisibility(View.GONE);
			holder.setTextColor(R.id.date_tv,getResources().getColor(R.color.text_color_gray2));
		}else{
			holder.itemView.setEnabled(true);
		}

		if(!TextUtils.isEmpty(bean.getThisDay())){
			holder.setText(R.id.date_tv,bean.getThisDay());
			holder.setTextColor(R.id.date_tv,getResources().getColor(R.color.share_font));

			// Builds today in two forms: "yyyy-MM-dd" to compare with the bean's date string, and
			// a digits-only todayKey for the numeric check below. A single-digit day or month gets
			// a leading zero, so day 5 becomes "05".
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			String tempDay = "";
			String today = "";
			if(day < 10){
				tempDay = "0" + day;
			}else{
				tempDay = "" + day;
			}
			if(month < 10){

				today = year + "-" + 0 + month + "-" + tempDay;
				todayKey = year + "0" + month + tempDay;
			}else{
				today = year + "-" + month + "-" + tempDay;
				todayKey = year + "" + month +  tempDay;
			}

			if(today.equals(bean.getDayOfString())){
				holder.setText(R.id.date_tv,"今天");
			}else{
				holder.setText(R.id.date_tv,bean.getThisDay());
			}
		}
		// Selection changes only the background and the bottom line; the date text set above stays
		// as it is.
		if (bean.isSelected()) {
			holder.itemView.setBackgroundColor(getResources().getColor(R.color.background_gray1));
			holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
		} else {
			holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
			holder.getView(R.id.bottom_line).setVisibility(View.GONE);
		}

		//当前天数在今天之前的,不可点击
		String dayString = bean.getDayOfString();

		// Zero-pads the day and joins the parts into one number, so fixed-width dates compare in
		// order; a date below todayKey is greyed and disabled. This runs last, so it overrides the
		// colour and enabled state set above. It depends on todayKey having been set by this cell
		// or an earlier one with a thisDay value.
		if(dayString!=null){
			String[] array = dayString.split("-");
			int daystr1 = 0;
			String daystr = "";
			if(array[2].length()<2) {
				daystr = array[0] + array[1] + "0" + array[2];
			}else{
				daystr = array[0] + array[1] + array[2];
			}
			daystr1 = Integer.parseInt(daystr);

			if(daystr1 < Integer.parseInt(todayKey)){
				holder.setTextColor(R.id.date_tv,getResources().getColor(R.color.text_color_gray2));

				holder.itemView.setEnabled(false);
			}
		}

	}





}

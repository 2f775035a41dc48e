/*
 * Feeds a list of affair notices into a list view, one row per notice, and opens
 * ProductDetailActivity on the affair's detail URL when a row is tapped. Each row shows the notice
 * time, the title, the follow-up time, the codes, the contact, the type, the state and the
 * content. Rows are recycled through a view holder stored as the view's tag, so the view lookups
 * run only when a row is first inflated.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.AffairNotice;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.List;

public class AffairNoticeAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The caller's own list is held, not a copy; getCount, getView and the click handler all index
	 * into it by position.
	 */
	private List<AffairNotice.Affair> affairs;
	
	public AffairNoticeAdapter(Context context, List<AffairNotice.Affair> affairs) {
		this.context = context;
		this.affairs = affairs;
	}

	@Override
	public int getCount() {
		return affairs.size();
	}

	@Override
	public Object getItem(int position) {
		return affairs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AffairNoticeViewHolder holder;
		if(convertView == null){
			// Inflating with a null parent ignores the parent's layout params, which is why
			// InflateParams is suppressed; the holder is built once here and found again through
			// the tag on reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_affair_notice, null);
			holder = new AffairNoticeViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AffairNoticeViewHolder)convertView.getTag();
		}
		holder.timeView.setText(affairs.get(position).NoticeTime);
		holder.titleView.setText(affairs.get(position).TitleName);
		holder.lastFollowView.setText(affairs.get(position).LastFollowTime);
		holder.numberView.setText(affairs.get(position).TransActionCode);
		holder.orderView.setText("订单编号："+affairs.get(position).ProductOrOrderCode);
		holder.linkmanView.setText("事务联系人："+affairs.get(position).SponsorName);
		holder.typeView.setText("事务类别："+affairs.get(position).Ttype);
		holder.stateView.setText("事务状态："+affairs.get(position).State);
		holder.contentView.setText(affairs.get(position).Content);
		holder.remarkView.setText(affairs.get(position).RecentlyContent);
		// A new listener is attached on every bind and replaces the one from the row's earlier
		// position, so the captured position always matches the item now shown.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductDetailActivity.class);
				// The extras are the detail URL, a title made by replacing 通知 with 详情 in the
				// notice title, and isshow set to true.
				intent.putExtra("Url", affairs.get(position).TransDetailsURL);
				intent.putExtra("name", affairs.get(position).TitleName.replace("通知", "详情"));
				intent.putExtra("isshow", true);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's ten text views and its clickable container, so a recycled row is refilled
	 * without new lookups.
	 */
	static class AffairNoticeViewHolder{
		TextView  timeView,titleView,lastFollowView,numberView,orderView,linkmanView,typeView,stateView,contentView,remarkView;
		LinearLayout itemLayout;
		
		public AffairNoticeViewHolder(View view) {
			timeView = (TextView) view.findViewById(R.id.tv_time);
			titleView = (TextView) view.findViewById(R.id.tv_affair_title);
			lastFollowView = (TextView) view.findViewById(R.id.tv_affair_time);
			numberView = (TextView) view.findViewById(R.id.tv_affair_number);
			orderView = (TextView) view.findViewById(R.id.tv_affair_order);
			linkmanView = (TextView) view.findViewById(R.id.tv_affair_linkman);
			typeView = (TextView) view.findViewById(R.id.tv_affair_type);
			stateView = (TextView) view.findViewById(R.id.tv_affair_state);
			contentView = (TextView) view.findViewById(R.id.tv_affair_content);
			remarkView = (TextView) view.findViewById(R.id.tv_affair_remark);
			itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
		}
	}

}

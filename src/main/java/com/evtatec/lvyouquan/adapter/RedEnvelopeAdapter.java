/*
 * Lists red envelope records in a ListView, reusing rows through a holder stored in each view's
 * tag. Each row shows a title, a time, content, a total price in 元 and a received/remaining count.
 * A tap opens the detail screen for that record's AppLuckMoneyMainId through Navigator.
 */
package com.evtatec.lvyouquan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.MyRedEnvelope;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class RedEnvelopeAdapter extends BaseAdapter
{


	private List<MyRedEnvelope.AppLuckMoneyDetailList> redEnvelopes;

	public RedEnvelopeAdapter(List<MyRedEnvelope.AppLuckMoneyDetailList> redEnvelopes)
	{
		this.redEnvelopes = redEnvelopes;
	}
	
	@Override
	public int getCount() {
		return redEnvelopes.size();
	}

	@Override
	public Object getItem(int position) {
		return redEnvelopes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		RedEnvelopeAdapter.RedEnvelopeViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myredenvelop, null);
			holder = new RedEnvelopeAdapter.RedEnvelopeViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RedEnvelopeAdapter.RedEnvelopeViewHolder) convertView.getTag();
		}

		holder.titleText.setText(redEnvelopes.get(position).Title);
        holder.contentText.setText(redEnvelopes.get(position).DateTime+" ");

		holder.nameText.setText(redEnvelopes.get(position).LuckContent);
		
		holder.priceText.setText(redEnvelopes.get(position).PriceTotal+"元");

		// UnGetCount is parsed as an int, so a value that is not a plain integer throws
		// NumberFormatException, and leading zeros drop: GetCount "3" with UnGetCount "07" shows
		// "3/7".
		holder.getCountText.setText(redEnvelopes.get(position).GetCount+"/"+Integer.parseInt(redEnvelopes.get(position).UnGetCount));
		
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String AppLuckMoneyMainId = redEnvelopes.get(position).AppLuckMoneyMainId;
				Navigator.openRedEnvelopeDetail(parent.getContext(), AppLuckMoneyMainId);
			}
		});
		
		// Both branches set the divider margin because rows are recycled: the last row's divider
		// spans the full width, and every other row's starts 30 px from the left.
		if(position == redEnvelopes.size() - 1)
		{
			((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).setMargins(0, 0, 0, 0);;
		}
		else
		{
			((LinearLayout.LayoutParams) holder.divider.getLayoutParams()).setMargins(30, 0, 0, 0);
		}

		return convertView;
	}



	static class RedEnvelopeViewHolder
	{
		TextView titleText;
		TextView contentText;
		TextView priceText;
		TextView getCountText;
		TextView nameText;
		RelativeLayout itemLayout;
		View divider;
		
		public RedEnvelopeViewHolder(View view)
		{
			titleText = (TextView) view.findViewById(R.id.tv_appoint);
			contentText = (TextView) view.findViewById(R.id.tv_luck_content);
			priceText = (TextView) view.findViewById(R.id.tv_redenvelop_price);
			getCountText = (TextView) view.findViewById(R.id.tv_get_count);
			nameText = (TextView) view.findViewById(R.id.tv_luck_name);
			itemLayout = (RelativeLayout) view.findViewById(R.id.rv_item);
			divider = view.findViewById(R.id.view_line);
		}
	}
}

/*
 * Binds a list of customer entries to rows inflated from the chat history row layout, keeping each
 * row's holder as the view's tag so recycled rows skip the view lookups. getView changes only the
 * divider line in each row: the last position hides it and clears its margins, and every other
 * position shows it with a 40-pixel left margin.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.fragment.CustomerMessageFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import java.util.List;

public class CustomerMessageAdapter extends ArrayAdapter<CustomerInfoNew> {

	private Context context;
	private LayoutInflater inflater;
	private List<CustomerInfoNew> customers;

	/**
	 * The fragment must be attached, because its activity is the context for both the adapter and
	 * the inflater.
	 */
	public CustomerMessageAdapter(CustomerMessageFragment fragment, int resource, List<CustomerInfoNew> objects) {
		super(fragment.getActivity(), resource, objects);
		context = fragment.getActivity();
		customers = objects;
		inflater = LayoutInflater.from(context);
		ApiParamUtil.getHeaders(fragment.getActivity());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHistoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
			holder = new ChatHistoryViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ChatHistoryViewHolder) convertView.getTag();
		}

		// The cast requires the divider's parent to be a RelativeLayout. Both branches set
		// visibility and margins because a recycled row keeps whatever its previous position set.
		ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) holder.rowView.getLayoutParams();
		// With 5 customers, only position 4 hides the line.
		if (position == customers.size() - 1) {
			holder.rowView.setVisibility(View.GONE);
			params.setMargins(0,0,0,0);
		}else{
			holder.rowView.setVisibility(View.VISIBLE);
			params.setMargins(40,0,0,0);
		}

		return convertView;
	}

	/**
	 * Only the divider view is kept; the other lookups stay local to the constructor.
	 */
	private static class ChatHistoryViewHolder {

		View rowView;

		public ChatHistoryViewHolder(View view) {
			TextView tvTypeName = (TextView) view.findViewById(R.id.tv_typename);
			TextView unreadMsgLabel = (TextView) view.findViewById(R.id.unread_msg_number);
			TextView message = (TextView) view.findViewById(R.id.message);
			TextView time = (TextView) view.findViewById(R.id.time);
			ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
			view.findViewById(R.id.msg_state);
			rowView = view.findViewById(R.id.view_line);
			RelativeLayout listItemLayout = (RelativeLayout) view.findViewById(R.id.list_item_layout);
		}

	}
}

/*
 * Shows a selectable list of personalised texts. Each row shows the text, an optional "new" badge
 * and, for a selected entry, a check mark on a gray background. Badge and selection come only from
 * the items, so the adapter draws state but never changes it. A change in selection shows only
 * after the list is redrawn.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.PersonalizedContentDTO;

import java.util.List;

public class PersonalizedContentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
	private List<PersonalizedContentDTO> items;

	public PersonalizedContentAdapter(Context context, List<PersonalizedContentDTO> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
	}

    @Override
    public int getCount() {
        return items.size();
    }

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        PersonalizedContentHolder holder;
        // A row is inflated only when no recycled view is offered. Its four views are cached in
        // the tag holder for reuse.
        if(convertView == null) {
            holder = new PersonalizedContentHolder();
            convertView = inflater.inflate(R.layout.item_personalization_wenan, null);
            holder.officialText = (TextView) convertView.findViewById(R.id.iv_personalization_offical);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.icon_new);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.icon_gou);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            convertView.setTag(holder);
        } else {
            holder = (PersonalizedContentHolder) convertView.getTag();
        }

        holder.officialText.setText(items.get(position).getPersonalizedContent());
        // The badge shows only when getNewIcon is exactly "1" and is hidden for any other value. A
        // null value would throw at equals.
        if (items.get(position).getNewIcon().equals("1")) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // Selected rows get the check mark and a gray fill, others a white fill with a gray frame.
        // Both branches set both views because the row may be recycled.
        if (items.get(position).isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.background.setBackgroundResource(R.drawable.shape_gray_bg);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.background.setBackgroundResource(R.drawable.shape_white_bg_gray_frame);
        }
		return convertView;
	}

    private static class PersonalizedContentHolder {
        public TextView officialText;
        public ImageView newIcon;
        public ImageView checkIcon;
        public RelativeLayout background;
    }
}

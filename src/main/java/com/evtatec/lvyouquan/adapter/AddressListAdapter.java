/*
 * Backs an address-book list in which each row shows a section letter header, a name, a number
 * and, while AddressListActivity.isActive is set, a check box. Selection is kept in two places:
 * each Person's check flag and the adapter's checkedPersons list. selectAll, deselectAll and the
 * two click listeners in this package update both of these and show or hide the activity's
 * selectLayout. Each bound check box gets a fresh CheckClickListener. scrollRunnable is posted
 * through the handler so that headScrollView is scrolled after its content changes.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AddressListActivity;
import com.evtatec.lvyouquan.bean.Person;

import java.util.ArrayList;

/**
 * 地址簿列表适配器
 */
public class AddressListAdapter extends BaseAdapter {

	Context context;
	ArrayList<Person> persons;
	Handler handler;
	/**
	 * getCheckedPersons returns this same list object, so callers see later changes to it and can
	 * change it themselves.
	 */
	ArrayList<Person> checkedPersons;// 被选中的成员

	// 联系人列表项ViewHolder
	public static class AddressViewHolder {
		TextView catlogText, phoneText, nameText;
		CheckBox checkBox;
	}

	public AddressListAdapter(Context context, ArrayList<Person> persons) {
		this.context = context;
		this.persons = persons;
		// The Handler binds to the looper of the thread that builds the adapter, so scrollRunnable
		// runs there.
		handler = new Handler();
		checkedPersons = new ArrayList<Person>();
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	// 全选
	public void selectAll() {
		for (int i = 0; i < persons.size(); i++) {
			persons.get(i).setCheck(true);
		}
		// Removing the persons before adding them all keeps each person in the list once. For
		// example, if 2 of 5 persons were already checked, the list ends with 5 entries rather
		// than 7.
		checkedPersons.removeAll(persons);
		checkedPersons.addAll(persons);
		((AddressListActivity) context).selectLayout.setVisibility(View.VISIBLE);
	}

	// 查找首字母对应的第一个位置，没有则返回-1
	public int findPositionByLetter(int letter) {
		// This is a linear scan that returns the first match, so it gives the start of a letter
		// group only if persons is sorted by sort letter. An empty sort letter makes charAt(0)
		// throw.
		for (int position = 0; position < getCount(); position++) {
			Person p = persons.get(position);
			if (p.getSortletter().charAt(0) == letter) {
				return position;
			}
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Person curPerson = persons.get(position);// 获取联系人
		AddressViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.addresslist_listview_item, null);

			holder = new AddressViewHolder();
			holder.catlogText = (TextView) convertView.findViewById(R.id.listview_tv_catlog);
			holder.nameText = (TextView) convertView.findViewById(R.id.listview_tv_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.listview_cb);
			holder.phoneText = (TextView) convertView.findViewById(R.id.listview_tv_phone);

			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		// The header shows only on the first row of each letter group. For letters A, A, B, rows 0
		// and 2 show a header and row 1 hides it. Each bind rescans the list from the start.
		if (position == findPositionByLetter(getLetterAt(position))) {
			holder.catlogText.setVisibility(View.VISIBLE);
			holder.catlogText.setText(curPerson.getSortletter());
		} else {
			holder.catlogText.setVisibility(View.GONE);
		}

		if (AddressListActivity.isActive) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// A recycled row still holds the previous person's check state, so the box is re-set
			// from this person's stored flag.
			holder.checkBox.setTag(curPerson.getId());
			if (holder.checkBox.getTag() == curPerson.getId()) {
				holder.checkBox.setChecked(curPerson.isCheck());
			}
			// A new listener is created on every bind, so it always refers to the person and
			// position that this row currently shows.
			holder.checkBox.setOnClickListener(new CheckClickListener(this, curPerson, position));

			// The selection bar follows checkedPersons on each bind, so it stays in step after any
			// notifyDataSetChanged.
			if (checkedPersons.size() > 0)
				((AddressListActivity) context).selectLayout.setVisibility(View.VISIBLE);
			else
				((AddressListActivity) context).selectLayout.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			((AddressListActivity) context).selectLayout.setVisibility(View.GONE);
		}
		holder.nameText.setText(curPerson.getName());
		holder.phoneText.setText(curPerson.getNumber());
		return convertView;
	}

	/**
	 * Returns the first char widened to int, the same form that findPositionByLetter compares
	 * against.
	 */
	public int getLetterAt(int position) {
		return persons.get(position).getSortletter().charAt(0);
	}

	public ArrayList<Person> getCheckedPersons() {
		return checkedPersons;
	}

	// 全不选
	public void deselectAll() {
		// Only the flags and the list change here. The caller must refresh the list for the check
		// boxes to update.
		for (int i = 0; i < persons.size(); i++) {
			persons.get(i).setCheck(false);
		}
		// ArrayList.removeAll drops every occurrence, so any repeated entries are cleared as
		// well.
		checkedPersons.removeAll(persons);
		((AddressListActivity) context).selectLayout.setVisibility(View.GONE);
	}

	// 头像栏超出可见宽度时滚动到最右侧
	final Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {
			// Widths are read when the runnable runs rather than when it is posted, so they
			// reflect the layout after a head view is added or removed. For example, a head layout
			// 500 wide in a scroll view 320 wide scrolls to x = 180. No scroll happens when the
			// content fits.
			int scrollViewWidth = ((AddressListActivity) context).headScrollView.getMeasuredWidth();
			int headLayoutWidth = ((AddressListActivity) context).headLayout.getMeasuredWidth();

			int disToScroll = headLayoutWidth - scrollViewWidth;
			if (disToScroll > 0)
				((AddressListActivity) context).headScrollView.scrollTo(disToScroll, 0);
		}

	};

}

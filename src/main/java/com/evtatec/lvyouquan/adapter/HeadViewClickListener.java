/*
 * Handles a tap on a head view that CheckClickListener added for a selected contact. It shares
 * that listener's person, row position and adapter. The tap flips the person's flag, refreshes the
 * list, removes the person from checkedPersons, and removes the head view, which is found by the
 * person's id parsed as an int. When no person remains checked, the selection bar is hidden.
 */
package com.evtatec.lvyouquan.adapter;

import android.view.View;

import com.evtatec.lvyouquan.activity.AddressListActivity;

class HeadViewClickListener implements View.OnClickListener {
	final CheckClickListener checkListener;

	HeadViewClickListener(CheckClickListener checkClickListener) {
		this.checkListener = checkClickListener;
	}

	@Override
	public void onClick(View v) {
		checkListener.person.setCheck(!checkListener.person.isCheck());
		checkListener.adapter.persons.set(checkListener.position, checkListener.person);
		checkListener.adapter.notifyDataSetChanged();
		// ArrayList.remove(Object) drops only the first equal entry.
		checkListener.adapter.checkedPersons.remove(checkListener.person);
		View headView = ((AddressListActivity) checkListener.adapter.context).headLayout
				.findViewById(Integer.parseInt(checkListener.person.getId()));
		((AddressListActivity) checkListener.adapter.context).headLayout.removeView(headView);

		if (checkListener.adapter.checkedPersons.size() == 0) {
			((AddressListActivity) checkListener.adapter.context).selectLayout.setVisibility(View.GONE);
		}
	}
}

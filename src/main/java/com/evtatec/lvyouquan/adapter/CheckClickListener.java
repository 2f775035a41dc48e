/*
 * Toggles one contact's selection when its row check box is clicked. Selecting inflates a head
 * view, gives it the person's id parsed as an int so it can be found later, adds it to headLayout
 * and adds the person to checkedPersons. Deselecting removes both again. In each case the person's
 * flag is then flipped and the list is refreshed. getId must parse as an int, or Integer.parseInt
 * throws.
 */
package com.evtatec.lvyouquan.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AddressListActivity;
import com.evtatec.lvyouquan.bean.Person;

class CheckClickListener implements View.OnClickListener {
	final Person person;
	final int position;
	final AddressListAdapter adapter;

	CheckClickListener(AddressListAdapter addressListAdapter, Person curPerson, int position) {
		adapter = addressListAdapter;
		this.person = curPerson;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The branch reads the flag before it is flipped at the end, so a person who is not yet
		// checked is being selected.
		if (!person.isCheck()) {
			View headView = LayoutInflater.from(adapter.context).inflate(R.layout.person_head_view, null);
			headView.setId(Integer.parseInt(person.getId()));
			((AddressListActivity) adapter.context).selectLayout.setVisibility(View.VISIBLE);
			((AddressListActivity) adapter.context).headLayout.addView(headView);
			adapter.checkedPersons.add(person);
			// Posting the scroll lets the new head view be laid out first, so the measured widths
			// include it.
			adapter.handler.post(adapter.scrollRunnable);
			headView.setOnClickListener(new HeadViewClickListener(this));
		} else {
			adapter.checkedPersons.remove(person);
			View headView = ((AddressListActivity) adapter.context).headLayout.findViewById(Integer.parseInt(person
					.getId()));
			((AddressListActivity) adapter.context).headLayout.removeView(headView);
			adapter.handler.post(adapter.scrollRunnable);

			if (adapter.checkedPersons.size() == 0) {
				((AddressListActivity) adapter.context).selectLayout.setVisibility(View.GONE);
			}

		}

		person.setCheck(!person.isCheck());
		// The same Person is written back at the row index captured when the row was bound.
		adapter.persons.set(position, person);
		adapter.notifyDataSetChanged();
	}

}

/*
 * Orders persons by sort letter, with "@" first and "#" last. Other letters use String order, and
 * equal letters compare as 0.
 */
package com.evtatec.lvyouquan.util;

import com.evtatec.lvyouquan.bean.Person;

import java.util.Comparator;

public class PersonComparator implements Comparator<Person> {

	@Override
	public int compare(Person p1, Person p2) {

		if (p1.getSortletter().equals(p2.getSortletter())) {
			return 0;
		} else if (p1.getSortletter().equals("@") || p2.getSortletter().equals("#")) {
			return -1;
		} else if (p1.getSortletter().equals("#")
				|| p2.getSortletter().equals("@")) {
			return 1;
		} else {
			return p1.getSortletter().compareTo(p2.getSortletter());
		}
	}

}

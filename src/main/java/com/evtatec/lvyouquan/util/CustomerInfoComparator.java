/*
 * Orders customers by sort letter, with "@" before all others and "#" after all others. Remaining
 * letters use String order; equal letters are checked first, so two "@" entries compare as 0.
 */
package com.evtatec.lvyouquan.util;

import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import java.util.Comparator;

public class CustomerInfoComparator implements Comparator<CustomerInfoNew> {

	@Override
	public int compare(CustomerInfoNew cin1, CustomerInfoNew cin2) {
		if (cin1.getSortLetters().equals(cin2.getSortLetters())) {
			return 0;
		} else if (cin1.getSortLetters().equals("@")|| cin2.getSortLetters().equals("#")) {
			return -1;
		} else if (cin1.getSortLetters().equals("#")|| cin2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return cin1.getSortLetters().compareTo(cin2.getSortLetters());
		}
	}

}

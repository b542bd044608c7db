/*
 * Orders SortModel entries by their sort-letter strings when sorting a list, pinning two special
 * values at the ends.
 */
package com.mellavik.view.area;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
	
		// The selected-address header sorts before everything and "#" sorts after everything.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
				} else if (o1.getSortLetters().equals("当前已选择地址")
				   ||o2.getSortLetters().equals("#")) {
				return -1;
				} else if (o2.getSortLetters().equals("当前已选择地址")
				   ||o1.getSortLetters().equals("#")) {
				return 1;
				} else {
				// Otherwise natural String order applies, so "A" against "B" gives a negative
				// result.
				return o1.getSortLetters().compareTo(o2.getSortLetters());
				}
	
	}

}

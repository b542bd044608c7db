package com.mellavik.view.area;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
	
		// If either side is the selected-address header or "#", the result is always 2, whichever
		// argument holds it.
		if (o1.getSortLetters().equals("当前已选择地址")
				   ||o2.getSortLetters().equals("#")
				   ||o2.getSortLetters().equals("当前已选择地址")
				   ||o1.getSortLetters().equals("#")) {
				return 2;
				} else {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
				}
	
	}

}

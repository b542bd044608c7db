/*
 * Orders SortModel entries by their sort letters: the currently-selected-address label comes
 * first, "#" comes last, and all others follow plain String order.
 */
package com.dh.wlzn.mellavik.view.area;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())){
			return 0;
		}else if (o1.getSortLetters().equals("当前已选择地址") || o2.getSortLetters().equals("#")){
			return -1;
		}else if(o2.getSortLetters().equals("当前已选择地址") || o1.getSortLetters().equals("#")){
			return 1;
		}else{
			// String compareTo compares UTF-16 code units, so "A" sorts before "Z" and upper case
			// before lower case.
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}

/*
 * Delete callback: onDelete and isCandelete take an index; onBack takes none.
 */
package com.dh.wlzn.mellavik.view.deleSide;

public interface OnDeleteListioner {
	public void onBack();
	public void onDelete(int index);
	public boolean isCandelete(int index);
}

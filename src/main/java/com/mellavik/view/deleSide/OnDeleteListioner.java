/*
 * Callback for row deletion: a per-position delete check, a delete request carrying an int, and
 * onBack.
 */
package com.mellavik.view.deleSide;

public interface OnDeleteListioner
		{
	boolean isCandelete(int position);

	void onDelete(int ID);

	void onBack();
	

}

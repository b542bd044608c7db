/*
 * Callback that lets callers adjust a calendar cell's view for the date it shows.
 */
package com.mellavik.test;

import java.util.Date;

public interface CalendarCellDecorator {
	void decorate(CalendarCellView cellView, Date date);
}

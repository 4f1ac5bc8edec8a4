/*
 * Keeps one Calendar per instance, so setDate must be called before getWeekday reads it.
 */
package com.weldavo.itaoshu.util;

import java.util.Calendar;

/**
 * Names the weekday of a date set with a 1-based month, e.g. 2013-1-6 gives "日".
 */
public final class WeekdayHelper {
	private static final String[] NAMES = { "日", "一", "二", "三", "四", "五", "六" };
	private final Calendar calendar = Calendar.getInstance();

	public final void setDate(int year, int month, int day) {
		// Clearing drops the time of day left from creation, so only the given date fields decide
		// the result.
		calendar.clear();
		calendar.set(year, month - 1, day);
	}

	public final String getWeekday() {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes NAMES
		// from 0.
		return NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}

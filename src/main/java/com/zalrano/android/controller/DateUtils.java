/*
 * Helpers for timestamp strings whose date part comes before a T and is written year-month-day
 * with dashes. All methods share static formatters, one Calendar and one date field. A parse that
 * fails therefore returns whatever date the previous call left, or null before any parse has
 * succeeded. The string helpers split text rather than parse it.
 */
package com.zalrano.android.controller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * French full month names, used only by getMonthInt.
	 */
	static SimpleDateFormat	sdfm	= new SimpleDateFormat("MMMM", Locale.FRANCE);
	static SimpleDateFormat	sdfy	= new SimpleDateFormat("yyyy", Locale.US);
	static SimpleDateFormat	sdf		= new SimpleDateFormat("yyyy-MM", Locale.US);
	static SimpleDateFormat	format	= new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	static Calendar			cal		= Calendar.getInstance();
	static Date				date	= null;

	/**
	 * Parses a French month name into a zero-based month, so "mars" gives 2. A failed parse gives
	 * -1.
	 */
	public static int getMonthInt(final String month) {
		try {
			date = sdfm.parse(month);
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
		cal.setTime(date);
		return cal.get(Calendar.MONTH);
	}

	public static Date getDate(String issued_at) {
		try {
			date = format.parse(issued_at);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static ArrayList<Date> sortDate(ArrayList<Date> mDates) {
		Collections.sort(mDates, new Comparator<Date>() {
			@Override
			public int compare(Date s1, Date s2) {
				// Arguments are reversed, so the list is sorted in place with the newest first,
				// and the same list is returned.
				return s2.compareTo(s1);
			}
		});
		return mDates;
	}

	public static String getStandardDate(String created_at) {
		String[] date = DateUtils.getDateTab(created_at);
		// Reorders year-month-day into day/month/year and keeps the original digits and zero
		// padding.
		return date[2] + "/" + date[1] + "/" + date[0];
	}

	public static String[] getDateTab(String created_at) {
		String[] date = DateUtils.getDateCrea(created_at).split("-");
		return date;
	}

	public static String getDateCrea(String created_at) {
		// Text before the first T, or the whole string when there is no T.
		return created_at.split("T")[0];
	}

	public static Date getMonthFormat(String created_at) {
		String madate = getDateCrea(created_at);
		try {
			// Parsing stops after the month, so the trailing day is ignored and the result is the
			// first day of that month.
			date = sdf.parse(madate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date getYearFormat(String created_at) {
		String madate = getDateCrea(created_at);
		try {
			// Only the leading year is read, which gives the first day of that year.
			date = sdfy.parse(madate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	};
}

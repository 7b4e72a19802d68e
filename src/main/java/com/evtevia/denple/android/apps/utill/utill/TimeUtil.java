/*
 * Date and time conversions built on SimpleDateFormat in the default time zone and locale, plus
 * date-window checks. Server timestamps use a literal 'Z', so parsing reads them as local wall
 * time. The UTC conversions therefore shift by the zone offset by hand, in opposite directions in
 * convertUTCToLocalTime and convertLong2UTCDate. isDateOver compares dates with today plus some
 * days, and its wrappers invert it for apply and cancel windows.
 */
package com.evtevia.denple.android.apps.utill.utill;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

	private static final String formatTimeFrom = "yyyy-MM-dd";
    private static final String formatTimeTo = "yyyy.MM.dd(E)";

	private static final String formatTimeFrom_Hour = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	private static final String formatTimeTo_Hour = "yyyy.MM.dd(E) HH:mm";

	/**
	 * Selectors for the conversion methods: isStart gives date, weekday and time, isEnd gives only
	 * HH:mm, and any other value returns "".
	 */
	public static final int isStart = 0;
    public static final int isEnd = 1;
	private static final String formatTimeTo_OnlyHour = "HH:mm";

    /**
     * UTC Time >>> String (LocalTime)
     * @param utcTime
     * @return
     */
    public static final String convertUTCToLocalTime (String utcTime, int start0Or1 ) {
        SimpleDateFormat formatFrom = new SimpleDateFormat(formatTimeFrom_Hour);
        Date newDate;
        String strDate = "";
        try {
            newDate = formatFrom.parse(utcTime);
            final long time = newDate.getTime() ;
            // Example: in a UTC+9 zone, midnight UTC is read as local midnight and shifted 9
            // hours, so the output shows 09:00. A parse failure returns "".
            final long tzTime = time + TimeZone.getDefault().getOffset(time) ;
            Date date = new Date() ;
            date.setTime( tzTime ) ;

            if ( start0Or1 == isStart) {
                strDate = new SimpleDateFormat(formatTimeTo_Hour).format(date);
            } else if ( start0Or1 == isEnd) {
                strDate = new SimpleDateFormat(formatTimeTo_OnlyHour).format(date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strDate;
    }

	public static final String convertDateToYYYY_MM_DD(Date date) {
		long dt = date.getTime();
		// format(Object) takes the millisecond count as a Number, giving the same text as
		// formatting the Date.
		return (new SimpleDateFormat(formatTimeFrom)).format(dt);
	}

	public static final String convertDateToHHMM(Date date) {
		long dt = date.getTime();
		return (new SimpleDateFormat(formatTimeTo_OnlyHour)).format(dt);
	}



    public static final String convertUTCDateToLocalTime (Date date, int start0Or1) {
        // Unlike convertUTCToLocalTime, no zone shift is applied here; the Date is formatted as it
        // is.
        long dt = date.getTime();
        String resultString = "";
        if ( start0Or1 == isStart) {
            resultString = (new SimpleDateFormat(formatTimeTo_Hour)).format(dt);
        } else if ( start0Or1 == isEnd) {
            resultString = (new SimpleDateFormat(formatTimeTo_OnlyHour)).format(dt);
        }
        return resultString;
    }


	public static final String convertStringToDate (String utcDate){
		SimpleDateFormat formatFrom = new SimpleDateFormat(formatTimeFrom);
		SimpleDateFormat formatTo = new SimpleDateFormat(formatTimeTo);
		Date newDate;
		String strDate = "";
		try {
			// parse reads only what the pattern needs, so trailing text such as a time part is
			// ignored. Unparseable input returns "".
			newDate = formatFrom.parse(utcDate);
			strDate = formatTo.format(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;

	}


	public static String convertLong2UTCDate(long timestamp) {
		SimpleDateFormat formatFrom = new SimpleDateFormat(formatTimeFrom_Hour);
		final long time = timestamp ;
		// Subtracting the offset turns the local wall clock into UTC, so the literal 'Z' matches
		// what the text shows.
		final long tzTime = time - TimeZone.getDefault().getOffset(time) ;
		Date date = new Date() ;
		date.setTime( tzTime ) ;

		String utcDate = formatFrom.format(date);
		return utcDate;
	}



	public static boolean isCurrentDateOver(String targetDateString) {
		return isDateOver(targetDateString, 0);
	}

	public static boolean isLectureApplyEnable(String targetDateString) {
		return !isDateOver(targetDateString, 3);
	}

	public static boolean isLectureCancelEnable(String targetDateString) {
		return !isDateOver(targetDateString, 7);
	}


	private static boolean isDateOver(String targetDateString, int addDays) {
		if ( TextUtils.isEmpty(targetDateString) ) {
			DLog.i("Check date over, target data is NULL");
			return true;
		}
        SimpleDateFormat formatter = new SimpleDateFormat(formatTimeFrom);
		Calendar calendar = Calendar.getInstance();
		// Clearing HOUR, AM_PM and HOUR_OF_DAY together makes getTime resolve to the start of the
		// local day. The parsed target is also midnight, so only dates are compared.
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.HOUR);
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MILLISECOND);
		calendar.clear(Calendar.AM_PM);

		if (addDays != 0) {
            calendar.add(Calendar.DATE, addDays);
        }

		Date currentTime = calendar.getTime();
        Date targetDate = null;
        try {
			targetDate = formatter.parse(targetDateString);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}

		// Example with addDays 3: a target exactly three days ahead compares equal, so
		// isLectureApplyEnable allows it, while two days ahead disables it. Empty or unparseable
		// input counts as over.
		if(currentTime.compareTo(targetDate) <= 0) {
            return false;
        }
		return true;
	}


	public static boolean isTimeOver(String targetDateString) {
		if ( TextUtils.isEmpty(targetDateString) ) {
			DLog.i("Check date over, target data is NULL");
			return false;
		}

		SimpleDateFormat formatter = new SimpleDateFormat(formatTimeFrom_Hour);
		Calendar calendar = Calendar.getInstance();

		long timestamp = calendar.getTimeInMillis();
		// Now and the target go through the same shift and the same formatter, so the offsets
		// cancel and whole seconds are compared.
		String currentUTCTime = convertLong2UTCDate (timestamp);

		Date currentTime = null;
		Date targetDate = null;
		try {
			currentTime = formatter.parse(currentUTCTime);
			targetDate = formatter.parse(targetDateString);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// Returns true only while the current time is strictly before the target. Empty or
		// unparseable text returns false.
		if(currentTime.before(targetDate)) {
			return true;
		}
		return false;
	}


	public static int msToSec(int time) {
		// Integer division truncates toward zero, so 1999 ms gives 1.
		return time / 1000;
	}

	public static int secToMs(int time) {
		// The result overflows int for inputs above 2,147,483 seconds.
		return time * 1000;
	}

	public static int getYear(Locale locale) {
		// Returns the current year of a Gregorian calendar for the locale, in the default time
		// zone.
		return new GregorianCalendar(locale).get(Calendar.YEAR);
	}

}

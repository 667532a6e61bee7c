/*
 * Static date helpers built on SimpleDateFormat in the device's default locale and time zone:
 * formatting and parsing with the DF_ patterns, today checks that compare yyyy-MM-dd strings,
 * duration and birthday text, year/month/day picker data, and a day-window test on second
 * timestamps. Each call creates its own SimpleDateFormat, so no formatter is shared between
 * threads. Several methods catch exceptions, print the trace and return an empty string, null or
 * false instead of throwing.
 */
package com.elvavik.notification.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.elvavik.model.Option;
import com.elvavik.utils.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	public static final String DF_MMDD_HHMM = "MM-dd HH:mm";
	public static final String DF_MMDD_HH = "MM-dd-HH";
	public static final String DF_HHMM = "HH:mm";
	public static final String DF_HHMMSS = "HH:mm:ss";
	public static final String DF_YYYY = "yyyy";
	public static final String DF_MMDD = "MM-dd";
	public static final String DF_YYYYMMDD_HHMM = "yyyy-MM-dd HH:mm";
	public static final String DF_YYYYMMDD_HHMMSS = "yyyy-MM-dd HH:mm:ss";
	/**
	 * The quoted 'T' is a literal letter between the date and time parts.
	 */
	public static final String DF_YYYYMMDD_T_HHMMSS = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DF_YYYYMMDD = "yyyy-MM-dd";

	/**
	 * Returns "" for a null date or when the pattern is invalid, because the exception is caught
	 * and printed.
	 */
	public static String formatDate(Date date, String format) {
		String str = "";
		try {
			if (date != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				str = sdf.format(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns null for null or empty input and when parsing fails; text with trailing characters
	 * after a match still parses, since parse(String) only needs the start to match.
	 */
	public static Date parseDate(String date, String format) {
		try {
			if (!android.text.TextUtils.isEmpty(date)) {
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				return sdf.parse(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Matches only an exact yyyy-MM-dd string for the current local day; null or another layout
	 * returns false.
	 */
	public static boolean isToday(String date) {
		try {
			String now = formatDate(new Date(), DF_YYYYMMDD);
			return now.equals(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A null date formats to "", which never equals today's string, so it yields false.
	 */
	public static boolean isToday(Date date) {
		try {
			String dateStr = formatDate(date, DF_YYYYMMDD);
			String now = formatDate(new Date(), DF_YYYYMMDD);
			return dateStr.equals(now);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Seconds up to and including 60 stay plain, so 60 gives "60秒" rather than "1分0秒"; 125 gives
	 * "2分5秒"; 3725 takes the hour branch.
	 */
	public static String getDuration(int duration) {
        String video_duration;
        if (duration <= 60) {
            video_duration = duration + "秒";
        } else if (duration < 3600) {
            video_duration = duration / 60 + "分" + duration % 60 + "秒";
        } else {
            // 时间大于等于1h则按时分秒显示时间
        	int hour = duration / 60 / 60;
        	// For 3725: hour is 1, minute is (3725 - 3600) / 60 = 2, second is 3725 - 3600 - 120 =
        	// 5, giving "1小时2分5秒".
        	int minute = (duration - hour * 60 * 60) / 60;
        	int second = duration - hour * 60 * 60 - minute * 60;
            video_duration = hour + "小时" + minute + "分" + second + "秒";
        }
        return video_duration;
    }

    /**
     * 用于获取年月日的时间
     * @return
     */
    public static String today() {
        return formatDate(new Date(), DF_YYYYMMDD);
    }

    /**
     * 获取系统当前时间
     *
     * @return
     */
    public static String getTimeNow() {
        // Same pattern as DF_YYYYMMDD_HHMMSS, in local time.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return timeFormat.format(new Date());
    }

    /**
     * 根据年龄获取生日
     *
     * @param age
     * @return
     */
    public static String getBirthday(int age) {
        // Only the year is derived, as the current year minus age, so month and day are always
        // 01-01.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy");
        int birthday_year = Integer.parseInt(timeFormat.format(new Date())) - age;
        return birthday_year + "-01-01";
    }

    /**
     * Same arithmetic as getBirthday, returned as a number; age 0 gives the current year.
     */
    public static int getBirthdayYear(int age) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy");
        return Integer.parseInt(timeFormat.format(new Date())) - age;
    }

    /**
     * 判断是否为闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        // A year divisible by 100 is leap only when it is also divisible by 400.
        return (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0));
    }


    /**
     * 获取1950-2049的年份列表
     *
     * @return
     */
    public static ArrayList<String> getYearList() {
        ArrayList<String> yearList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // The int sum is computed before the empty string is appended, because + evaluates
            // left to right, so i = 0 yields "1950", not "19500".
            yearList.add(1950 + i + "");
        }
        return yearList;
    }

    /**
     * Month keys "01" to "12" keep calendar order because LinkedHashMap preserves insertion order;
     * each day j becomes new Option(j, two-digit text), and February gets 29 entries only when
     * isLeapYear(year) holds.
     */
    public static LinkedHashMap<String, List<Option>> getMonthAndDay(int year) {
    	
        LinkedHashMap<String, List<Option>> map = new LinkedHashMap<>();
        for (int i = 1; i < 13; i++) {
            int totalDay;
            List<Option> listOp = new ArrayList<>();
            if (i == 2) {
            	if(isLeapYear(year)){
            		totalDay = 29;
            	}else{
            		totalDay = 28;
            	}
            } else if (i == 4 || i == 6 || i == 9 || i == 11) {
                totalDay = 30;
            } else {
                totalDay = 31;
            }
            for (int j = 1; j < totalDay + 1; j++) {
                String s = j < 10 ? "0" + j : "" + j;
                Option option = new Option(j, s);
                listOp.add(option);
            }
            map.put(i < 10 ? "0" + i : "" + i, listOp);
        }
        return map;
    }
    
    /**
     * Resets experience_card_count to 0 whenever the stored experience_card_date is not today's
     * yyyy-MM-dd string; the date key itself is left unchanged here.
     */
    public static void cleanExperienceCount(Context  context){
    	 if(!DateUtils.isToday(PrefUtils.getString(context, "experience_card_date"))){
         	PrefUtils.putInt(context, "experience_card_count", 0);
         }
    }
    
    /**
     * 计算时间
     * @param date
     * @return
     */
    public static String getDay(Date date ,int num) {
    	String nowDay = null;
		try {
			Calendar cd = Calendar.getInstance();
	        cd.setTime(date);
	        cd.add(Calendar.DATE, num);
	        nowDay = formatDate(cd.getTime(), DF_YYYYMMDD);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return nowDay;
    }
    
    /**
     * s is in seconds and is multiplied by 1000 for the Date constructor; the value is then
     * formatted and reparsed in the default zone, and null is returned if that fails.
     */
    public static Date transForDate(long s){
    	long msl = s * 1000L;
    	SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
    	Date temp = null;
		try {
			String date=dateFormat.format(new Date(msl));
			temp = dateFormat.parse(date);  
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return temp;
    }



    /**
     * 是否在时间范围内
     * @param time
     *          时间
     */
    public static boolean inRange(int range, String time) {
        // An empty time becomes "1", one second after the epoch, which falls outside any realistic
        // range; a non-numeric value throws NumberFormatException, which is not caught.
        time  = !android.text.TextUtils.isEmpty(time) ? time : "1";
        long now = new Date().getTime();
        long msl = Long.parseLong(time) * 1000L;
        // 多少天之内
        long dayLong = 24 * 60 * 60 * 1000L * range ;
        return dayLong + msl > now;

    }

}

package ru.ixvivex.framework.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Работа с датами. В базе данных и в обмене с сервером даты хранятся в секундах от начала эпохи.
 */
public final class DateHelper {
    /**
     * The Russian locale gives the month names in dayMonthNameFormat and MONTH_YEAR_FORMAT.
     */
    static final Locale RU = new Locale("ru");

    /** 31.12.2024 */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", RU);
    /** 31.12.2024 17:45 */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm", RU);
    /** 31.12.2024 17:45:30 */
    public static final SimpleDateFormat dateTimeSecondsFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", RU);
    /** 17:45 */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", RU);
    /** 31.12 */
    public static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("dd.MM", RU);
    /** 31.12.24 */
    public static final SimpleDateFormat dayMonthCenturyFormat = new SimpleDateFormat("dd.MM.yy", RU);
    /** 31 декабря */
    public static final SimpleDateFormat dayMonthNameFormat = new SimpleDateFormat("d MMMM", RU);
    /** декабрь 2024 */
    public static final SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("LLLL yyyy", RU);
    /** 20241231_174530, для имён файлов */
    public static final SimpleDateFormat fileStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", RU);

    static {
        // Only dateFormat is strict, so parseDate rejects 31.02.2024 instead of rolling it over
        // into March. The other formats stay lenient.
        dateFormat.setLenient(false);
    }

    /**
     * Текущее время в секундах.
     */
    public static int nowSeconds() {
        // The result is an int, like the stored seconds. A value past Integer.MAX_VALUE would wrap
        // around.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /**
     * Текущие дата и время.
     */
    public static Date today() {
        return new Date();
    }

    public static Date fromSeconds(long seconds) {
        // The long multiplication keeps large second counts from overflowing.
        return new Date(seconds * 1000L);
    }

    /**
     * null gives 0.
     */
    public static int toSeconds(Date date) {
        return date == null ? 0 : toSeconds(date.getTime());
    }

    public static int toSeconds(long millis) {
        // Truncates toward zero, so 1999 ms gives 1. Milliseconds past the int range of seconds
        // wrap around.
        return (int) (millis / 1000L);
    }

    /**
     * Начало суток (00:00:00 по местному времени), в которые попадает момент seconds.
     */
    public static int startOfDay(int seconds) {
        Calendar calendar = Calendar.getInstance();
        // 1000L widens the value before multiplying, because an int seconds * 1000 would overflow.
        // The default time zone decides where the day starts.
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return toSeconds(calendar.getTimeInMillis());
    }

    /**
     * Конец суток (23:59:59 по местному времени), в которые попадает момент seconds.
     */
    public static int endOfDay(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(seconds) * 1000L);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Returns one second before the next midnight. Adding a calendar day instead of 86400 s
        // keeps days of 23 or 25 hours correct.
        return toSeconds(calendar.getTimeInMillis()) - 1;
    }

    /**
     * Число календарных дней от суток from до суток to (отрицательное, если to раньше from).
     */
    public static int daysBetween(int from, int to) {
        // Whole local days are counted, so a daylight-saving day of 23 or 25 hours still counts
        // as one.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / 86400.0);
    }

    /**
     * true, если first раньше second.
     */
    public static boolean isBefore(Date first, Date second) {
        // Throws NullPointerException when first is null.
        return first.before(second);
    }

    /**
     * Полночь дня day месяца, заданного числом ym вида ГГГГММ (например, 202412), в миллисекундах.
     */
    public static long dateFromYearMonthDay(int ym, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Example: ym 202412 and day 31 give year 2024, month index 11 (Calendar months start at
        // 0) and day 31. The clear() call zeroes the time, so the result is local midnight.
        calendar.set(ym / 100, ym % 100 - 1, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Дата с точностью до секунды, как она хранится в базе данных.
     */
    public static Date toDbDate(Date date) {
        // Drops the milliseconds, so 17:45:30.750 becomes 17:45:30. A null date gives the moment
        // 0, because toSeconds returns 0.
        return fromSeconds(toSeconds(date));
    }

    /**
     * @return дата вида 31.12.2024 или "" для null
     */
    public static String formatDate(Date date) {
        return date == null ? "" : dateFormat.format(date);
    }

    /**
     * @return дата и время вида 31.12.2024 17:45 или "" для null
     */
    public static String formatDateTime(Date date) {
        return date == null ? "" : DATE_TIME_FORMAT.format(date);
    }

    /**
     * @return время вида 17:45 или "" для null
     */
    public static String formatTime(Date date) {
        return date == null ? "" : TIME_FORMAT.format(date);
    }

    /**
     * Разбор даты вида 31.12.2024.
     *
     * @return дата или null, если строка пуста или не является датой
     */
    public static Date parseDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // The value is trimmed. DateFormat.parse stops after a valid date, so "31.12.2024abc"
            // still parses.
            return dateFormat.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Приводит введённую дату к виду 31.12.2024: допускаются разделители «.», «/», «-», « » и
     * год из двух цифр (31.12.24).
     *
     * @return дата в виде ДД.ММ.ГГГГ или "", если введена не дата
     */
    public static String normalizeDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // A run of separators counts as one, so "31 / 12 / 24" splits into 31, 12 and 24. Any
        // other number of parts gives "".
        String[] parts = value.trim().split("[./\\- ]+");
        if (parts.length != 3) {
            return "";
        }
        try {
            int day = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int year = Integer.parseInt(parts[2]);
            // Only years of one or two digits get 2000 added: 24 gives 2024 and 5 gives 2005,
            // while 1999 stays as is.
            if (parts[2].length() <= 2) {
                year += 2000;
            }
            // Locale.US keeps the digits Latin. The strict parse below then turns 31.02.2024 or
            // month 13 into "".
            String date = String.format(Locale.US, "%02d.%02d.%04d", day, month, year);
            return parseDate(date) != null ? date : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}

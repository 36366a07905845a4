// Stand-in for the B4J runtime's DateTime keyword: ticks (epoch milliseconds) in the local zone,
// formatted and parsed with the global DateFormat and TimeFormat patterns.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateTime {
    public static final long TicksPerDay = 24L * 60 * 60 * 1000;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public long getNow() {
        return System.currentTimeMillis();
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String f) {
        dateFormat = f;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String f) {
        timeFormat = f;
    }

    public String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }

    public String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
    }

    public long DateParse(String date) throws ParseException {
        return new SimpleDateFormat(dateFormat).parse(date).getTime();
    }

    /** The parsed time of day, today. */
    public long TimeParse(String time) throws ParseException {
        Calendar t = Calendar.getInstance();
        t.setTime(new SimpleDateFormat(timeFormat).parse(time));
        Calendar c = Calendar.getInstance();
        for (int f : new int[] {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND})
            c.set(f, t.get(f));
        return c.getTimeInMillis();
    }

    private static int get(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public int GetYear(long ticks) {
        return get(ticks, Calendar.YEAR);
    }

    public int GetMonth(long ticks) {
        return get(ticks, Calendar.MONTH) + 1;
    }

    public int GetDayOfMonth(long ticks) {
        return get(ticks, Calendar.DAY_OF_MONTH);
    }

    /** 1 is Sunday. */
    public int GetDayOfWeek(long ticks) {
        return get(ticks, Calendar.DAY_OF_WEEK);
    }

    public int GetHour(long ticks) {
        return get(ticks, Calendar.HOUR_OF_DAY);
    }

    public int GetMinute(long ticks) {
        return get(ticks, Calendar.MINUTE);
    }

    /** Hours between the local zone and UTC now. */
    public double getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(getNow()) / 3600000.0;
    }
}

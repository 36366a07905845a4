// Stand-in for the B4X DateUtils library (a code module): periods between two ticks and ticks
// from a date and time in a given zone.
package b4j.example;

import anywheresoftware.b4a.BA;

public class dateutils {
public static dateutils mostCurrent = new dateutils();
public static b4j.example.dateutils._period  _periodbetween(long _start,long _endtime) throws Exception{
b4j.example.dateutils._period _p = new b4j.example.dateutils._period();
long _diff = _endtime-_start;
_p.Hours = (int) (_diff/3600000L);
_p.Minutes = (int) ((_diff%3600000L)/60000L);
_p.Seconds = (int) ((_diff%60000L)/1000L);
return _p;
}
/**
 * Values past their range carry over, so minute 60 is the next hour.
 */
public static long  _setdateandtime2(int _years,int _months,int _days,int _hours,int _minutes,int _seconds,double _timezoneoffset) throws Exception{
return java.time.LocalDateTime.of(_years,_months,_days,0,0).plusHours(_hours).plusMinutes(_minutes).plusSeconds(_seconds)
        .toInstant(java.time.ZoneOffset.ofTotalSeconds((int) (_timezoneoffset*3600))).toEpochMilli();
}
public static class _period{
public int Hours;
public int Minutes;
public int Seconds;
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}

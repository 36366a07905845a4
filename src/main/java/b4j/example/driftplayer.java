package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Per-player race state built from event maps. PlayerEnter clears the counters, PlayerStart
 * records the start signal, each PlayerTarget adds score and updates lap times, and PlayerEnd
 * takes the final totals.
 */
public class driftplayer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances. The sub table is loaded by reflection for the first instance only,
     * and every later instance reuses it.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created once per instance. A second Initialize skips this block but still reruns
        // class_globals below, which puts every field back to its default.
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.driftplayer", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode the globals sub is called by reflection, otherwise through the event
        // system. Either path applies the same defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", driftplayer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is recorded, but no name is dispatched here, so every sub name returns
		// SubNotFound.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.Map _playerdata = null;
public b4j.example.sturmkind _mtarget = null;
/**
 * Target code of the start/finish line. Only a crossing with this code is treated as a lap
 * boundary in PlayerTarget.
 */
public int _start_finish = 0;
public int _speed_drift = 0;
public int _drift_asphalt = 0;
public int _angle_drift = 0;
public int _drift_asphalt_wet = 0;
public int _oneeighty = 0;
public int _drift_dirt = 0;
public int _threesixty = 0;
public int _drift_ice = 0;
public int _drift_sand = 0;
/**
 * Epoch milliseconds of the start signal. It seeds last_lap_timestamp at the first start/finish
 * crossing.
 */
public long _signal_time = 0L;
public boolean _motoron = false;
public String _user_name = "";
public long _lap_difference = 0L;
public long _old_lap_time = 0L;
public double _driven_distance = 0;
public double _total_time = 0;
public int _target_code_counter = 0;
public int _laps_completed = 0;
public int _total_score = 0;
/**
 * Zero means there is no reference time yet. The first start/finish crossing then sets it to
 * Signal_time and does not count a lap.
 */
public long _last_lap_timestamp = 0L;
/**
 * Zero means no lap has been timed yet. The first timed lap is always taken as best.
 */
public long _best_lap = 0L;
public long _last_lap = 0L;
public int _last_recognized_target = 0;
public long _new_lap_time = 0L;
/**
 * Latched: once any target event reports a false start it stays True until Reset.
 */
public boolean _save_false_start = false;
public long _position = 0L;
public boolean _racefinish = false;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.audioclip_static _audioclip_static = null;
public b4j.example.b4xpages _b4xpages = null;
public b4j.example.b4xcollections _b4xcollections = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Public PlayerData As Map";
_playerdata = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Private mTarget As Sturmkind";
_mtarget = new b4j.example.sturmkind();
 //BA.debugLine="Private Start_Finish As Int = 0";
_start_finish = (int) (0);
 //BA.debugLine="Private Speed_Drift As Int = 4";
_speed_drift = (int) (4);
 //BA.debugLine="Private Drift_Asphalt As Int = 4";
_drift_asphalt = (int) (4);
 //BA.debugLine="Private Angle_Drift As Int = 5";
_angle_drift = (int) (5);
 //BA.debugLine="Private Drift_Asphalt_Wet As Int = 5";
_drift_asphalt_wet = (int) (5);
 //BA.debugLine="Private OneEighty As Int = 6";
_oneeighty = (int) (6);
 //BA.debugLine="Private Drift_Dirt As Int = 6";
_drift_dirt = (int) (6);
 //BA.debugLine="Private ThreeSixty As Int = 7";
_threesixty = (int) (7);
 //BA.debugLine="Private Drift_Ice As Int = 7";
_drift_ice = (int) (7);
 //BA.debugLine="Private Drift_Sand As Int = 7";
_drift_sand = (int) (7);
 //BA.debugLine="Private Signal_time As Long = 0";
_signal_time = (long) (0);
 //BA.debugLine="Private MotorOn As Boolean = False";
_motoron = false;
 //BA.debugLine="Private User_Name As String";
_user_name = "";
 //BA.debugLine="Private lap_difference As Long = 0";
_lap_difference = (long) (0);
 //BA.debugLine="Private old_lap_time As Long = 0";
_old_lap_time = (long) (0);
 //BA.debugLine="Private driven_distance As Double";
_driven_distance = 0;
 //BA.debugLine="Private total_time As Double";
_total_time = 0;
 //BA.debugLine="Private target_code_counter As Int = 0";
_target_code_counter = (int) (0);
 //BA.debugLine="Private laps_completed As Int = 0";
_laps_completed = (int) (0);
 //BA.debugLine="Private total_score As Int";
_total_score = 0;
 //BA.debugLine="Private laps_completed As Int = 0";
_laps_completed = (int) (0);
 //BA.debugLine="Private last_lap_timestamp As Long=0";
_last_lap_timestamp = (long) (0);
 //BA.debugLine="Private best_lap As Long = 0";
_best_lap = (long) (0);
 //BA.debugLine="Private last_lap As Long = 0";
_last_lap = (long) (0);
 //BA.debugLine="Private last_recognized_target As Int = 0";
_last_recognized_target = (int) (0);
 //BA.debugLine="Private new_lap_time As Long = 0";
_new_lap_time = (long) (0);
 //BA.debugLine="Private save_false_start As Boolean = False";
_save_false_start = false;
 //BA.debugLine="Private position As Long = 0";
_position = (long) (0);
 //BA.debugLine="Private racefinish As Boolean = False";
_racefinish = false;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only the first 23 characters are parsed, which is exactly the length of
 * yyyy-MM-dd'T'HH:mm:ss.SSS. A zone suffix or extra fraction digits are cut off, so the text is
 * read in the zone DateTime is set to.
 */
public long  _gettime(String _timestring) throws Exception{
String _formatstring = "";
String _date = "";
String _time = "";
long _ndatetime = 0L;
 //BA.debugLine="Sub gettime(Timestring As String) As Long";
 //BA.debugLine="Try";
try { //BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd'T'HH:mm:ss.SSS\"";
// DateFormat is global, so this pattern stays in effect for every later DateTime parse or format
// in the program.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
 //BA.debugLine="Dim formatstring As String = Timestring.SubString(0";
_formatstring = _timestring.substring((int) (0),(int) (23));
 //BA.debugLine="Return DateTime.DateParse(formatstring)";
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_formatstring);
 } 
       catch (Exception e14) {
			// Text shorter than 23 characters or not matching the pattern ends up here. The error
			// is logged and the current time is returned, so callers get "now" in place of the
			// event time rather than an exception.
			ba.setLastException(e14);Common.LogImpl("01769480",BA.ObjectToString(Common.LastException(ba)),0);
 //BA.debugLine="Return DateTime.Now";
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 //BA.debugLine="End Sub";
return 0L;
}
/**
 * innerInitialize must run first: it resets all globals, and only then are PlayerData and mTarget
 * assigned, so these two survive.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,b4j.example.sturmkind _target,anywheresoftware.b4a.objects.collections.Map _playerdata1) throws Exception{
innerInitialize(_ba);
 //BA.debugLine="Public Sub Initialize(Target As Sturmkind,PlayerDat";
 //BA.debugLine="PlayerData = PlayerData1";
_playerdata = _playerdata1;
 //BA.debugLine="mTarget = Target";
_mtarget = _target;
 //BA.debugLine="End Sub";
return "";
}
/**
 * total_score is replaced by the server's final value rather than added to, and MotorOn is
 * cleared.
 */
public String  _playerend(anywheresoftware.b4a.objects.collections.Map _eventmap) throws Exception{
Map _data = null;
String _finished_time = "";
String _false_start = "";
double _total_driven_distance = 0;
double _total_driven_time = 0;
String _userid = "";
String _time = "";
String _gameid = "";
 //BA.debugLine="Public Sub PlayerEnd(EventMap As Map)";
 //BA.debugLine="Private data As Map";
_data = new Map();
 //BA.debugLine="data = EventMap.Get(\"data\")";
_data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_eventmap.Get((Object)("data"))));
 //BA.debugLine="Private finished_time As String =data.Get(\"";
_finished_time = BA.ObjectToString(_data.Get((Object)("finished_time")));
 //BA.debugLine="Private false_start As String = data.G";
_false_start = BA.ObjectToString(_data.Get((Object)("false_start")));
 //BA.debugLine="total_score = data.Get(\"total";
_total_score = (int)(BA.ObjectToNumber(_data.Get((Object)("total_score"))));
 //BA.debugLine="Private total_driven_distance As Double = data.Get";
_total_driven_distance = BA.ObjectToNumber(_data.Get((Object)("total_driven_distance")));
 //BA.debugLine="Private total_driven_time As Double = data.Get";
_total_driven_time = BA.ObjectToNumber(_data.Get((Object)("total_driven_time")));
 //BA.debugLine="Private UserID As String = EventMap.Get(\"use";
_userid = BA.ObjectToString(_eventmap.Get((Object)("user_id")));
 //BA.debugLine="User_Name = EventMap.Get(\"user_name\")";
_user_name = BA.ObjectToString(_eventmap.Get((Object)("user_name")));
 //BA.debugLine="Private time As String = EventMap.Get(\"time\"";
_time = BA.ObjectToString(_eventmap.Get((Object)("time")));
 //BA.debugLine="Private gameID As String = EventMap.Get(\"gam";
_gameid = BA.ObjectToString(_eventmap.Get((Object)("game_id")));
 //BA.debugLine="MotorOn = False";
_motoron = __c.False;
 //BA.debugLine="End Sub";
return "";
}
/**
 * The setup fields are read, then Reset clears the per-race counters so a new race starts from
 * zero laps and no best lap.
 */
public String  _playerenter(anywheresoftware.b4a.objects.collections.Map _eventmap) throws Exception{
Map _data = null;
String _soft_steering = "";
String _start_time = "";
String _wheels = "";
String _engine_type = "";
String _tuning_type = "";
String _drift_assistant = "";
double _steering_angle = 0;
int _lap_count = 0;
String _track_bundle = "";
String _game_mode = "";
String _track_condition = "";
String _setup_mode = "";
String _userid = "";
String _time = "";
String _gameid = "";
 //BA.debugLine="Public Sub PlayerEnter (EventMap As Map)";
 //BA.debugLine="Private data As Map";
_data = new Map();
 //BA.debugLine="data = EventMap.Get(\"data\")";
_data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_eventmap.Get((Object)("data"))));
 //BA.debugLine="Private soft_steering As String =data.Get(\"";
_soft_steering = BA.ObjectToString(_data.Get((Object)("soft_steering")));
 //BA.debugLine="Private start_time As String =data.Get(\"sta";
_start_time = BA.ObjectToString(_data.Get((Object)("start_time")));
 //BA.debugLine="Private wheels As String =data.Get(\"wheels\"";
_wheels = BA.ObjectToString(_data.Get((Object)("wheels")));
 //BA.debugLine="Private engine_type As String =data.Get(\"eng";
_engine_type = BA.ObjectToString(_data.Get((Object)("engine_type")));
 //BA.debugLine="Private tuning_type As String =data.Get(\"tun";
_tuning_type = BA.ObjectToString(_data.Get((Object)("tuning_type")));
 //BA.debugLine="Private drift_assistant As String =data.Get(";
_drift_assistant = BA.ObjectToString(_data.Get((Object)("drift_assistant")));
 //BA.debugLine="Private steering_angle As Double = data.Get(";
_steering_angle = BA.ObjectToNumber(_data.Get((Object)("steering_angle")));
 //BA.debugLine="Private lap_count As Int = data.Get(\"lap_co";
_lap_count = (int)(BA.ObjectToNumber(_data.Get((Object)("lap_count"))));
 //BA.debugLine="Private track_bundle As String =data.Get(\"tr";
_track_bundle = BA.ObjectToString(_data.Get((Object)("track_bundle")));
 //BA.debugLine="Private game_mode As String =data.Get(\"game_";
_game_mode = BA.ObjectToString(_data.Get((Object)("game_mode")));
 //BA.debugLine="Private track_condition As String =data.Get(";
_track_condition = BA.ObjectToString(_data.Get((Object)("track_condition")));
 //BA.debugLine="Private setup_mode As String =data.Get(\"setu";
_setup_mode = BA.ObjectToString(_data.Get((Object)("setup_mode")));
 //BA.debugLine="Private UserID As String = EventMap.Get(\"use";
_userid = BA.ObjectToString(_eventmap.Get((Object)("user_id")));
 //BA.debugLine="User_Name = EventMap.Get(\"user_name\")";
_user_name = BA.ObjectToString(_eventmap.Get((Object)("user_name")));
 //BA.debugLine="Private time As String = EventMap.Get(\"time\"";
_time = BA.ObjectToString(_eventmap.Get((Object)("time")));
 //BA.debugLine="Private gameID As String = EventMap.Get(\"gam";
_gameid = BA.ObjectToString(_eventmap.Get((Object)("game_id")));
 //BA.debugLine="Reset";
_reset();
 //BA.debugLine="End Sub";
return "";
}
/**
 * A missing or malformed signal_time falls back to the current time through gettime. The local
 * time is then overwritten with the event's own time field.
 */
public String  _playerstart(anywheresoftware.b4a.objects.collections.Map _eventmap) throws Exception{
Map _data = null;
String _userid = "";
String _time = "";
String _gameid = "";
 //BA.debugLine="Public Sub PlayerStart (EventMap As Map)";
 //BA.debugLine="Private data As Map";
_data = new Map();
 //BA.debugLine="data = EventMap.Get(\"data\")";
_data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_eventmap.Get((Object)("data"))));
 //BA.debugLine="Private time As String =data.Get(\"signal_ti";
_time = BA.ObjectToString(_data.Get((Object)("signal_time")));
 //BA.debugLine="Signal_time = gettime(time)";
_signal_time = _gettime(_time);
 //BA.debugLine="Private UserID As String = EventMap.Get(\"use";
_userid = BA.ObjectToString(_eventmap.Get((Object)("user_id")));
 //BA.debugLine="User_Name = EventMap.Get(\"user_name\")";
_user_name = BA.ObjectToString(_eventmap.Get((Object)("user_name")));
 //BA.debugLine="Private time As String = EventMap.Get(\"time\"";
_time = BA.ObjectToString(_eventmap.Get((Object)("time")));
 //BA.debugLine="Private gameID As String = EventMap.Get(\"gam";
_gameid = BA.ObjectToString(_eventmap.Get((Object)("game_id")));
 //BA.debugLine="MotorOn = True";
_motoron = __c.True;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Every target adds its score and bumps target_code_counter, but only the start/finish code
 * touches laps. Example: Signal_time is 10000 and the car crosses start/finish at 40000, 70000 and
 * 125000. The first crossing only sets last_lap_timestamp to 10000. The second counts lap 1 as
 * 70000 - 10000 = 60000, with lap_difference 60000 because old_lap_time starts at 0. The third
 * counts 55000, with lap_difference -5000, and best_lap becomes 55000. position is computed before
 * laps_completed is increased.
 */
public String  _playertarget(anywheresoftware.b4a.objects.collections.Map _eventmap) throws Exception{
Map _data = null;
int _score_on_target = 0;
// Epoch milliseconds. If crossing_time cannot be parsed this becomes the current time, which
// shifts the lap time.
long _time = 0L;
int _target_code = 0;
// While a false start is latched, false_points from the game settings (0 if absent) is added. For
// example, driven_time 42.5 and false_points 5 give total_time 47.5.
double _driven_time = 0;
 //BA.debugLine="Public Sub PlayerTarget (EventMap As Map)";
 //BA.debugLine="Private data As Map";
_data = new Map();
 //BA.debugLine="data = EventMap.Get(\"data\")";
_data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_eventmap.Get((Object)("data"))));
 //BA.debugLine="Private score_on_target As Int = data.Get(\"";
_score_on_target = (int)(BA.ObjectToNumber(_data.Get((Object)("score"))));
 //BA.debugLine="total_score = total_score + score_on_target";
_total_score = (int) (_total_score+_score_on_target);
 //BA.debugLine="Private time As Long = gettime(data.Get(\"crossing_t";
_time = _gettime(BA.ObjectToString(_data.Get((Object)("crossing_time"))));
 //BA.debugLine="Private target_code As Int = data.Get(\"targe";
_target_code = (int)(BA.ObjectToNumber(_data.Get((Object)("target_code"))));
 //BA.debugLine="last_recognized_target = target_code";
_last_recognized_target = _target_code;
 //BA.debugLine="If data.Get(\"false_start\") = True The";
if (BA.ObjectToBoolean(_data.Get((Object)("false_start")))==__c.True) { 
// Only ever set to True here. A later event without the flag does not clear it; only Reset does.
_save_false_start = __c.True;};
 //BA.debugLine="If save_false_start Then";
if (_save_false_start) { 
 //BA.debugLine="Private driven_time As Double = data.Get(\"d";
_driven_time = BA.ObjectToNumber(_data.Get((Object)("driven_time")));
 //BA.debugLine="total_time = driven_time + B4XPages.MainPage.game_settings.GetDefault(\"false_points\",0)";
_total_time = (double) (_driven_time+BA.ObjectToNumber(_b4xpages._mainpage /*b4j.example.b4xmainpage*/ ()._game_settings /*anywheresoftware.b4a.objects.collections.Map*/ .GetDefault((Object)("false_points"),(Object)(0))));
 }else {
 //BA.debugLine="total_time = data.Get(\"driven_time\")";
_total_time = BA.ObjectToNumber(_data.Get((Object)("driven_time")));
 };
 //BA.debugLine="driven_distance = data.Get(\"driven_distance\"";
_driven_distance = BA.ObjectToNumber(_data.Get((Object)("driven_distance")));
 //BA.debugLine="User_Name = EventMap.Get(\"user_name\")";
_user_name = BA.ObjectToString(_eventmap.Get((Object)("user_name")));
 //BA.debugLine="target_code_counter = target_code_counter + 1";
_target_code_counter = (int) (_target_code_counter+1);
 //BA.debugLine="If target_code = start_Finish Then";
if (_target_code==_start_finish) { 
 //BA.debugLine="position = laps_completed *DateTime.Now";
_position = (long) (_laps_completed*anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="If last_lap_timestamp > 0 Then";
if (_last_lap_timestamp>0) { 
 //BA.debugLine="laps_completed = laps_completed + 1";
_laps_completed = (int) (_laps_completed+1);
 //BA.debugLine="new_lap_time = (time - last_lap_timestamp)";
_new_lap_time = (long) ((_time-_last_lap_timestamp));
 //BA.debugLine="lap_difference = (new_lap_time - old_lap_time)";
_lap_difference = (long) ((_new_lap_time-_old_lap_time));
 //BA.debugLine="old_lap_time = new_lap_time";
_old_lap_time = _new_lap_time;
 //BA.debugLine="If best_lap = 0 Then best_lap = new_lap_time";
if (_best_lap==0) { 
// Needed because best_lap starts at 0: the less-than check below could never replace 0 with a
// positive lap time.
_best_lap = _new_lap_time;};
 //BA.debugLine="If new_lap_time < best_lap Then best_lap = new_la";
if (_new_lap_time<_best_lap) { 
// Strictly less, so an equal lap leaves best_lap as it is. With best_lap 60000, a 55000 lap
// replaces it and a 61000 lap does not.
_best_lap = _new_lap_time;};
 //BA.debugLine="last_lap_timestamp = time";
_last_lap_timestamp = _time;
 }else {
 //BA.debugLine="last_lap_timestamp = Signal_time";
_last_lap_timestamp = _signal_time;
 };
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Signal_time, MotorOn and User_Name are left as they were.
 */
public String  _reset() throws Exception{
 //BA.debugLine="Sub Reset";
 //BA.debugLine="lap_difference = 0";
_lap_difference = (long) (0);
 //BA.debugLine="old_lap_time = 0";
_old_lap_time = (long) (0);
 //BA.debugLine="driven_distance = 0";
_driven_distance = 0;
 //BA.debugLine="total_time = 0";
_total_time = 0;
 //BA.debugLine="target_code_counter = 0";
_target_code_counter = (int) (0);
 //BA.debugLine="total_score = 0";
_total_score = (int) (0);
 //BA.debugLine="laps_completed = 0";
_laps_completed = (int) (0);
 //BA.debugLine="last_lap_timestamp = 0";
_last_lap_timestamp = (long) (0);
 //BA.debugLine="best_lap = 0";
_best_lap = (long) (0);
 //BA.debugLine="last_lap = 0";
_last_lap = (long) (0);
 //BA.debugLine="last_recognized_target = 0";
_last_recognized_target = (int) (0);
 //BA.debugLine="new_lap_time = 0";
_new_lap_time = (long) (0);
 //BA.debugLine="save_false_start = False";
_save_false_start = __c.False;
 //BA.debugLine="position = 0";
_position = (long) (0);
 //BA.debugLine="racefinish = False";
_racefinish = __c.False;
 //BA.debugLine="End Sub";
return "";
}
}

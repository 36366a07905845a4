/*
 * Runs a small JSON game server on port 8080 that tracks race players and answers their phones or
 * clients. _svr_handle routes each request by its lowercased path under "/" plus _game_id. It
 * parses the first post-data row as a JSON object and passes it to the enter, start, target or end
 * handlers. Players live in _players as driftplayer objects keyed by user_id, shared by every
 * handler. _getraceinfo builds the ping reply from the main page's game settings. _initialize must
 * run first, because it creates the BA, the collections and the timer, and starts the server.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sturmkind extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by reflection only for the first instance and reused by
     * later ones.
     */
    public static HashMap<String, Method> htSubs;
	 
    /**
     * Creates the BA once per instance and then runs _class_globals, directly by reflection in
     * shell mode or through raiseEvent2 otherwise. Every field that _class_globals creates is
     * still null until this has run.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.sturmkind", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
             
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", b4j.example.sturmkind.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public httpserver _svr = null;
public anywheresoftware.b4a.objects.collections.Map _players = null;
public Object _mtarget = null;
public String _mevent = "";
public String _game_id = "";
public String _mgamemode = "";
public anywheresoftware.b4a.objects.Timer _racetimer = null;
public int _timercount = 0;
public anywheresoftware.b4j.objects.collections.JSONParser _j = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.audioclip_static _audioclip_static = null;
public b4j.example.b4xpages _b4xpages = null;
public b4j.example.b4xcollections _b4xcollections = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
/**
 * Keyed by user_id as a string, and the first entry wins: a repeated enter for the same id keeps
 * the existing driftplayer and its state untouched.
 */
public String  _addplayer(anywheresoftware.b4a.objects.collections.Map _usermap) throws Exception{
String _uid = "";
b4j.example.driftplayer _sp = null;
_uid = "";
_uid = BA.ObjectToString(_usermap.Get((Object)("user_id")));
if (__c.Not(_players.ContainsKey((Object)(_uid)))) { 
_sp = new b4j.example.driftplayer();
_sp._initialize(ba,this,_usermap);
_sp._user_name = BA.ObjectToString(_usermap.Get((Object)("user_name")));
_players.Put((Object)(_uid),(Object)(_sp));
 };
return "";
}
public String  _class_globals() throws Exception{
_svr = new httpserver();
_players = new anywheresoftware.b4a.objects.collections.Map();
_mtarget = new Object();
_mevent = "";
// Forms the URL prefix, so with this value the ping path is "/test/ping".
_game_id = "test";
_mgamemode = "";
_racetimer = new anywheresoftware.b4a.objects.Timer();
_timercount = 0;
_j = new anywheresoftware.b4j.objects.collections.JSONParser();
return "";
}
/**
 * Subtracts the zone offset in hours times 3,600,000 ms, so a local 12:00:00.000 with offset 2
 * yields "...T10:00:00.000Z". The format change is temporary because DateTime formats are global
 * and shared with all other callers.
 */
public String  _genstarttime(long _rawtime) throws Exception{
double _tz = 0;
long _rt = 0L;
String _t = "";
String _df = "";
String _tf = "";
_t = "";
 // Shift the local time to UTC and format it as an ISO-8601 timestamp.
_tz = anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset()*(1*60*60*1000);
_rt = (long) (_rawtime-_tz);
_df = "";
_tf = "";
_df = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_tf = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
_t = anywheresoftware.b4a.keywords.Common.DateTime.Date(_rt)+"T"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_rt)+"Z";
 // Restore the previous formats.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_tf);
anywheresoftware.b4a.keywords.Common.LogImpl("02490379",_t,0);
if (true) return _t;
return "";
}
public String  _getgamemode() throws Exception{
if (true) return _mgamemode;
return "";
}
/**
 * Returns {"status":false} unless the settings map holds "ready" equal to True. Otherwise it adds
 * start_time and lap_count as well.
 */
public String  _getraceinfo() throws Exception{
String _l = "";
anywheresoftware.b4a.objects.collections.Map _settings = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.example.dateutils._period _sp = null;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _jg = null;
_l = "";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_settings = new anywheresoftware.b4a.objects.collections.Map();
_settings = _b4xpages._mainpage()._game_settings;
// GetDefault supplies False when "ready" is absent, so a missing key reads as not ready.
if (((_settings.GetDefault((Object)("ready"),(Object)(__c.False))).equals((Object)(__c.True)))) { 
_m.Put((Object)("status"),(Object)(__c.True));
_sp = (b4j.example.dateutils._period)(_settings.Get((Object)("start_time")));
// Takes today's date with the hours and minutes of the stored period, sets seconds to 0, and turns
// the result into a UTC timestamp string.
_m.Put((Object)("start_time"),(Object)(_genstarttime(_dateutils._setdateandtime2(__c.DateTime.GetYear(__c.DateTime.getNow()),__c.DateTime.GetMonth(__c.DateTime.getNow()),__c.DateTime.GetDayOfMonth(__c.DateTime.getNow()),_sp.Hours,_sp.Minutes,0,__c.DateTime.getTimeZoneOffset()))));
_m.Put((Object)("lap_count"),_settings.Get((Object)("lap_count")));
 }else {
_m.Put((Object)("status"),(Object)(__c.False));
 };
_jg = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_jg.Initialize(_m);
_l = _jg.ToString();
if (true) return _l;
return "";
}
/**
 * The order matters. innerInitialize creates _players, _racetimer and _svr before they are
 * initialized here, and the server must start before its Wi-Fi IP is read into main.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,String _event) throws Exception{
innerInitialize(_ba);
_players.Initialize();
_racetimer.Initialize(ba,"RaceTimer",(long) (1000));
_svr._initialize(ba,this,"Svr");
_svr._start((int) (8080));
_main._myip = _svr._getmywifiip();
_mtarget = _target;
_mevent = _event;
return "";
}
/**
 * Refreshes the scoreboard after every enter, even when the id was already present and nothing
 * changed.
 */
public String  _playerenter(String _datas) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.keywords.Common.LogImpl("02293761","Enter",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_j.Initialize(_datas);
_m = _j.NextObject();
anywheresoftware.b4a.keywords.Common.LogImpl("02293764",BA.ObjectToString(_m),0);
_addplayer(_m);
_main._race._updatescoreboard();
return "";
}
public String  _playerstart(String _datas) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.example.driftplayer _p = null;
anywheresoftware.b4a.keywords.Common.LogImpl("02359297","Start",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_j.Initialize(_datas);
_m = _j.NextObject();
_p = (b4j.example.driftplayer)(_players.Get(_m.Get((Object)("user_id"))));
// A start for an unknown user_id is ignored without error.
if (_players.ContainsKey(_m.Get((Object)("user_id")))) { 
_p._playerstart(_m);
 };
return "";
}
public String  _playertarget(String _datas) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.example.driftplayer _p = null;
anywheresoftware.b4a.keywords.Common.LogImpl("02424833","Target",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_j.Initialize(_datas);
_m = _j.NextObject();
// The scoreboard is refreshed only when the target belongs to a known player.
if (_players.ContainsKey(_m.Get((Object)("user_id")))) { 
_p = (b4j.example.driftplayer)(_players.Get(_m.Get((Object)("user_id"))));
_p._playertarget(_m);
_main._race._updatescoreboard();
 };
return "";
}
/**
 * Runs every 1000 ms while the timer is enabled. Each tick lowers _timercount by one and logs it.
 */
public String  _racetimer_tick() throws Exception{
_timercount = (int) (_timercount-1);
anywheresoftware.b4a.keywords.Common.LogImpl("02686978",BA.NumberToString(_timercount),0);
return "";
}
/**
 * Clears only the players; the game mode, timer and count keep their values.
 */
public String  _reset() throws Exception{
_players.Clear();
return "";
}
public String  _setgamemode(String _gm) throws Exception{
_mgamemode = _gm;
return "";
}
public int  _shortperiodtoseconds(b4j.example.dateutils._period _p) throws Exception{
// For example, a period of 1 h 2 m 3 s gives 3600 + 120 + 3 = 3723 seconds.
if (true) return (int) (_p.Hours*3600+_p.Minutes*60+_p.Seconds);
return 0;
}
/**
 * The path is lowercased, so matching ignores case, but it must equal one of the five paths
 * exactly, with no trailing slash or query.
 */
public String  _svr_handle(b4j.example.servletrequest _req,b4j.example.servletresponse _resp) throws Exception{
String _url = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.example.driftplayer _p = null;
_url = "";
_m = new anywheresoftware.b4a.objects.collections.Map();
// Every reply is labelled as JSON, including the status-only answers.
_url = _req._getrequesturi().toLowerCase();
anywheresoftware.b4a.keywords.Common.LogImpl("02162691",_url,0);
_resp._contenttype = "application/json";
switch (BA.switchObjectToInt(_url,("/"+_game_id+"/ping"),("/"+_game_id+"/enter"),("/"+_game_id+"/start"),("/"+_game_id+"/target"),("/"+_game_id+"/end"))) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("02162695","ping",0);
_resp._status = (int) (200);
_resp._sendstring(_getraceinfo());
 break;
case 1:
// The 201 reply is sent before the body is parsed, so the client's answer does not depend on what
// the handler does with the data.
_resp._status = (int) (201);
_resp._sendstring("{\"status\":true}");
// The first post-data row is taken as the whole JSON body.
_playerenter(BA.ObjectToString(_req._requestpostdatarow.Get((int) (0))));
 break;
case 2:
_resp._status = (int) (201);
_resp._sendstring("{\"status\":true}");
_playerstart(BA.ObjectToString(_req._requestpostdatarow.Get((int) (0))));
 break;
case 3:
_resp._status = (int) (201);
_resp._sendstring("{\"status\":true}");
_playertarget(BA.ObjectToString(_req._requestpostdatarow.Get((int) (0))));
 break;
case 4:
_resp._status = (int) (201);
_resp._sendstring("{\"status\":true}");
// End is handled inline. Like start, it is forwarded only for a known user_id and does not refresh
// the scoreboard.
_j.Initialize(BA.ObjectToString(_req._requestpostdatarow.Get((int) (0))));
_m = _j.NextObject();
if (_players.ContainsKey(_m.Get((Object)("user_id")))) { 
_p = (b4j.example.driftplayer)(_players.Get(_m.Get((Object)("user_id"))));
_p._playerend(_m);
 };
 break;
default:
// Unknown paths still get status 201, but the body reports false.
_resp._status = (int) (201);
_resp._sendstring("{\"status\":false}");
 break;
}
;
return "";
}

  /**
   * Records the sender and returns SubNotFound for every name, so no sub is dispatched from this
   * method.
   */
  @Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

/*
 * Shows a full-screen scoreboard for the race and gymkhana game modes, reading player data from
 * the main page's sturm object. Each time the page appears it loads the layout for the current
 * mode and calls _updatescoreboard, which copies every player into a _playeritem, sorts the items
 * by mode and adds one row per item through _createscoreitem. Each update ends by starting
 * _checkgamefinish, which compares laps completed with the "lap_count" setting and marks every
 * player finished or not. When all are done it clears the main page's game settings and shows the
 * finish label for about five seconds.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class racepage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances, loaded once by reflection on the first
     * initialization.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.racepage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Either branch runs _class_globals, which gives every view field a fresh wrapper.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4j.example.racepage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Root view received in _b4xpage_created; each appearance clears it and loads a layout into
     * it.
     */
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public b4j.example.customlistview _scoreboard = null;
    public anywheresoftware.b4j.objects.JFX _fx = null;
    /**
     * _createscoreitem writes these label fields right after each row's LoadLayout, so they must
     * refer to the views of the row just loaded.
     */
    public anywheresoftware.b4a.objects.B4XViewWrapper _poslabel = null;
    public anywheresoftware.b4j.objects.LabelWrapper _driverlabel = null;
    public anywheresoftware.b4j.objects.LabelWrapper _pointslabel = null;
    public anywheresoftware.b4j.objects.LabelWrapper _bestlabel = null;
    public anywheresoftware.b4j.objects.LabelWrapper _timelabel = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _totaltimelabel = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _distancelabel = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _finishlabel = null;
    public b4j.example.dateutils _dateutils = null;
    public b4j.example.cssutils _cssutils = null;
    public b4j.example.main _main = null;
    public b4j.example.audioclip_static _audioclip_static = null;
    public b4j.example.b4xpages _b4xpages = null;
    public b4j.example.b4xcollections _b4xcollections = null;
    public b4j.example.xuiviewsutils _xuiviewsutils = null;
    /**
     * Runs on every appearance, so the layout and rows are rebuilt from scratch each time rather
     * than kept from an earlier visit.
     */
    public String _b4xpage_appear() throws Exception{
_root.RemoveAllViews();
switch (BA.switchObjectToInt(_b4xpages._mainpage()._sturm /*b4j.example.sturmkind*/ ._getgamemode(),"race","gymkhana")) {
case 0: {
_root.LoadLayout("RaceScoreBoard",ba);
 break; }
case 1: {
_root.LoadLayout("GymkhanaScoreboard",ba);
// Only gymkhana mode colors the list's scroll view blue.
_scoreboard._sv /*anywheresoftware.b4a.objects.B4XViewWrapper*/ .setColor(_xui.Color_Blue);
 break; }
}
;
// Hidden here and shown only by _checkgamefinish once every player is done.
_finishlabel.setVisible(__c.False);
_updatescoreboard();
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_maxscreen();
return "";
}
/**
 * Returns at the first Sleep, so the caller continues while the finish label is still on screen.
 */
public void  _checkgamefinish() throws Exception{
ResumableSub_CheckGameFinish rsub = new ResumableSub_CheckGameFinish(this);
rsub.resume(ba, null);
}
// Marks each player as finished or not; once everyone has completed the laps,
// the finish label is shown for a few seconds.
public static class ResumableSub_CheckGameFinish extends BA.ResumableSub {
/**
 * Keeps the page so each state can reach its labels and the main page.
 */
public ResumableSub_CheckGameFinish(b4j.example.racepage parent) {
this.parent = parent;
}
b4j.example.racepage parent;
b4j.example.sturmkind _s = null;
anywheresoftware.b4a.objects.collections.Map _players = null;
anywheresoftware.b4a.objects.collections.List _playerslist = null;
/**
 * Starts true and is cleared by any player below the lap count; with no players it stays true, so
 * an empty map counts as everyone done.
 */
boolean _everyonedone = false;
anywheresoftware.b4a.objects.collections.Map _game_settings = null;
b4j.example.driftplayer _player = null;
/**
 * Values of the player map, walked by index across states 14, 3, 4 and 15.
 */
anywheresoftware.b4a.BA.IterableList group12;
int index12;
int groupLen12;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop, and state -1 ends the sub. The
    // path is 0 setup, 1 loop start, 14 index check, 4 lap test, 6 or 8 flag, 15 next index, then
    // 10 after the loop.
    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_s = parent._b4xpages._mainpage()._sturm /*b4j.example.sturmkind*/ ;
_players = new anywheresoftware.b4a.objects.collections.Map();
_players = _s._players /*anywheresoftware.b4a.objects.collections.Map*/ ;
_playerslist = new anywheresoftware.b4a.objects.collections.List();
_playerslist.Initialize();
_everyonedone = parent.__c.True;
_game_settings = new anywheresoftware.b4a.objects.collections.Map();
_game_settings = parent._b4xpages._mainpage()._game_settings /*anywheresoftware.b4a.objects.collections.Map*/ ;
if (true) break;

case 1:
this.state = 10;
group12 = _players.Values();
index12 = 0;
groupLen12 = group12.getSize();
this.state = 14;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// Example: with lap_count 3, a player on 2 laps is marked not finished and clears _everyonedone,
// while a player on 3 or more is marked finished.
if (_player._laps_completed <BA.ObjectToNumber(_game_settings.Get((Object)("lap_count")))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_player._racefinish /*boolean*/ =parent.__c.False;
_everyonedone = parent.__c.False;
 if (true) break;

case 8:
this.state = 9;
_player._racefinish /*boolean*/ =parent.__c.True;
 if (true) break;

case 9:
this.state = 15;
 if (true) break;

case 10:
this.state = 13;
if (_everyonedone) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Clearing the shared game settings also removes lap_count for every reader of that map.
parent._b4xpages._mainpage()._game_settings /*anywheresoftware.b4a.objects.collections.Map*/ .Clear();
parent._finishlabel /*anywheresoftware.b4a.objects.B4XViewWrapper*/ .SetVisibleAnimated(ba,(int) (1000),parent.__c.True);
// Resumes at state 16 after the sleep
parent.__c.Sleep(ba,this,(int) (5000));
this.state = 16;
return;
case 16:
this.state = 13;
// Fades the label out again over one second after the five-second pause.
parent._finishlabel /*anywheresoftware.b4a.objects.B4XViewWrapper*/ .SetVisibleAnimated(ba,(int) (1000),parent.__c.False);
 if (true) break;

case 13:
this.state = -1;
if (true) break;

case 14:
this.state = 10;
// When the index reaches the size, state stays 10 and the after-loop check runs.
if (index12 < groupLen12) {
this.state = 3;
_player = (b4j.example.driftplayer) (group12.Get(index12));}
if (true) break;

case 15:
this.state = 14;
index12++;
if (true) break;
}
}
}
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_scoreboard = new b4j.example.customlistview();
_fx = new anywheresoftware.b4j.objects.JFX();
_poslabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_driverlabel = new anywheresoftware.b4j.objects.LabelWrapper();
_pointslabel = new anywheresoftware.b4j.objects.LabelWrapper();
_bestlabel = new anywheresoftware.b4j.objects.LabelWrapper();
_timelabel = new anywheresoftware.b4j.objects.LabelWrapper();
_totaltimelabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_distancelabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_finishlabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
public String  _closelabel_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_b4xpages._closepage(this);
return "";
}
/**
 * Example: 83500 ms gives "01:23.500"; the pattern holds only minutes, seconds and milliseconds.
 */
public String  _convertmillisecondstostring(long _ms) throws Exception{
String _s = "";
String _format = "";
// Formats with a temporary date format and restores the previous one
_format = __c.DateTime.getDateFormat();
__c.DateTime.setDateFormat("mm:ss.SSS");
_s = __c.DateTime.Date(_ms);
// DateTime's format is global, so it must be restored or every later Date call would use this
// pattern.
__c.DateTime.setDateFormat(_format);
return _s;
}
/**
 * Builds one 50-pixel-high row as wide as the scroll view and appends it to _scoreboard; _position
 * is the 1-based rank.
 */
public String  _createscoreitem(int _position,b4j.example.racepage._playeritem _playeritem) throws Exception{
long _laptime = 0L;
anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pnl = _xui.CreatePanel(ba,"");
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_scoreboard._sv /*anywheresoftware.b4a.objects.B4XViewWrapper*/ .getWidth(),50);
switch (BA.switchObjectToInt(_b4xpages._mainpage()._sturm /*b4j.example.sturmkind*/ ._getgamemode(),"race","gymkhana")) {
case 0: {
_pnl.LoadLayout("RaceScoreItem",ba);
_pnl.setColor(0xFF7C7C7C);
_poslabel.setText(BA.NumberToString(_position)+".");
_driverlabel.setText(_playeritem.name /*String*/ );
// Shows at most two decimals, so 12.3456 appears as 12.35m.
_distancelabel.setText(__c.NumberFormat(_playeritem.distance /*double*/ ,(int) (0),(int) (2))+"m");
// total holds seconds as text from _updatescoreboard; parsing it and multiplying by 1000 gives
// milliseconds, so "83.5" becomes 83500 and then 01:23.500.
_laptime = (long) (Double.parseDouble(_playeritem.total /*String*/ )*1000.0);
_totaltimelabel.setText(_convertmillisecondstostring(_laptime));
_bestlabel.setText(_playeritem.best /*String*/ );
_timelabel.setText(_playeritem.time /*String*/ );
 break; }
// Gymkhana rows use the same layout and also fill the points label.
case 1: {
_pnl.LoadLayout("RaceScoreItem",ba);
_pnl.setColor(0xFF7C7C7C);
_poslabel.setText(BA.NumberToString(_position)+".");
_driverlabel.setText(_playeritem.name /*String*/ );
_distancelabel.setText(__c.NumberFormat(_playeritem.distance /*double*/ ,(int) (0),(int) (2))+"m");
_laptime = (long) (Double.parseDouble(_playeritem.total /*String*/ )*1000.0);
_totaltimelabel.setText(_convertmillisecondstostring(_laptime));
_pointslabel.setText(BA.NumberToString(_playeritem.points /*int*/ ));
_bestlabel.setText(_playeritem.best /*String*/ );
_timelabel.setText(_playeritem.time /*String*/ );
 break; }
}
;
_scoreboard._add(_pnl,"");
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Sizes the window to the primary screen's bounds; for example, MinX 0 and MaxX 1920 give left 0
 * and width 1920.
 */
public String  _maxscreen() throws Exception{
anywheresoftware.b4j.objects.Form _form = null;
anywheresoftware.b4j.objects.JFX.ScreenWrapper _main_screen = null;
_form = _b4xpages._getnativeparent(this);
// JavaFX accepts a window style only before the window is first shown, which is why this runs from
// _b4xpage_created.
_form.SetFormStyle("TRANSPARENT");
_main_screen = new anywheresoftware.b4j.objects.JFX.ScreenWrapper();
// Stretches the form over the whole primary screen
_main_screen = _fx.getPrimaryScreen();
_form.setWindowLeft(_main_screen.getMinX());
_form.setWindowWidth(_main_screen.getMaxX()-_main_screen.getMinX());
_form.setWindowTop(_main_screen.getMinY());
_form.setWindowHeight(_main_screen.getMaxY()-_main_screen.getMinY());
return "";
}
/**
 * Clears and refills the list on every call, then starts _checkgamefinish.
 */
public String  _updatescoreboard() throws Exception{
b4j.example.sturmkind _s = null;
anywheresoftware.b4a.objects.collections.Map _players = null;
anywheresoftware.b4a.objects.collections.List _playerslist = null;
anywheresoftware.b4a.BA.IterableList group6;
int groupLen6;
b4j.example.driftplayer _player = null;
b4j.example.racepage._playeritem _item = null;
int limit23;
// While the list is not initialized nothing is done, and that includes the finish check.
if (_scoreboard.IsInitialized /*boolean*/ ()==__c.False) { 
return "";};
_scoreboard._clear();
_s = _b4xpages._mainpage()._sturm /*b4j.example.sturmkind*/ ;
_players = new anywheresoftware.b4a.objects.collections.Map();
_players = _s._players /*anywheresoftware.b4a.objects.collections.Map*/ ;
_playerslist = new anywheresoftware.b4a.objects.collections.List();
_playerslist.Initialize();
group6 = _players.Values();
groupLen6 = group6.getSize();
for (int index6 = 0; index6 < groupLen6; index6++) {
_player = (b4j.example.driftplayer) (group6.Get(index6));
// The item is not passed through Initialize, so any field not set below keeps its Java default:
// null for strings and zero for numbers.
_item = new b4j.example.racepage._playeritem();
switch (BA.switchObjectToInt(_b4xpages._mainpage()._sturm /*b4j.example.sturmkind*/ ._getgamemode(),"race","gymkhana")) {
case 0: {
_item.name /*String*/ = _player._user_name;
_item.points /*int*/ = _player._total_score;
_item.distance /*double*/ = _player._driven_distance;
// Stored as text and parsed back into a number in _createscoreitem.
_item.total /*String*/ =BA.NumberToString(_player._total_time);
_item.best /*String*/ =_convertmillisecondstostring(_player._best_lap);
_item.time /*String*/ =_convertmillisecondstostring(_player._new_lap_time);
// Copies the player's position into laps, which the race sort below then uses.
_item.laps /*int*/ = (int) (_player._position);
_playerslist.Add((Object)(_item));
 break; }
case 1: {
_item.name /*String*/ = _player._user_name;
_item.points /*int*/ = _player._total_score;
_item.distance /*double*/ = _player._driven_distance;
_item.total /*String*/ =BA.NumberToString(_player._total_time);
_playerslist.Add((Object)(_item));
 break; }
}
;
}
// Race mode sorts ascending by position; gymkhana sorts descending, so the most points come first.
switch (BA.switchObjectToInt(_b4xpages._mainpage()._sturm /*b4j.example.sturmkind*/ ._getgamemode(),"race","gymkhana")) {
case 0: {
// In race mode the laps field holds the player's position
_playerslist.SortType("laps",__c.True);
 break; }
case 1: {
_playerslist.SortType("points",__c.False);
 break; }
}
;
limit23 = (int) (_playerslist.getSize()-1);
for (int _i = 0; _i <= limit23; _i++) {
// i + 1 makes the rank 1-based, so the first sorted item is shown as "1.".
_createscoreitem((int) (_i+1),(b4j.example.racepage._playeritem)(_playerslist.Get(_i)));
}
// Runs after the rows are added, so the finish check sees the same player data just shown.
_checkgamefinish();
return "";
}
/**
 * Only B4XPAGE_CREATED is dispatched directly; every other name gets SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}

/**
 * Data for one scoreboard row; in race mode laps carries the player's position, not a lap count.
 */
public static class _playeritem{
public boolean IsInitialized;
public String name;
public int points;
public String best;
public String time;
public double distance;
public String total;
public int laps;
public void Initialize() {
IsInitialized = true;
name = "";
points = 0;
best = "";
time = "";
distance = 0;
total = "";
laps = 0;
}
@Override
		public String toString() {
			// Uses BA.TypeToString to render the fields as text.
			return BA.TypeToString(this, false);
		}}
}

/*
 * Runs the main page of a small desktop app that loops a title video and opens setup dialogs for
 * two game modes. The framework builds the page through _initialize, which prepares the settings
 * map, the game object, the data folder, a copy of the video and a key-value store.
 * B4XPage_Created then loads the layout and points the media view at that copy. Dialog handlers,
 * playback and volume fades run as resumable state machines that suspend on Sleep or Wait For and
 * are resumed later by the framework. SoundOn, the volume label and the stored "titlesound" key
 * together track whether the title sound is on.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Implements SubDelegator so the framework can route sub calls by name through callSub.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the name-to-method table is loaded once for the class and then shared by the BA
     * of every instance.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call for this instance, then runs Class_Globals so every
     * field below is assigned before Initialize uses it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.b4xmainpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode the globals sub is looked up and invoked by reflection; otherwise it is
        // raised as the "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4j.example.sturmkind _sturm = null;
public b4j.example.preferencesdialog _prefdialog = null;
public b4j.example.mediaviewcontroller _mediaviewcontroller1 = null;
public b4j.example.mediaview _mediaview1 = null;
/**
 * Settings map handed to the preferences dialog; holds "start_time" and the "ready" flag along
 * with whatever the dialog fills in.
 */
public anywheresoftware.b4a.objects.collections.Map _game_settings = null;
/**
 * True while the title sound is meant to be audible; set by Play and flipped by clicks on the
 * volume label.
 */
public boolean _soundon = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _volumelabel = null;
public b4j.example.keyvaluestore _kvs = null;
/**
 * Upper volume limit; the fades step in tenths up to 10 times this value, so 0.5 gives five steps
 * above zero.
 */
public double _maxvolume = 0;
/**
 * Set to the current time only when a race dialog is confirmed.
 */
public long _timerstart = 0L;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.audioclip_static _audioclip_static = null;
public b4j.example.b4xpages _b4xpages = null;
public b4j.example.b4xcollections _b4xcollections = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
/**
 * Starts the delayed playback each time the page appears; Play returns at its first Sleep, so this
 * sub returns at once.
 */
public String  _b4xpage_appear() throws Exception{
 //BA.debugLine="Private Sub B4XPage_Appear";
 //BA.debugLine="Play";
_play();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Relies on Initialize having already copied drift.mp4 into the default folder, since the source
 * URI points there rather than at the assets.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
 //BA.debugLine="Private Sub B4XPage_Created (Root1 As B4XView)";
 //BA.debugLine="Root = Root1";
_root = _root1;
 //BA.debugLine="Root.LoadLayout(\"MainPage\")";
_root.LoadLayout("MainPage",ba);
 //BA.debugLine="MediaView1.SetSource(File.GetUri(xui.DefaultFolde";
_mediaview1._setsource(anywheresoftware.b4a.keywords.Common.File.GetUri(_xui.getDefaultFolder(),"drift.mp4"));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs before the body of Initialize through innerInitialize, giving every field a new object and
 * the defaults SoundOn true and maxVolume 0.5.
 */
public String  _class_globals() throws Exception{
 //BA.debugLine="Sub Class_Globals";
 //BA.debugLine="Private Root As B4XView";
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private xui As XUI";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLine="Private Sturm As sturmKind";
_sturm = new b4j.example.sturmkind();
 //BA.debugLine="Private PrefDialog As preferencesDialog";
_prefdialog = new b4j.example.preferencesdialog();
 //BA.debugLine="Private MediaViewController1 As mediaViewControll";
_mediaviewcontroller1 = new b4j.example.mediaviewcontroller();
 //BA.debugLine="Private MediaView1 As mediaView";
_mediaview1 = new b4j.example.mediaview();
 //BA.debugLine="Private game_Settings As Map";
_game_settings = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Private SoundOn As Boolean = True";
_soundon = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="Private VolumeLabel As B4XView";
_volumelabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private kvs As keyValueStore";
_kvs = new b4j.example.keyvaluestore();
 //BA.debugLine="Private maxVolume As Double = 0.5";
_maxvolume = 0.5;
 //BA.debugLine="Private timerStart As Long";
_timerstart = 0L;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Closes this page through the pages manager when the close label is clicked.
 */
public String  _closelabel_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _e) throws Exception{
 //BA.debugLine="Private Sub CloseLabel_MouseClicked (e As MouseEve";
 //BA.debugLine="b4xpages.ClosePage(Me)";
_b4xpages._closepage(this);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Prepares storage before the page is shown: the data folder is set before DefaultFolder is read,
 * so the video copy and kvs.dat both go to the folder set here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must run first: it assigns the fields used below through Class_Globals, and without it they are
// still null.
innerInitialize(_ba);
 //BA.debugLine="Public Sub Initialize";
 //BA.debugLine="game_Settings.Initialize";
_game_settings.Initialize();
 //BA.debugLine="Sturm.Initialize(Me, \"drift\")";
_sturm._initialize(ba,this,"drift");
 //BA.debugLine="xui.SetDataFolder(\"drift\")";
_xui.SetDataFolder("drift");
 //BA.debugLine="File.Copy(File.DirAssets, \"drift.mp4\", xui.Defaul";
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"drift.mp4",_xui.getDefaultFolder(),"drift.mp4");
 //BA.debugLine="kvs.Initialize(xui.DefaultFolder, \"kvs.dat\")";
_kvs._initialize(ba,_xui.getDefaultFolder(),"kvs.dat");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Loops the video: when playback ends it rewinds to position 0 and plays again.
 */
public String  _mediaview1_complete() throws Exception{
 //BA.debugLine="private Sub MediaView1_Complete";
 //BA.debugLine="MediaView1.Position =0";
_mediaview1._setposition((double) (0));
 //BA.debugLine="MediaView1.Play";
_mediaview1._play();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the state machine; resume runs until the dialog's Wait For and then returns, so the click
 * handler does not block.
 */
public void  _newgymkhana_click() throws Exception{
ResumableSub_Newgymkhana_Click rsub = new ResumableSub_Newgymkhana_Click(this);
rsub.resume(ba, null);
}
/**
 * Holds the locals of the gymkhana dialog flow across the suspension; state 0 sets up and shows
 * the dialog, 5 receives the answer, 1 tests it, 3 applies it and 4 ends.
 */
public static class ResumableSub_Newgymkhana_Click extends BA.ResumableSub {
public ResumableSub_Newgymkhana_Click(b4j.example.b4xmainpage parent) {
this.parent = parent;
}
b4j.example.b4xmainpage parent;
/**
 * Start time written into the settings map before the dialog opens.
 */
b4j.example.dateutils._period _time = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state; a state breaks to move on to the state it set, or returns to
    // suspend.
    while (true) {
        switch (state) {
            case -1:
return;

// The map is cleared first so keys from an earlier dialog do not carry over; "ready" stays false
// unless the dialog is confirmed.
case 0:
this.state = 1;
 //BA.debugLine="game_Settings.Clear";
parent._game_settings.Clear();
// Hours is the current hour and Minutes the current minute plus one, so at 14:20 the period holds
// Hours 14 and Minutes 21.
_time = new b4j.example.dateutils._period();
 //BA.debugLine="Time.Hours = DateTime.GetHour(DateTime.Now)";
_time.Hours = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="Time.Minutes = DateTime.GetMinute(DateTime.Now)+1";
_time.Minutes = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+1);
 //BA.debugLine="game_Settings.Put(\"start_time\", Time)";
parent._game_settings.Put((Object)("start_time"),(Object)(_time));
 //BA.debugLine="game_Settings.Put(\"ready\", False)";
parent._game_settings.Put((Object)("ready"),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLine="PrefDialog.initialize(Root, \"Gymkhana\", Min(550,";
parent._prefdialog._initialize(ba,parent._root,"Gymkhana",(int) (anywheresoftware.b4a.keywords.Common.Min(550,parent._root.getHeight()*0.7)),(int) (anywheresoftware.b4a.keywords.Common.Min(350,parent._root.getHeight()*0.45)));
 //BA.debugLine="PrefDialog.loadFromJson(File.ReadString(File.DirA";
parent._prefdialog._loadfromjson(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gymkhanaSettings.json"));
 //BA.debugLine="PrefDialog.Dialog.ButtonsColor = xui.Color_RGB(2";
parent._prefdialog._dialog._buttonscolor = parent._xui.Color_RGB((int) (231),(int) (64),(int) (16));
 //BA.debugLine="PrefDialog.Dialog.TitleBarColor = xui.Color_RGB(";
parent._prefdialog._dialog._titlebarcolor = parent._xui.Color_RGB((int) (231),(int) (64),(int) (16));
 //BA.debugLine="PrefDialog.Dialog.TitleBarHeight = 30";
parent._prefdialog._dialog._titlebarheight = (int) (30);
 //BA.debugLine="Wait For (PrefDialog.ShowDialog(game_Settings, \"";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._prefdialog._showdialog(parent._game_settings,"OK","CANCEL"));
// The dialog sizes passed above come from Root's height with caps: height 600 gives 420 and 270
// (0.7 and 0.45 of it), height 1000 gives the caps 550 and 350. Setting state 5 before returning
// makes the resume triggered by the dialog's complete event continue at the answer.
this.state = 5;
return;
case 5:
this.state = 1;
// The dialog's complete event supplies the response as the first result element.
_result = (int) result[0];
;
 //BA.debugLine="If result = xui.DialogResponse_Positive Then";
if (true) break;

case 1:
//if
this.state = 4;
// Only a positive response reaches state 3; cancel or any other value goes straight to the end,
// leaving "ready" false.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

// Switches the game to gymkhana, resets it, marks the settings ready, shows the Waiting page and
// starts fading the title sound out without waiting for the fade to finish.
case 3:
this.state = 4;
 //BA.debugLine="Sturm.setGameMode(\"gymkhana\")";
parent._sturm._setgamemode("gymkhana");
 //BA.debugLine="Sturm.reset";
parent._sturm._reset();
 //BA.debugLine="game_Settings.Put(\"ready\", True)";
parent._game_settings.Put((Object)("ready"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 //BA.debugLine="b4xpages.ShowPage(\"Waiting\")";
parent._b4xpages._showpage("Waiting");
 //BA.debugLine="VolumeDown";
parent._volumedown();
 if (true) break;

// Final state; state -1 makes the next pass return for good.
case 4:
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
public void  _complete(int _result) throws Exception{
}
/**
 * Same flow as the gymkhana handler but with the race settings file, and it records the race start
 * time on confirmation.
 */
public void  _newrace_click() throws Exception{
ResumableSub_NewRace_Click rsub = new ResumableSub_NewRace_Click(this);
rsub.resume(ba, null);
}
/**
 * States follow the gymkhana flow: 0 shows the dialog and suspends, 5 stores the answer, 1 tests
 * it, 3 applies it, 4 ends.
 */
public static class ResumableSub_NewRace_Click extends BA.ResumableSub {
public ResumableSub_NewRace_Click(b4j.example.b4xmainpage parent) {
this.parent = parent;
}
b4j.example.b4xmainpage parent;
int _result = 0;
b4j.example.dateutils._period _time = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLine="game_Settings.Clear";
parent._game_settings.Clear();
// Built the same way as in the gymkhana flow: at 09:05 Hours is 9 and Minutes is 6.
_time = new b4j.example.dateutils._period();
 //BA.debugLine="Time.Hours = DateTime.GetHour(DateTime.Now)";
_time.Hours = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLine="Time.Minutes = DateTime.GetMinute(DateTime.Now)";
_time.Minutes = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+1);
 //BA.debugLine="game_Settings.Put(\"start_time\", Time)";
parent._game_settings.Put((Object)("start_time"),(Object)(_time));
 //BA.debugLine="game_Settings.Put(\"ready\", False)";
parent._game_settings.Put((Object)("ready"),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLine="PrefDialog.initialize(Root, \"Race\", Min(550, Roo";
parent._prefdialog._initialize(ba,parent._root,"Race",(int) (anywheresoftware.b4a.keywords.Common.Min(550,parent._root.getHeight()*0.7)),(int) (anywheresoftware.b4a.keywords.Common.Min(350,parent._root.getHeight()*0.45)));
 //BA.debugLine="PrefDialog.loadFromJson(File.ReadString(File.DirA";
parent._prefdialog._loadfromjson(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"raceSettings.json"));
 //BA.debugLine="PrefDialog.Dialog.ButtonsColor = xui.Color_RGB(2";
parent._prefdialog._dialog._buttonscolor = parent._xui.Color_RGB((int) (231),(int) (64),(int) (16));
 //BA.debugLine="PrefDialog.Dialog.TitleBarColor = xui.Color_RGB(";
parent._prefdialog._dialog._titlebarcolor = parent._xui.Color_RGB((int) (231),(int) (64),(int) (16));
 //BA.debugLine="PrefDialog.Dialog.TitleBarHeight = 30";
parent._prefdialog._dialog._titlebarheight = (int) (30);
 //BA.debugLine="Wait For (PrefDialog.ShowDialog(game_Settings, \"";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._prefdialog._showdialog(parent._game_settings,"OK","CANCEL"));
// Suspends until the dialog raises complete; the framework then resumes in state 5.
this.state = 5;
return;
case 5:
this.state = 1;
_result = (int) result[0];
;
 //BA.debugLine="If result = xui.DialogResponse_Positive Then";
if (true) break;

case 1:
//if
this.state = 4;
// Only a positive response starts the race; otherwise "ready" stays false and timerStart keeps its
// old value.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

// timerStart is captured before the reset and page switch, so it marks the moment the race was
// confirmed.
case 3:
this.state = 4;
 //BA.debugLine="timerStart = DateTime.Now";
parent._timerstart = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLine="Sturm.setGameMode(\"race\")";
parent._sturm._setgamemode("race");
 //BA.debugLine="Sturm.reset";
parent._sturm._reset();
 //BA.debugLine="game_Settings.Put(\"ready\", True)";
parent._game_settings.Put((Object)("ready"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 //BA.debugLine="b4xpages.ShowPage(\"Waiting\")";
parent._b4xpages._showpage("Waiting");
 //BA.debugLine="VolumeDown";
parent._volumedown();
 if (true) break;

// Final state; the next pass returns and the machine is done.
case 4:
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Resumable so the 500 ms Sleep does not block B4XPage_Appear.
 */
public void  _play() throws Exception{
ResumableSub_play rsub = new ResumableSub_play(this);
rsub.resume(ba, null);
}
/**
 * States: 0 sleeps, 7 plays after the delay, 1 reads the saved preference, 3 or 5 apply it, 6
 * ends.
 */
public static class ResumableSub_play extends BA.ResumableSub {
public ResumableSub_play(b4j.example.b4xmainpage parent) {
this.parent = parent;
}
b4j.example.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLine="Sleep(500)";
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) (500));
this.state = 7;
// Returning here yields to the framework, which resumes in state 7 about 500 ms later.
return;
case 7:
this.state = 1;
;
 //BA.debugLine="MediaView1.Play";
parent._mediaview1._play();
 //BA.debugLine="If kvs.GetDefault(\"titlesound\", True) Then";
if (true) break;

case 1:
//if
this.state = 6;
// A missing "titlesound" key counts as true, so sound is on until the label has been clicked to
// turn it off.
if (BA.ObjectToBoolean(parent._kvs._getdefault("titlesound",(Object)(anywheresoftware.b4a.keywords.Common.True)))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

// Fades up to maxVolume and shows the sound-on glyph; SoundOn is set right away although the fade
// keeps running for about 600 ms.
case 3:
this.state = 6;
 //BA.debugLine="VolumeUp";
parent._volumeup();
 //BA.debugLine="VolumeLabel.Text = Chr(0xF028)";
parent._volumelabel.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf028)));
 //BA.debugLine="SoundOn = True";
parent._soundon = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

// Sound off: the volume goes straight to 0 with no fade, and the label shows the other glyph.
case 5:
this.state = 6;
 //BA.debugLine="MediaView1.Volume = 0";
parent._mediaview1._setvolume((double) (0));
 //BA.debugLine="SoundOn = False";
parent._soundon = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="VolumeLabel.Text = Chr(0xF026)";
parent._volumelabel.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf026)));
 if (true) break;

case 6:
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Callers do not wait: this returns at the first Sleep while the fade keeps running in the
 * background.
 */
public void  _volumedown() throws Exception{
ResumableSub_VolumeDown rsub = new ResumableSub_VolumeDown(this);
rsub.resume(ba, null);
}
/**
 * Fades the video volume from maxVolume down to 0 in tenths, one step every 100 ms.
 */
public static class ResumableSub_VolumeDown extends BA.ResumableSub {
public ResumableSub_VolumeDown(b4j.example.b4xmainpage parent) {
this.parent = parent;
}
b4j.example.b4xmainpage parent;
int _i = 0;
/**
 * Step and limit of the for loop, kept as fields so they survive each Sleep.
 */
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
 //BA.debugLine="For i = 10*maxVolume  To 0 Step -1";
if (true) break;

case 1:
//for
this.state = 4;
step1 = -1;
limit1 = 0;
// Start index is 10 times maxVolume cut to int; with 0.5 it is 5, so the volume goes 0.5, 0.4 down
// to 0.0 over six steps 100 ms apart.
_i = (int) (10*parent._maxvolume);
this.state = 5;
if (true) break;

// Divides by 10.0 so the index maps to a fractional volume; integer division would give only 0 or
// 1.
case 3:
this.state = 6;
 //BA.debugLine="MediaView1.volume = i / 10";
parent._mediaview1._setvolume((double) (_i/(double)10));
 //BA.debugLine="Sleep(100)";
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) (100));
this.state = 7;
return;
case 7:
this.state = 6;
;
 if (true) break;

case 5:
this.state = 4;
// Loop test that works for either sign of step; here step is -1, so the body runs while i is at
// least 0.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
// Moves to the next index after the Sleep, then goes back to the test in state 5.
_i = _i + step1 ;
if (true) break;

// Reached when the test fails; the fade is complete.
case 4:
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Toggles sound at once, without a fade, and saves the choice under "titlesound" so Play restores
 * it next time.
 */
public String  _volumelabel_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _e) throws Exception{
 //BA.debugLine="private Sub VolumeLabel_MouseClicked (e As MouseEv";
 //BA.debugLine="If SoundOn = True Then";
if (_soundon==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="MediaView1.Volume = 0";
_mediaview1._setvolume((double) (0));
 //BA.debugLine="VolumeLabel.Text = Chr(0xF026)";
_volumelabel.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf026)));
 //BA.debugLine="SoundOn =False";
_soundon = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="kvs.Put(\"titlesound\", False)";
_kvs._put("titlesound",(Object)(anywheresoftware.b4a.keywords.Common.False));
 }else {
 //BA.debugLine="MediaView1.Volume = maxVolume";
_mediaview1._setvolume(_maxvolume);
 //BA.debugLine="VolumeLabel.Text = Chr(0xF028)";
_volumelabel.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf028)));
 //BA.debugLine="SoundOn = True";
_soundon = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="kvs.Put(\"titlesound\", True)";
_kvs._put("titlesound",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Callers do not wait: this returns at the first Sleep while the fade continues.
 */
public void  _volumeup() throws Exception{
ResumableSub_VolumeUp rsub = new ResumableSub_VolumeUp(this);
rsub.resume(ba, null);
}
/**
 * Fades the video volume from 0 up to maxVolume in tenths, one step every 100 ms.
 */
public static class ResumableSub_VolumeUp extends BA.ResumableSub {
public ResumableSub_VolumeUp(b4j.example.b4xmainpage parent) {
this.parent = parent;
}
b4j.example.b4xmainpage parent;
int _i = 0;
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
 //BA.debugLine="For i = 0  To 10*maxVolume";
if (true) break;

case 1:
//for
this.state = 4;
step1 = 1;
// Limit is 10 times maxVolume cut to int, so with 0.5 the loop sets 0.0, 0.1 up to 0.5, six steps
// 100 ms apart; a maxVolume below 0.1 gives limit 0 and only volume 0.
limit1 = (int) (10*parent._maxvolume);
_i = (int) (0);
this.state = 5;
if (true) break;

case 3:
this.state = 6;
 //BA.debugLine="MediaView1.volume = i / 10";
parent._mediaview1._setvolume((double) (_i/(double)10));
 //BA.debugLine="Sleep(100)";
anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) (100));
this.state = 7;
return;
case 7:
this.state = 6;
;
 if (true) break;

case 5:
this.state = 4;
// Loop test; with step 1 the body runs while i is at most the limit.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 6:
this.state = 5;
_i = _i + step1 ;
if (true) break;

case 4:
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}

/**
 * Dispatches only B4XPAGE_CREATED by name; any other sub name returns the SubNotFound marker.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender first so it is available to the called sub.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}

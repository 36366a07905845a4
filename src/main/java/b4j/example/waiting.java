package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class waiting extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.waiting", this);
            // The sub table is static and loaded once for the whole class, then shared by every
            // later instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode class_globals is called through reflection instead of the event path.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.example.waiting.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _playerlabel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _urllabel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _countdownlabel = null;
public anywheresoftware.b4a.objects.Timer _t = null;
/**
 * Remaining seconds; -1 or less means the countdown has finished.
 */
public int _countdown = 0;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.audioclip_static _audioclip_static = null;
public b4j.example.b4xpages _b4xpages = null;
public b4j.example.b4xcollections _b4xcollections = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
/**
 * The Hours, Minutes and Seconds of the period feed the countdown; a 1 h 5 min 10 s gap gives
 * 3910. The tick runs once right away so the labels fill in without waiting a full second.
 */
public String  _b4xpage_appear() throws Exception{
b4j.example.dateutils._period _start = null;
b4j.example.dateutils._period _diff = null;
 //BA.debugLine="Private Sub B4XPage_Appear";
 //BA.debugLine="Dim start As Period";
 //BA.debugLine="start = B4XPages.MainPage.game_settings.Get(\"star";
_start = (b4j.example.dateutils._period)(_b4xpages._mainpage()._game_settings.Get((Object)("start_time")));
 //BA.debugLine="DateTime.TimeFormat = \"HH:mm\"";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
 //BA.debugLine="Dim diff As Period = DateUtils.PeriodBetween(Date";
_diff = _dateutils._periodbetween(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_start.Hours)+":"+BA.NumberToString(_start.Minutes)));
 //BA.debugLine="countdown = (diff.Hours*3600) + (diff.Minutes*60) + diff.Seconds";
_countdown = (int) ((_diff.Hours*3600)+(_diff.Minutes*60)+_diff.Seconds);
 //BA.debugLine="t.Enabled = True";
_t.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="timer_Tick";
_timer_tick();
 //BA.debugLine="End Sub";
return "";
}
/**
 * root is set before MaxScreen because the native form is looked up from this page, and the layout
 * loads into root afterwards.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
 //BA.debugLine="Public Sub B4XPage_Created (root1 As B4XView)";
 //BA.debugLine="root = root1";
_root = _root1;
 //BA.debugLine="MaxScreen";
_maxscreen();
 //BA.debugLine="root.LoadLayout(\"Waiting\")";
_root.LoadLayout("Waiting",ba);
 //BA.debugLine="End Sub";
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLine="Sub Class_Globals";
 //BA.debugLine="Private root As B4XView 'ignore";
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private xui As XUI 'ignore";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLine="Private fx As JFX";
_fx = new anywheresoftware.b4j.objects.JFX();
 //BA.debugLine="Private playerLabel As B4XView";
_playerlabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private urlLabel As B4XView";
_urllabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private countdownLabel As B4XView 'ignore";
_countdownlabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private t As Timer 'Ignore";
_t = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Private countdown As Int = 0";
_countdown = (int) (0);
 //BA.debugLine="End Sub";
return "";
}
public String  _closelabel_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
 //BA.debugLine="Sub closeLabel_MouseClicked (EventData As MouseEve";
 //BA.debugLine="B4XPages.ClosePage(Me)";
_b4xpages._closepage(this);
 //BA.debugLine="End Sub";
return "";
}
/**
 * The argument is in seconds despite its name and is scaled to milliseconds first, so 3725 becomes
 * 3725000 and formats as "1:02:05". Hours take one or more digits; minutes and seconds are padded
 * to two.
 */
public String  _convertime(long _miliseconds) throws Exception{
int _h = 0;
int _m = 0;
int _s = 0;
 //BA.debugLine="Sub convertime(miliseconds As Long) As String";
 //BA.debugLine="miliseconds = miliseconds*1000";
_miliseconds = (long) (_miliseconds*1000);
 //BA.debugLine="Dim h, m, s As Int";
_h = 0;
_m = 0;
_s = 0;
 //BA.debugLine="h = Floor(miliseconds/(60*60*1000))";
_h = (int) (_miliseconds/(double)(60*60*1000));
 //BA.debugLine="m = Floor((miliseconds Mod (60*60*1000))/(60*1000";
_m = (int) ((_miliseconds%(60*60*1000))/(double)(60*1000));
 //BA.debugLine="s = Floor((miliseconds Mod (60*1000))/(1000))";
_s = (int) ((_miliseconds%(60*1000))/(double)(1000));
 //BA.debugLine="Return $\"$1.0{h}:$2.0{m}:$2.0{s}\"$";
return (anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",(Object)(_h))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.0",(Object)(_m))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.0",(Object)(_s)));
}
/**
 * innerInitialize must run first, because it builds the Timer in class_globals that t.Initialize
 * then sets up. The "timer" prefix routes each one-second tick to timer_Tick.
 */
public Object  _initialize(BA _ba) throws Exception{
 innerInitialize(_ba);
 //BA.debugLine="Public Sub Initialize";
 //BA.debugLine="t.Initialize(\"timer\", 1000)";
_t.Initialize(ba,"timer",(long) (1000));
 //BA.debugLine="End Sub";
return this;
}
/**
 * The window is placed at the primary screen's minimum corner and sized to max minus min on each
 * axis, which covers the whole primary screen.
 */
public String  _maxscreen() throws Exception{
anywheresoftware.b4j.objects.JFX.ScreenWrapper _screen = null;
anywheresoftware.b4j.objects.Form _jform = null;
 //BA.debugLine="Sub MaxScreen";
 //BA.debugLine="Dim Screen As Screen";
_screen = new anywheresoftware.b4j.objects.JFX.ScreenWrapper();
 //BA.debugLine="Dim jform As Form = B4XPages.GetNativeParent(Me)";
_jform = _b4xpages._getnativeparent(this);
 //BA.debugLine="jform.SetFormStyle(\"TRANSPARENT\")";
_jform.SetFormStyle("TRANSPARENT");
 //BA.debugLine="Screen = fx.GetPrimaryScreen";
_screen = _fx.getPrimaryScreen();
 //BA.debugLine="jform.Left = Screen.MinX";
_jform.setWindowLeft((double) (_screen.getMinX()));
 //BA.debugLine="jform.Width = Screen.MaxX - Screen.MinX";
_jform.setWindowWidth((double) (_screen.getMaxX()-_screen.getMinX()));
 //BA.debugLine="jform.Top = Screen.MinY";
_jform.setWindowTop((double) (_screen.getMinY()));
 //BA.debugLine="jform.Height = Screen.MaxY - Screen.MinY";
_jform.setWindowHeight((double) (_screen.getMaxY()-_screen.getMinY()));
 //BA.debugLine="End Sub";
return "";
}
/**
 * The label shows the current value before the decrement, so 0 stays on screen for a full tick.
 * The page switches once countdown reaches -1, one second after 0, or at the first tick when the
 * start time has already passed.
 */
public String  _timer_tick() throws Exception{
 //BA.debugLine="Sub timer_Tick";
 //BA.debugLine="playerLabel.Text = B4XPages.MainPage.sturm.player";
_playerlabel.setText(BA.NumberToString(_b4xpages._mainpage()._sturm._players.getSize()));
 //BA.debugLine="urlLabel.Text = \"http://\" & main.myip & \":8080\"";
_urllabel.setText("http://"+_main._myip+":8080");
 //BA.debugLine="countdownLabel.Text = convertime(countdown)";
_countdownlabel.setText(_convertime(_countdown));
 //BA.debugLine="If countdown <= -1 Then";
if (_countdown<=-1) { 
 //BA.debugLine="t.Enabled = False";
_t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="B4XPages.ShowPage(\"race\")";
_b4xpages._showpage("race");
 //BA.debugLine="B4XPages.ClosePage(Me)";
_b4xpages._closepage(this);
 //BA.debugLine="Else";
}else {
 //BA.debugLine="countdown = countdown - 1";
_countdown = (int) (_countdown-1);
 };
 //BA.debugLine="End Sub";
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	// The sender is stored before dispatch so the called sub can read it.
	BA.senderHolder.set(sender);
	// Only B4XPage_Created is dispatched here; any other name gets SubNotFound.
	if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
		return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
	return BA.SubDelegator.SubNotFound;
}
}

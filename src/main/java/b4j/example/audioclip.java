/*
 * Wraps a JavaFX AudioClip in a JavaObject and forwards playback, volume, pan, balance, rate,
 * priority and cycle-count calls to it by method name. _initialize must run first, because
 * class_globals creates the empty JavaObject, and then _create, _create2 or _setobject must give
 * it an actual clip. When a module and event name have been registered, _play and _play2 start a
 * poller that raises <eventname>_Complete once the clip stops. _listeneractive is the shared flag
 * that the poller reads and that _stop clears.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class audioclip extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Each instance builds its ba only once. The sub lookup table is loaded on the first instance
     * of the class only, kept in the static htSubs, and reused by every later instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.audioclip", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
			
        }
        // In shell mode class_globals is called directly by reflection; otherwise it is raised as
        // an event. Either way the fields below are reset.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", b4j.example.audioclip.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _tjo = null;
public Object _mmodule = null;
public String _meventname = "";
public boolean _listeneractive = false;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.audioclip_static _audioclip_static = null;
public b4j.example.b4xpages _b4xpages = null;
public b4j.example.b4xcollections _b4xcollections = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
public anywheresoftware.b4j.object.JavaObject  _asjavaobject() throws Exception{
return _tjo;
}
public String  _class_globals() throws Exception{
_tjo = new anywheresoftware.b4j.object.JavaObject();
_mmodule = new Object();
_meventname = "";
_listeneractive = false;
return "";
}
/**
 * The source is passed unchanged to the AudioClip constructor, so it must already be a URI string.
 */
public String  _create(String _source) throws Exception{
_tjo.InitializeNewInstance("javafx.scene.media.AudioClip",new Object[]{(Object)(_source)});
return "";
}
public String  _create2(String _dir,String _file) throws Exception{
// File.GetUri turns the folder and file name into the URI string that the constructor needs.
_tjo.InitializeNewInstance("javafx.scene.media.AudioClip",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.File.GetUri(_dir,_file))});
return "";
}
public double  _getbalance() throws Exception{
// Passing Null to RunMethod calls the Java method with no arguments. The other getters follow the
// same pattern.
return BA.ObjectToNumber(_tjo.RunMethod("getBalance",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public int  _getcyclecount() throws Exception{
// The number is converted to double first and then truncated to int.
return (int) (BA.ObjectToNumber(_tjo.RunMethod("getCycleCount",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}
public Object  _getobject() throws Exception{
return _tjo.getObject();
}
public double  _getpan() throws Exception{
return BA.ObjectToNumber(_tjo.RunMethod("getPan",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public int  _getpriority() throws Exception{
return (int) (BA.ObjectToNumber(_tjo.RunMethod("getPriority",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}
public double  _getrate() throws Exception{
return BA.ObjectToNumber(_tjo.RunMethod("getRate",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public String  _getsource() throws Exception{
return BA.ObjectToString(_tjo.RunMethod("getSource",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public double  _getvolume() throws Exception{
return BA.ObjectToNumber(_tjo.RunMethod("getVolume",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public boolean  _isplaying() throws Exception{
return BA.ObjectToBoolean(_tjo.RunMethod("isPlaying",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public String  _play() throws Exception{
// The poller's first isPlaying check comes only after a one-second Sleep, so starting it before
// play does not end it at once.
_startlistener();
_tjo.RunMethod("play",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
public String  _play2(double _volume) throws Exception{
_startlistener();
_tjo.RunMethod("play",new Object[]{(Object)(_volume)});
return "";
}
public String  _setbalance(double _value) throws Exception{
_tjo.RunMethod("setBalance",new Object[]{(Object)(_value)});
return "";
}
/**
 * This must be called before play. If it is not, the poller sees a null module or empty name and
 * exits without polling.
 */
public String  _setcompletelistener(Object _module,String _eventname) throws Exception{
_mmodule = _module;
_meventname = _eventname;
return "";
}
public String  _setcyclecount(int _value) throws Exception{
_tjo.RunMethod("setCycleCount",new Object[]{(Object)(_value)});
return "";
}
public String  _setobject(Object _obj) throws Exception{
// Wraps an existing AudioClip object so the methods above operate on it instead of a newly created
// clip.
_tjo = (anywheresoftware.b4j.object.JavaObject) (AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _obj));
return "";
}
public String  _setpan(double _value) throws Exception{
_tjo.RunMethod("setPan",new Object[]{(Object)(_value)});
return "";
}
public String  _setpriority(int _value) throws Exception{
_tjo.RunMethod("setPriority",new Object[]{(Object)(_value)});
return "";
}
public String  _setrate(double _value) throws Exception{
_tjo.RunMethod("setRate",new Object[]{(Object)(_value)});
return "";
}
public String  _setvolume(double _value) throws Exception{
_tjo.RunMethod("setVolume",new Object[]{(Object)(_value)});
return "";
}
public void  _startlistener() throws Exception{
// Each call starts a separate poller, and all of them share the single _listeneractive flag.
ResumableSub_StartListener rsub = new ResumableSub_StartListener(this);
rsub.resume(ba, null);
}
// Polls the clip once a second while the listener is active and raises <eventname>_Complete once playback has stopped.
public static class ResumableSub_StartListener extends BA.ResumableSub {
public ResumableSub_StartListener(b4j.example.audioclip parent) {
this.parent = parent;
}
b4j.example.audioclip parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
if (true) break;

case 1:
//if
state = 6;
// With no module, an empty event name, or no <eventname>_Complete sub in the module, state 3
// returns and nothing is polled.
if (parent._mmodule== null || (parent._meventname).equals("") || anywheresoftware.b4a.keywords.Common.SubExists(ba,parent._mmodule,parent._meventname+"_Complete")==anywheresoftware.b4a.keywords.Common.False) { 
state = 3;
}if (true) break;

case 3:
//C
state = 6;
return;

case 6:
//C
state = 7;
parent._listeneractive = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 7:
//do while
state = 16;
// This loop only chooses a branch: state 9 polls while the flag is set, and state 16 finishes once
// it is cleared.
while (parent._listeneractive) {
state = 9;
if (true) break;
}
if (true) break;

case 9:
//C
state = 10;
// Schedules a resume after 1000 ms, and the return below gives control back until then.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
state = 17;
return;
case 17:
//C
state = 10;
;
if (true) break;

case 10:
//if
state = 15;
// Once the clip is no longer playing, the flag is cleared so the next check at state 7 exits to
// state 16.
if (parent._isplaying()==anywheresoftware.b4a.keywords.Common.False) { 
state = 12;
;}if (true) break;

case 12:
//C
state = 15;
parent._listeneractive = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 15:
//C
state = 7;
;
if (true) break;

case 16:
//C
state = -1;
;
// Raised through the message queue. For example, with the event name "Clip" the sub
// "Clip_Complete" is called on the module. After _stop this still fires at the poller's next
// wake-up.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._mmodule,parent._meventname+"_Complete");
if (true) break;

            }
        }
    }
}
public String  _stop() throws Exception{
_tjo.RunMethod("stop",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// Clearing the flag here does not end the poller immediately. It exits after its current
// one-second Sleep.
if (_listeneractive) { 
_stoplistener();};
return "";
}
public String  _stoplistener() throws Exception{
_listeneractive = anywheresoftware.b4a.keywords.Common.False;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
anywheresoftware.b4a.BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

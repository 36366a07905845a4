/*
 * Turns calls about page elements, each picked by a query string, into JSON command strings and
 * sends them over the websocket of a shared servletresponse. Most senders pass their arguments to
 * _setcommand, which builds a Map holding the command type under "etype" plus whichever of method,
 * id, prop, params and value are non-empty, and serializes it with JSONGenerator. _createevent
 * builds the array of id/event maps that _setautomaticevents sends as its data. _initialize must
 * run first, because it sets up the BA context and then replaces _resp with the caller's response
 * object.
 */
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;

public class queryelement extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance loads it by reflection and
     * later ones reuse it.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.queryelement", this);
            // Only the first instance fills the static table; each new FxBA is then pointed at
            // that same map below.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // Either path runs _class_globals, which resets every field, including _resp, to its
        // default.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4j.example.queryelement.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Event name strings, empty until _class_globals assigns them, for example "dblclick" for
     * _event_dblclick.
     */
    public String _event_change = "";
    public String _event_click = "";
    public String _event_dblclick = "";
    public String _event_focus = "";
    public String _event_focusin = "";
    public String _event_focusout = "";
    public String _event_keyup = "";
    public String _event_mousedown = "";
    public String _event_mouseenter = "";
    public String _event_mouseleave = "";
    public String _event_mousemove = "";
    public String _event_mouseup = "";
    /**
     * Zero-length array; _createevent treats it like null and returns a one-element array.
     */
    public anywheresoftware.b4a.objects.collections.Map[] _noevent = null;
    /**
     * Response whose _sendwebsocketstring carries every command built here.
     */
    public b4j.example.servletresponse _resp = null;
    public String _class_globals() throws Exception{
_event_change = "change";
_event_click = "click";
_event_dblclick = "dblclick";
_event_focus = "focus";
_event_focusin = "focusin";
_event_focusout = "focusout";
_event_keyup = "keyup";
_event_mousedown = "mousedown";
_event_mouseenter = "mouseenter";
_event_mouseleave = "mouseleave";
_event_mousemove = "mousemove";
_event_mouseup = "mouseup";
// Zero-length rather than null, so it can be passed wherever an event array is expected.
_noevent = new anywheresoftware.b4a.objects.collections.Map[(int) (0)];
_resp = new b4j.example.servletresponse();
return "";
}
/**
 * Returns a new array one longer than _myevents, or of length one when it is null, with the new
 * {id, event} map last; the input array itself is not changed. Example: two existing events give a
 * three-element array whose slots 0 and 1 hold the caller's map objects and slot 2 holds the new
 * one.
 */
public anywheresoftware.b4a.objects.collections.Map[]  _createevent(String _query,String _event,anywheresoftware.b4a.objects.collections.Map[] _myevents) throws Exception{
anywheresoftware.b4a.objects.collections.Map[] _myevents2 = null;
int _i = 0;
// _noevent (length 0) also goes this way: the array gets length 1, the copy loop's limit is -1 so
// it does not run, and slot 0 receives the new map.
if (_isnull(_myevents)==__c.False) { 
// Copies the existing events and appends the new one at the end
_myevents2 = new anywheresoftware.b4a.objects.collections.Map[(int) (_myevents.length+1)];
{
int d0 = _myevents2.length;
for (int i0 = 0;i0 < d0;i0++) {
_myevents2[i0] = new anywheresoftware.b4a.objects.collections.Map();
}
}
;
{
final int step6 = 1;
final int limit6 = (int) (_myevents.length-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// Only references are copied, so the caller's maps and the returned array share the same Map
// objects.
_myevents2[_i] = _myevents[_i];
 }
};
// The fresh Map that the fill loop above made for this last slot is the one initialized and filled
// here.
_myevents2[_myevents.length].Initialize();
_myevents2[_myevents.length].Put((Object)("id"),(Object)(_query));
_myevents2[_myevents.length].Put((Object)("event"),(Object)(_event));
 }else {
_myevents2 = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
{
int d0 = _myevents2.length;
for (int i0 = 0;i0 < d0;i0++) {
_myevents2[i0] = new anywheresoftware.b4a.objects.collections.Map();
}
}
;
_myevents2[(int) (0)].Initialize();
_myevents2[(int) (0)].Put((Object)("id"),(Object)(_query));
_myevents2[(int) (0)].Put((Object)("event"),(Object)(_event));
 };
return _myevents2;
}
/**
 * "&" must be replaced first. If it were replaced later it would also hit the entities just
 * produced, turning "<" into "&amp;lt;" instead of "&lt;".
 */
public String  _escapehtml(String _text) throws Exception{
// Example: Tom & <b> becomes Tom &amp; &lt;b&gt;. A null _text throws NullPointerException.
return _text.replace("&","&amp;").replace("\"","&quot;").replace("'","&#39;").replace("<","&lt;").replace(">","&gt;");
}
/**
 * The query string goes into the "prop" key and _params into "value"; the empty method and query
 * are dropped, so the JSON holds etype, prop and value.
 */
public String  _eval(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
// The List wrapping null reports IsInitialized as false, so _setcommand writes no "params" key.
_resp._sendwebsocketstring(_setcommand("eval","",_query,"",(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null),_params),__c.False,"");
return "";
}
/**
 * Same argument layout as _eval; only the etype differs.
 */
public String  _evalwithresult(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_resp._sendwebsocketstring(_setcommand("evalWithResult","",_query,"",(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null),_params),__c.False,"");
return "";
}
/**
 * Sends a "runmethodWithResult" command with method "prop"; this method itself returns "" and
 * gives back no value.
 */
public String  _getpropriety(String _query,anywheresoftware.b4a.objects.collections.List _name) throws Exception{
_runmethodwithresult("prop",_query,_name);
return "";
}
/**
 * Same as _getpropriety, with method "val".
 */
public String  _getval(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_runmethodwithresult("val",_query,_params);
return "";
}
/**
 * Order matters: innerInitialize runs _class_globals, which assigns a new servletresponse to
 * _resp, so the caller's response must be stored afterwards.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,b4j.example.servletresponse _masterresp) throws Exception{
innerInitialize(_ba);
_resp = _masterresp;
return "";
}
public boolean  _isnull(Object _obj) throws Exception{
return _obj== null;
}
/**
 * The function name is sent as "prop", the query as "id" and _params as "value".
 */
public String  _runfunction(String _functionname,String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_resp._sendwebsocketstring(_setcommand("runFunction","",_functionname,_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null),_params),__c.False,"");
return "";
}
public String  _runfunctionwithresult(String _functionname,String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_resp._sendwebsocketstring(_setcommand("runFunctionWithResult","",_functionname,_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null),_params),__c.False,"");
return "";
}
/**
 * Example: _runmethod("css", "#box", params) sends etype "runmethod", method "css", id "#box" and
 * params; "value" is left out.
 */
public String  _runmethod(String _method,String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_resp._sendwebsocketstring(_setcommand("runmethod",_method,"",_query,_params,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null)),__c.False,"");
return "";
}
public String  _runmethodwithresult(String _method,String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_resp._sendwebsocketstring(_setcommand("runmethodWithResult",_method,"",_query,_params,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null)),__c.False,"");
return "";
}
/**
 * Sends runmethod "select" with neither params nor value, so the JSON holds only etype, method and
 * id.
 */
public String  _selectelement(String _query) throws Exception{
_resp._sendwebsocketstring(_setcommand("runmethod","select","",_query,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null),(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) __c.Null)),__c.False,"");
return "";
}
/**
 * Bypasses _setcommand: the map holds only etype "setAutomaticEvents" and the event array under
 * "data".
 */
public String  _setautomaticevents(anywheresoftware.b4a.objects.collections.Map[] _events) throws Exception{
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_json1 = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("etype"),(Object)("setAutomaticEvents"));
_m.Put((Object)("data"),(Object)(_events));
_json1.Initialize(_m);
_resp._sendwebsocketstring(_json1.ToString(),__c.False,"");
return "";
}
/**
 * Writes the received string to the log and does nothing else.
 */
public String  _setautomaticeventsfrompage(String _events) throws Exception{
__c.LogImpl("88650753",_events,0);
return "";
}
/**
 * Argument order is event, method, prop, query, params, value; the callers above rely on it, for
 * instance _eval places its query in the prop slot.
 */
public String  _setcommand(String _event,String _method,String _prop,String _query,anywheresoftware.b4a.objects.collections.List _params,anywheresoftware.b4a.objects.collections.List _value) throws Exception{
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_json1 = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("etype"),(Object)(_event));
// Empty strings and uninitialized lists are left out of the command
if ((_method).equals("") == false) { 
_m.Put((Object)("method"),(Object)(_method));
 };
// The query is stored under the key "id".
if ((_query).equals("") == false) { 
_m.Put((Object)("id"),(Object)(_query));
 };
if ((_prop).equals("") == false) { 
_m.Put((Object)("prop"),(Object)(_prop));
 };
// getObject hands the underlying list to the map so the generator serializes its items.
if (_params.IsInitialized()) { 
_m.Put((Object)("params"),_params.getObject());
 };
if (_value.IsInitialized()) { 
_m.Put((Object)("value"),_value.getObject());
 };
_json1.Initialize(_m);
return _json1.ToString();
}
public String  _setcss(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_runmethod("css",_query,_params);
return "";
}
public String  _setdialog(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
// Goes through the helper returned by the response's _getquery rather than through this instance's
// own _runmethod.
_resp._getquery()._runmethod("dialog",_query,_params);
return "";
}
public String  _sethtml(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_runmethod("html",_query,_params);
return "";
}
public String  _setpropriety(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_runmethod("prop",_query,_params);
return "";
}
public String  _settext(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_runmethod("text",_query,_params);
return "";
}
public String  _setval(String _query,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
_runmethod("val",_query,_params);
return "";
}
/**
 * No sub names are dispatched here; every call records the sender and returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

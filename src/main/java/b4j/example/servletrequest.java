package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One client connection of httpserver. Reads the socket through AsyncStreams, collects each
 * request until its headers and its Content-Length body are in, and raises EventName_Handle on the
 * callback with a new servletresponse. Several requests may come on one connection; one idle for
 * timeOut ms is closed.
 */
public class servletrequest extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.servletrequest", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", b4j.example.servletrequest.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public anywheresoftware.b4a.objects.SocketWrapper _client = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.objects.Timer _idle = null;
public byte[] _pending = null;
public String _requesturi = "";
public anywheresoftware.b4a.objects.collections.List _requestpostdatarow = null;
/**
 * Milliseconds a connection may stay idle. httpserver sets it before Initialize.
 */
public int _timeout = 0;
public String  _class_globals() throws Exception{
_mcallback = new Object();
_meventname = "";
_client = new anywheresoftware.b4a.objects.SocketWrapper();
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_idle = new anywheresoftware.b4a.objects.Timer();
_pending = new byte[(int) (0)];
_requesturi = "";
_requestpostdatarow = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * timeOut is kept across the globals reset, as httpserver sets it first.
 */
public String  _initialize(BA _ba,Object _callback,String _eventname,anywheresoftware.b4a.objects.SocketWrapper _socket) throws Exception{
int _t = _timeout;
innerInitialize(_ba);
_timeout = _t;
_mcallback = _callback;
_meventname = _eventname;
_client = _socket;
_astream.Initialize(ba,_client.getInputStream(),_client.getOutputStream(),"astream");
_idle.Initialize(ba,"idle",(long) (_timeout));
_idle.setEnabled(__c.True);
return "";
}
public String  _astream_newdata(byte[] _buffer) throws Exception{
byte[] _all = java.util.Arrays.copyOf(_pending,_pending.length+_buffer.length);
System.arraycopy(_buffer,0,_all,_pending.length,_buffer.length);
_pending = _all;
_idle.setEnabled(__c.True);
while (_nextrequest()) {
}
return "";
}
/**
 * Takes one whole request off the pending bytes and raises its Handle event. Returns False while
 * the headers or the body are not all in yet.
 */
public boolean  _nextrequest() throws Exception{
String _text = new String(_pending,java.nio.charset.StandardCharsets.ISO_8859_1);
int _end = _text.indexOf("\r\n\r\n");
if (_end<0) {
return false;};
String[] _lines = _text.substring(0,_end).split("\r\n");
int _length = 0;
for (int _i = 1; _i < _lines.length; _i++) {
if (_lines[_i].toLowerCase().startsWith("content-length:")) {
_length = Integer.parseInt(_lines[_i].substring(15).trim());};
}
if (_pending.length<_end+4+_length) {
return false;};
String _body = new String(_pending,_end+4,_length,java.nio.charset.StandardCharsets.UTF_8);
_pending = java.util.Arrays.copyOfRange(_pending,_end+4+_length,_pending.length);
String[] _request = _lines[0].split(" ");
_requesturi = (_request.length>1 ? _request[1] : "").split("\\?")[0];
_requestpostdatarow = new anywheresoftware.b4a.objects.collections.List();
_requestpostdatarow.Initialize();
if (_body.length()>0) {
for (String _row : _body.split("\r?\n")) {
_requestpostdatarow.Add((Object)(_row));
}
};
b4j.example.servletresponse _resp = new b4j.example.servletresponse();
_resp._initialize(ba,this,_astream,_client);
__c.CallSubNew3(ba,_mcallback,_meventname+"_Handle",(Object)(this),(Object)(_resp));
return true;
}
public String  _getrequesturi() throws Exception{
return _requesturi;
}
public String  _astream_terminated() throws Exception{
_close();
return "";
}
public String  _idle_tick() throws Exception{
_close();
return "";
}
public String  _close() throws Exception{
_idle.setEnabled(__c.False);
_astream.Close();
_client.Close();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One client connection of httpserver. Reads the socket through AsyncStreams, collects each
 * request until its headers and its Content-Length body are in, and raises EventName_Handle on the
 * callback with a new servletresponse. Several requests may come on one connection; one idle for
 * timeOut ms is closed. A multipart POST saves its files and raises EventName_UploadedFile; a
 * WebSocket upgrade raises EventName_SwitchToWebSocket, then each text message raises
 * EventName_HandleWebSocket and a close frame EventName_WebSocketClose (code, reason).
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
/**
 * Set once the connection has switched to WebSocket frames; wsresp answers them.
 */
public boolean _websocket = false;
public b4j.example.servletresponse _wsresp = null;
/**
 * The text message being joined from its fragments; Null while none is.
 */
public byte[] _fragments = null;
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
_pending = _join(_pending,_buffer);
_idle.setEnabled(__c.True);
while (_websocket ? _nextframe() : _nextrequest()) {
}
return "";
}
public byte[]  _join(byte[] _first,byte[] _second) throws Exception{
byte[] _all = java.util.Arrays.copyOf(_first,_first.length+_second.length);
System.arraycopy(_second,0,_all,_first.length,_second.length);
return _all;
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
String _cl = _header(_lines,"content-length");
int _length = _cl.equals("") ? 0 : Integer.parseInt(_cl);
if (_pending.length<_end+4+_length) {
return false;};
byte[] _data = java.util.Arrays.copyOfRange(_pending,_end+4,_end+4+_length);
String _body = new String(_data,java.nio.charset.StandardCharsets.UTF_8);
_pending = java.util.Arrays.copyOfRange(_pending,_end+4+_length,_pending.length);
String[] _request = _lines[0].split(" ");
_requesturi = (_request.length>1 ? _request[1] : "").split("\\?")[0];
_requestpostdatarow = new anywheresoftware.b4a.objects.collections.List();
_requestpostdatarow.Initialize();
b4j.example.servletresponse _resp = new b4j.example.servletresponse();
_resp._initialize(ba,this,_astream,_client);
String _key = _header(_lines,"sec-websocket-key");
String _type = _header(_lines,"content-type");
if (_header(_lines,"upgrade").equalsIgnoreCase("websocket") && _key.length()>0) {
// RFC 6455: the accept key is the Base64 SHA-1 of the client's key and the protocol's GUID
String _accept = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1").digest((_key+"258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
_resp._sendraw(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "+_accept+"\r\n\r\n").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
_websocket = __c.True;
_wsresp = _resp;
__c.CallSubNew3(ba,_mcallback,_meventname+"_SwitchToWebSocket",(Object)(this),(Object)(_resp));
}else if (_type.toLowerCase().startsWith("multipart/form-data")) {
_savefiles(_data,_type.replaceAll(".*boundary=\"?([^\";]*)\"?.*","$1"));
__c.CallSubNew3(ba,_mcallback,_meventname+"_UploadedFile",(Object)(this),(Object)(_resp));
}else {
if (_body.length()>0) {
for (String _row : _body.split("\r?\n")) {
_requestpostdatarow.Add((Object)(_row));
}
};
__c.CallSubNew3(ba,_mcallback,_meventname+"_Handle",(Object)(this),(Object)(_resp));
};
return true;
}
/**
 * The value of the named header (lower case), or "" when the request has none.
 */
public String  _header(String[] _lines,String _name) throws Exception{
for (int _i = 1; _i < _lines.length; _i++) {
if (_lines[_i].toLowerCase().startsWith(_name+":")) {
return _lines[_i].substring(_name.length()+1).trim();};
}
return "";
}
/**
 * Writes each file part of a multipart body under its own name into the callback's GetTempPath
 * and adds that name to requestpostdatarow.
 */
public String  _savefiles(byte[] _data,String _boundary) throws Exception{
String _dir = BA.ObjectToString(__c.CallSubNew(ba,_mcallback,"GetTempPath"));
for (String _part : new String(_data,java.nio.charset.StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote("--"+_boundary))) {
int _head = _part.indexOf("\r\n\r\n");
java.util.regex.Matcher _name = java.util.regex.Pattern.compile("filename=\"([^\"]+)\"").matcher(_head<0 ? "" : _part.substring(0,_head));
if (_name.find()) {
String _filename = new String(_name.group(1).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),java.nio.charset.StandardCharsets.UTF_8);
// the content ends with the CR LF that comes before the next boundary
java.nio.file.Files.write(java.nio.file.Path.of(_dir,_filename),_part.substring(_head+4,_part.length()-2).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
_requestpostdatarow.Add((Object)(_filename));
};
}
return "";
}
/**
 * Takes one whole WebSocket frame off the pending bytes. Returns False while it is not all in yet,
 * or once a close frame has ended the connection.
 */
public boolean  _nextframe() throws Exception{
if (_pending.length<2) {
return false;};
int _opcode = _pending[0]&15;
int _size = _pending[1]&127;
int _maskat = (_size==126 ? 4 : (_size==127 ? 10 : 2));
int _start = _maskat+((_pending[1]&128)!=0 ? 4 : 0);
if (_pending.length<_start) {
return false;};
if (_size==126) {
_size = ((_pending[2]&255)<<8)|(_pending[3]&255);}
else if (_size==127) {
_size = (int) java.nio.ByteBuffer.wrap(_pending,2,8).getLong();};
if (_pending.length<_start+_size) {
return false;};
byte[] _payload = java.util.Arrays.copyOfRange(_pending,_start,_start+_size);
if (_start>_maskat) {
_payload = _wsresp._datamask(_payload,java.util.Arrays.copyOfRange(_pending,_maskat,_start));};
boolean _fin = (_pending[0]&128)!=0;
_pending = java.util.Arrays.copyOfRange(_pending,_start+_size,_pending.length);
if (_opcode==9) {
_wsresp._sendwebsocketpong();
}else if (_opcode==8) {
int _code = (_payload.length>=2 ? ((_payload[0]&255)<<8)|(_payload[1]&255) : 1005);
String _reason = (_payload.length>2 ? new String(_payload,2,_payload.length-2,java.nio.charset.StandardCharsets.UTF_8) : "");
__c.CallSubNew3(ba,_mcallback,_meventname+"_WebSocketClose",(Object)(_code),(Object)(_reason));
_wsresp._sendwebsocketclose();
_close();
return false;
}else if (_opcode==1) {
_fragments = _payload;
}else if (_opcode==2) {
_fragments = null;
}else if (_opcode==0 && _fragments!=null) {
_fragments = _join(_fragments,_payload);
};
if (_fin && _opcode<=1 && _fragments!=null) {
_requestpostdatarow = new anywheresoftware.b4a.objects.collections.List();
_requestpostdatarow.Initialize();
_requestpostdatarow.Add((Object)(new String(_fragments,java.nio.charset.StandardCharsets.UTF_8)));
_fragments = null;
__c.CallSubNew3(ba,_mcallback,_meventname+"_HandleWebSocket",(Object)(this),(Object)(_wsresp));
};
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

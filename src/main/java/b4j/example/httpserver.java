package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Accepts socket connections in a loop and gives each one its own servletrequest. That request
 * raises Data_* events here, and each is forwarded to the callback as EventName_<suffix> only if
 * that sub exists; otherwise the event is dropped.
 */
public class httpserver extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.httpserver", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", httpserver.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.Map _users = null;
public anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serv = null;
/**
 * Loop condition for Start. Stop clears it.
 */
public boolean _work = false;
public Object _mcallback = null;
public String _meventname = "";
public boolean _digestauthentication = false;
public String _digestpath = "";
public String _realm = "";
public anywheresoftware.b4a.objects.collections.List _htdigest = null;
public boolean _ignorenc = false;
/**
 * Copied into each servletrequest when its connection is accepted, so a later change affects only
 * later connections.
 */
public int _timeout = 0;
public String  _class_globals() throws Exception{
 //BA.debugLine="Sub Class_Globals";
 //BA.debugLine="Private users As Map";
_users = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Private serv As ServerSocket";
_serv = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
 //BA.debugLine="Private work As Boolean";
_work = false;
 //BA.debugLine="Private mCallback As Object";
_mcallback = new Object();
 //BA.debugLine="Private mEventName As String";
_meventname = "";
 //BA.debugLine="Private DigestAuthentication As Boolean = False";
_digestauthentication = false;
 //BA.debugLine="Private DigestPath As String = \"/\"";
_digestpath = "/";
 //BA.debugLine="Private realm As String";
_realm = "";
 //BA.debugLine="Private htdigest As List";
_htdigest = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Private ignoreNC As Boolean = False";
_ignorenc = false;
 //BA.debugLine="Public timeOut As Int = 5000";
_timeout = (int) (5000);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Forwards the request and response unchanged. If the callback has no EventName_Handle, nothing is
 * written to the response here.
 */
public String  _data_handle(b4j.example.servletrequest _sr,b4j.example.servletresponse _sres) throws Exception{
 //BA.debugLine="Sub Data_Handle(sr As ServletRequest, sres As Servle";
 //BA.debugLine="If SubExists2(mCallback, mEventName & \"_Handle\", 2)";
if (_subexists2(_mcallback,_meventname+"_Handle",(int) (2))) { 
 //BA.debugLine="CallSubNew3(mCallback, mEventName & \"_Handle\", sr,";
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_meventname+"_Handle",(Object)(_sr),(Object)(_sres));
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _data_handlewebsocket(b4j.example.servletrequest _sr,b4j.example.servletresponse _sres) throws Exception{
 //BA.debugLine="Sub Data_HandleWebSocket(sr As ServletRequest, sres";
 //BA.debugLine="If SubExists2(mCallback,mEventName & \"_HandleWebSo";
if (_subexists2(_mcallback,_meventname+"_HandleWebSocket",(int) (2))) { 
 //BA.debugLine="CallSubNew3(mCallback,mEventName & \"_HandleWebSock";
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_meventname+"_HandleWebSocket",(Object)(_sr),(Object)(_sres));
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _data_switchtowebsocket(b4j.example.servletrequest _sr,b4j.example.servletresponse _sres) throws Exception{
 //BA.debugLine="Sub Data_SwitchToWebSocket(sr As ServletRequest,sres";
 //BA.debugLine="If SubExists2(mCallback,mEventName & \"_SwitchToWebS";
if (_subexists2(_mcallback,_meventname+"_SwitchToWebSocket",(int) (2))) { 
 //BA.debugLine="CallSubNew3(mCallback,mEventName & \"_SwitchToWebSoc";
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_meventname+"_SwitchToWebSocket",(Object)(_sr),(Object)(_sres));
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _data_uploadedfile(b4j.example.servletrequest _sr,b4j.example.servletresponse _sres) throws Exception{
 //BA.debugLine="Sub Data_UploadedFile(sr As ServletRequest, sres As";
 //BA.debugLine="If SubExists2(mCallback, mEventName & \"_UploadedFil";
if (_subexists2(_mcallback,_meventname+"_UploadedFile",(int) (2))) { 
 //BA.debugLine="CallSubNew3(mCallback, mEventName & \"_UploadedFile";
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_meventname+"_UploadedFile",(Object)(_sr),(Object)(_sres));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Unlike the other forwards, this passes the close status code and reason instead of a request and
 * response.
 */
public String  _data_websocketclose(int _statuscode,String _reason) throws Exception{
 //BA.debugLine="Sub Data_WebSocketClose (StatusCode As Int, Reason A";
 //BA.debugLine="If SubExists2(mCallback, mEventName & \"_WebSocketCl";
if (_subexists2(_mcallback,_meventname+"_WebSocketClose",(int) (2))) { 
 //BA.debugLine="CallSubNew3(mCallback, mEventName & \"_WebSocketClo";
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mcallback,_meventname+"_WebSocketClose",(Object)(_statuscode),(Object)(_reason));
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _getmyip() throws Exception{
 //BA.debugLine="Sub GetMyIP As String";
 //BA.debugLine="Return serv.GetMyIP";
if (true) return _serv.GetMyIP();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns the same value as GetMyIP.
 */
public String  _getmywifiip() throws Exception{
 //BA.debugLine="Sub GetMyWifiIP As String";
 //BA.debugLine="Return serv.GetMyIP";
if (true) return _serv.GetMyIP();
 //BA.debugLine="End Sub";
return "";
}
public String  _gettemppath() throws Exception{
 //BA.debugLine="Public Sub GetTempPath As String";
 //BA.debugLine="Return File.DirTemp";
if (true) return anywheresoftware.b4a.keywords.Common.File.getDirTemp();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Must run before Start: users and htdigest are initialized here, and the callback and event name
 * used by every forward are set.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
 //BA.debugLine="Public Sub Initialize(Callback As Object, EventName";
 //BA.debugLine="users.Initialize";
_users.Initialize();
 //BA.debugLine="mCallback = Callback";
_mcallback = _callback;
 //BA.debugLine="mEventName = EventName";
_meventname = _eventname;
 //BA.debugLine="htdigest.Initialize";
_htdigest.Initialize();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Start returns once the loop reaches its first Wait For. Connections are accepted later, as each
 * Serv_NewConnection event resumes the sub.
 */
public void  _start(final int _port) throws Exception{
ResumableSub_Start rsub = new ResumableSub_Start(this,_port);
rsub.resume(ba, null);
}
public static class ResumableSub_Start extends BA.ResumableSub {
public ResumableSub_Start(b4j.example.httpserver parent,int _port) {
this.parent = parent;
this._port = _port;
}
b4j.example.httpserver parent;
int _port;
boolean _successful = false;
anywheresoftware.b4a.objects.SocketWrapper _newsocket = null;
b4j.example.servletrequest _sr = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case does one step and sets the next state. break runs the next state at once, while
    // return suspends until the awaited event arrives.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="serv.Initialize(port, \"Serv\")";
parent._serv.Initialize(ba,_port,"Serv");
 //BA.debugLine="work=True";
parent._work = parent.__c.True;
 if (true) break;

case 1:
//if
this.state = 14;
// work is checked once per pass, so after Stop the loop ends only when the next connection event
// has been handled.
if (parent._work) { 
this.state = 3;
}if (true) break;

// Listen is called again on every pass, and each pass accepts exactly one connection.
case 3:
//C
this.state = 4;
 //BA.debugLine="serv.Listen";
parent._serv.Listen();
 //BA.debugLine="Wait For Serv_NewConnection (Successful As Boolean,";
parent.__c.WaitFor("serv_newconnection", ba, this, null);
// Execution resumes at state 15 when Serv_NewConnection is raised.
this.state = 15;
return;
case 15:
//C
this.state = 4;
// The result entries follow the event's parameters: Successful, then NewSocket.
_successful = (Boolean) result[0];
_newsocket = (anywheresoftware.b4a.objects.SocketWrapper) result[1];
;
 if (true) break;

case 4:
//if
this.state = 13;
// A failed accept skips the handling, but the loop still returns to state 1 and listens again.
if (_successful) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLine="Dim sr As ServletRequest";
_sr = new b4j.example.servletrequest();
 //BA.debugLine="sr.timeOut = timeOut";
_sr._timeout = parent._timeout;
 //BA.debugLine="sr.Initialize(Me, \"Data\", NewSocket)";
_sr._initialize(ba,parent,"Data",_newsocket);
 // Me and the "Data" prefix route this connection's events to the Data_* subs of this class.
 if (true) break;

case 7:
//if
this.state = 12;
// Notifying the callback is optional; the servletrequest is already set up whether or not that sub
// exists.
if (parent.__c.SubExists(ba,parent._mcallback,parent._meventname+"_NewConection")) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
 //BA.debugLine="CallSubNew2(mCallback, mEventName & \"_NewConection";
parent.__c.CallSubNew2(ba,parent._mcallback,parent._meventname+"_NewConection",(Object)(_sr));
 if (true) break;

case 12:
//C
this.state = 13;
;
 if (true) break;

case 13:
//C
this.state = 1;
;
 if (true) break;

case 14:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Left empty: while Start is waiting, this event is delivered to the Wait For in
 * ResumableSub_Start.
 */
public void  _serv_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
}
/**
 * Only clears the loop flag and does not touch the server socket.
 */
public String  _stop() throws Exception{
 //BA.debugLine="Public Sub Stop";
 //BA.debugLine="work = False";
_work = __c.False;
 //BA.debugLine="End Sub";
return "";
}
public boolean  _subexists2(Object _callback,String _eventname,int _params) throws Exception{
 //BA.debugLine="Private Sub SubExists2(Callback As Object, EventName";
 //BA.debugLine="Return Common.SubExists(ba, Callback, EventName)";
if (true) return anywheresoftware.b4a.keywords.Common.SubExists(ba,_callback,_eventname);
 //BA.debugLine="End Sub";
return false;
}
}

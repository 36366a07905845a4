package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Writes HTTP responses and WebSocket frames to a client through the AsyncStreams passed to
 * initialize. The custom headers and cookies held in the maps are added to each header block this
 * class builds.
 */
public class servletresponse extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
	   public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	   /**
	    * Creates the BA on first use. htSubs is static, so the sub table is loaded once per class
	    * and reused by every later instance. class_globals then runs and replaces every field with
	    * a fresh default, so nothing may be assigned to fields before this call.
	    */
	   private void innerInitialize(BA _ba) throws Exception {
	      if (ba == null) {
	         ba = new FxBA("b4j.example", "b4j.example.servletresponse", this);
	         if (htSubs == null) {
	            ba.loadHtSubs(this.getClass());
	            htSubs = ba.htSubs;
	         }
	         
	         ba.htSubs = htSubs;
	      }
	      if (BA.isShellModeRuntimeCheck(ba)) 
		         getClass().getMethod("_class_globals", b4j.example.servletresponse.class).invoke(this, new Object[] {null});
		      else
		         ba.raiseEvent2(null, true, "class_globals", false);
	   }

/**
 * No sub is dispatched by name here; the sender is recorded and SubNotFound is always returned.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

public anywheresoftware.b4a.keywords.Common __c = null;

public b4j.example.servletrequest _request = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.objects.collections.Map _responseheader = null;
public anywheresoftware.b4a.objects.collections.Map _responseparameter = null;
public anywheresoftware.b4a.objects.collections.Map _responsecookies = null;
public anywheresoftware.b4a.objects.collections.Map _code = null;
public anywheresoftware.b4a.objects.collections.Map _mime = null;
public anywheresoftware.b4a.objects.SocketWrapper _client = null;
public int _status = 0;
public String _contenttype = "";
public String _characterencoding = "";
public int _contentlenght = 0;
public String[] _dday = null;
public String[] _mmmonth = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
public b4j.example.queryelement _myquery = null;
/**
 * Frame being assembled by sendwebsocketstring; only appenfinal grows it.
 */
public byte[] _final = null;
/**
 * Appends newstr to final by allocating a new array and copying both parts into it; final is
 * replaced, never modified in place. Each call copies everything accumulated so far.
 */
public String  _appenfinal(byte[] _newstr) throws Exception{
byte[] _arrayfinal = null;
 //BA.debugLine="Private Sub appenfinal(newstr() As Byte)";
 //BA.debugLine="Dim arrayfinal(final.Length + newstr.Length) As";
_arrayfinal = new byte[(int) (_final.length+_newstr.length)];
;
 //BA.debugLine="Bit.ArrayCopy(final, 0, arrayfinal, 0, final.Len";
__c.Bit.ArrayCopy((Object)(_final),(int) (0),(Object)(_arrayfinal),(int) (0),(int) (_final.length));
 //BA.debugLine="Bit.ArrayCopy(newstr, 0, arrayfinal, final.Lengt";
__c.Bit.ArrayCopy((Object)(_newstr),(int) (0),(Object)(_arrayfinal),(int) (_final.length),(int) (_newstr.length));
 //BA.debugLine="final = arrayfinal";
_final = _arrayfinal;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Every write in this class goes through here. A failure is logged and swallowed, so callers carry
 * on as if the bytes were sent.
 */
public String  _astream_write(byte[] _buffer) throws Exception{
 //BA.debugLine="Private Sub astream_Write(Buffer() As Byte)";
 //BA.debugLine="Try";
try { //BA.debugLine="astream.Write(Buffer)";
_astream.Write(_buffer);
 } 
       catch (Exception e6) {
			ba.setLastException(e6); //BA.debugLine="Log(LastException)";
__c.LogImpl("87274500",BA.ObjectToString(__c.LastException(ba)),0);
 };
 //BA.debugLine="End Sub";
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLine="Sub Class_Globals";
 //BA.debugLine="Private request As servletrequest";
_request = new b4j.example.servletrequest();
 //BA.debugLine="Private astream As AsyncStreams";
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
 //BA.debugLine="Private responseheader, responseparameter, respon";
_responseheader = new anywheresoftware.b4a.objects.collections.Map();
_responseparameter = new anywheresoftware.b4a.objects.collections.Map();
_responsecookies = new anywheresoftware.b4a.objects.collections.Map();
_code = new anywheresoftware.b4a.objects.collections.Map();
_mime = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Private client As Socket";
_client = new anywheresoftware.b4a.objects.SocketWrapper();
 //BA.debugLine="Private status, contentlenght As Int";
_status = 200;
_contentlenght = 0;
 //BA.debugLine="Private contenttype, characterencoding As String";
_contenttype = "";
// Used for every string-to-bytes conversion in HTTP responses and for the charset named in
// headers; WebSocket text always uses UTF-8.
_characterencoding = "UTF-8";
 //BA.debugLine="Private dday(8) As String: dday = Array As String";
_dday = new String[]{"","Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
 //BA.debugLine="Private mmmonth(12) As String: mmmonth = Array As";
_mmmonth = new String[]{"","January","February","March","April","May","June","July","August","September","October","November","December"};
 //BA.debugLine="Private bc As ByteConverter";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
 //BA.debugLine="Dim myquery As queryelement";
_myquery = new b4j.example.queryelement();
 //BA.debugLine="Private final() As Byte = Array As Byte()";
_final = new byte[(int) (0)];
;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Closing is delegated to the request; any error is logged with a "Server error:" prefix and not
 * rethrown.
 */
public String  _close() throws Exception{
 //BA.debugLine="Public Sub close";
 //BA.debugLine="Try";
try { //BA.debugLine="request.Close";
_request._close();
 } 
       catch (Exception e6) {
			ba.setLastException(e6); //BA.debugLine="Log(\"Server error:\" &  LastException.Message)";
__c.LogImpl("86225924","Server error:"+__c.LastException(ba).getMessage(),0);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Formats tm as "Day, DD Mon YYYY time GMT". dday and mmmonth keep an empty slot 0 because day of
 * week runs 1 to 7 starting with Sunday and months run 1 to 12. The "2.0" format pads the day to
 * two digits, so 5 becomes "05", and the month name is cut to its first three letters.
 */
public String  _completedate(long _tm) throws Exception{
 //BA.debugLine="Public Sub completedate(tm As Long) As String";
 //BA.debugLine="Return dday(DateTime.GetDayOfWeek(tm))&\", \"& Numb";
return ""+__c.SmartStringFormatter("",(Object)(_dday[__c.DateTime.GetDayOfWeek(_tm)]))+", "+__c.SmartStringFormatter("2.0",(Object)(__c.DateTime.GetDayOfMonth(_tm)))+" "+__c.SmartStringFormatter("",(Object)(_mmmonth[__c.DateTime.GetMonth(_tm)].substring((int) (0),(int) (3))))+" "+__c.SmartStringFormatter("",(Object)(__c.DateTime.GetYear(_tm)))+" "+__c.SmartStringFormatter("",(Object)(__c.DateTime.Time(_tm)))+" GMT";
 //BA.debugLine="End Sub";
}
public boolean  _connected() throws Exception{
 //BA.debugLine="Sub connected As Boolean";
 //BA.debugLine="Return client.Connected";
return _client.getConnected();
 //BA.debugLine="End Sub";
}
/**
 * XORs each byte of a with mask[i mod 4], cycling through the four mask bytes, so mask needs at
 * least four entries. Both operands are limited to 255 so signed bytes take part as 0 to 255.
 * Example: 0x48 with mask byte 0x37 gives 0x7F. Applying the same mask again restores the input.
 * An empty a yields an empty array.
 */
public byte[] _datamask(byte[] _a,byte[] _mask) throws Exception{
byte[] _output = null;
int _i = 0;
int _j = 0;
 //BA.debugLine="Sub datamask(a() As Byte, mask() As Byte) As Byte(";
 //BA.debugLine="Dim output(a.Length) As Byte";
_output = new byte[(int) (_a.length)];
;
 //BA.debugLine="Dim i,j=0 As Int";
_i = 0;
_j = 0;
 //BA.debugLine="For i = 0 To a.Length-1";
{
final int step4 = 1;
final int limit4 = (int) (_a.length-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
 //BA.debugLine="output(i) = Bit.Xor(Bit.And(255,a(i)),Bit.And(255";
_output[_i] = (byte) (__c.Bit.Xor(__c.Bit.And((int) (255),_a[_i]),__c.Bit.And((int) (255),_mask[(int) (_i%4)])));
 }
};
 //BA.debugLine="Return output";
return _output;
 //BA.debugLine="End Sub";
}
/**
 * Compresses buffer with a default java.util.zip.Deflater and drops the first two output bytes,
 * the zlib header Deflater writes by default. One deflate call fills a buffer with room for the
 * whole result, and the deflater is ended after it. Any exception is logged and the original
 * buffer is returned unchanged.
 */
public byte[] _deflatedate(byte[] _buffer) throws Exception{
anywheresoftware.b4j.object.JavaObject _deflater = null;
byte[] _output = null;
int _count = 0;
byte[] _outputdeflate = null;
 //BA.debugLine="Private Sub deflatedate(buffer() As Byte) As Byte(";
 //BA.debugLine="Try";
try { //BA.debugLine="Dim deflater As JavaObject";
_deflater = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLine="deflater.InitializeNewInstance(\"java.util.zip.De";
_deflater.InitializeNewInstance("java.util.zip.Deflater",(Object[])(__c.Null));
 //BA.debugLine="deflater.RunMethod(\"setInput\", Array(buffer))";
_deflater.RunMethod("setInput",new Object[]{(Object)(_buffer)});
 //BA.debugLine="Dim output(buffer.Length + buffer.Length / 8 + 1024) As Byte";
// Deflate never spends more than 9 bits on a byte, so the whole message fits
_output = new byte[(int) (_buffer.length+_buffer.length/(double)8+1024)];
;
 //BA.debugLine="Dim count As Int = deflater.RunMethod(\"deflate\",";
// SYNC_FLUSH (2) makes the deflater give out the whole message now, ending in 00 00 FF FF
_count = (int) (BA.ObjectToNumber(_deflater.RunMethod("deflate",new Object[]{(Object)(_output),(Object)(0),(Object)(_output.length),(Object)(2)})));
 //BA.debugLine="deflater.RunMethod(\"end\", Null)";
_deflater.RunMethod("end",(Object[])(__c.Null));
 //BA.debugLine="Dim outputdeflate(count-2) As Byte";
_outputdeflate = new byte[(int) (_count-2)];
;
 //BA.debugLine="Bit.ArrayCopy(output, 2, outputdeflate,0,count-2)";
__c.Bit.ArrayCopy((Object)(_output),(int) (2),(Object)(_outputdeflate),(int) (0),(int) (_count-2));
 //BA.debugLine="Return outputdeflate";
return _outputdeflate;
 } 
       catch (Exception e15) {
			ba.setLastException(e15); //BA.debugLine="Log(\"_________________________\" & LastException.M";
__c.LogImpl("87733270","_________________________"+__c.LastException(ba).getMessage(),0);
 };
 //BA.debugLine="Return buffer";
return _buffer;
 //BA.debugLine="End Sub";
}
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper  _getoutputstream() throws Exception{
 //BA.debugLine="Public Sub getoutputstream As OutputStream";
 //BA.debugLine="Return client.OutputStream";
return (anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), _client.getOutputStream());
 //BA.debugLine="End Sub";
}
public b4j.example.queryelement  _getquery() throws Exception{
 //BA.debugLine="Public Sub getquery() As queryelement";
 //BA.debugLine="Return myquery";
return _myquery;
 //BA.debugLine="End Sub";
}
/**
 * Header block for a file response: the status is always 200, lass becomes Last-Modified and lg
 * becomes Content-Length; contenttype must be set before the call. Lines are joined with "\n" and
 * turned into CR LF at the end; the block closes with an empty line.
 */
public String  _handshakefile(String _lass,long _lg) throws Exception{
String _rs = "";
String _cookies = "";
String _r = "";
 //BA.debugLine="Sub handshakefile(lass As String, lg As Long) As S";
 //BA.debugLine="Dim rs, cookies,r As String";
_rs = "";
_cookies = "";
_r = "";
 //BA.debugLine="For Each r As String In responseheader.Keys";
{
final anywheresoftware.b4a.BA.IterableList group4 = _responseheader.Keys();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_r = BA.ObjectToString(group4.Get(index4));
 //BA.debugLine="rs = rs & r & \": \" & responseheader.get(r) & CRL";
_rs = __c.SmartStringFormatter("",(Object)(_rs))+_r+": "+__c.SmartStringFormatter("",_responseheader.Get((Object)(_r)))+""+__c.SmartStringFormatter("",(Object)(__c.CRLF));
 }
};
 //BA.debugLine="For Each r As String In responsecookies.Keys";
{
final anywheresoftware.b4a.BA.IterableList group8 = _responsecookies.Keys();
final int groupLen8 = group8.getSize()
;int index8 = 0;
;
for (; index8 < groupLen8;index8++){
_r = BA.ObjectToString(group8.Get(index8));
 //BA.debugLine="cookies = cookies & \"Set-Cookie: \" & r &\"=\"& responsecookies.get(";
_cookies = __c.SmartStringFormatter("",(Object)(_cookies))+"Set-Cookie: "+_r+"="+__c.SmartStringFormatter("",_responsecookies.Get((Object)(_r)))+"; Expires="+_completedate(__c.DateTime.getNow()+__c.DateTime.TicksPerDay*365)+__c.CRLF;
 }
};
 //BA.debugLine="Return(\"HTTP/1.1 200 OK\" & CRLF & _";
return ("HTTP/1.1 200 OK"+__c.CRLF+"Date: "+__c.SmartStringFormatter("",(Object)(_completedate(__c.DateTime.getNow())))+"\nLast-Modified: "+__c.SmartStringFormatter("",(Object)(_lass))+"\nContent-Type: "+__c.SmartStringFormatter("",(Object)(_contenttype))+"\nAccept-Ranges: bytes\nContent-Length: "+__c.SmartStringFormatter("",(Object)(_lg))+"\nServer: HttpServer (B4X)\n"+__c.SmartStringFormatter("",(Object)(_rs))+""+__c.SmartStringFormatter("",(Object)(_cookies))+"\n").replace("\n",(""+BA.ObjectToString(__c.Chr((int) (13)))+""+BA.ObjectToString(__c.Chr((int) (10)))+""));
 //BA.debugLine="End Sub";
}
/**
 * Header block for sendstring: the status line from status and statuscode, Content-Type with the
 * charset appended, custom headers and cookies, then Content-Length from contentlenght, which the
 * caller must set first. Lines end in "\n" and the block ends with an empty line.
 */
public String  _handshakestring() throws Exception{
String _rs = "";
String _cookies = "";
String _r = "";
 //BA.debugLine="Sub handshakestring() As String";
 //BA.debugLine="Dim rs,cookies,r As String";
_rs = "";
_cookies = "";
_r = "";
 //BA.debugLine="For Each r As String  In responseheader.Keys";
{
final anywheresoftware.b4a.BA.IterableList group4 = _responseheader.Keys();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_r = BA.ObjectToString(group4.Get(index4));
 //BA.debugLine="rs = rs & r & \": \" & responseheader.get(r) & CRL";
_rs = __c.SmartStringFormatter("",(Object)(_rs))+_r+": "+__c.SmartStringFormatter("",_responseheader.Get((Object)(_r)))+""+__c.SmartStringFormatter("",(Object)(__c.CRLF));
 }
};
 //BA.debugLine="For Each r As String In responsecookies.Keys";
{
final anywheresoftware.b4a.BA.IterableList group8 = _responsecookies.Keys();
final int groupLen8 = group8.getSize()
;int index8 = 0;
;
for (; index8 < groupLen8;index8++){
_r = BA.ObjectToString(group8.Get(index8));
 //BA.debugLine="cookies = cookies & \"Set-Cookie: \" & r &\"=\"& responsecookies.get(";
_cookies = __c.SmartStringFormatter("",(Object)(_cookies))+"Set-Cookie: "+_r+"="+__c.SmartStringFormatter("",_responsecookies.Get((Object)(_r)))+"; Expires="+_completedate(__c.DateTime.getNow()+__c.DateTime.TicksPerDay*365)+__c.CRLF;
 }
};
 //BA.debugLine="Return(\"HTTP/1.1 \" & status & \" \" & statuscode(st";
return ("HTTP/1.1 "+__c.SmartStringFormatter("",(Object)(_status))+" "+__c.SmartStringFormatter("",(Object)(_statuscode(_status)))+"\nServer: HttpServer (B4X)\nDate: "+__c.SmartStringFormatter("",(Object)(_completedate(__c.DateTime.getNow())))+"\nLast-Modified: "+__c.SmartStringFormatter("",(Object)(_completedate(__c.DateTime.getNow())))+"\nContent-Type: "+__c.SmartStringFormatter("",(Object)(_contenttype))+"; charset="+__c.SmartStringFormatter("",(Object)(_characterencoding))+"\n"+__c.SmartStringFormatter("",(Object)(_rs))+""+__c.SmartStringFormatter("",(Object)(_cookies))+"Content-Length: "+__c.SmartStringFormatter("",(Object)(_contentlenght))+"\n\n");
 //BA.debugLine="End Sub";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,b4j.example.servletrequest _srequest,anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams,anywheresoftware.b4a.objects.SocketWrapper _client) throws Exception{
// Must come first: it runs class_globals, which would otherwise overwrite the request, stream and
// client assigned below.
innerInitialize(_ba);
 //BA.debugLine="Public Sub Initialize(srequest As servletrequest,";
 //BA.debugLine="request=srequest";
_request = _srequest;
 //BA.debugLine="astream=astreams";
_astream = _astreams;
 //BA.debugLine="Me.client=client";
this._client = _client;
 //BA.debugLine="responseheader.Initialize";
_responseheader.Initialize();
 //BA.debugLine="responseparameter.Initialize";
_responseparameter.Initialize();
 //BA.debugLine="responsecookies.Initialize";
_responsecookies.Initialize();
 //BA.debugLine="responseheader.Put(\"Accept-Ranges\",\"bytes\")";
_responseheader.Put((Object)("Accept-Ranges"),(Object)("bytes"));
 //BA.debugLine="responseheader.Put(\"Server\",\"b4x (0.0.1)\")";
_responseheader.Put((Object)("Server"),(Object)("b4x (0.0.1)"));
 //BA.debugLine="responseheader.Put(\"Accept-Charset\",\"utf-8\")";
_responseheader.Put((Object)("Accept-Charset"),(Object)("utf-8"));
 //BA.debugLine="responseheader.Put(\"Cache-control\",\"no-cache\")";
_responseheader.Put((Object)("Cache-control"),(Object)("no-cache"));
 //BA.debugLine="myquery.Initialize(Me)";
_myquery._initialize(ba,this);
// Reason phrases used by statuscode; a status missing here leaves an empty phrase after the number
// in the status line.
_code = __c.createMap(new Object[] {100,"Continue",101,"Switching Protocols",200,"OK",201,"Created",202,"Accepted",203,"Non-Authoritative Informatio",204,"No Content",205,"Reset Content",206,"Partial Content",300,"Multiple Choices",301,"Moved Permanently",302,"Found",303,"See Other",304,"Not Modified",305,"Use Proxy",307,"Temporary Redirect",400,"Bad Request",401,"Unauthorized",402,"Payment Required",403,"Forbidden",404,"Not Found",405,"\tMethod Not Allowed",406,"Not Acceptable",407,"Proxy Authentication Required",408,"Request Time-out",409,"Conflict",410,"Gone",411,"Length Required",412,"Precondition Failed",413,"Request Entity Too Large",414,"Request-URI Too Large",415,"Unsupported Media Type",416,"Requested range not satisfiable",417,"Expectation Failed",500,"Internal Server Error",502,"Bad Gateway",503,"Service Unavailable",504,"Gateway Time-out",505,"HTTP Version Not Supported."});
// Keys are lower-case extensions without the dot, matching what searchmime extracts.
_mime = __c.createMap(new Object[] {"htm","text/html","html","text/html","xml","text/xml","txt","text/plain","pdf","application/pdf","css","text/css","csv","text/csv","js","text/javascript","json","application/json","doc","application/msword","docx","application/vnd.openxmlformats-officedocument.wordprocessingml.document","xls","application/vnd.ms-excel","xlsx","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","odt","application/vnd.oasis.opendocument.text","ods","application/vnd.oasis.opendocument.spreadsheet","epub","application/epub+zip","jar","application/java-archive","rar","application/vnd.rar","zip","application/zip","jpeg","image/jpeg","jpg","image/jpeg","bmp","image/bmp","png","image/png","gif","image/gif","ico","image/vnd.microsoft.icon","mp3","audio/mpeg","avi","video/x-msvideo","mpeg","video/mpeg"});
 //BA.debugLine="End Sub";
return "";
}
public String  _resetcookies() throws Exception{
 //BA.debugLine="Public Sub resetcookies";
 //BA.debugLine="responsecookies.Clear";
_responsecookies.Clear();
 //BA.debugLine="End Sub";
return "";
}
public String  _searchmime(String _name) throws Exception{
String _extension = "";
 //BA.debugLine="Sub searchmime(name As String) As String";
 //BA.debugLine="If name.IndexOf(\".\") > -1 Then";
if (_name.indexOf(".")>-1) { 
 //BA.debugLine="Dim extension As String = name.ToLowerCase.Subst";
_extension = _name.toLowerCase().substring((int) (_name.lastIndexOf(".")+1));
 //BA.debugLine="If mime.ContainsKey(extension) Then Return mime.";
if (_mime.ContainsKey((Object)(_extension))) { 
return BA.ObjectToString(_mime.Get((Object)(_extension)));};
 };
 //BA.debugLine="Return \"application/*.*\"";
return "application/*.*";
 //BA.debugLine="End Sub";
}
/**
 * Sends a file as one 200 response: the header, then the whole file read into memory, in two
 * writes. contenttype is derived from the file name and stays set for later calls. A missing file
 * produces a 404 instead.
 */
public String  _sendfile(String _dir,String _filename) throws Exception{
long _filesize = 0L;
String _lass = "";
String _s = "";
 //BA.debugLine="Sub sendfile (dir As String, filename As String)";
 //BA.debugLine="Dim filesize As Long = 0";
_filesize = (long) (0);
 //BA.debugLine="Dim lass As String = \"\"";
_lass = "";
 //BA.debugLine="If File.Exists(dir, filename) Then";
if (__c.File.Exists(_dir,_filename)) { 
 //BA.debugLine="filesize = File.Size(dir,filename)";
_filesize = __c.File.Size(_dir,_filename);
 //BA.debugLine="lass = completedate(File.LastModified(dir, file";
_lass = _completedate(__c.File.LastModified(_dir,_filename));
 //BA.debugLine="contenttype = searchmime(filename)";
_contenttype = _searchmime(_filename);
 //BA.debugLine="Dim s As String";
_s = "";
 //BA.debugLine="s = handshakefile(lass, filesize)";
_s = _handshakefile(_lass,_filesize);
 //BA.debugLine="astream_Write(s.GetBytes(characterencoding))";
_astream_write(_s.getBytes(_characterencoding));
 //BA.debugLine="astream_Write( File.ReadBytes(dir,filename))";
_astream_write(__c.File.ReadBytes(_dir,_filename));
 }else {
 //BA.debugLine="sendnotfound(filename)";
_sendnotfound(_filename);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Same as sendfile, except contenttype is taken from contt as given.
 */
public String  _sendfile2(String _dir,String _filename,String _contt) throws Exception{
long _filesize = 0L;
String _lass = "";
String _s = "";
 //BA.debugLine="Sub sendfile2 (dir As String, filename As String,";
 //BA.debugLine="Dim filesize As Long = 0";
_filesize = (long) (0);
 //BA.debugLine="Dim lass As String = \"\"";
_lass = "";
 //BA.debugLine="If File.Exists(dir, filename) Then";
if (__c.File.Exists(_dir,_filename)) { 
 //BA.debugLine="filesize = File.Size(dir,filename)";
_filesize = __c.File.Size(_dir,_filename);
 //BA.debugLine="lass = completedate(File.LastModified(dir, file";
_lass = _completedate(__c.File.LastModified(_dir,_filename));
 //BA.debugLine="contenttype = contt";
_contenttype = _contt;
 //BA.debugLine="Dim s As String";
_s = "";
 //BA.debugLine="s = handshakefile(lass, filesize)";
_s = _handshakefile(_lass,_filesize);
 //BA.debugLine="astream_Write(s.GetBytes(characterencoding))";
_astream_write(_s.getBytes(_characterencoding));
 //BA.debugLine="astream_Write( File.ReadBytes(dir,filename))";
_astream_write(__c.File.ReadBytes(_dir,_filename));
 }else {
 //BA.debugLine="sendnotfound(filename)";
_sendnotfound(_filename);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Writes a complete 404 response; Content-Length is the body's size in characterencoding bytes.
 */
public String  _sendnotfound(String _file) throws Exception{
String _s = "";
String _body = "";
 //BA.debugLine="Sub sendnotfound(file As String)";
 //BA.debugLine="Dim s As String";
_s = "";
// the requested name is HTML-escaped before it is placed in the page
_body = "<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"/>\n<t"+"itle>Error 404 Not Found</title>\n</head>\n<body><h2>HTTP ERROR 404</h2>\n<p>Problem accessing "+__c.SmartStringFormatter("",(Object)(_file)).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;")+". Reason:\n"+"<pre>    Not Found</pre></p>\n</body>\n</html>";
 //BA.debugLine="s = $\"HTTP/1.1 404 Not Found";
_s = ("HTTP/1.1 404 Not Found\n"+__c.SmartStringFormatter("",(Object)("Date: "+__c.SmartStringFormatter("",(Object)(_completedate(__c.DateTime.getNow())))))+"\nCache-Control: must-revalidate,no-cache,no-store\nContent-Type: text/html; charset="+__c.SmartStringFormatter("",(Object)(_characterencoding))+";\nContent-Length: "+_body.getBytes(_characterencoding).length+"\nServer: HttpServer (B4X)\n\n"+_body);
 //BA.debugLine="astream_Write(s.GetBytes(characterencoding))";
_astream_write(_s.getBytes(_characterencoding));
 //BA.debugLine="End Sub";
return "";
}
public String  _sendraw(byte[] _r) throws Exception{
 //BA.debugLine="Public Sub sendraw(r() As byte)";
 //BA.debugLine="astream_Write(r)";
_astream_write(_r);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Writes a 302 with Location set to redirectto and an empty body; custom headers and cookies are
 * included as in the other responses.
 */
public String  _sendredirect(String _redirectto) throws Exception{
String _r = "";
String _cookies = "";
String _rs = "";
String _s = "";
 //BA.debugLine="Public Sub sendredirect(redirectto As String)";
 //BA.debugLine="Dim r,cookies,rs As String";
_r = "";
_cookies = "";
_rs = "";
 //BA.debugLine="For Each r As String  In responseheader.Keys";
{
final anywheresoftware.b4a.BA.IterableList group4 = _responseheader.Keys();
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_r = BA.ObjectToString(group4.Get(index4));
 //BA.debugLine="rs = rs & r & \": \" & responseheader.get(r) & CRL";
_rs = __c.SmartStringFormatter("",(Object)(_rs))+_r+": "+__c.SmartStringFormatter("",_responseheader.Get((Object)(_r)))+""+__c.SmartStringFormatter("",(Object)(__c.CRLF));
 }
};
 //BA.debugLine="For Each r As String In responsecookies.Keys";
{
final anywheresoftware.b4a.BA.IterableList group8 = _responsecookies.Keys();
final int groupLen8 = group8.getSize()
;int index8 = 0;
;
for (; index8 < groupLen8;index8++){
_r = BA.ObjectToString(group8.Get(index8));
 //BA.debugLine="cookies = cookies & \"Set-Cookie: \" & r &\"=\"& responsecookies.get(";
_cookies = __c.SmartStringFormatter("",(Object)(_cookies))+"Set-Cookie: "+_r+"="+__c.SmartStringFormatter("",_responsecookies.Get((Object)(_r)))+"; Expires="+_completedate(__c.DateTime.getNow()+__c.DateTime.TicksPerDay*365)+__c.CRLF;
 }
};
 //BA.debugLine="Dim s As String";
_s = "";
 //BA.debugLine="s=$\"HTTP/1.1 302 Found";
_s = ("HTTP/1.1 302 Found\n"+__c.SmartStringFormatter("",(Object)("Date: "+__c.SmartStringFormatter("",(Object)(_completedate(__c.DateTime.getNow())))+"\nLocation: "+__c.SmartStringFormatter("",(Object)(_redirectto))+"\nContent-Length: 0\nServer: HttpServer (B4X)\n"+__c.SmartStringFormatter("",(Object)(_rs))+""+__c.SmartStringFormatter("",(Object)(_cookies))+"\n")));
 //BA.debugLine="astream_Write(s.GetBytes(characterencoding))";
_astream_write(_s.getBytes(_characterencoding));
 //BA.debugLine="End Sub";
return "";
}
/**
 * The body length is counted in encoded bytes, not characters: with UTF-8, "é" counts 2.
 * contentlenght has to be set before handshakestring builds the header that uses it.
 */
public String  _sendstring(String _r) throws Exception{
byte[] _buffer = null;
String _s = "";
 //BA.debugLine="Sub sendstring(r As String)";
 //BA.debugLine="Dim buffer() As Byte";
_buffer = new byte[(int) (0)];
;
 //BA.debugLine="Dim s As String=\"\"";
_s = "";
 //BA.debugLine="If contenttype = \"\" Then";
if ((_contenttype).equals("")) { 
 //BA.debugLine="contenttype = \"text/html\"";
_contenttype = "text/html";
 };
 //BA.debugLine="contentlenght = r.GetBytes(characterencoding).Len";
_contentlenght = _r.getBytes(_characterencoding).length;
 //BA.debugLine="s = handshakestring & r";
_s = _handshakestring()+_r;
 //BA.debugLine="astream_Write( s.GetBytes(characterencoding))";
_astream_write(_s.getBytes(_characterencoding));
 //BA.debugLine="End Sub";
return "";
}
public String  _sendwebsocketbinary(byte[] _r,boolean _cntinue) throws Exception{
 //BA.debugLine="Public Sub sendwebsocketbinary( r() As Byte, cntin";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Two-byte close frame: 136 is the final bit (128) plus opcode 8, followed by a zero payload
 * length and no mask.
 */
public String  _sendwebsocketclose() throws Exception{
byte[] _b = null;
 //BA.debugLine="Public Sub sendwebsocketclose";
 //BA.debugLine="Dim b(2) As Byte";
_b = new byte[(int) (2)];
;
 //BA.debugLine="b(0) = Bit.Or(128,8)";
_b[(int) (0)] = (byte) (__c.Bit.Or((int) (128),(int) (8)));
 //BA.debugLine="b(1) = 0";
_b[(int) (1)] = (byte) (0);
 //BA.debugLine="astream_Write(b)";
_astream_write(_b);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Two-byte ping frame: 137 is the final bit plus opcode 9, with a zero payload length.
 */
public String  _sendwebsocketping() throws Exception{
byte[] _b = null;
 //BA.debugLine="Public Sub sendwebsocketping";
 //BA.debugLine="Dim b(2) As Byte";
_b = new byte[(int) (2)];
;
 //BA.debugLine="b(0) = Bit.Or(128,9)";
_b[(int) (0)] = (byte) (__c.Bit.Or((int) (128),(int) (9)));
 //BA.debugLine="b(1) = 0";
_b[(int) (1)] = (byte) (0);
 //BA.debugLine="astream_Write(b)";
_astream_write(_b);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Two-byte pong frame: 138 is the final bit plus opcode 10, with a zero payload length.
 */
public String  _sendwebsocketpong() throws Exception{
byte[] _b = null;
 //BA.debugLine="Public Sub sendwebsocketpong";
 //BA.debugLine="Dim b(2) As Byte";
_b = new byte[(int) (2)];
;
 //BA.debugLine="b(0) = Bit.Or(128,10)";
_b[(int) (0)] = (byte) (__c.Bit.Or((int) (128),(int) (10)));
 //BA.debugLine="b(1) = 0";
_b[(int) (1)] = (byte) (0);
 //BA.debugLine="astream_Write(b)";
_astream_write(_b);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Builds one WebSocket text frame in final and writes it in a single call. final is emptied first
 * because appenfinal only ever grows it; without the reset a frame would also carry the bytes of
 * the previous one. When typeencoder is neither empty nor "none", the payload goes through
 * deflatedate and the first header byte becomes 193 (129 plus the 64 bit), the flag for a
 * compressed message. The payload goes out unmasked whatever cntinue says, as a server's frames
 * must (RFC 6455, 5.1).
 */
public String  _sendwebsocketstring(String _r,boolean _cntinue,String _typeencoder) throws Exception{
byte[] _b = null;
byte[] _data = null;
byte[] _bdata = null;
int _z = 0;
int _i = 0;
byte[] _mask = null;
 //BA.debugLine="Public Sub sendwebsocketstring( r As String, cntin";
 //BA.debugLine="Dim b(10), data(), bdata(), z, i, mask(4) As Byte";
_b = new byte[(int) (10)];
;
_data = new byte[(int) (0)];
;
_bdata = new byte[(int) (0)];
;
_z = 0;
_i = 0;
_mask = new byte[(int) (4)];
;
 //BA.debugLine="If typeencoder = \"none\" Or typeencoder = \"\" Then";
if (_typeencoder.equals("none") || _typeencoder.equals("")) { 
 //BA.debugLine="data = r.GetBytes(\"UTF8\")";
_data = _r.getBytes("UTF8");
 }else {
 //BA.debugLine="data = deflatedate(r.GetBytes(\"UTF8\"))";
_data = _deflatedate(_r.getBytes("UTF8"));
 };
 //BA.debugLine="final = Array As Byte()";
_final = new byte[(int) (0)];
;
 //BA.debugLine="If data.Length < 126 Then 'Text message";
if (_data.length<126) { 
// A payload under 126 bytes fits its length in the second header byte, so the header is two bytes.
// The first byte 129 sets the final-fragment bit (128) and the text opcode (1).
_b = new byte[(int) (2)];
 //BA.debugLine="b(0) = 129";
_b[(int) (0)] = (byte) (129);
 //BA.debugLine="b(1) = data.Length";
_b[(int) (1)] = (byte) (_data.length);
 }else {
 //BA.debugLine="If data.Length <65536 Then";
if (_data.length<65536) { 
// Lengths from 126 to 65535 use marker 126 followed by a two-byte length, high byte first. For 300
// bytes (0x012C) the header is 0x81, 126, 0x01, 0x2C. The cast value -127 has the same bit pattern
// as 129.
_b = new byte[(int) (4)];
 //BA.debugLine="b(0) = -127";
_b[(int) (0)] = (byte) (-127);
 //BA.debugLine="b(1) = 126";
_b[(int) (1)] = (byte) (126);
 //BA.debugLine="b(2)= bc.IntsToBytes(Array As";
_b[(int) (2)] = _bc.IntsToBytes(new int[]{_data.length})[(int) (2)];
 //BA.debugLine="b(3)= bc.IntsToBytes(Array As";
_b[(int) (3)] = _bc.IntsToBytes(new int[]{_data.length})[(int) (3)];
 }else {
// Larger payloads use marker 127 and an eight-byte length. The upper four bytes stay zero because
// an array length never exceeds an int; the lower four come from IntsToBytes in the order it
// returns them.
_b = new byte[(int) (10)];
 //BA.debugLine="b(0) = -127";
_b[(int) (0)] = (byte) (-127);
 //BA.debugLine="b(1) = 127";
_b[(int) (1)] = (byte) (127);
 //BA.debugLine="b(2)= 0";
_b[(int) (2)] = (byte) (0);
 //BA.debugLine="b(3)= 0";
_b[(int) (3)] = (byte) (0);
 //BA.debugLine="b(4)= 0";
_b[(int) (4)] = (byte) (0);
 //BA.debugLine="b(5)= 0";
_b[(int) (5)] = (byte) (0);
 //BA.debugLine="b(6)= bc.IntsToBytes(Array As";
_b[(int) (6)] = _bc.IntsToBytes(new int[]{_data.length})[(int) (0)];
 //BA.debugLine="b(7)= bc.IntsToBytes(Array As";
_b[(int) (7)] = _bc.IntsToBytes(new int[]{_data.length})[(int) (1)];
 //BA.debugLine="b(8)= bc.IntsToBytes(Array As";
_b[(int) (8)] = _bc.IntsToBytes(new int[]{_data.length})[(int) (2)];
 //BA.debugLine="b(9)= bc.IntsToBytes(Array As";
_b[(int) (9)] = _bc.IntsToBytes(new int[]{_data.length})[(int) (3)];
 };
 };
 //BA.debugLine="If typeencoder <> \"\" And typeencoder <> \"none\" The";
if ((_typeencoder).equals("") == false && (_typeencoder).equals("none") == false) { 
 //BA.debugLine="b(0)=Bit.Or(129,64)";
_b[(int) (0)] = (byte) (__c.Bit.Or((int) (129),(int) (64)));
 };
 //BA.debugLine="appenfinal(b)";
_appenfinal(_b);
 //BA.debugLine="appenfinal(data)";
_appenfinal(_data);
 //BA.debugLine="astream_Write(final)";
_astream_write(_final);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Putting an existing name replaces its value; every stored cookie goes out with each later
 * response until resetcookies.
 */
public String  _setcookies(String _nm,String _value) throws Exception{
 //BA.debugLine="Public Sub setcookies(nm As String, value As Strin";
 //BA.debugLine="responsecookies.Put(nm, value)";
_responsecookies.Put((Object)(_nm),(Object)(_value));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Putting an existing name replaces its value, including the defaults set in initialize.
 */
public String  _setheader(String _nm,String _value) throws Exception{
 //BA.debugLine="Public Sub setheader(nm As String, value As String";
 //BA.debugLine="responseheader.Put(nm, value);";
_responseheader.Put((Object)(_nm),(Object)(_value));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns "" for codes not in the code map.
 */
public String  _statuscode(int _num) throws Exception{
 //BA.debugLine="Sub statuscode(num As Int) As String";
 //BA.debugLine="If code.ContainsKey(num) Then Return code.GetValu";
if (_code.ContainsKey((Object)(_num))) { 
return BA.ObjectToString(_code.Get((Object)(_num)));};
 //BA.debugLine="Return \"\"";
return "";
 //BA.debugLine="End Sub";
}
/**
 * Writes value as raw bytes in characterencoding, with no header.
 */
public String  _write(String _value) throws Exception{
 //BA.debugLine="Public Sub write(value As String)";
 //BA.debugLine="astream_Write(value.GetBytes(characterencoding))";
_astream_write(_value.getBytes(_characterencoding));
 //BA.debugLine="End Sub";
return "";
}
}

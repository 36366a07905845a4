/*
 * Static companion to the audioclip class. Its static initializer creates the module's ba, loads
 * its sub table, and in shell mode raises SHELL and CREATE. It exposes AudioClip.INDEFINITE for
 * looping playback and a factory that returns an audioclip ready to play from a folder and file.
 */
package b4j.example;

import anywheresoftware.b4a.BA;

public class audioclip_static {
public static audioclip_static mostCurrent = new audioclip_static();
public static BA ba;
static {
		ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.audioclip_static", null);
		ba.loadHtSubs(audioclip_static.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.audioclip_static", ba);
		}
        
	}
	
	public static Class<?> getObject() {
		return audioclip_static.class;
	}



public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.main _main = null;
public static b4j.example.b4xpages _b4xpages = null;
public static b4j.example.b4xcollections _b4xcollections = null;
public static b4j.example.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
return "";
}
/**
 * The static INDEFINITE field is read from AudioClip by reflection on every call. Passing it to
 * _setcyclecount makes the clip repeat until stopped.
 */
public static int  _indefinite() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("javafx.scene.media.AudioClip");
return (int) (BA.ObjectToNumber(_jo.GetField("INDEFINITE")));
}
public static b4j.example.audioclip  _newaudioclip(String _dir,String _file) throws Exception{
b4j.example.audioclip _clip = new b4j.example.audioclip();
// _initialize has to come before _create, because _create uses the JavaObject that initialization
// creates.
_clip._initialize(ba);
_clip._create(anywheresoftware.b4a.keywords.Common.File.GetUri(_dir,_file));
return _clip;
}
}

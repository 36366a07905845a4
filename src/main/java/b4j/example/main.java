package b4j.example;

import anywheresoftware.b4a.BA;

/**
 * The program's start: starts JavaFX, makes the main form, adds the pages and starts B4XPages with
 * the main page in the main form.
 */
public class main {
public static main mostCurrent = new main();
public static BA ba;
static {
		ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.main", null);
		ba.loadHtSubs(main.class);
	}

public static void main(String[] args) {
		javafx.application.Platform.startup(() -> {
			try {
				anywheresoftware.b4j.objects.Form _form1 = new anywheresoftware.b4j.objects.Form();
				_form1.Initialize(new javafx.stage.Stage(), 1000, 650);
				_process_globals();
				_appstart(_form1, args);
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		});
	}

public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.Form _mainform = null;
/**
 * This machine's address, shown to the players; sturmkind sets it when its server starts.
 */
public static String _myip = "";
/**
 * The race page, which sturmkind refreshes on every enter and target.
 */
public static b4j.example.racepage _race = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.audioclip_static _audioclip_static = null;
public static b4j.example.b4xpages _b4xpages = null;
public static b4j.example.b4xcollections _b4xcollections = null;
public static b4j.example.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
_mainform = new anywheresoftware.b4j.objects.Form();
_myip = "";
_race = new b4j.example.racepage();
return "";
}
public static String  _appstart(anywheresoftware.b4j.objects.Form _form1,String[] _args) throws Exception{
b4j.example.waiting _wait = null;
b4j.example.finishpage _finish = null;
_mainform = _form1;
_race._initialize(ba);
_b4xpages._addpage("race",(Object)(_race));
_wait = new b4j.example.waiting();
_wait._initialize(ba);
_b4xpages._addpage("Waiting",(Object)(_wait));
_finish = new b4j.example.finishpage();
_finish._initialize(ba);
_b4xpages._addpage("finish",(Object)(_finish));
_b4xpages._startmainpage(_mainform);
return "";
}
}

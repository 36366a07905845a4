// Stand-in for the B4X B4XPages library (a code module with its pages manager): each page has its
// own Form; a page is created on its first ShowPage, then shown, then B4XPage_Appear is raised.
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;

public class b4xpages {
public static b4xpages mostCurrent = new b4xpages();
public static BA ba;
static {
		ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.b4xpages", null);
		ba.loadHtSubs(b4xpages.class);
	}
public static anywheresoftware.b4a.keywords.Common __c = null;
public static java.util.HashMap<String, Object> _pages = new java.util.HashMap<String, Object>();
public static java.util.HashMap<Object, Form> _forms = new java.util.HashMap<Object, Form>();
public static java.util.HashSet<Object> _created = new java.util.HashSet<Object>();
public static b4j.example.b4xmainpage _mainpage = null;
public static b4j.example.b4xmainpage  _mainpage() throws Exception{
return _mainpage;
}
public static String  _addpage(String _id,Object _page) throws Exception{
_pages.put(_id.toLowerCase(),_page);
return "";
}
/**
 * Creates the main page in the program's main form and shows it.
 */
public static String  _startmainpage(Form _mainform) throws Exception{
_mainpage = new b4j.example.b4xmainpage();
_mainpage._initialize(ba);
_addpage("MainPage",_mainpage);
_forms.put(_mainpage,_mainform);
_showpage("MainPage");
return "";
}
public static String  _showpage(String _id) throws Exception{
Object _page = _pages.get(_id.toLowerCase());
Form _form = _getnativeparent(_page);
if (_created.add(_page)) {
__c.CallSubNew2(ba,_page,"B4XPage_Created",(Object)(_form.getRootPane()));
}
_form.Show();
__c.CallSubNew2(ba,_page,"B4XPage_Appear",null);
return "";
}
/**
 * Closing the main page ends the program.
 */
public static String  _closepage(Object _page) throws Exception{
_getnativeparent(_page).Close();
if (_page==_mainpage) {
javafx.application.Platform.exit();
System.exit(0);
}
return "";
}
public static Form  _getnativeparent(Object _page) throws Exception{
Form _form = _forms.get(_page);
if (_form==null) {
_form = new Form();
_form.Initialize(new javafx.stage.Stage(),1000,650);
_forms.put(_page,_form);
}
return _form;
}
}

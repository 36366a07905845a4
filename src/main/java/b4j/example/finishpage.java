/*
 * Loads the "FinishScreen" layout into the root view it receives when the page is created, then
 * makes the hosting form transparent and sizes it to cover the whole primary screen. When the page
 * appears, the finish label slides for two seconds to a new spot. Initialize must run before any
 * other call, because it builds the class globals: the root, label, XUI and JFX wrappers that the
 * later methods use. Of the page events, callSub routes only B4XPAGE_CREATED by name.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import java.lang.reflect.Method;
import java.util.HashMap;

public class finishpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub table, loaded only when the first instance
     * initializes.
     */
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.example", "b4j.example.finishpage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode the globals are set up by calling _class_globals through reflection;
        // otherwise the same setup is raised as the "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", finishpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Any name other than B4XPAGE_CREATED falls through to SubNotFound.
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) { 
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _finishlabel = null;
public JFX _fx = null;
public b4j.example.dateutils _dateutils = null;
public b4j.example.cssutils _cssutils = null;
public b4j.example.main _main = null;
public b4j.example.audioclip_static _audioclip_static = null;
public b4j.example.b4xpages _b4xpages = null;
public b4j.example.b4xcollections _b4xcollections = null;
public b4j.example.xuiviewsutils _xuiviewsutils = null;
/**
 * Animates over 2000 ms to left 0 with top equal to the root's height, so the label's top edge
 * ends on the root's bottom edge; its width and height are kept.
 */
public String  _b4xpage_appear() throws Exception{
 //BA.debugLine="Sub B4XPage_Appear";
 //BA.debugLine="FinishLabel.SetLayoutAnimated (2000,0,root.Height,F";
_finishlabel.SetLayoutAnimated((int) (2000),(int) (0),_root.getHeight(),_finishlabel.getWidth(),_finishlabel.getHeight());
 //BA.debugLine="End Sub";
return "";
}
/**
 * The layout loads before MaxScreen runs, so the label exists before the page can appear.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
 //BA.debugLine="Sub B4XPage_Created (Root1 As B4XView)";
 //BA.debugLine="Root = Root1";
_root = _root1;
 //BA.debugLine="Root.LoadLayout(\"FinishScreen\")";
_root.LoadLayout("FinishScreen",ba);
 //BA.debugLine="MaxScreen";
_maxscreen();
 //BA.debugLine="End Sub";
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLine="Sub Class_Globals";
 //BA.debugLine="Private Root As B4XView 'ignore";
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private xui As XUI 'ignore";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLine="Private FinishLabel As B4XView";
_finishlabel = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private fx As JFX";
_fx = new JFX();
 //BA.debugLine="End Sub";
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLine="Public Sub Initialize";
 //BA.debugLine="End Sub";
return this;
}
/**
 * Needs the page to have a native parent form, so it is called only after creation. Each size is
 * max minus min: a screen with MinX 0 and MaxX 1920 gives the form a width of 1920.
 */
public String  _maxscreen() throws Exception{
Form _stage1 = null;
JFX.ScreenWrapper _bounds = null;
 //BA.debugLine="Sub MaxScreen 'show the app always maximized and tra";
 //BA.debugLine="Dim stage1 As Form = B4XPages.GetNativeParent(Me)";
_stage1 = _b4xpages._getnativeparent /*anywheresoftware.b4j.objects.Form*/ (this);
_stage1.SetFormStyle("TRANSPARENT");
 //BA.debugLine="Dim bounds As ScreenWrapper";
_bounds = new JFX.ScreenWrapper();
 //BA.debugLine="bounds = fx.PrimaryScreen";
_bounds = _fx.getPrimaryScreen();
 //BA.debugLine="stage1.X = bounds.MinX";
_stage1.setWindowLeft(_bounds.getMinX());
 //BA.debugLine="stage1.Width = bounds.MaxX - bounds.MinX";
_stage1.setWindowWidth(_bounds.getMaxX()-_bounds.getMinX());
 //BA.debugLine="stage1.Y = bounds.MinY";
_stage1.setWindowTop(_bounds.getMinY());
 //BA.debugLine="stage1.Height = bounds.MaxY - bounds.MinY";
_stage1.setWindowHeight(_bounds.getMaxY()-_bounds.getMinY());
 //BA.debugLine="End Sub";
return "";
}
}

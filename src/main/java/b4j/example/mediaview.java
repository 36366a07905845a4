/*
 * Builds one JavaFX MediaView in the class globals and hangs a new MediaPlayer on it at each
 * SetSource. Initialize must run first, as it resets the globals and only then stores the callback
 * and event name. DesignerCreateView puts the view into its pane, and Play, SetPosition and
 * SetVolume act on the player of the latest SetSource, so they need SetSource to have been called.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Custom view that plays a video in its base panel through a JavaFX MediaPlayer, and raises
 * EventName_Complete on its callback when the video ends.
 */
public class mediaview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded by reflection for the first instance and
     * reused after that.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.mediaview", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", b4j.example.mediaview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public javafx.scene.media.MediaView _mv = null;
public javafx.scene.media.MediaPlayer _player = null;
public String  _class_globals() throws Exception{
_mcallback = new Object();
_meventname = "";
_mv = new javafx.scene.media.MediaView();
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
/**
 * The video fills the base panel.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4j.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
javafx.scene.layout.Pane _pane = (javafx.scene.layout.Pane) _base;
// Bound rather than set once, so a later change to the pane's preferred size rescales the video
// too.
_mv.fitWidthProperty().bind(_pane.prefWidthProperty());
_mv.fitHeightProperty().bind(_pane.prefHeightProperty());
_pane.getChildren().add(_mv);
return "";
}
public String  _setsource(String _uri) throws Exception{
if (_player!=null) {
// The old player is disposed before it is replaced, which releases its media.
_player.dispose();};
_player = new javafx.scene.media.MediaPlayer(new javafx.scene.media.Media(_uri));
// With event name "Intro", the end of the video calls Intro_Complete later, not inside the
// player's own handler.
_player.setOnEndOfMedia(() -> __c.CallSubDelayed(ba,_mcallback,_meventname+"_Complete"));
_player.setOnError(() -> __c.LogImpl("0","MediaView: "+_player.getError(),0));
_mv.setMediaPlayer(_player);
return "";
}
public String  _play() throws Exception{
_player.play();
return "";
}
/**
 * Milliseconds: 1500 seeks to 1.5 seconds.
 */
public String  _setposition(double _ms) throws Exception{
_player.seek(javafx.util.Duration.millis(_ms));
return "";
}
public String  _setvolume(double _volume) throws Exception{
// A MediaPlayer volume runs from 0.0, silent, to 1.0, full.
_player.setVolume(_volume);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Returns SubNotFound for every sub name.
return BA.SubDelegator.SubNotFound;
}
}

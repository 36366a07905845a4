// Stand-in for the B4X CustomListView library: a custom view holding a vertical list of panels
// in a scroll view.
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.customlistview", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.objects.B4XViewWrapper _sv = null;
public javafx.scene.layout.VBox _items = null;
public String  _class_globals() throws Exception{
_sv = new anywheresoftware.b4a.objects.B4XViewWrapper();
_items = new javafx.scene.layout.VBox();
return "";
}
/**
 * _callback and _eventname are ignored here, so this stub never raises ItemClick or any other
 * event; CustomListView keeps them and raises its events on the callback.
 */
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * The scroll view follows the size that the layout and its designer script give the base.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4j.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
javafx.scene.layout.Pane _b = (javafx.scene.layout.Pane) _base;
javafx.scene.control.ScrollPane _scroll = new javafx.scene.control.ScrollPane(_items);
_scroll.setFitToWidth(true);
_scroll.setFitToHeight(true);
_scroll.setHbarPolicy(javafx.scene.control.ScrollPane.ScrollBarPolicy.NEVER);
_scroll.prefWidthProperty().bind(_b.prefWidthProperty());
_scroll.prefHeightProperty().bind(_b.prefHeightProperty());
_b.getChildren().add(_scroll);
_sv.setObject(_scroll);
return "";
}
/**
 * _value is dropped, because this stub keeps only the panels; CustomListView stores each item's
 * value for GetValue and ItemClick.
 */
public String  _add(anywheresoftware.b4a.objects.B4XViewWrapper _pnl,Object _value) throws Exception{
javafx.scene.layout.Region _p = (javafx.scene.layout.Region) _pnl.getObject();
_p.setMinHeight(_p.getPrefHeight());
_items.getChildren().add(_p);
return "";
}
public String  _clear() throws Exception{
_items.getChildren().clear();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

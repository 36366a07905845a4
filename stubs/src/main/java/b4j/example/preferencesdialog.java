// Stand-in for the B4X PreferencesDialog library: a dialog drawn over its parent with one field
// per item of the JSON it loads ({"Items":[{"key","title","type","default"}]}, type Time or
// Number), filled from the map given to ShowDialog and written back to it on OK.
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Background;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class preferencesdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.preferencesdialog", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public b4j.example.preferencesdialog._b4xdialog _dialog = null;
public B4XViewWrapper _mparent = null;
public String _title = "";
public int _width = 0;
public int _height = 0;
public java.util.List<Object> _items = null;
public String  _class_globals() throws Exception{
_dialog = new b4j.example.preferencesdialog._b4xdialog();
_mparent = new B4XViewWrapper();
_items = new java.util.ArrayList<Object>();
return "";
}
public String  _initialize(BA _ba,B4XViewWrapper _parent,String _title1,int _width1,int _height1) throws Exception{
innerInitialize(_ba);
_mparent = _parent;
_title = _title1;
_width = _width1;
_height = _height1;
return "";
}
public String  _loadfromjson(String _json) throws Exception{
anywheresoftware.b4j.objects.collections.JSONParser _parser = new anywheresoftware.b4j.objects.collections.JSONParser();
_parser.Initialize(_json);
_items = (java.util.List<Object>) _parser.NextObject().Get("Items");
return "";
}
/**
 * Returns at once; the caller waits for Complete with the response: DialogResponse_Positive after
 * OK, DialogResponse_Cancel after CANCEL.
 */
public Object  _showdialog(anywheresoftware.b4a.objects.collections.Map _data,Object _yes,Object _cancel) throws Exception{
ResumableSub_ShowDialog rsub = new ResumableSub_ShowDialog(this,_data,_yes,_cancel);
rsub.resume(ba, null);
return rsub;
}
public static class ResumableSub_ShowDialog extends BA.ResumableSub {
public ResumableSub_ShowDialog(b4j.example.preferencesdialog parent,anywheresoftware.b4a.objects.collections.Map _data,Object _yes,Object _cancel) {
this.parent = parent;
this._data = _data;
this._yes = _yes;
this._cancel = _cancel;
}
b4j.example.preferencesdialog parent;
anywheresoftware.b4a.objects.collections.Map _data;
Object _yes;
Object _cancel;
Pane _overlay = null;
java.util.LinkedHashMap<java.util.Map<?, ?>, TextField> _fields = new java.util.LinkedHashMap<>();
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_overlay = parent._build(this,_data,_fields,_yes,_cancel);
((Pane) parent._mparent.getObject()).getChildren().add(_overlay);
if (true) break;

case 1:
// Waits for a button of the dialog.
anywheresoftware.b4a.keywords.Common.WaitFor("button_click", ba, this, this);
this.state = 2;
return;
case 2:
this.state = 1;
_result = (int) result[0];
// A field that can't be read keeps the dialog open.
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive && parent._store(_data,_fields)==false) break;
((Pane) parent._mparent.getObject()).getChildren().remove(_overlay);
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_result);
if (true) break;
            }
        }
    }
}
public Pane  _build(Object _rs,anywheresoftware.b4a.objects.collections.Map _data,java.util.Map<java.util.Map<?, ?>, TextField> _fields,Object _yes,Object _cancel) throws Exception{
Pane _overlay = new Pane();
_overlay.setBackground(Background.fill(Color.rgb(0,0,0,0.5)));
_overlay.setPrefSize(_mparent.getWidth(),_mparent.getHeight());
Label _bar = new Label(_title);
_bar.setId("title");
_bar.setMaxWidth(Double.MAX_VALUE);
_bar.setPrefHeight(_dialog._titlebarheight);
_bar.setTextFill(Color.WHITE);
_bar.setBackground(Background.fill(B4XViewWrapper.color(_dialog._titlebarcolor)));
GridPane _grid = new GridPane();
_grid.setHgap(10);
_grid.setVgap(10);
_grid.setStyle("-fx-padding: 10");
for (Object _o : _items) {
java.util.Map<?, ?> _item = (java.util.Map<?, ?>) _o;
Object _v = _data.ContainsKey(_item.get("key")) ? _data.Get(_item.get("key")) : _item.get("default");
String _text = _v==null ? "" : BA.ObjectToString(_v);
if (_v instanceof b4j.example.dateutils._period) {
_text = String.format("%02d:%02d",((b4j.example.dateutils._period) _v).Hours,((b4j.example.dateutils._period) _v).Minutes);
}
TextField _field = new TextField(_text);
_field.setId(BA.ObjectToString(_item.get("key")));
_grid.addRow(_fields.size(),new Label(BA.ObjectToString(_item.get("title"))),_field);
_fields.put(_item,_field);
}
HBox _buttons = new HBox(10);
_buttons.setStyle("-fx-padding: 10; -fx-alignment: center-right");
int[] _responses = {B4XViewWrapper.XUI.DialogResponse_Positive,B4XViewWrapper.XUI.DialogResponse_Cancel};
Object[] _texts = {_yes,_cancel};
for (int _i = 0; _i < 2; _i++) {
Button _b = new Button(BA.ObjectToString(_texts[_i]));
_b.setTextFill(Color.WHITE);
_b.setBackground(Background.fill(B4XViewWrapper.color(_dialog._buttonscolor)));
int _r = _responses[_i];
_b.setOnAction(e -> ba.raiseEvent2(_rs,false,"button_click",false,_r));
_buttons.getChildren().add(_b);
}
VBox _box = new VBox(_bar,_grid,_buttons);
_box.setBackground(Background.fill(Color.WHITE));
_box.setPrefSize(_width,_height);
_box.relocate((_mparent.getWidth()-_width)/2,(_mparent.getHeight()-_height)/2);
_overlay.getChildren().add(_box);
return _overlay;
}
/**
 * Writes the fields to the map: a Time as a period, a Number as a Double. Returns False, and
 * writes nothing, when a field can't be read.
 */
public boolean  _store(anywheresoftware.b4a.objects.collections.Map _data,java.util.Map<java.util.Map<?, ?>, TextField> _fields) throws Exception{
java.util.LinkedHashMap<Object, Object> _values = new java.util.LinkedHashMap<Object, Object>();
try {
for (java.util.Map.Entry<java.util.Map<?, ?>, TextField> _e : _fields.entrySet()) {
String _text = _e.getValue().getText().trim();
Object _type = _e.getKey().get("type");
if ("Time".equals(_type)) {
String[] _hm = _text.split(":");
b4j.example.dateutils._period _p = new b4j.example.dateutils._period();
_p.Hours = Integer.parseInt(_hm[0].trim());
_p.Minutes = Integer.parseInt(_hm[1].trim());
_values.put(_e.getKey().get("key"),_p);
} else if ("Number".equals(_type)) {
_values.put(_e.getKey().get("key"),Double.parseDouble(_text));
} else {
// Any type other than Time and Number, Boolean included, is edited as a text field and stored back
// as its trimmed text. The library gives its other item types their own editors and value kinds.
_values.put(_e.getKey().get("key"),_text);
}
}
} catch (RuntimeException _ex) {
return false;
}
for (java.util.Map.Entry<Object, Object> _e : _values.entrySet()) _data.Put(_e.getKey(),_e.getValue());
return true;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * The dialog's look, set by the caller before ShowDialog.
 */
public static class _b4xdialog{
public int _buttonscolor;
public int _titlebarcolor;
public int _titlebarheight;
}
}

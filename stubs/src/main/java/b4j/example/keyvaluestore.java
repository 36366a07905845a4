// Stand-in for the B4X KeyValueStore library: keys and values kept in one file (Java
// serialization in place of the library's SQLite database), written on every Put.
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.keyvaluestore", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public java.nio.file.Path _path = null;
public java.util.HashMap<String, Object> _store = null;
public String  _class_globals() throws Exception{
_store = new java.util.HashMap<String, Object>();
return "";
}
@SuppressWarnings("unchecked")
public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
innerInitialize(_ba);
_path = java.nio.file.Path.of(_dir,_filename);
// An existing file must hold a Java-serialized HashMap, so a SQLite file written by the real
// KeyValueStore makes readObject throw here.
if (java.nio.file.Files.exists(_path)) {
try (java.io.ObjectInputStream _in = new java.io.ObjectInputStream(java.nio.file.Files.newInputStream(_path))) {
_store = (java.util.HashMap<String, Object>) _in.readObject();
}
};
return "";
}
public Object  _getdefault(String _key,Object _defaultvalue) throws Exception{
return _store.containsKey(_key) ? _store.get(_key) : _defaultvalue;
}
public String  _put(String _key,Object _value) throws Exception{
_store.put(_key,_value);
// Each Put rewrites the whole map to the file, and a value that is not java.io.Serializable makes
// writeObject throw; the library writes one row of its SQLite table instead.
try (java.io.ObjectOutputStream _out = new java.io.ObjectOutputStream(java.nio.file.Files.newOutputStream(_path))) {
_out.writeObject(_store);
}
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

// Stand-in for the B4J runtime's Map: a B4X Map wrapping an insertion-ordered java.util map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    @SuppressWarnings("rawtypes")
    public static class MyMap extends java.util.LinkedHashMap {
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    @SuppressWarnings("unchecked")
    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    @SuppressWarnings("unchecked")
    private static BA.IterableList iterable(java.util.Collection<Object> c) {
        ArrayList<Object> l = new ArrayList<>(c);
        return new BA.IterableList() {
            public int getSize() {
                return l.size();
            }

            public Object Get(int index) {
                return l.get(index);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public BA.IterableList Keys() {
        return iterable(getObject().keySet());
    }

    @SuppressWarnings("unchecked")
    public BA.IterableList Values() {
        return iterable(getObject().values());
    }
}

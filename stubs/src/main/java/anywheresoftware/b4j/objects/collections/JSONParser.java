// Stand-in for the B4J JSON library: the parsing is handed to org.json; objects become B4X maps
// (Map.MyMap) and arrays java.util.List. The generator writes maps, lists and arrays in order.
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() {
        return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), convert(new JSONObject(text)));
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object o) {
        if (o instanceof JSONObject) {
            Map.MyMap m = new Map.MyMap();
            for (String k : ((JSONObject) o).keySet()) m.put(k, convert(((JSONObject) o).get(k)));
            return m;
        }
        if (o instanceof JSONArray) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object x : (JSONArray) o) l.add(convert(x));
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }

    public static class JSONGenerator {
        private Object root;

        public void Initialize(Map map) {
            root = map.getObject();
        }

        public String ToString() {
            StringBuilder sb = new StringBuilder();
            write(sb, root);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object o) {
            if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObject();
            if (o instanceof java.util.Map) {
                String sep = "{";
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
                    sb.append(sep).append(JSONObject.quote(String.valueOf(e.getKey()))).append(':');
                    write(sb, e.getValue());
                    sep = ",";
                }
                sb.append(sep.equals("{") ? "{}" : "}");
            } else if (o instanceof Iterable || o instanceof Object[]) {
                String sep = "[";
                for (Object x : o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : (Iterable<?>) o) {
                    sb.append(sep);
                    write(sb, x);
                    sep = ",";
                }
                sb.append(sep.equals("[") ? "[]" : "]");
            } else if (o instanceof Number) {
                sb.append(JSONObject.numberToString((Number) o));
            } else if (o instanceof Boolean || o == null) {
                sb.append(o);
            } else {
                sb.append(JSONObject.quote(String.valueOf(o)));
            }
        }
    }
}

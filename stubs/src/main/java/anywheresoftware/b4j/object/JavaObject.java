// Stand-in for the B4J JavaObject library: creates objects and calls their methods and static
// fields by reflection. Boxed arguments match primitive parameters.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> type;

    public void InitializeStatic(String className) throws ClassNotFoundException {
        type = Class.forName(className);
        setObject(type);
    }

    public Object GetField(String field) throws ReflectiveOperationException {
        Class<?> c = getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
        return c.getField(field).get(getObject() instanceof Class ? null : getObject());
    }

    /**
     * In the B4J JavaObject library, InitializeNewInstance and InitializeStatic return the
     * JavaObject, but here both return nothing.
     */
    public void InitializeNewInstance(String className, Object[] params) throws Exception {
        type = Class.forName(className);
        for (Constructor<?> c : type.getConstructors())
            if (fits(c, params)) {
                setObject(call(() -> c.newInstance(params == null ? new Object[0] : params)));
                return;
            }
        throw new NoSuchMethodException(className);
    }

    public Object RunMethod(String method, Object[] params) throws Exception {
        Object o = getObject();
        Class<?> c = o instanceof Class && type == o ? (Class<?>) o : o.getClass();
        for (Method m : c.getMethods())
            if (m.getName().equals(method) && fits(m, params)) {
                Object target = Modifier.isStatic(m.getModifiers()) ? null : o;
                return call(() -> m.invoke(target, params == null ? new Object[0] : params));
            }
        throw new NoSuchMethodException(method);
    }

    private interface Call {
        Object run() throws Exception;
    }

    private static Object call(Call c) throws Exception {
        try {
            return c.run();
        } catch (InvocationTargetException e) {
            throw BA.unwrap(e.getCause());
        }
    }

    private static boolean fits(Executable e, Object[] params) {
        Class<?>[] types = e.getParameterTypes();
        int n = params == null ? 0 : params.length;
        if (types.length != n) return false;
        for (int i = 0; i < n; i++) {
            Class<?> t = types[i];
            if (params[i] == null) {
                if (t.isPrimitive()) return false;
            } else if (t.isPrimitive()) {
                if (!java.lang.invoke.MethodType.methodType(t).wrap().returnType().isInstance(params[i])) return false;
            } else if (!t.isInstance(params[i])) return false;
        }
        return true;
    }
}

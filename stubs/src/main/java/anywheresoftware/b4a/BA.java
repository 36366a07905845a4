// Stand-in for the B4J runtime's BA class: the sub table of a module, event raising, Wait For
// and the value conversions that generated code calls. Events run on the JavaFX thread.
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BA {
    public HashMap<String, Method> htSubs;
    /** The class instance whose subs events call; null for a static code module. */
    public final Object eventsTarget;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    private static final ArrayList<Object[]> waiters = new ArrayList<>();
    private Exception lastException;

    protected BA(Object eventsTarget) {
        this.eventsTarget = eventsTarget;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    /**
     * Always false in this stub, so generated code always runs class_globals through raiseEvent2.
     * The real runtime returns true when the program runs in its debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    /** Registers a Wait For: the next matching event raised on this BA resumes rs. */
    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        synchronized (waiters) {
            waiters.add(new Object[] {this, event.toLowerCase(), rs, senderFilter});
        }
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        String name = event.toLowerCase();
        ResumableSub rs = null;
        synchronized (waiters) {
            for (Iterator<Object[]> it = waiters.iterator(); it.hasNext();) {
                Object[] w = it.next();
                if (w[0] == this && w[1].equals(name) && (w[3] == null || w[3] == sender)) {
                    rs = (ResumableSub) w[2];
                    it.remove();
                    break;
                }
            }
        }
        try {
            if (rs != null) {
                rs.resume(this, params);
                return null;
            }
            Method m = htSubs == null ? null : htSubs.get(name);
            if (m == null) {
                if (throwErrorIfMissing) throw new RuntimeException("Sub not found: " + event);
                return null;
            }
            senderHolder.set(sender);
            return m.invoke(eventsTarget, fit(m, params));
        } catch (InvocationTargetException e) {
            throw unwrap(e.getCause());
        } catch (Exception e) {
            throw unwrap(e);
        }
    }

    /** Raises an event from a background thread: it runs later on the JavaFX thread. */
    public void raiseEventFromDifferentThread(Object sender, String event, Object... params) {
        javafx.application.Platform.runLater(() -> {
            try {
                raiseEvent2(sender, false, event, false, params);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    /** Resumes the Wait For whose sender filter is the given sender, on the BA that waits. */
    public static void resumeWaiter(Object sender, String event, Object... params) {
        BA owner = null;
        synchronized (waiters) {
            for (Object[] w : waiters)
                if (w[3] == sender && w[1].equals(event)) owner = (BA) w[0];
        }
        if (owner != null) owner.raiseEvent2(sender, false, event, false, params);
    }

    public static Object[] fit(Method m, Object[] params) {
        int n = m.getParameterCount();
        Object[] a = new Object[n];
        if (params != null) System.arraycopy(params, 0, a, 0, Math.min(n, params.length));
        return a;
    }

    public static RuntimeException unwrap(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (test == null ? values[i] == null : test.equals(values[i])) return i;
        return -1;
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    /** A B4X custom type as text: its public fields, name=value. */
    public static String TypeToString(Object o, boolean isB4XClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (sb.length() > 1) sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                sb.append(f.getName());
            }
        }
        return sb.append(']').toString();
    }
}

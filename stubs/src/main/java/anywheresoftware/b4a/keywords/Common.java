// Stand-in for the B4J runtime's Common: the B4X keywords that generated code calls.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final DateTime DateTime = new DateTime();
    public static final Bit Bit = new Bit();
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "b4x-timers");
        t.setDaemon(true);
        return t;
    });

    public static void LogImpl(String id, String message, int color) {
        System.out.println(message);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(event, rs, senderFilter);
    }

    /** Ends a resumable sub that another sub waits for with Wait For (rs) Complete. */
    public static void ReturnFromResumableSub(Object rs, Object result) {
        BA.resumeWaiter(rs, "complete", result);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        scheduler.schedule(() -> Platform.runLater(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }), Math.max(0, ms), TimeUnit.MILLISECONDS);
    }

    static Method findSub(Object target, String sub) {
        if (target instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) target).ba != null
                && ((B4AClass.ImplB4AClass) target).ba.htSubs != null)
            return ((B4AClass.ImplB4AClass) target).ba.htSubs.get(sub.toLowerCase());
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods())
            if (m.getName().equalsIgnoreCase("_" + sub)) return m;
        return null;
    }

    static Object callSub(Object target, String sub, Object... args) throws Exception {
        if (target instanceof BA.SubDelegator) {
            Object r = ((BA.SubDelegator) target).callSub(sub, null, args);
            if (r != BA.SubDelegator.SubNotFound) return r;
        }
        Method m = findSub(target, sub);
        if (m == null) return null;
        try {
            return m.invoke(target instanceof Class ? null : target, BA.fit(m, args));
        } catch (InvocationTargetException e) {
            throw BA.unwrap(e.getCause());
        }
    }

    public static Object CallSubNew(BA ba, Object target, String sub) throws Exception {
        return callSub(target, sub);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) throws Exception {
        return callSub(target, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) throws Exception {
        return callSub(target, sub, arg1, arg2);
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        Platform.runLater(() -> {
            try {
                callSub(target, sub);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static boolean SubExists(BA ba, Object target, String sub) {
        return target != null && findSub(target, sub) != null;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    static String format(double number, int minInt, int maxFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setGroupingUsed(grouping);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        return f.format(number);
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        return format(number, minInt, maxFrac, true);
    }

    /** $"..."$ smart strings: "" is the plain text, "2.0" at least 2 integer digits and no fraction. */
    public static String SmartStringFormatter(String format, Object o) {
        if (format.isEmpty()) return BA.ObjectToString(o);
        // Only an empty format and number formats such as "2.0" are handled here. B4X smart
        // strings also accept "Date", "Time", "DateTime" and "xml", but in this stub those formats
        // throw a NumberFormatException at Integer.parseInt.
        String[] p = format.split("\\.");
        return format(BA.ObjectToNumber(o), Integer.parseInt(p[0]), Integer.parseInt(p[1]), false);
    }
}

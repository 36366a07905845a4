// Stand-in for the B4J runtime's Timer: raises EventName_Tick on the JavaFX thread every
// Interval ms while it is enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private ScheduledFuture<?> task;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.event = eventName.toLowerCase() + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (task != null) task.cancel(false);
        task = null;
        if (!enabled) return;
        Object[] mine = new Object[1];
        task = Common.scheduler.scheduleAtFixedRate(() -> javafx.application.Platform.runLater(() -> {
            if (task == mine[0]) ba.raiseEvent2(this, false, event, false);
        }), interval, interval, TimeUnit.MILLISECONDS);
        mine[0] = task;
    }
}

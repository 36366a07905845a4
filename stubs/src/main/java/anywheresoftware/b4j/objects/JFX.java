// Stand-in for the B4J runtime's JFX object: the primary screen's bounds.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.stage.Screen;

public class JFX {
    public ScreenWrapper getPrimaryScreen() {
        ScreenWrapper s = new ScreenWrapper();
        s.setObject(Screen.getPrimary());
        return s;
    }

    public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
        public double getMinX() {
            return getObject().getBounds().getMinX();
        }

        public double getMaxX() {
            return getObject().getBounds().getMaxX();
        }

        public double getMinY() {
            return getObject().getBounds().getMinY();
        }

        public double getMaxY() {
            return getObject().getBounds().getMaxY();
        }
    }
}

// Stand-in for the B4J XUI library's B4XView and XUI, on JavaFX nodes.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;
import java.nio.file.Files;
import java.nio.file.Path;
import javafx.animation.FadeTransition;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.Background;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.util.Duration;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private Node node() {
        return (Node) getObject();
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.load(layout, (Pane) getObject(), ba);
    }

    public double getWidth() {
        return LayoutBuilder.width(node());
    }

    public double getHeight() {
        return LayoutBuilder.height(node());
    }

    public void setText(String text) {
        if (getObject() instanceof TextInputControl) ((TextInputControl) getObject()).setText(text);
        else ((Labeled) getObject()).setText(text);
    }

    public static Color color(int argb) {
        return Color.rgb((argb >> 16) & 255, (argb >> 8) & 255, argb & 255, ((argb >>> 24) & 255) / 255.0);
    }

    public void setColor(int argb) {
        Node n = node() instanceof ScrollPane ? ((ScrollPane) node()).getContent() : node();
        ((Region) n).setBackground(Background.fill(color(argb)));
    }

    public void setVisible(boolean visible) {
        node().setVisible(visible);
    }

    public void SetVisibleAnimated(BA ba, int duration, boolean visible) {
        FadeTransition f = new FadeTransition(Duration.millis(Math.max(1, duration)), node());
        f.setFromValue(visible ? 0 : node().getOpacity());
        f.setToValue(visible ? 1 : 0);
        node().setVisible(true);
        if (!visible) f.setOnFinished(e -> node().setVisible(false));
        f.play();
    }

    public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
        Node n = node();
        if (duration <= 0 || !(n instanceof Region)) {
            n.relocate(left, top);
            LayoutBuilder.setSize(n, width, height);
            return;
        }
        Region r = (Region) n;
        new Timeline(new KeyFrame(Duration.millis(duration), new KeyValue(r.layoutXProperty(), left),
                new KeyValue(r.layoutYProperty(), top), new KeyValue(r.prefWidthProperty(), width),
                new KeyValue(r.prefHeightProperty(), height))).play();
    }

    public void RemoveAllViews() {
        ((Pane) getObject()).getChildren().clear();
    }

    public static class XUI {
        public static final int Color_Blue = 0xFF0000FF;
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Cancel = -3;
        private static String dataFolder;

        public int Color_RGB(int r, int g, int b) {
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }

        /** The data folder is ~/.AppName. */
        public void SetDataFolder(String appName) throws java.io.IOException {
            // This path is used on every system, Windows included. B4J instead puts the data
            // folder under the user's AppData\Roaming folder on Windows and uses ~/.AppName only
            // on other systems.
            dataFolder = Files.createDirectories(Path.of(System.getProperty("user.home"), "." + appName)).toString();
        }

        public String getDefaultFolder() {
            return dataFolder;
        }

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            // The event name is ignored here, so the panel raises no events. XUI's CreatePanel
            // raises the panel's events, such as Touch and Resize, to subs named after that event
            // name.
            B4XViewWrapper p = new B4XViewWrapper();
            p.setObject(new Pane());
            return p;
        }
    }
}

// Stand-in for the B4J runtime's layout loader. A layout here is a text file in the assets,
// Files/<Name>.layout, one view a line:
//   Type Name Left Top Width Height [color=0xAARRGGBB] [size=N] [font=Family] [text=... to the end]
// Type is Pane, Label, Button, ImageView or a custom view class of the program's package; sizes
// are pixels or a percentage of the parent. Each view is bound to the field _<name> of the
// loading class, Name_Click (buttons) and Name_MouseClicked are raised on it, and the designer
// script designerscripts.LS_<layout> runs after the load.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.util.HashMap;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.text.Font;

public class LayoutBuilder {
    public static class LayoutData {
        private final HashMap<String, ViewData> views = new HashMap<>();

        public ViewData get(String name) {
            return views.get(name.toLowerCase());
        }
    }

    public static class ViewData {
        private final Node node;

        ViewData(Node node) {
            this.node = node;
        }

        public void setLeft(double v) {
            node.setLayoutX(v);
        }

        public void setTop(double v) {
            node.setLayoutY(v);
        }

        public void setPrefWidth(double v) {
            setSize(node, v, height(node));
        }

        public void setPrefHeight(double v) {
            setSize(node, width(node), v);
        }

        public double getLeft() {
            return node.getLayoutX();
        }

        public double getTop() {
            return node.getLayoutY();
        }

        public double getPrefWidth() {
            return width(node);
        }

        public double getPrefHeight() {
            return height(node);
        }
    }

    public static double width(Node n) {
        if (n instanceof ImageView) return ((ImageView) n).getFitWidth();
        Region r = (Region) n;
        return r.getWidth() > 0 ? r.getWidth() : r.prefWidth(-1);
    }

    public static double height(Node n) {
        if (n instanceof ImageView) return ((ImageView) n).getFitHeight();
        Region r = (Region) n;
        return r.getHeight() > 0 ? r.getHeight() : r.prefHeight(-1);
    }

    public static void setSize(Node n, double w, double h) {
        if (n instanceof ImageView) {
            ((ImageView) n).setFitWidth(w);
            ((ImageView) n).setFitHeight(h);
        } else {
            ((Region) n).setPrefSize(w, h);
            ((Region) n).resize(w, h);
        }
    }

    private static double size(String v, double parent) {
        return v.endsWith("%") ? parent * Double.parseDouble(v.substring(0, v.length() - 1)) / 100 : Double.parseDouble(v);
    }

    public static void load(String layout, Pane parent, BA ba) throws Exception {
        Object target = ba.eventsTarget;
        String pkg = target.getClass().getPackageName();
        double pw = width(parent), ph = height(parent);
        LayoutData data = new LayoutData();
        for (String line : Common.File.ReadString(Common.File.getDirAssets(), layout + ".layout").split("\n")) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String text = line.contains(" text=") ? line.substring(line.indexOf(" text=") + 6) : null;
            String[] t = (text == null ? line : line.substring(0, line.indexOf(" text="))).split("\\s+");
            String name = t[1].toLowerCase();
            Map props = new Map();
            props.Initialize();
            for (int i = 6; i < t.length; i++) props.Put(t[i].split("=")[0], t[i].split("=")[1]);
            Node node;
            Object view = null;
            switch (t[0]) {
                case "Pane": node = new Pane(); break;
                case "Label": node = new Label(); break;
                case "Button": node = new Button(); break;
                case "ImageView": node = new ImageView(); break;
                default:
                    node = new Pane();
                    Class<?> c = Class.forName(pkg + "." + t[0]);
                    view = c.getConstructor().newInstance();
                    c.getMethod("_initialize", BA.class, Object.class, String.class).invoke(view, ba, target, t[1]);
            }
            node.setId(t[1]);
            node.relocate(size(t[2], pw), size(t[3], ph));
            setSize(node, size(t[4], pw), size(t[5], ph));
            if (props.ContainsKey("color"))
                ((Region) node).setBackground(javafx.scene.layout.Background.fill(
                        B4XViewWrapper.color(Long.decode((String) props.Get("color")).intValue())));
            if (node instanceof Labeled) {
                Labeled l = (Labeled) node;
                if (text != null) l.setText(text.replace("\\n", "\n"));
                l.setFont(Font.font((String) props.GetDefault("font", Font.getDefault().getFamily()),
                        Double.parseDouble((String) props.GetDefault("size", "12"))));
                l.setWrapText(true);
            }
            parent.getChildren().add(node);
            if (view != null) {
                // This stub passes a blank Label to _designercreateview, whereas the B4J loader
                // passes a label carrying the text and font set in the designer.
                LabelWrapper lbl = new LabelWrapper();
                lbl.setObject(new Label());
                view.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class)
                        .invoke(view, node, lbl, props);
            }
            bind(target, name, view != null ? view : node);
            hook(ba, name, node);
            data.views.put(name, new ViewData(node));
        }
        try {
            Class.forName(pkg + ".designerscripts.LS_" + layout.toLowerCase())
                    .getMethod("LS_general", LayoutData.class, int.class, int.class, float.class)
                    .invoke(null, data, (int) pw, (int) ph, 1f);
        } catch (ClassNotFoundException e) {
            // this layout has no designer script
        }
    }

    private static void bind(Object target, String name, Object view) throws Exception {
        Field f;
        try {
            f = target.getClass().getField("_" + name);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (AbsObjectWrapper.class.isAssignableFrom(f.getType()))
            view = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) f.getType().getConstructor().newInstance(), view);
        if (f.getType().isInstance(view)) f.set(target, view);
    }

    private static void hook(BA ba, String name, Node node) {
        if (ba.htSubs.containsKey(name + "_click") && node instanceof ButtonBase)
            ((ButtonBase) node).setOnAction(e -> ba.raiseEvent2(node, false, name + "_click", false));
        if (ba.htSubs.containsKey(name + "_mouseclicked"))
            node.setOnMouseClicked(e -> {
                NodeWrapper.MouseEventWrapper w = new NodeWrapper.MouseEventWrapper();
                w.setObject(e);
                ba.raiseEvent2(node, false, name + "_mouseclicked", false, w);
            });
    }
}

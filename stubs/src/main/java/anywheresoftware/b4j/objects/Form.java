// Stand-in for the B4J runtime's Form: a JavaFX Stage with a Pane as the root of its scene.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Form {
    public Stage stage;
    private final Pane root = new Pane();

    /**
     * Initialize here takes the Stage itself, while the B4J Form's Initialize takes an event name,
     * a width and a height.
     */
    public void Initialize(Stage stage, double width, double height) {
        this.stage = stage;
        root.setPrefSize(width, height);
        stage.setScene(new Scene(root, width, height));
    }

    public B4XViewWrapper getRootPane() {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(root);
        return w;
    }

    public void SetFormStyle(String style) {
        stage.initStyle(StageStyle.valueOf(style));
    }

    public void setWindowLeft(double x) {
        stage.setX(x);
    }

    public void setWindowTop(double y) {
        stage.setY(y);
    }

    public void setWindowWidth(double w) {
        stage.setWidth(w);
        root.setPrefWidth(w);
        root.resize(w, root.getHeight());
    }

    public void setWindowHeight(double h) {
        stage.setHeight(h);
        root.setPrefHeight(h);
        root.resize(root.getWidth(), h);
    }

    public void Show() {
        stage.show();
        stage.toFront();
    }

    public void Close() {
        stage.close();
    }
}

// Stand-in for the B4J runtime's Label wrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.Labeled;

public class LabelWrapper extends AbsObjectWrapper<Object> {
    public void setText(String text) {
        ((Labeled) getObject()).setText(text);
    }
}

/*
 * Lays out the gymkhana scoreboard header. It centers imageview1, sizes a scoreboard view to 85%
 * of Width, and spreads five labels left to right across that width. Each label's left is the
 * previous label's left plus its width, so the statements must run in this order. The column
 * shares are 10, 30, 20, 20 and 20 percent.
 */
package b4j.example.designerscripts;

import anywheresoftware.b4j.objects.LayoutBuilder;

public class LS_gymkhanascoreboard {
public static void LS_general(LayoutBuilder.LayoutData Designer, int Width, int Height, float Scale) {
Designer.get("imageview1").setLeft((int) (0.5 *Width - Designer.get("imageview1").getPrefWidth()/2));
Designer.get("scoreboard").setPrefWidth((int) (0.85 *Width));
// The width set just before is read here, so centering depends on that order; with Width 1000 the
// scoreboard is 850 wide and its left is 75.
Designer.get("scoreboard").setLeft((int) (0.5 *Width - Designer.get("scoreboard").getPrefWidth()/2));
Designer.get("poslabel").setLeft((int) (Designer.get("scoreboard").getLeft()));
Designer.get("poslabel").setPrefWidth((int) (0.1*Designer.get("scoreboard").getPrefWidth()));
Designer.get("driverlabel").setLeft((int) (Designer.get("poslabel").getLeft() + Designer.get("poslabel").getPrefWidth()));
Designer.get("driverlabel").setPrefWidth((int) (0.3*Designer.get("scoreboard").getPrefWidth()));
Designer.get("distancelabel").setLeft((int) (Designer.get("driverlabel").getLeft() + Designer.get("driverlabel").getPrefWidth()));
Designer.get("distancelabel").setPrefWidth((int) (0.2*Designer.get("scoreboard").getPrefWidth()));
Designer.get("timelabel").setLeft((int) (Designer.get("distancelabel").getLeft() + Designer.get("distancelabel").getPrefWidth()));
Designer.get("timelabel").setPrefWidth((int) (0.2*Designer.get("scoreboard").getPrefWidth()));
Designer.get("pointslabel").setLeft((int) (Designer.get("timelabel").getLeft() + Designer.get("timelabel").getPrefWidth()));
Designer.get("pointslabel").setPrefWidth((int) (0.2*Designer.get("scoreboard").getPrefWidth()));

        }
}

/*
 * Lays out one gymkhana scoreboard row: five labels chained left to right, with widths of 10, 30,
 * 20, 20 and 20 percent of Width, each starting where the previous one ends.
 */
package b4j.example.designerscripts;

import anywheresoftware.b4j.objects.LayoutBuilder;

public class LS_gymkhanascoreitem {
public static void LS_general(LayoutBuilder.LayoutData Designer, int Width, int Height, float Scale) {
Designer.get("poslabel").setPrefWidth((int) (0.1*Width));
// poslabel keeps its existing left; with Width 500 and poslabel at 0, driverlabel starts at 50 and
// is 150 wide.
Designer.get("driverlabel").setLeft((int) (Designer.get("poslabel").getLeft() + Designer.get("poslabel").getPrefWidth()));
Designer.get("driverlabel").setPrefWidth((int) (0.3*Width));
Designer.get("distancelabel").setLeft((int) (Designer.get("driverlabel").getLeft() + Designer.get("driverlabel").getPrefWidth()));
Designer.get("distancelabel").setPrefWidth((int) (0.2*Width));
Designer.get("timelabel").setLeft((int) (Designer.get("distancelabel").getLeft() + Designer.get("distancelabel").getPrefWidth()));
Designer.get("timelabel").setPrefWidth((int) (0.2*Width));
Designer.get("pointslabel").setLeft((int) (Designer.get("timelabel").getLeft() + Designer.get("timelabel").getPrefWidth()));
Designer.get("pointslabel").setPrefWidth((int) (0.2*Width));

        }
}

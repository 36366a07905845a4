/*
 * Lays out one race scoreboard row: six labels chained left to right from poslabel's existing
 * left. Their widths are 8, 32, 15, 15, 15 and 15 percent of Width, and each starts where the
 * previous one ends.
 */
package b4j.example.designerscripts;

import anywheresoftware.b4j.objects.LayoutBuilder;

public class LS_racescoreitem {
public static void LS_general(LayoutBuilder.LayoutData Designer, int Width, int Height, float Scale) {
Designer.get("poslabel").setPrefWidth((int) (0.08*Width));
// Each int cast truncates; with Width 850, poslabel is 68 wide and driverlabel is 272 wide,
// starting at poslabel's left plus 68.
Designer.get("driverlabel").setLeft((int) (Designer.get("poslabel").getLeft() + Designer.get("poslabel").getPrefWidth()));
Designer.get("driverlabel").setPrefWidth((int) (0.32*Width));
Designer.get("distancelabel").setLeft((int) (Designer.get("driverlabel").getLeft() + Designer.get("driverlabel").getPrefWidth()));
Designer.get("distancelabel").setPrefWidth((int) (0.15*Width));
Designer.get("bestlabel").setLeft((int) (Designer.get("distancelabel").getLeft() + Designer.get("distancelabel").getPrefWidth()));
Designer.get("bestlabel").setPrefWidth((int) (0.15*Width));
Designer.get("timelabel").setLeft((int) (Designer.get("bestlabel").getLeft() + Designer.get("bestlabel").getPrefWidth()));
Designer.get("timelabel").setPrefWidth((int) (0.15*Width));
Designer.get("totaltimelabel").setLeft((int) (Designer.get("timelabel").getLeft() + Designer.get("timelabel").getPrefWidth()));
Designer.get("totaltimelabel").setPrefWidth((int) (0.15*Width));

        }
}

/*
 * Sizes imageview1 to half of Height and centers it. Two 300-wide buttons then sit side by side
 * directly below it, centered at 35 and 65 percent of Width.
 */
package b4j.example.designerscripts;

import anywheresoftware.b4j.objects.LayoutBuilder;

public class LS_mainpage {
public static void LS_general(LayoutBuilder.LayoutData Designer, int Width, int Height, float Scale) {
Designer.get("imageview1").setPrefHeight((int) (0.5 *Height));
Designer.get("imageview1").setLeft((int) (0.5 * Width - Designer.get("imageview1").getPrefWidth() / 2));
// The top is computed from the height set first, so the image's bottom lands at 0.75 of Height;
// both buttons' tops then read that bottom.
Designer.get("imageview1").setTop((int) (0.5 * Height - Designer.get("imageview1").getPrefHeight() / 2));
Designer.get("newgymkhana").setPrefWidth(300);
Designer.get("newrace").setPrefWidth(300);
Designer.get("newrace").setLeft((int) (0.35 * Width- Designer.get("newrace").getPrefWidth() / 2));
Designer.get("newgymkhana").setLeft((int) (0.65 * Width - Designer.get("newgymkhana").getPrefWidth() / 2));
Designer.get("newrace").setTop((int) (Designer.get("imageview1").getTop() + Designer.get("imageview1").getPrefHeight()));
Designer.get("newgymkhana").setTop((int) (Designer.get("imageview1").getTop() + Designer.get("imageview1").getPrefHeight()));


        }
}

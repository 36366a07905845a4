/*
 * Centers finishlabel vertically: its top becomes half of Height minus half its preferred height.
 */
package b4j.example.designerscripts;

import anywheresoftware.b4j.objects.LayoutBuilder;

public class LS_finishscreen {
public static void LS_general(LayoutBuilder.LayoutData Designer, int Width, int Height, float Scale) {
Designer.get("finishlabel").setTop((int) (0.5 *Height - Designer.get("finishlabel").getPrefHeight()/2));

        }
}

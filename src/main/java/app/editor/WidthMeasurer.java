/*
 * Reports a component's current laid-out width, not its preferred size.
 */
package app.editor;

import java.awt.Component;

final class WidthMeasurer
        implements WidthProvider {

    public int measureWidth(Component component) {
        return component.getWidth();
    }
}

package app.editor;

import java.awt.Component;

/**
 * Tells the width to lay a component out with.
 */
interface WidthProvider {

    /**
     * Called per component, with the component the caller lays out.
     */
    int measureWidth(Component component);
}

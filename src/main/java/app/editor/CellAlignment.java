/*
 * Defines five alignment constants as distinct instances; the private constructor keeps them the
 * only ones, so they can be compared with ==.
 */
package app.editor;

public final class CellAlignment {
    public static final CellAlignment NONE = new CellAlignment();
    public static final CellAlignment LEFT = new CellAlignment();
    public static final CellAlignment CENTER = new CellAlignment();
    public static final CellAlignment RIGHT = new CellAlignment();
    public static final CellAlignment FILL = new CellAlignment();

    private CellAlignment() {
      // block instances creation
    }
}

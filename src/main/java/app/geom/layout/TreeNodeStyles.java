package app.geom.layout;

import tree.layout.DefaultNodePlacer;
import tree.layout.NodePlacer;
import tree.layout.Orientation;

/**
 * The node placers that the generic tree layouter (tree.layout.PlacementScope) takes, as node data,
 * for the selected nodes and for the others: the children of a selected node are stacked on its
 * right, those of the other nodes set side by side below them.
 */
public final class TreeNodeStyles {

    /**
     * One shared instance serves every selected node; rotateCw turns the default placement a
     * quarter clockwise.
     */
    public static final NodePlacer SELECTED_STYLE = new DefaultNodePlacer(Orientation.rotateCw);

    public static final NodePlacer UNSELECTED_STYLE = new DefaultNodePlacer();

    private TreeNodeStyles() {
    }
}

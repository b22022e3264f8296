package app.geom.cage.constraint;

/**
 * A rule on where the nodes of a layout may go.
 */
public interface Constraint {

    /**
     * Moves the nodes of the renderer's layout graph, whose current centers the context holds, so
     * that they keep the rule; a node moves only as its NodeConstraint lets it.
     */
    void apply(LayoutContext ctx, ImageRenderer renderer);
}

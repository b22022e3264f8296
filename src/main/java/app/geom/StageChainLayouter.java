package app.geom;

import app.treemap.TreeAccess;

/**
 * Runs a layouter, such as a chain of stages, on a copy of a graph given by its structure and its
 * layout, and hands the result back.
 */
public class StageChainLayouter {

    private final Layouter layouter;

    public StageChainLayouter(Layouter layouter) {
        this.layouter = layouter;
    }

    /**
     * Writes the result into the given layouts.
     */
    public void applyLayout(TreeAccess graph, LayoutSource layout) {
        // The layouter works on a copy, so the original graph's layout changes only at the commit
        // below, after the layouter has run.
        CopiedLayoutGraphModel copy = new CopiedLayoutGraphModel(graph, layout);
        layouter.doLayout(copy);
        copy.commitLayoutToOriginalGraph();
    }

    /**
     * The result, looked up by the given nodes and edges; the given layouts stay as they are.
     */
    public LayoutSource computeLayout(TreeAccess graph, LayoutSource layout) {
        CopiedLayoutGraphModel copy = new CopiedLayoutGraphModel(graph, layout);
        // Nothing is committed here; the copy's result is only read back, keyed by the original
        // nodes and edges.
        layouter.doLayout(copy);
        return copy.getLayoutForOriginalGraph();
    }
}

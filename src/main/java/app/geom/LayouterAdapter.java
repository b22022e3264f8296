package app.geom;

/**
 * The layouter at the bottom of a MultiStageLayouter's stage chain: it runs the core algorithm.
 */
class LayouterAdapter implements Layouter {

    private final MultiStageLayouter layouter;

    LayouterAdapter(MultiStageLayouter layouter) {
        this.layouter = layouter;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        // Goes back to the owning layouter, so the stage chain reaches its core algorithm through
        // plain Layouter calls.
        return layouter.canLayoutCore(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        layouter.layoutCore(graph);
    }
}

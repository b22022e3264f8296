package app.geom;

/**
 * A layouter that does its part around another one, its core.
 */
public interface LayoutStageDelegate extends Layouter {

    /**
     * May be null in LayoutStageBase, where the core steps are then skipped.
     */
    Layouter getCoreLayouter();

    void setCoreLayouter(Layouter core);
}

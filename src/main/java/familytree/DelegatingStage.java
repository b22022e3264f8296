package familytree;

import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.layout.hierarchic.LayeredLayouter;
import app.layout.hierarchic.config.RoutingStyle;
import app.layout.router.OrthogonalRouter;

/**
 * Runs the family tree layouter's layouter with its routing setting: a layered layouter routes
 * orthogonally or as polylines itself, after any other layouter the orthogonal router routes all
 * edges when orthogonal routing is on.
 */
final class DelegatingStage implements Layouter {

    private final FamilyTreeLayouter owner;

    private final Layouter layouter;

    DelegatingStage(FamilyTreeLayouter owner, Layouter layouter) {
        this.owner = owner;
        this.layouter = layouter;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return layouter.canLayout(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        // A layered layouter takes the routing style itself, so the orthogonal router is never run
        // after it. The style is set again from the owner on every call.
        if (layouter instanceof LayeredLayouter) {
            ((LayeredLayouter) layouter).getEdgeDescriptor().setRoutingStyle(new RoutingStyle(owner.getOrthogonalRouting() ? RoutingStyle.ORTHOGONAL : RoutingStyle.POLYLINE));
            layouter.doLayout(graph);
            return;
        }
        // Any other layouter routes in its own way first. The orthogonal router then reroutes all
        // edges.
        layouter.doLayout(graph);
        if (owner.getOrthogonalRouting()) {
            new OrthogonalRouter().doLayout(graph);
        }
    }
}

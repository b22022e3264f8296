package familytree;

import app.geom.LayoutGraphModel;
import app.geom.Layouter;
import app.layout.grouping.GroupLayoutWrapper;

/**
 * Lays out a family graph whose families are grouped: through the group layout, which lays each
 * group out with the family group layouter and the whole with the family tree stage, when that is
 * active, else without the groups.
 */
final class FamilyLayoutRunner implements Layouter {

    private final GroupLayoutWrapper groupLayout;

    /**
     * Only the group layout is kept. owner, groupLayouter and layouter take effect only through
     * how groupLayout was built.
     */
    FamilyLayoutRunner(FamilyTreeLayouter owner, GroupLayoutWrapper groupLayout, Layouter groupLayouter, Layouter layouter) {
        this.groupLayout = groupLayout;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return groupLayout.canLayout(graph);
    }

    public void doLayout(LayoutGraphModel graph) {
        groupLayout.doLayout(graph);
    }
}

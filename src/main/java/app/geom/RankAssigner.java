package app.geom;

import app.treemap.DoubleMap;

/**
 * Puts a rank for each node of a layout graph into the given map.
 */
public interface RankAssigner {
    /**
     * Writes the ranks into rankMap, keyed by node, instead of returning them.
     */
    void assignRanks(LayoutGraphModel graph, DoubleMap rankMap);
}

package search;

import app.treemap.DoubleMap;
import app.treemap.EdgeCollection;
import app.treemap.Graph2;
import app.treemap.Handle;
import app.treemap.IntMapping;
import app.graph.support.IntArrays;

/**
 * A graph together with the distances computed from given weights, a level and a
 * weight.
 */
public class SearchSnapshot {
    /**
     * The graph.
     */
    private final Graph2 graph;
    /**
     * The distances computed from the weights.
     */
    private final DoubleMap map;
    /**
     * The level.
     */
    private final int level;
    /**
     * The weight.
     */
    private final double weight;

    /**
     * Computes the distances once at creation; the snapshot then only keeps them.
     */
    public static SearchSnapshot create(Graph2 graph,
                                 DoubleMap weights, int level, double areaWeight) {
        // Distances are stored in a fresh int map sized by node capacity, so node indices must
        // stay below that capacity.
        DoubleMap distances =
                IntArrays.asMap(new int[graph.nodeCount()]);
        DistanceComputer.compute((EdgeCollection)graph.nodes(),
                     (Handle)weights, (IntMapping)distances);
        return new SearchSnapshot(graph, distances, level,
                                  areaWeight);
    }

    private SearchSnapshot(Graph2 graph, DoubleMap distances,
                           int level, double weight) {
        this.graph = graph;
        this.map = distances;
        this.level = level;
        this.weight = weight;
    }

    /**
     * Returns a DoubleMap object with the computed distances.
     *
     * @return the distances.
     */
    public DoubleMap getMap() {
        return map;
    }

    /**
     * Returns the level.
     *
     * @return the level
     */
    public int getLevel() {
        return level;
    }

    public double getWeight() {
        return weight;
    }

    public Graph2 getGraph() {
        return graph;
    }

}

package search;

import app.treemap.TreeEntry;

import java.util.Comparator;

/**
 * Orders edges by the builder's weights, lowest first.
 */
class EdgeComparator implements Comparator {

    private final ForestBuilder builder;

    EdgeComparator(ForestBuilder builder) {
        this.builder = builder;
    }

    public int compare(Object a, Object b) {
        // The weights are read from the builder at every comparison, so they must be set before
        // sorting. Equal weights compare as 0.
        return Double.compare(ForestBuilder.getWeights(builder).getDouble((TreeEntry) a),
                              ForestBuilder.getWeights(builder).getDouble((TreeEntry) b));
    }
}

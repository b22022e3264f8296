package app.geom;

import app.ranking.RankAssignment;
import app.ranking.Roots;
import app.treemap.DoubleMap;

/**
 * Assigns ranks to the nodes of a graph while keeping the number of
 * partitions between a minimum and a maximum count.
 */
public class PartitionCountStage implements RankAssigner {

    /**
     * Defaults to 0, so the lower bound has no effect until it is set.
     */
    int minPartitionCount;
    int maxPartitionCount;

    public PartitionCountStage() {
        super();
        // Defaults to Integer.MAX_VALUE, which means no upper limit.
        this.maxPartitionCount = Integer.MAX_VALUE;
    }

    public void assignRanks(LayoutGraphModel graph, DoubleMap rankMap) {
        int mx = maxPartitionCount;

        // Each extra root adds one more allowed partition, e.g. max 5 with 3 roots gives 7.
        int iroots = Roots.find(graph).length;
        if (iroots > 1) {
            // if there is more than one root node, we raise the
            // maxPartitionCount to fit to the new situation
            mx += (iroots - 1);

            // in case of an overflow
            if (mx <= 0) {
                // If the sum wraps past Integer.MAX_VALUE the result is negative; the unraised
                // maximum is used instead.
                mx = maxPartitionCount;
            }
        }
        // The minimum is capped at the node count, since a graph cannot have more partitions than
        // nodes.
        RankAssignment.assign(graph,
                rankMap,
                false,
                Math.min(minPartitionCount, graph.nodeCount()),
                mx,
                null);
    }

    public int getMaxPartitionCount() {
        return maxPartitionCount;
    }

    public void setMaxPartitionCount(int maxPartitionCount) {
        if (maxPartitionCount < 0) {
            throw new IllegalArgumentException(
                    "Negative maximum partition count: "
                            + maxPartitionCount);
        }
        this.maxPartitionCount = maxPartitionCount;
    }

    public int getMinPartitionCount() {
        return minPartitionCount;
    }

    public void setMinPartitionCount(int minPartitionCount) {
        if (minPartitionCount < 0) {
            throw new IllegalArgumentException(
                    "Negative minimum partition count: "
                            + minPartitionCount);
        }
        this.minPartitionCount = minPartitionCount;
    }
}

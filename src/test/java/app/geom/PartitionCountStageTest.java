package app.geom;

import static org.junit.Assert.*;

import app.treemap.DoubleMap;
import app.treemap.GraphNode;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class PartitionCountStageTest {

    /**
     * Counts the distinct rank values among the nodes.
     */
    private static int rankCount(LayoutGraphModel g, DoubleMap ranks) {
        Set seen = new HashSet();
        for (int i = 0; i < g.nodeCount(); i++) {
            seen.add(ranks.getInt(g.getNodeArray()[i]));
        }
        return seen.size();
    }

    @Test
    public void rankCountStaysWithinMinAndMax() {
        // a chain of four plus a lone node: two roots, so max 2 allows 3 ranks
        DefaultLayoutGraphModel chain = new DefaultLayoutGraphModel();
        GraphNode a = chain.createNode(), b = chain.createNode(), c = chain.createNode(), d = chain.createNode();
        chain.createNode();
        chain.createEdge(a, b);
        chain.createEdge(b, c);
        chain.createEdge(c, d);
        PartitionCountStage stage = new PartitionCountStage();
        stage.setMaxPartitionCount(2);
        DoubleMap ranks = chain.createNodeMap();
        stage.assignRanks(chain, ranks);
        assertEquals(3, rankCount(chain, ranks));
        // Ranks never run against the edge direction along the chain.
        assertTrue(ranks.getInt(a) <= ranks.getInt(b) && ranks.getInt(c) <= ranks.getInt(d));

        // a star: two ranks of its own, split up to the minimum, which is capped at the node count
        DefaultLayoutGraphModel star = new DefaultLayoutGraphModel();
        GraphNode hub = star.createNode();
        for (int i = 0; i < 3; i++) {
            star.createEdge(hub, star.createNode());
        }
        stage = new PartitionCountStage();
        ranks = star.createNodeMap();
        stage.assignRanks(star, ranks);
        assertEquals(2, rankCount(star, ranks));
        stage.setMinPartitionCount(3);
        // The same map is reused; each assignRanks overwrites the earlier ranks.
        stage.assignRanks(star, ranks);
        assertEquals(3, rankCount(star, ranks));
        stage.setMinPartitionCount(10);
        stage.assignRanks(star, ranks);
        // A minimum of 10 is capped at the 4 nodes, one rank each.
        assertEquals(4, rankCount(star, ranks));
        // The hub stays on rank 0 through every split.
        assertEquals(0, ranks.getInt(hub));
    }
}

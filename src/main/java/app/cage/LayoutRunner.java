package app.cage;

import app.geom.LayoutGraphModel;
import app.treemap.GraphNode;
import app.treemap.Handle;

import java.util.Random;

/**
 * Finds the start positions of the force layouter: one Particle for each node, placed by a
 * LayoutTask with the random generator of the node's RandomStart. The generators are seeded
 * from one shared generator, so a seed gives the same start every time.
 */
class LayoutRunner {

    private final LayoutGraphModel graph;

    private final Random random;

    private final Handle fixed;

    private final double extent;

    private final byte placement;

    private final RandomStart[] starts;

    private final Particle[] particles;

    /**
     * placement as Particle takes it: 0 scatters the nodes, 1 puts them at the origin, any other
     * value keeps their centers; extent is the scatter's unit length.
     */
    LayoutRunner(LayoutGraphModel graph, long seed, byte placement, double extent) {
        this.graph = graph;
        // The only generator seeded directly; the per-node generators are seeded from it, so the
        // seed fixes every start.
        this.random = new Random(seed);
        this.fixed = graph.entryFor(LayoutKeys.fixed);
        this.placement = placement;
        this.extent = extent;
        this.starts = new RandomStart[graph.nodeCount()];
        this.particles = new Particle[starts.length];
    }

    static Random random(LayoutRunner runner) {
        return runner.random;
    }

    static void runStep(LayoutRunner runner, int index) {
        RandomStart start = runner.starts[index];
        GraphNode node = start.getKey();
        // A null handle leaves every node free.
        boolean isFixed = runner.fixed != null && runner.fixed.getBool(node);
        // Stored at the start's seed index, which run sets to the node's index, so the array is in
        // node order.
        runner.particles[start.getSeedIndex()] = new Particle(node, 1.0, isFixed, runner.extent, runner.starts.length,
                start.getRandom(), runner.graph, runner.placement);
    }

    /**
     * The particles, in node order.
     */
    Particle[] run() {
        GraphNode[] nodes = graph.getNodeArray();
        // Every start, and so every generator, is made before the first particle is placed.
        for (int i = 0; i < nodes.length; i++) {
            starts[i] = new RandomStart(this, nodes[i], i);
        }
        for (int i = 0; i < nodes.length; i++) {
            // The tasks run one after another on this thread.
            new LayoutTask(this, i).run();
        }
        return particles;
    }
}

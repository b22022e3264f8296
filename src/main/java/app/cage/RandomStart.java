/*
 * Bundles a node, its index and a private random generator. The generator is seeded from the
 * runner's generator at construction, so the order in which starts are created fixes each one's
 * seed.
 */
package app.cage;

import app.support.BundleGroup;
import app.treemap.GraphNode;

// 记录节点、序号及其独立的随机数生成器。
class RandomStart
{
    RandomStart(LayoutRunner runner, GraphNode key, int index)
    {
        this.outer = runner;
        this.nodeKey = key;
        this.seedIndex = index;
        this.random = new BundleGroup(LayoutRunner.random(runner).nextInt());
    }

    public BundleGroup getRandom() {
        return this.random;
    }

    public GraphNode getKey() {
        return this.nodeKey;
    }

    public int getSeedIndex() {
        return this.seedIndex;
    }

    private GraphNode nodeKey;
    private int seedIndex;
    private BundleGroup random;
    private final LayoutRunner outer;
}

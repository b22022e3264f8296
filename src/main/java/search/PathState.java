package search;

import app.treemap.TreeEntry;

/**
 * A node of the heaps that ForestBuilder merges: the cheapest usable edge of a vertex, with the
 * vertex's other usable edges sorted behind it, and the two subtrees of the merged heap.
 */
class PathState implements Cloneable {

    TreeEntry edge;

    /**
     * How many edges the sorter holds.
     */
    int count;

    int vertexIndex;

    EdgeSorter sorter;

    PathState first;

    PathState second;

    int depth;

    /**
     * Shallow: the copy shares its edge, sorter and both subtrees with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            // Cannot happen, as the class implements Cloneable.
            throw new InternalError();
        }
    }
}

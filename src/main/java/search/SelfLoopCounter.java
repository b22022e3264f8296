/*
 * Counts edges whose two end nodes share a nodeClass value and returns the count as a double; an
 * empty array gives 0.
 */
package search;

import app.treemap.Handle;
import app.treemap.TreeEntry;

public class SelfLoopCounter extends StatisticsBase {
    public SelfLoopCounter() {

    }

    public double countMatchingEdges(TreeEntry[] edges, Handle nodeClass, int action) {
        int matchCount = 0;
        int i = 0;

        while (i < edges.length) {
            TreeEntry e = edges[i];
            int c1 = nodeClass.getInt(e.getStartNode());

            if (c1 == nodeClass.getInt(e.getEndNode()))
                matchCount++;

            i++;
        }

        return matchCount;
    }

    /**
     * Ignores the tag.
     */
    SelfLoopCounter(ConstructorTag tag) {
        this();
    }
}

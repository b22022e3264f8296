/*
 * Contract for testing a point against an edge's label, bends and path: one method gives a yes or
 * no, the other an index.
 */
package app.table;

import java.awt.geom.GeneralPath;

public interface PathHitTester {
    
    public boolean isHit(Label2 label, NodeList2 bends, GeneralPath path, double x, double y);

    
    public int hitIndex(Label2 label, NodeList2 bends, GeneralPath path, double x, double y);
}

/*
 * Boundable box tagged with a node index; StressSolver reassigns the box in place when positions
 * change.
 */
package app.cage;

import app.spatial.Boundable;
import app.geom.Rect;

// 带节点序号的包围盒。
class IndexedBox
    implements Boundable
{
    IndexedBox(int index, Rect bounds)
    {
        this.index = index;
        this.box = bounds;
    }

    public Rect getBounds() {
        return this.box;
    }

    int index;
    Rect box;
}

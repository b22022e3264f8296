package app.cage;

import app.spatial.Boundable;
import app.spatial.Bounds;

// 带节点序号的包围盒。
class IndexedBox
    implements Boundable
{
    IndexedBox(int index, Bounds bounds)
    {
        this.index = index;
        // The box is mutable; StressSolver.refreshBounds replaces it in place.
        this.box = bounds;
    }

    public Bounds getBounds() {
        return this.box;
    }

    int index;
    Bounds box;
}

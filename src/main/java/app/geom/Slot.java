/*
 * Plain holder of a slot index, an edge collection and an order value.
 */
package app.geom;

import app.treemap.EdgeCollection;

final class Slot {

    int slotIndex;

    EdgeCollection entry;

    int order;
}

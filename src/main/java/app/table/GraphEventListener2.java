/*
 * Calls refresh on the outer decoration when a type 3 graph event carries that decoration's node
 * as its value.
 */
package app.table;

import app.treemap.GraphEvent;
import app.treemap.GraphListener;

class GraphEventListener2 implements GraphListener {
	private final EdgeDecoration outer;

    GraphEventListener2(EdgeDecoration outer) { this.outer = outer; }

    public void onGraphEvent(GraphEvent e) {
        // The type is tested first, so equals runs only for type 3 events.
        if (e.getType() == 3 &&
                e.getValue().equals(EdgeDecoration.getNode(outer))) {
            outer.refresh();
        }
    }
}

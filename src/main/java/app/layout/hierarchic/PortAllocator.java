package app.layout.hierarchic;

import app.geom.LayoutGraphModel;
import layout.hierarchic.sequencing.ItemProvider;
import layout.hierarchic.sequencing.Layers;
import layout.hierarchic.sequencing.SequenceOrdering;

/**
 * Gives the edges of the layered layouter's work graph their ports, once the layers are ordered:
 * spread over the node sides as SequenceOrdering.assignPorts does.
 */
public class PortAllocator {

    public void assignPorts(LayoutGraphModel work, LayoutGraphModel graph, Layers layers, ItemProvider items) {
        // A new SequenceOrdering is built for each call.
        new SequenceOrdering(work, layers).assignPorts(work, graph, layers, items);
    }
}

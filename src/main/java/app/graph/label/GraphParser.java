/*
 * Extends graph parsing with a final step that runs only when the graph has a GraphController.
 * Each entry in pendingValues has its key looked up in nodeData. Each non-null value is passed to
 * setParentNode together with the node found under the same key.
 */
package app.graph.label;

import app.table.Graph2;
import app.graph.layout.GraphController;
import app.treemap.GraphNode;
import app.treemap.KeyMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class GraphParser extends GraphContainer {
    protected Map pendingEdges = new HashMap();
    protected Map pendingValues = new HashMap();

    public GraphParser(Graph2 graph) {

        super(graph);
    }

    public void endElement() {

        GraphController controller = GraphController.of(this.graph);
        if (controller != null) {
            Iterator iterator = this.pendingValues.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                // A key missing from nodeData yields a null node, and it is passed on as is.
                GraphNode node = (GraphNode) this.nodeData.get(entry.getKey());
                KeyMap value = (KeyMap) entry.getValue();
                if (value != null) {
                    controller.setParentNode(value, node);
                }
            }
        }

    }
}

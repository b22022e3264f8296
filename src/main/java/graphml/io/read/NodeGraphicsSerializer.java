/*
 * Writes a node's realizer, fetched from the graph as a LayoutGraphModel, tagged with yfiles.type
 * nodegraphics. This is the attribute value NodeGraphicsParser.matches accepts on reading.
 */
package graphml.io.read;

import app.geom.Bounds;
import app.geom.LayoutGraphModel;
import graphml.io.write.AbstractSerializer;
import graphml.io.write.SerializedProperty;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import app.treemap.Graph2;
import app.treemap.GraphNode;

import java.util.Collection;

public class NodeGraphicsSerializer extends AbstractSerializer {
    /*
     * @see graphml.io.write.AbstractSerializer#getSerializedProperties()
     */
    public Collection getSerializedProperties() {
        Collection result = super.getSerializedProperties();
        result.add(new SerializedProperty("yfiles.type", null, "nodegraphics"));
        return result;
    }

    protected void writeValue(WriteContext context, Object realizer)
            throws WriteException {
        // Values that are not Bounds are dropped and nothing is written for them.
        if(realizer instanceof Bounds) context.write(realizer);
    }

    // Looks up the realizer of the node in the graph being written.
    protected Object readValue(WriteContext context, Object element) {
        GraphNode node = (GraphNode) element;
        Graph2 graph = (Graph2) context.getGraph();
        // The graph must be a LayoutGraphModel; any other Graph2 makes this cast throw
        // ClassCastException.
        return ((LayoutGraphModel) graph).nodeRealizerOf(node);
    }
}

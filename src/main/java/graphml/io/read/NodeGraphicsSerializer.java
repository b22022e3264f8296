package graphml.io.read;

import app.geom.Bounds;
import app.geom.LayoutGraphModel;
import app.graphml.io.write.Attribute;
import app.graphml.io.write.AttributeSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import app.treemap.Graph2;
import app.treemap.GraphNode;

import java.util.Collection;

/**
 * Writes each node's realizer, tagged so that NodeGraphicsParser.matches accepts it when reading.
 */
public class NodeGraphicsSerializer extends AttributeSerializer {
    /*
     * @see app.graphml.io.write.AttributeSerializer#getAttributes()
     */
    public Collection getAttributes() {
        Collection result = super.getAttributes();
        // Must equal the string NodeGraphicsParser compares against, or written files are not
        // recognized on reading.
        result.add(new Attribute("yfiles.type", null, "nodegraphics"));
        return result;
    }

    protected void writeValue(WriteContext context, Object realizer)
            throws WriteException {
        // Values that are not Bounds write nothing.
        if(realizer instanceof Bounds) context.write(realizer);
    }

    // Looks up the realizer of the node in the graph being written.
    protected Object convertValue(WriteContext context, Object element) {
        GraphNode node = (GraphNode) element;
        Graph2 graph = (Graph2) context.getGraph();
        // Throws ClassCastException unless the graph is a LayoutGraphModel.
        return ((LayoutGraphModel) graph).getNodeRealizer(node);
    }
}

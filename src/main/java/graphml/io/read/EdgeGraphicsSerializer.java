/*
 * Writes an edge's realizer, fetched from the graph as a LayoutGraphModel, tagged with yfiles.type
 * edgegraphics. This is the attribute value EdgeGraphicsParser.matches accepts on reading.
 */
package graphml.io.read;

import app.geom.LayoutGraphModel;
import app.geom.Path;
import graphml.io.write.AbstractSerializer;
import graphml.io.write.SerializedProperty;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import app.treemap.Graph2;
import app.treemap.TreeEntry;

import java.util.Collection;

public class EdgeGraphicsSerializer extends AbstractSerializer {
    /*
     * @see graphml.io.write.AbstractSerializer#getSerializedProperties()
     */
    public Collection getSerializedProperties() {
        Collection result = super.getSerializedProperties();
        result.add(new SerializedProperty("yfiles.type", null, "edgegraphics"));
        return result;
    }

    protected void writeValue(WriteContext context, Object realizer)
            throws WriteException {
        // Values that are not a Path are dropped and nothing is written for them.
        if(realizer instanceof Path) context.write(realizer);
    }

    // Looks up the realizer of the edge in the graph being written.
    protected Object readValue(WriteContext context, Object element) {
        TreeEntry edge = (TreeEntry) element;
        Graph2 graph = (Graph2) context.getGraph();
        // The graph must be a LayoutGraphModel; any other Graph2 makes this cast throw
        // ClassCastException.
        Object realizer = ((LayoutGraphModel) graph).edgeRealizerOf(edge);
        return realizer;
    }
}

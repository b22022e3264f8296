/*
 * Writes one edge as entries: the indices of its source and target nodes, the first label's text,
 * and a graphics list filled by an optional graphics serializer. It then adds port offsets scaled
 * to the node sizes and one LabelGraphics list per label from an optional label serializer. The
 * edge's style is fetched from the owning Graph2 and passed to the graphics serializer in place of
 * the edge, so that serializer receives a Label2.
 */
package app.graph.label;

import app.table.Graph2;
import app.table.Label2;
import app.table.Port;
import app.table.ShapeNode;
import app.table.ConstantTable2;
import app.treemap.TreeEntry;

import java.io.IOException;

public class
EdgeWriter implements ElementSerializer {
    private static final long seed = ConstantTable2.merge(94642514416406856L, -6187885377650387248L, null).advance(83751550431856L);
    private ElementSerializer graphicsWriter;
    private ElementSerializer labelWriter;

    public
    EdgeWriter() {
        this(null, null);
    }

    public
    EdgeWriter(ElementSerializer graphicsWriter, ElementSerializer labelWriter) {
        this.graphicsWriter = graphicsWriter;
        this.labelWriter = labelWriter;
    }

    public void
    write(Object element, ElementSink sink) throws IOException {
        long k = seed ^ 0x7b3ad869edc8L;
        boolean flag = AttributeParser.flag;
        // The element must be an edge whose owner is a Graph2, otherwise these casts throw
        // ClassCastException.
        TreeEntry edge = (TreeEntry) element;
        Graph2 graph = (Graph2) edge.getOwner();
        Label2 style = graph.getEdgeRealizer(edge);
        sink.writeInt("source", edge.getStartNode().index());
        sink.writeInt("target", edge.getEndNode().index());
        // Only the first label's text goes into label; any further labels appear only through the
        // LabelGraphics lists below.
        if (style.labelCount() > 0) {
            sink.writeString("label", style.getLabel(0).getText());
        }
        //write the attributes of the graphics section
        if (this.graphicsWriter != null) {
            sink.beginList("graphics");
            this.graphicsWriter.write(style, sink);
            sink.endList();
        }
        Port port = style.getTargetPort();
        // A port counts as offset when either coordinate is nonzero, and edgeAnchor is written
        // when the source or the target port is offset.
        boolean hasTargetOffset = (port.getX() != 0.0 || port.getY() != 0.0);
        port = style.getSourcePort();
        boolean hasSourceOffset = (port.getX() != 0.0 || port.getY() != 0.0);
        boolean hasOffset = hasTargetOffset | hasSourceOffset;
        //write the port offsets relative to the node sizes
        if (hasOffset) {
            ShapeNode sourceShape = graph.getNodeRealizer(edge.getStartNode());
            ShapeNode targetShape = graph.getNodeRealizer(edge.getEndNode());
            sink.beginList("edgeAnchor");
            // port still holds the source port here. Each offset is divided by half the node size,
            // so the node border maps to 1: x = 10 on a node 40 wide gives 2 * 10 / 40 = 0.5. A
            // zero coordinate, or a node of zero or negative size, is skipped, which avoids
            // dividing by zero but can leave the list empty.
            if (port.getX() != 0.0) {
                if (sourceShape.getWidth() > 0.0) {
                    sink.writeDouble("xSource", 2.0 * port.getX() / sourceShape.getWidth());
                }
            }
            if (port.getY() != 0.0) {
                if (sourceShape.getHeight() > 0.0) {
                    sink.writeDouble("ySource", 2.0 * port.getY() / sourceShape.getHeight());
                }
            }
            // Switches to the target port; its values are computed the same way against the target
            // node.
            port = style.getTargetPort();
            if (port.getX() != 0.0) {
                if (targetShape.getWidth() > 0.0) {
                    sink.writeDouble("xTarget", 2.0 * port.getX() / targetShape.getWidth());
                }
            }
            if (port.getY() != 0.0) {
                if (targetShape.getHeight() > 0.0) {
                    sink.writeDouble("yTarget", 2.0 * port.getY() / targetShape.getHeight());
                }
            }
            sink.endList();
        }
        // Each label gets its own LabelGraphics list, and the label object itself, not the style,
        // is passed to the label serializer.
        if (style.labelCount() > 0 && this.labelWriter != null) {
            for (int j = 0; j < style.labelCount(); ++j) {
                sink.beginList("LabelGraphics");
                this.labelWriter.write(style.getLabel(j), sink);
                sink.endList();
                if (flag) {
                    break;
                }
            }
        }
    }

    public ElementSerializer
    getLabelWriter() {
        return this.labelWriter;
    }

    public void
    setLabelWriter(ElementSerializer labelWriter) {
        this.labelWriter = labelWriter;
    }

    public ElementSerializer
    getGraphicsWriter() {
        return this.graphicsWriter;
    }

    public void
    setGraphicsWriter(ElementSerializer graphicsWriter) {
        this.graphicsWriter = graphicsWriter;
    }
}

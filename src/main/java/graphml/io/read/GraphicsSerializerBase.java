/*
 * Reads and writes node geometry as an element whose name and namespace come from the subclass. On
 * reading, handle answers only requests for Bounds on an element node. It gets a Bounds from
 * createRealizer, fills it from each Geometry child in the subclass namespace and sets it as the
 * request value. On writing, write accepts Bounds values and wraps the geometry from
 * GeometrySerializer in the subclass element.
 */
package graphml.io.read;

import app.geom.Bounds;
import app.geom.LayoutGraphModel;
import app.geom.NodeLayoutModel;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;
import app.treemap.Graph2;
import app.treemap.GraphNode;

import org.w3c.dom.Node;

public abstract class GraphicsSerializerBase implements DeserializationHandler,
        GraphMLSerializer {
	/**
	 * Bounds class, loaded on first use in handle and reused afterwards.
	 */
	static Class nodeRealizerClass;

    protected GraphicsSerializerBase() {
    }
	
    // Only element nodes requested as node realizers are handled.
    public void handle(DeserializationRequest request)
            throws DeserializationException {
    	    Class targetType = request.getTargetType();
    		Node node = request.getNode();
    		// The test compares Class objects by identity. A request for a subclass of Bounds, or
    		// for a non-element node, returns without setting any value.
    		if(targetType != (nodeRealizerClass == null ? (nodeRealizerClass = loadClass("app.geom.Bounds")) : nodeRealizerClass)
            || node.getNodeType() != Node.ELEMENT_NODE
            ) return;

        DeserializationContext context = request.getContext();
        // For a GraphNode in a LayoutGraphModel this is the node's own bounds, so geometry is
        // applied in place; otherwise a new NodeLayoutModel is used.
        Bounds realizer = createRealizer(context);
        applyGeometry(realizer, node, context);
        request.setValue(realizer);
    }

    void applyGeometry(Bounds realizer, Node node, DeserializationContext context) {
        Node child = node.getFirstChild();
        String nsURI = getNamespaceUri();
        while(child != null) {
            // getNamespaceUri must not return null, because equals is called on it, and children
            // without a namespace never match. Every matching child is passed to readGeometry in
            // document order.
            if(child.getNodeType() == Node.ELEMENT_NODE
                    && nsURI.equals(child.getNamespaceURI())
                    && "Geometry".equals(child.getLocalName())) {
                GeometrySerializer.readGeometry(child, realizer);
            }
            child = child.getNextSibling();
        }
    }

    Bounds createRealizer(DeserializationContext context) {
        Object item = context.getValue();
        Graph2 graph = context.getGraph();
        if(item instanceof GraphNode && graph instanceof LayoutGraphModel) {
            return ((LayoutGraphModel) graph).nodeRealizerOf((GraphNode) item);
        }
        else {
            return new NodeLayoutModel();
        }
    }

    public void write(WriterContext context) throws WriteException {
        Object value = context.getValue();
        if(value instanceof Bounds) {
            writeRealizer((Bounds) value, context.getWriter(), context
                    .getContext());
            // The handled flag is set only for Bounds; other values leave it untouched.
            context.setHandled(true);
        }
    }

    void writeRealizer(Bounds bounds, XmlWriter writer,
            WriteContext context) {
        // Schema location, element name and namespace all come from the subclass, for example
        // DefaultNode in its namespace.
        writer.startElement(getSchemaLocation(), getElementName(), getNamespaceUri());
        GeometrySerializer.writeGeometry(writer, bounds);
        writer.endElement();
    }

    public abstract String getElementName();

    public abstract String getNamespaceUri();

    public abstract String getSchemaLocation();
    
    static Class loadClass(String name) { 
        try { return Class.forName(name); }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

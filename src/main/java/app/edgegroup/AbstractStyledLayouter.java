package app.edgegroup;

import app.geom.layout.ImageData;
import app.geom.layout.TextData;
import app.table.FontSpec;
import app.table.ImageNode;
import app.table.ShapeNode;
import app.treemap.Cursor2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import familytree.FamilyTreeLayouter;
import tree.layout.StyleDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The base of the modules that lay out a family tree drawing and give its elements a style.
 * configure, which subclasses extend, reads the content of each node into dataMap: its label
 * text, or, where it has none, the image of an image node. FamilyTreeLayouter reads that content,
 * through NodeDataProvider, as the type of the node: FAMILY marks a family, MALE or FEMALE a person.
 */
public abstract class AbstractStyledLayouter extends AbstractLayouter {

    final Map dataMap = new HashMap();

    protected AbstractStyledLayouter() {
        super("FAMILY_TREE");
    }

    /**
     * The module that draws every element with a solid line of width 1.
     */
    public static AbstractStyledLayouter createDefault() {
        return new DefaultStyleSetter();
    }

    protected void configure() {
        // Cleared first so that nodes from an earlier run, or whose label has since been emptied,
        // keep no stale content.
        dataMap.clear();
        for (Cursor2 nodes = graph.nodes(); nodes.hasNode(); nodes.advance()) {
            GraphNode node = nodes.getOwner();
            ShapeNode realizer = graph.getNodeRealizer(node);
            String text = realizer.getLabelText();
            // Label text wins over an image. A node with neither gets no entry at all.
            if (text != null && text.length() > 0) {
                dataMap.put(node, new TextData(text));
            } else if (realizer instanceof ImageNode) {
                dataMap.put(node, new ImageData(((ImageNode) realizer).getImage()));
            }
        }
    }

    /**
     * Draws the given nodes and edges with the line of the style.
     */
    void applyStyle(List elements, StyleDescriptor style) {
        // Every element of the list gets one and the same line, chosen by the style's level and
        // kind.
        FontSpec line = FontSpec.getLineType(style.getLevel(), style.getKind());
        for (Iterator it = elements.iterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof GraphNode) {
                graph.getNodeRealizer((GraphNode) element).setLineType(line);
            } else {
                // Anything that is not a GraphNode is cast to TreeEntry, so a list of other
                // objects throws ClassCastException.
                graph.getEdgeRealizer((TreeEntry) element).setLineType(line);
            }
        }
    }

    protected void doLayout() {
        configure();
        // configure must run first, so that the provider finds dataMap filled when the layouter
        // asks.
        graph.addDataProvider(FamilyTreeLayouter.familyTypeKey, new NodeDataProvider(this));
        try {
            runLayout(new FamilyTreeLayouter());
        } finally {
            // Removed even when the layout throws, so the graph never keeps a provider that points
            // at this module.
            graph.removeDataProvider(FamilyTreeLayouter.familyTypeKey);
        }
    }
}

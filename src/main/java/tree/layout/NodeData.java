/*
 * Mutable record that groups a node with its edge, bounds, layer list and sequence map through
 * public fields, with no behaviour of its own.
 */
package tree.layout;

import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

import java.awt.geom.Rectangle2D;

final class NodeData {
	public Rectangle2D bounds;
	public TreeEntry edge;
	public GraphNode node;
	public EdgeList2 layer;
	public KeyMap sequence;
}

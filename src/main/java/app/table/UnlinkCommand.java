/*
 * Command that flips a link's direction: undo and redo both reconnect it from its end node to its
 * start node, so each call reverses the previous one.
 */
package app.table;

import app.treemap.Graph2;
import app.treemap.TreeEntry;

class UnlinkCommand extends EdgeIteratorBase
{
    @Override
	public void undo()
    {
        node.reconnectEdge(link, link.getEndNode(), link.getStartNode());
    }

    @Override
	public void redo()
    {
        node.reconnectEdge(link, link.getEndNode(), link.getStartNode());
    }

    UnlinkCommand(Graph2 graph, TreeEntry unconnected)
    {
        link = unconnected;
        node = graph;
    }

    TreeEntry link;
    Graph2 node;
}

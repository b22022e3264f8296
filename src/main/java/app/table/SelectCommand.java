/*
 * Undoable command for an inserted node: undo removes the node from the graph, and redo inserts
 * the same node object again.
 */
package app.table;

import app.treemap.GraphNode;
import app.treemap.Graph2;

class SelectCommand extends EdgeIteratorBase
{

    SelectCommand(Graph2 editor, GraphNode graphnode)
    {
        node = graphnode;
        this.editor = editor;
    }

    @Override
	public void undo()
    {
        editor.removeNode(node);
    }

    @Override
	public void redo()
    {
        editor.reInsertNode(node);
    }

    GraphNode node;
    Graph2 editor;
}

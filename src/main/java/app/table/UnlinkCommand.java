package app.table;

import app.treemap.Graph2;
import app.treemap.TreeEntry;

class UnlinkCommand extends Command
{
    @Override
	public void undo()
    {
        // Toggling is its own inverse, so undo and redo make the same call.
        node.toggle(link);
    }

    @Override
	public void redo()
    {
        node.toggle(link);
    }

    UnlinkCommand(Graph2 graph, TreeEntry unconnected)
    {
        link = unconnected;
        node = graph;
    }

    TreeEntry link;
    Graph2 node;
}

/*
 * Undoable command that removes a tree link or puts it back between its recorded end nodes, using
 * the support helper to read the ends, remove the link and restore it. The toggled flag decides
 * the direction: when it is true, the ends are captured at construction, undo restores and redo
 * removes; when it is false, undo removes and redo restores. The ends are read again before each
 * removal, so the following restore reconnects the link to the same nodes.
 */
package app.table;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.table.support.ToggleSupport;

class ToggleCommand extends EdgeIteratorBase
{

    public ToggleCommand(Graph2 g, TreeEntry link, boolean toggled, ToggleSupport helper)
    {
        editor = g;
        this.link = link;
        this.toggled = toggled;
        support = helper;
        if(toggled)
        {
            first = helper.source(link);
            second = helper.target(link);
        }
    }
	@Override
	public void undo()
    {
        if(toggled)
        {
            support.restore(link, first, second);
            return;
        } else
        {
            first = support.source(link);
            second = support.target(link);
            support.remove(link);
            return;
        }
    }
	@Override
	public void redo()
    {
        if(toggled)
        {
            first = support.source(link);
            second = support.target(link);
            support.remove(link);
            return;
        } else
        {
            support.restore(link, first, second);
            return;
        }
    }

    boolean toggled;
    Graph2 editor;
    TreeEntry link;
    Graph2 target;
    GraphNode second;
    GraphNode first;
    private final ToggleSupport support;
}

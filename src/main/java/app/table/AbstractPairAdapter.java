/*
 * Pairs two graph views linked by a mapping editor, building the parent from both views' graphs
 * and delegating view access and point or segment transforms to one shared CanvasMapping helper.
 */
package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

abstract class AbstractPairAdapter extends FocusViewBuilder
{

    AbstractPairAdapter(GraphView first, GraphEditor mapping, GraphView second)
    {
        super(first.getGraph(), second.getGraph(), (byte)1);
        helper = new CanvasMapping(first, mapping, second);
    }

    public GraphView getFirst()
    {
        return helper.first;
    }

    public GraphView getSecond()
    {
        return helper.second;
    }

    public GraphNode transformFirstPoint(GraphNode point)
    {
        return helper.transformFirstPoint(point);
    }

    public GraphNode transformSecondPoint(GraphNode point)
    {
        return helper.transformSecondPoint(point);
    }

    public TreeEntry transformFirstSegment(TreeEntry segment)
    {
        return helper.transformFirstSegment(segment);
    }

    public TreeEntry transformSecondSegment(TreeEntry segment)
    {
        return helper.transformSecondSegment(segment);
    }

    void onAttach(GraphView canvas)
    {
        super.onAttach(canvas);
        // The mapping is refreshed only after the parent has finished attaching to the canvas.
        helper.update();
    }

    final CanvasMapping helper;
}

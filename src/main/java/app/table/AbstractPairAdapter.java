package app.table;

import app.treemap.GraphNode;
import app.treemap.TreeEntry;

/**
 * Delegates all point and segment mapping between the two canvases to one shared CanvasMapping.
 */
abstract class AbstractPairAdapter extends CanvasHost
{

    AbstractPairAdapter(Canvas first, b.transform.ViewMapping mapping, Canvas second)
    {
        super((byte)1);
        helper = new CanvasMapping(first, mapping, second);
    }

    public Canvas getFirst()
    {
        return helper.first;
    }

    public Canvas getSecond()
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

    /**
     * The mapping is refreshed after the base attach so it sees the newly attached canvas.
     */
    void onAttach(Canvas canvas)
    {
        super.onAttach(canvas);
        helper.update();
    }

    final CanvasMapping helper;
}

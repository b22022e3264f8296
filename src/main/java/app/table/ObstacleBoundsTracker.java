/*
 * Tracks painted obstacles, shape fixtures and label regions for a graph view and repaints only
 * the world-space area they cover when animation events arrive. handleEvent clears the cached
 * bounds on event types 3 and 4, and on type 0 calls updateView, switching the view to immediate
 * mode for that call when the source is an active, forced AnimationPlayer. updateView compares the
 * current dirty area with the one kept in cachedBounds, so the first update after any reset
 * repaints the whole view. While disabled, every update is a full repaint.
 */
package app.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import app.anim.AnimationPlayer;
import app.anim.AnimationEvent;
import app.anim.AnimationListener;
import app.geom.Geometry;
import app.treemap.EdgeCollection;
import app.treemap.LinkedMap;

public class ObstacleBoundsTracker implements AnimationListener {

    public ObstacleBoundsTracker(GraphView graphView)
    {
        cachedBounds = null;
        disabled = false;
        view = graphView;
        obstacles = new LinkedMap();
        fixtures = new ArrayList();
        regions = new ArrayList();
    }

    public GraphView getView()
    {
        return view;
    }

    public void addObstacle(Paintable paintable)
    {
        // Null arguments are ignored here and in the other add and remove methods.
        if(paintable == null)
        	return;
        else
        	obstacles.add(paintable);
    }

    public void removeObstacle(Paintable paintable)
    {
        if(paintable == null)
        	return;
        else
        	obstacles.remove(paintable);
    }

    public void addRegion(Label2 region)
    {
        if(region == null)
        	return;
        else
        	regions.add(region);
    }

    public void removeRegion(Label2 region)
    {
        if(region == null)
        	return;
        else
        	regions.remove(region);
    }

    public void addFixture(ShapeNode node)
    {
        if(node == null)
        	return;
        else
        	fixtures.add(node);
    }

    public void removeFixture(ShapeNode node)
    {
        if(node == null)
        	return;
        else
        	fixtures.remove(node);
    }

    public void clearAll()
    {
        fixtures.clear();
        regions.clear();
        obstacles.clear();
    }

    public void handleEvent(AnimationEvent event)
    {
        switch(event.getType())
        {
        case 4:
            resetBounds();
            break;

        case 3:
            resetBounds();
            return;

        case 0:
            Object source = event.getSource();
            boolean forced = (source instanceof AnimationPlayer) && ((AnimationPlayer)source).isActive() && ((AnimationPlayer)source).isForced();
            
            // The previous immediate flag is saved so the forced update does not leave the view
            // permanently in immediate mode.
            boolean oldForced = view.isImmediate();
            if(forced)
                view.setImmediate(true);
            updateView();
            if(forced)
                view.setImmediate(oldForced);
            return;

        default:
            return;
        }
    }

    public void resetBounds()
    {
        cachedBounds = null;
    }

    public void repaint()
    {
        view.updateView();
    }

    public void updateView()
    {
        // Clearing the cache here means the first update after re-enabling also repaints
        // everything.
        if(disabled)
        {
            view.updateView();
            resetBounds();
            return;
        }
        // With no previous area to compare against, computeBounds runs only to seed cachedBounds
        // with the current dirty area, and the whole view is repainted.
        if(cachedBounds == null)
        {
            computeBounds();
            view.updateView();
            return;
        }
        Rectangle2D.Double bounds = computeBounds();
        // An empty result keeps its negative size through computeBounds, so nothing is repainted.
        if(bounds.width > 0.0D && bounds.height > 0.0D)
            view.updateViewRegion(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
        resetBounds();
    }

    /**
     * The visible rectangle is the screen from (0,0) to (width,height) converted to world
     * coordinates. Each item's bounds are measured into a fresh empty rectangle and added to the
     * dirty area only if they touch the visible area. The result joins the previous and current
     * dirty areas, clips them to the visible area and pads them by 10 on every side; for example,
     * previous (0,0,50,50) and current (100,100,20,20) give (0,0,120,120), and (-10,-10,140,140)
     * once padded.
     */
    private Rectangle2D.Double computeBounds() {
        double left = view.toWorldX(0);
        double top = view.toWorldY(0);
        Rectangle2D.Double visible = new Rectangle2D.Double(left, top, view.toWorldX(view.getWidth()) - left, view.toWorldY(view.getHeight()) - top);
        Rectangle2D.Double itemBounds = new Rectangle2D.Double();
        Rectangle2D.Double dirty = new Rectangle2D.Double();
        // A negative width and height mark the rectangle as empty before any item has been added.
        dirty.setRect(0.0, 0.0, -1D, -1D);
        EdgeCollection cursor = obstacles.cursor();
        while(cursor.hasNode())
        {
            itemBounds.setRect(0.0, 0.0, -1D, -1D);
            unionObstacle((Paintable)cursor.getValue(), itemBounds);
            if(visible.intersects(itemBounds))
                Geometry.union(dirty, itemBounds, dirty);
            cursor.advance();
        }

        for(int i = 0, size = fixtures.size(); i < size; i++)
        {
            ShapeNode node = (ShapeNode)fixtures.get(i);
            itemBounds.setRect(0.0, 0.0, -1D, -1D);
            unionFixture(node, itemBounds);
            if(visible.intersects(itemBounds))
                Geometry.union(dirty, itemBounds, dirty);
        }

        for(int i = 0, size = regions.size(); i < size; i++)
        {
            Label2 region = (Label2)regions.get(i);
            itemBounds.setRect(0.0, 0.0, -1D, -1D);
            unionRegion(region, itemBounds);
            if(visible.intersects(itemBounds))
                Geometry.union(dirty, itemBounds, dirty);
        }

        // After a reset, the whole visible area stands in for the previous dirty area.
        if(cachedBounds == null)
            cachedBounds = visible;
        // area to repaint: previous and current dirty area, clipped to the visible part
        Geometry.union(cachedBounds, dirty, itemBounds);
        Geometry.intersect(visible, itemBounds, itemBounds);
        // Padding is skipped when clipping left nothing, so an empty result stays empty.
        if(itemBounds.width >= 0.0D && itemBounds.height >= 0.0D)
        {
            itemBounds.x -= 10D;
            itemBounds.y -= 10D;
            itemBounds.width += 20D;
            itemBounds.height += 20D;
        }
        // The unclipped current dirty area is stored so the next call also repaints where items
        // were before they moved.
        cachedBounds = dirty;
        return itemBounds;
    }

    /**
     * These protected hooks let subclasses change how each kind of item is measured; each one
     * grows the given rectangle in place.
     */
    protected void unionObstacle(Paintable paintable, Rectangle2D rect)
    {
        Geometry.union(paintable.getBounds(), rect, rect);
    }

    protected void unionRegion(Label2 region, Rectangle2D rect)
    {
        region.calcUnionRect(rect);
    }

    protected void unionFixture(ShapeNode node, Rectangle2D rect)
    {
        node.calcUnionRect(rect);
    }

    private final GraphView view;
    private LinkedMap obstacles;
    private List fixtures;
    private List regions;
    /**
     * Dirty area from the previous computation; null forces the next update to repaint the whole
     * view.
     */
    private Rectangle2D.Double cachedBounds;
    private boolean disabled;
   
}

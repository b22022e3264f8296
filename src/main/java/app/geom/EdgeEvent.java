package app.geom;

import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.TreeEntry;

import java.awt.geom.Rectangle2D;

/**
 * Sweep event for a point of an edge.
 */
class EdgeEvent extends Boundary {

    /**
     * SOURCE_TYPE also marks the placeholder event added for the following point of a bend.
     */
    final static byte SOURCE_TYPE = 0;
    final static byte BEND_TYPE = 1;
    final static byte TARGET_TYPE = 2;

    // the edge this event belongs to
    private final TreeEntry edge;

    // the position of the event
    private final PointD point;

    private int index;

    // what type of event this is
    private final byte type;

    /**
     * Not set in the constructor.
     */
    double crossing;

    int lane;



    public EdgeEvent(TreeEntry edge, PointD point, int index, byte type) {
        super(point.x);
        this.edge = edge;
        this.point = point;
        this.index = index;
        this.type = type;
    }

    /**
     * Source and target events are moved right to the node's right border, so a segment starts
     * after the node it leaves.
     */
    public double getEnd() {
        if(type == BEND_TYPE) {
            // if it is a point event, we use the x value of the respective point
            return position;
        } else if(type == SOURCE_TYPE) {
            GraphNode source = edge.getStartNode();
            Bounds capsule = ((LayoutGraphModel)source.getGraph()).nodeRealizerOf(source);
            // if it is a source event, we use the right border of the source node's bounds
            return Math.max(position, capsule.getMinX() + capsule.getWidth());
        } else if(type == TARGET_TYPE) {
            GraphNode target = edge.getEndNode();
            Bounds capsule = ((LayoutGraphModel)target.getGraph()).nodeRealizerOf(target);
            // if it is a target event, we use the right border of the target node's bounds
            return Math.max(position, capsule.getMinX() + capsule.getWidth());
        }
        else
            return position;
    }

    /**
     * Assigns this event to the specified layer and adds it to the layer's cache
     * when its partner event is already pending; otherwise it is added to the
     * pending events.
     */
    public void handle(LinkedMap sweepLine, LinkedMap pendingEvents, ViewTransform layer,
                           EdgeEvent[][] eventMatrix, ViewTransform[] edgeLayers) {
        // The layer bounds grow by a 1 by 1 rectangle at the event point, so every point of the
        // layer lies inside them.
        this.strip = layer;
        Rectangle2D pointRect = new Rectangle2D.Double(point.x, point.y, 1, 1);
        Geometry.union(this.strip.bounds, pointRect, this.strip.bounds);
        // if we have a source or target event, we check if the partner is already in the
        // pending events list
        if(type == SOURCE_TYPE || type == TARGET_TYPE) {
            ListLink curEvent = pendingEvents.firstLink();
            // first, we check if it is already there
            while(curEvent != null) {
                EdgeEvent otherEvent = (EdgeEvent)curEvent.getValue();
                // A partner matches on the same edge and the same index; it is removed from
                // pending, and only this event enters the cache.
                if(otherEvent.edge == this.edge && otherEvent.index == this.index) {
                    pendingEvents.removeCell(curEvent);
                    // insert this one into cache
                    layer.dataCache.add(this);
                    return;
                }
                curEvent = curEvent.getNext();
            }
            // if found no other, we add this to the pending events list
            pendingEvents.add(this);
        }
        else if(type == BEND_TYPE) {
            // Expects eventMatrix to have a slot at index + 1 for every bend of this edge.
            eventMatrix[edge.getIndex()][this.index + 1].strip = layer;
            // check if we have already the bend itself or the following bend in pendingEvents
            ListLink curEvent = pendingEvents.firstLink();
            boolean hasSelf = false, hasNext = false;
            while(curEvent != null) {
                EdgeEvent otherEvent = (EdgeEvent)curEvent.getValue();
                if(otherEvent.edge == this.edge) {
                    // Both the bend itself and its following point may be pending; the loop stops
                    // once both are found.
                    if(otherEvent.index == this.index) {
                        pendingEvents.removeCell(curEvent);
                        layer.dataCache.add(this);
                        hasSelf = true;
                        if(hasNext)
                            break;
                    }
                    if(otherEvent.index == this.index + 1) {
                        pendingEvents.removeCell(curEvent);
                        layer.dataCache.add(otherEvent);
                        hasNext = true;
                        if(hasSelf)
                            break;
                    }
                }
                curEvent = curEvent.getNext();
            }
            if(!hasSelf)
                pendingEvents.add(this);
            // if the next point is still missing in pending, we add a fictive one
            if(!hasNext)
                pendingEvents.add(new EdgeEvent(edge, point, this.index+1, EdgeEvent.SOURCE_TYPE));
        }
    }

    public String toString() {
        return "EdgeEvent{" +
                "edge=" + edge +
                ", point=" + point +
                ", index=" + index +
                ", type=" + type +
                ", x=" + position +
                '}';
    }

    static PointD getPoint(EdgeEvent e) {
        return e.point;
    }

    static int setIndex(EdgeEvent e, int i) {
        // Returns the value just assigned.
        return e.index = i;
    }

    static TreeEntry getEdge(EdgeEvent e) {
        return e.edge;
    }

    static byte getType(EdgeEvent e) {
        return e.type;
    }

    static int getIndex(EdgeEvent e) {
        return e.index;
    }
}

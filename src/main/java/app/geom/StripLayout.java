package app.geom;

import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.TreeEntry;
import app.table.ConstantTable2;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Breaks a layout into strips that are placed below each other, so that the
 * result comes close to a target aspect ratio.
 */
public class StripLayout extends LayoutStageBase {
  private double nodeDistance = 10;
  private boolean mirroring = true;
  private boolean fixedLengthMode;
  private double targetRatio = 1;
  private double fixedLength = 500;
  private boolean transposed;
  double edgeSpacing = 5;

  /* ------------------------------------------------------------------------- */
  // Configuration
  /* ------------------------------------------------------------------------- */

  private static final long KEY = ConstantTable2.merge(-4560161213453518165L, -6250295862914176276L,
      null).advance(158835373720246L);

  public double getEdgeSpacing() {
    return edgeSpacing;
  }

  public void setEdgeSpacing(double aEdgeSpacing) {
    long key = KEY ^ 0x51d2c9ef20beL;
    if (aEdgeSpacing < 0) {
      throw new IllegalArgumentException("Negative edge spacing: " + aEdgeSpacing);
    }
    edgeSpacing = aEdgeSpacing;
  }

  public boolean isTransposed() {
    return transposed;
  }

  public void setTransposed(boolean aAestheticAcriteria) {
    this.transposed = aAestheticAcriteria;
  }

  public double getNodeDistance() {
    return nodeDistance;
  }

  public void setNodeDistance(double aNodeDistance) {
    if (aNodeDistance < 0) {
      throw new IllegalArgumentException();
    }
    nodeDistance = aNodeDistance;
  }

  public boolean isMirroring() {
    return mirroring;
  }

  public boolean isFixedLengthMode() {
    return fixedLengthMode;
  }

  public void setFixedLengthMode(boolean v) {
    fixedLengthMode = v;
  }

  public double getTargetRatio() {
    return targetRatio;
  }

  public void setTargetRatio(double v) {
    if (v <= 0) {
      throw new IllegalArgumentException();
    }
    targetRatio = v;
  }

  public double getFixedLength() {
    return fixedLength;
  }

  public void setFixedLength(double containerHeight) {
    fixedLength = containerHeight;
  }

  public void setMirroring(boolean x) {
    mirroring = x;
  }

  /* ------------------------------------------------------------------------- */
  // Main Algorithm
  /* ------------------------------------------------------------------------- */
  @Override
  public boolean canLayout(LayoutGraphModel layoutables) {
    return getCoreLayouter() == null ? true : getCoreLayouter().canLayout(layoutables);
  }

  /**
   * The actual layout algorithm is completed in this method.
   */
  @Override
  public void doLayout(LayoutGraphModel layoutables) {
    if (getCoreLayouter() != null) {
      getCoreLayouter().doLayout(layoutables);
    }
    // The previous layouter has already run, so an empty graph still gets its result.
    if (layoutables == null || layoutables.nodeCount() <= 0) {
      return;
    }
    double maxStripRatio = targetRatio;
    OrientationStage pairStage = null;
    OrientationStage mirrorStage = null;
    // In transposed mode the stages are prepared before the bounding box is read, and the ratio is
    // inverted to match the turned orientation.
    if (transposed) {
      pairStage = new OrientationStage((byte) 2);
      mirrorStage = new OrientationStage((byte) 1);
      pairStage.prepare(layoutables);
      mirrorStage.prepare(layoutables);
      maxStripRatio = 1 / targetRatio;
    }
    Rectangle r = layoutables.getViewport();
    // A height of 0 gives Infinity or NaN. With NaN the comparison below is false, and the graph
    // is split only in fixed length mode.
    double graphRatio = (double) r.width / r.height;
    SegmentOrder segmentOrder = new SegmentOrder(null);
    // Without fixed length mode, the graph is split only when it is wider than the target ratio
    // allows.
    if (fixedLengthMode || maxStripRatio < graphRatio) {
      EdgeEvent[][] edgeEvents = new EdgeEvent[layoutables.edgeCount()][];
      LinkedMap sweepLine = createNodeEvents(layoutables, edgeEvents);
      sweepLine.sort(segmentOrder);
      List<double[]> longestSegments = new ArrayList<double[]>();
      /*
       * Find the continuous segments covered by nodes
       */
      {
        double x1 = ((Endpoint) sweepLine.first()).position, x2;
        int edgeCount = 0;
        Marker marker = null;
        // edgeCount is the number of nodes spanning the sweep position. A run of covered positions
        // starts when it rises from 0 and ends when it falls back to 0.
        for (ListLink it = sweepLine.firstLink(); it != null; it = it
            .getNext()) {
          Endpoint keyPoint = (Endpoint) it.getValue();
          if (keyPoint.start) {
            if (edgeCount++ == 0) {
              // Starts
              marker = new Marker(keyPoint.position, true);
              x1 = keyPoint.position;
              // The marker is inserted before the current link, so the forward loop never visits
              // it.
              sweepLine.insertBefore(marker, it);
            }
          } else if (--edgeCount == 0) {
            // Ends
            marker.end = keyPoint.position;
            marker = null;
            x2 = keyPoint.position;
            // The iterator moves onto the new end marker, so the marker is skipped by the next
            // step instead of being read as an Endpoint.
            it = sweepLine.insertAfter(new Marker(x2, false), it);
            longestSegments.add(new double[] { x1, x2 });
          }
        }
      }
      // Handle continous segments
      if (longestSegments.size() > 1) {
        // Edge events are added only now, so the segment sweep above counts nodes alone. The list
        // is sorted again because the events were appended unsorted.
        createEdgeEvents(layoutables, edgeEvents, sweepLine);
        sweepLine.sort(segmentOrder);
        ViewTransform[] strips = new ViewTransform[layoutables.nodeCount()];
        ViewTransform[] transforms;
        if (fixedLengthMode) {
          transforms = createStrips(sweepLine, edgeEvents, strips, fixedLength);
        } else {
          transforms = fitToRatio(sweepLine, edgeEvents, strips, maxStripRatio);
        }
        // createStrips has filled strips per node index, and the end events need those strips
        // before insertStripCrossings compares strip indices.
        assignEndStrips(layoutables, strips, edgeEvents);
        insertStripCrossings(layoutables, edgeEvents, transforms);
        // This runs after the crossings are inserted, so consecutive events of an edge are at most
        // one strip apart.
        assignEventsToStrips(layoutables, edgeEvents);
        assignLanes(transforms);
        // The order matters. Lanes widen the strip bounds, arrangeStrips derives the offsets from
        // those bounds, and routeEdges reads the offsets. routeEdges also uses the unmoved bend
        // coordinates, so applyTransforms comes after it.
        arrangeStrips(transforms);
        routeEdges(layoutables, edgeEvents, transforms, strips);
        applyTransforms(transforms, layoutables);
        (new Compactor()).doLayout(layoutables);
      } // end Handling of Continous Segments
    } // end main segment
    // The stages are restored in the reverse order of preparation.
    if (transposed) {
      mirrorStage.restore(layoutables);
      pairStage.restore(layoutables);
    }
  } // end layout algorithm

  /**
   * Searches the strip length whose layout comes closest to the given ratio.
   * 
   * @param sweepLine
   *            a <code>LinkedMap</code> of <code>Boundary</code>
   * @param strips
   *            a <code>ViewTransform[]</code> value
   * @param maxStripRatio
   *            the ratio to approach
   * @return the strips of the best layout found
   */
  private ViewTransform[] fitToRatio(LinkedMap sweepLine,
      EdgeEvent[][] edgeEvents, ViewTransform[] strips,
      double maxStripRatio) {
    // Shorter strips stack into a taller, narrower result. Length 50 therefore gives the smallest
    // reachable ratio, and a target below it cannot be approached any further.
    ViewTransform[] transforms = createStrips(sweepLine, edgeEvents, strips,
        50);
    Rectangle2D.Double r = computeBounds(transforms);
    double ratioMin = r.width / r.height;
    if (maxStripRatio < ratioMin) {
      return transforms;
    }
    // The full x range plus 1000 should fit everything into one strip, which gives the largest
    // ratio. A target above that ratio is answered with this layout.
    double max = ((Boundary) sweepLine.lastLink().getValue()).position
        - ((Boundary) sweepLine.firstLink().getValue()).position
        + 1000;
    transforms = createStrips(sweepLine, edgeEvents, strips, max);
    r = computeBounds(transforms);
    double ratioMax = r.width / r.height;
    if (maxStripRatio > ratioMax) {
      return transforms;
    }
    double min = 50;
    double optimal = max;
    double ratioBest = ratioMax;
    if (Math.abs(ratioMin / maxStripRatio - 1) < Math
        .abs(ratioBest / maxStripRatio - 1)) {
      optimal = min;
      ratioBest = ratioMin;
    }
    // Bisect the strip length
    for (int it = 0; it < 20; ++it) {
      double test = (min + max) / 2;
      transforms = createStrips(sweepLine, edgeEvents, strips, test);
      r = computeBounds(transforms);
      double ratioTest = r.width / r.height;
      // Keep the length whose ratio is closest to the target
      if (Math.abs(ratioTest / maxStripRatio - 1) < Math.abs(ratioBest
          / maxStripRatio - 1)) {
        optimal = test;
        ratioBest = ratioTest;
      }
      if (ratioTest > maxStripRatio) {
        max = test;
      } else {
        min = test;
      }
      if ((max - min) < 10) {
        break;
      }
    }
    // Every createStrips call overwrites the strips array and the strip fields of the events, so
    // the layout is rebuilt for the chosen length. The last bisection step need not be the best
    // one.
    return createStrips(sweepLine, edgeEvents, strips, optimal);
  }

  /**
   * Computes the bounds of the arranged strips and resets their offsets.
   * 
   * @param strips
   *            a <code>ViewTransform[]</code> value
   * @return the accumulated bounds
   */
  private Rectangle2D.Double computeBounds(ViewTransform[] strips) {
    arrangeStrips(strips);
    Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
    // Find cumulative bounds of strips
    for (int i = 0; i < strips.length; ++i) {
      ViewTransform strip = strips[i];
      // The bounds are cloned so that translating them for the measurement leaves the strip's own
      // bounds unchanged.
      Rectangle2D.Double stripBounds = (Rectangle2D.Double) strip.bounds.clone();
      // Compute the translated bounds of this strip
      stripBounds.x += strip.dx;
      stripBounds.y += strip.dy;
      if (strip.edges != null && strip.edges.size() > 0) {
        // The room for passing edges is edgeSpacing per edge plus nodeDistance. For example, 3
        // edges with spacing 5 and distance 10 need 25. With mirroring it goes on the left of odd
        // strips and the right of even ones.
        if (!mirroring) {
          stripBounds.width += (edgeSpacing * strip.edges.size()) + nodeDistance;
        } else if ((i & 1) == 1) {
          // Left side
          stripBounds.x -= (edgeSpacing * strip.edges.size()) + nodeDistance;
          stripBounds.width += (edgeSpacing * strip.edges.size()) + nodeDistance;
        } else {
          // Right side
          stripBounds.width += (edgeSpacing * strip.edges.size()) + nodeDistance;
        }
      }
      if (i > 0 && !mirroring) {
        // Reserve space for the edges of the previous strip too
        ViewTransform otherStrip = strips[i - 1];
        if (otherStrip.edges != null && otherStrip.edges.size() > 0) {
          if ((i & 1) == 0) {
            stripBounds.x -= (edgeSpacing * otherStrip.edges.size()) + nodeDistance;
            stripBounds.width += (edgeSpacing * otherStrip.edges.size()) + nodeDistance;
          } else {
            stripBounds.width += (edgeSpacing * otherStrip.edges.size()) + nodeDistance;
          }
        }
      }
      // Accumulate
      Geometry.union(bounds, stripBounds, bounds);
    } // end Find cumulative bounds of strips
    // Reset the offsets of all strips
    for (int i = 0; i < strips.length; i++) {
      ViewTransform strip = strips[i];
      strip.dy = 0;
      strip.dx = 0;
    }
    return bounds;
  }

  /**
   * Creates a start and an end event for each node.
   * 
   * @param layoutables
   *            a <code>LayoutGraphModel</code> value
   * @param edgeEvents
   *            a <code>EdgeEvent[][]</code> value
   * @return a <code>LinkedMap</code> value
   */
  private LinkedMap createNodeEvents(LayoutGraphModel layoutables,
      EdgeEvent[][] edgeEvents) {
    LinkedMap sweepLine = new LinkedMap();
    for (Cursor2 nodeIt = layoutables.nodes(); nodeIt.hasNode();) {
      GraphNode n = nodeIt.getOwner();
      Bounds b = layoutables.nodeRealizerOf(n);
      // Create Endpoint for each Node
      sweepLine.add(new Endpoint(n, b.getMinX(), true));
      sweepLine.add(new Endpoint(n, b.getMinX() + b.getWidth(), false));
      nodeIt.advance();
    }
    return sweepLine;
  }

  /**
   * Creates the events of the source, the bends and the target of each edge.
   * 
   * @param layoutables
   *            a <code>LayoutGraphModel</code> value
   * @param edgeEvents
   *            receives the events per edge index
   * @param sweepLine
   *            a <code>LinkedMap</code> value
   */
  private void createEdgeEvents(LayoutGraphModel layoutables,
      EdgeEvent[][] edgeEvents, LinkedMap sweepLine) {
    EdgeIterator it = layoutables.edges();
    while (it.hasNode()) {
      // Create Events
      TreeEntry edge = it.getNode();
      // Each edge gets one event for the source, one per bend and one for the target. Three bends
      // give 5 events, indices 0..4. The bend list must have pointCount() entries.
      edgeEvents[edge.getIndex()] = new EdgeEvent[layoutables.edgeRealizerOf(edge).pointCount() + 2];
      edgeEvents[edge.getIndex()][0] = new EdgeEvent(edge, layoutables.getSourcePoint(edge), 0,
          (byte) 0);
      sweepLine.add(edgeEvents[edge.getIndex()][0]);
      LinkedMap points = layoutables.getPoints(edge);
      int i = 0;
      // Let Junktionpoints Create Events
      for (ListLink p = points.firstLink(); p != null; p = p.getNext()) {
        PointD v = (PointD) p.getValue();
        EdgeEvent edgeEvent = new EdgeEvent(edge, v, i, (byte) 1);
        edgeEvents[edge.getIndex()][i + 1] = edgeEvent;
        sweepLine.add(edgeEvent);
        i++;
      }
      // Let Targetpoint Create Events
      EdgeEvent eEvent = new EdgeEvent(edge, layoutables.getTargetPoint(edge), i,
        (byte) 2);
      edgeEvents[edge.getIndex()][i + 1] = eEvent;
      sweepLine.add(eEvent);
      it.advance();
    }
  }

  /**
   * Moves the nodes of each strip to the strip's place. With mirroring, the
   * nodes of odd strips are mirrored inside their strip.
   * 
   * @param strips
   *            a <code>ViewTransform[]</code> value
   */
  private void applyTransforms(ViewTransform[] strips, LayoutGraphModel g) {
    // Strip 0 has zero offsets after arrangeStrips, so it is not moved.
    for (int i = 1; i < strips.length; i++) {
      ViewTransform strip = strips[i];
      if ((i & 1) == 0 || !mirroring) {
        // Apply translation to x value of nodes and bends
        double x = strip.dx;
        double y = strip.dy;
        for (ListLink updateIt = strip.nodes.firstLink(); updateIt != null; updateIt = updateIt
            .getNext()) {
          Bounds b = g.nodeRealizerOf((GraphNode) updateIt.getValue());
          b.setMin(b.getMinX() + x, b.getMinY() + y);
        } // end Apply translation to x value
      } else {
        // Mirror the nodes of odd strips
        for (ListLink updateIt = strip.nodes.firstLink(); updateIt != null; updateIt = updateIt
            .getNext()) {
          GraphNode node = (GraphNode) updateIt.getValue();
          Bounds bounds = g.nodeRealizerOf(node);
          // Odd strips are turned by 180 degrees inside their bounds. In a strip spanning x
          // 0..100, a node at x 10 with width 20 ends at 30 and moves to x 70, plus dx.
          bounds.setMin(strip.bounds.x + strip.dx
              + (strip.bounds.getMaxX() - (bounds.getMinX() + bounds.getWidth())),
            strip.dy + strip.bounds.y + (strip.bounds.y + strip.bounds.height)
                - (bounds.getMinY() + bounds.getHeight()));
          // Mirror the offsets of the incident edges
          for (TreeEntry edge = node.firstInEdge(); edge != null; edge = edge
              .nextInEdge()) {
            // The node is turned, so its port offsets change sign.
            PointD p = g.getTargetOffset(edge);
            g.setTargetOffset(edge, new PointD(-p.x, -p.y));
          }
          for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge
              .nextOutEdge()) {
            PointD p = g.getSourceOffset(edge);
            g.setSourceOffset(edge, new PointD(-p.x, -p.y));
          }
        }
      }
    }
  }

  /**
   * Builds the new bend list of each edge from its bends, moved into their
   * strips, and the points added where the edge changes strips.
   */
  private void routeEdges(LayoutGraphModel v, EdgeEvent[][] eEvents,
      ViewTransform[] strips, ViewTransform[] nodeStrips) {
    EdgeIterator it = v.edges();
    while (it.hasNode()) {
      TreeEntry edge = it.getNode();
      // Event 0 is the source, so the first bend matches event 1.
      int i = 1;
      LinkedMap bends = v.getPoints(edge);
      LinkedMap route = new LinkedMap();
      EdgeEvent[] events = eEvents[edge.getIndex()];
      ViewTransform previousStrip = events[0].strip;
      PointD previous = v.getSourcePoint(edge);
      for (ListLink p = bends.firstLink(); p != null; p = p.getNext()) {
        PointD point = (PointD) p.getValue();
        EdgeEvent event = events[i];
        ViewTransform strip = event.strip;
        addCrossingPoints(strip, previousStrip, strips, previous, point, route, event.lane);
        previous = point;
        previousStrip = strip;
        // Bends in odd strips are turned exactly like the nodes there, so that the edges stay
        // attached.
        if (mirroring && (strip.index & 1) != 0) {
          // Bend in a mirrored strip
          double y = strip.dy + strip.bounds.y + (strip.bounds.y + strip.bounds.height - point.y);
          double x = strip.bounds.x + strip.dx + (strip.bounds.getMaxX() - point.x);
          route.add(new PointD(x, y));
        } else {
          route.add(new PointD(point.x + strip.dx, point.y + strip.dy));
        }
        i++;
      }
      PointD target = v.getTargetPoint(edge);
      EdgeEvent last = events[events.length - 1];
      ViewTransform strip = last.strip;
      if (events[events.length - 1].strip != previousStrip) {
        addCrossingPoints(strip, previousStrip, strips, previous, target, route, last.lane);
      }
      v.setPoints(edge, route);
      it.advance();
    }
  }

  /**
   * Splits every edge section that skips strips by adding a bend at each
   * strip boundary in between.
   */
  private void insertStripCrossings(LayoutGraphModel v, EdgeEvent[][] eEvents,
      ViewTransform[] strips) {
    EdgeIterator it = v.edges();
    while (it.hasNode()) {
      TreeEntry edge = it.getNode();
      EdgeEvent[] events = eEvents[edge.getIndex()];
      EdgeEvent fame1 = events[0], fame2;
      for (int i = 1; i < events.length; i++) {
        fame2 = events[i];
        int d = fame2.strip.index - fame1.strip.index;
        // A section that skips strips is split at every strip end it passes. A source in strip 0
        // and a target in strip 3 get two new bends, at the ends of strips 0 and 1.
        while (d > 1 || d < -1) {
          ArrayList<EdgeEvent> newEvents = new ArrayList<EdgeEvent>(Arrays.asList(events));
          ViewTransform otherStrip;
          PointD p;
          if (d > 0) {
            // Moving downwards: cross the end of the current strip
            otherStrip = strips[fame1.strip.index + 1];
            PointD p1 = EdgeEvent.getPoint(fame1);
            ViewTransform fdd = fame1.strip;
            double masterX = interpolateY(EdgeEvent.getPoint(fame2), p1,
              fdd);
            p = new PointD(fdd.end, masterX);
          } else {
            // Moving upwards: cross the end of the previous strip
            otherStrip = strips[fame1.strip.index - 1];
            PointD p1 = EdgeEvent.getPoint(fame1);
            double masterX = interpolateY(EdgeEvent.getPoint(fame2), p1,
              otherStrip);
            p = new PointD(otherStrip.end, masterX);
          }
          fame1 = new EdgeEvent(edge, p, i, (byte) 1);
          fame1.strip = otherStrip;
          newEvents.add(i, fame1);
          // Adapt the bends too
          LinkedMap bends = v.getPoints(edge);
          // The bends stay in step with the events: bend i-1 belongs to event i, because event 0
          // is the source.
          bends.add(i - 1, p);
          v.setPoints(edge, bends);
          // Update all additional events
          for (int index = i + 1; index < newEvents.size(); index++) {
            EdgeEvent.setIndex(newEvents.get(index), index);
          } // Update all additional events
          events = newEvents
              .toArray(new EdgeEvent[newEvents.size()]);
          eEvents[edge.getIndex()] = events;
          i++;
          if (d > 0) {
            d--;
          } else {
            d++;
          }
        }
        // The event is read again from the rebuilt array, which may hold the inserted crossing at
        // i.
        fame1 = events[i];
      }
      it.advance();
    }
  }

  /**
   * Sorts the events of each strip, assigns their lanes and widens the strip
   * bounds to the range of the events.
   * 
   * @param strips
   *            a <code>ViewTransform[]</code> value
   */
  private void assignLanes(ViewTransform[] strips) {
    for (int i = 0; i < strips.length; ++i) {
      ViewTransform strip = strips[i];
      strip.events.sort(new StripComparator(this));
      // Events with the same crossing share a lane
      int currentB = -1;
      double maxB = -Double.MAX_VALUE;
      double minB = Double.MAX_VALUE;
      double currentMinA = Double.MAX_VALUE;
      for (ListLink it = strip.events.firstLink(); it != null; it = it.getNext()) {
        EdgeEvent eEvent = (EdgeEvent) it.getValue(), current = eEvent;
        if (currentMinA != current.crossing) {
          currentB++;
          currentMinA = current.crossing;
        }
        current.lane = currentB;
        maxB = Math.max(maxB, current.crossing);
        minB = Math.min(minB, current.crossing);
      }
      int edgeEvents = strip.events.size();
      if (edgeEvents > 0) {
        // Zero-width rectangles at the strip boundaries stretch the bounds vertically over all
        // crossings. The next strip is stretched too, because the edges enter it there.
        if (i > 0) {
          // Top
          Geometry
              .union(strip.bounds, new Rectangle2D.Double(strips[i - 1].end,
                minB,
                0,
                maxB - minB),
                strip.bounds);
          // Bottom
          Geometry.union(strip.bounds, new Rectangle2D.Double(strip.end, minB,
            0, maxB - minB), strip.bounds);
        } else {
          Geometry.union(strip.bounds, new Rectangle2D.Double(strip.end, minB,
            0, maxB - minB), strip.bounds);
        }
        if (i < strips.length - 1) {
          Geometry.union(strips[i + 1].bounds, new Rectangle2D.Double(strip.end, minB, 0, maxB - minB),
              strips[i + 1].bounds);
        }
      }
    }
  }

  /**
   * Computes the offsets of the strips, each placed below the previous one.
   * 
   * @param strips
   *            a <code>ViewTransform[]</code> value
   */
  private void arrangeStrips(ViewTransform[] strips) {
    for (int i = 1; i < strips.length; i++) {
      ViewTransform px = strips[i - 1];
      ViewTransform x = strips[i];
      x.index = i;
      // An empty strip takes the place and bounds of the previous one, so the next strip goes below
      // that one.
      if (x.bounds.width < 0) {
        // Empty strip
        x.bounds.setRect(px.bounds);
        x.dx = px.dx;
        x.dy = px.dy;
        continue;
      }
      // This aligns the left edge of the strip with the placed left edge of the previous strip.
      double dx = px.bounds.x + px.dx - x.bounds.x;
      double dy;
      if (mirroring) {
        dy = px.bounds.getMaxY() + px.dy - x.bounds.y + nodeDistance;
      } else {
        // Space edges in every strip by width of edgeSpacing
        int fricsWinzling = px.edges.size();
        if (fricsWinzling > 0) {
          // This leaves room for the edges passing below the previous strip. With 3 edges, spacing
          // 5 and distance 10, the gap is 10 + 2*10 = 30.
          dy = px.dy + px.bounds.getMaxY() - x.bounds.y + fricsWinzling * edgeSpacing
              - edgeSpacing + nodeDistance * 2;
        } else {
          // default
          dy = px.dy + px.bounds.getMaxY() - x.bounds.y + nodeDistance;
        }
      }
      x.dx = dx;
      x.dy = dy;
    } // end calculate strip margins
    if (!mirroring) {
      for (int i = 1; i < strips.length; i++) {
        ViewTransform px = strips[i - 1];
        ViewTransform x = strips[i];
        if (px.edges.size() > 0) {
          x.dx += px.edges.size() * edgeSpacing - edgeSpacing + nodeDistance;
        }
      }
    } else {
      for (int i = 1; i < strips.length; i++) {
        // Odd strips use their own edges, even strips those of the previous strip
        ViewTransform x = strips[(i & 1) == 1 ? i : i - 1];
        ViewTransform defectedJuliet = strips[i];
        if (x.edges != null && x.edges.size() > 0) {
          defectedJuliet.dx += x.edges.size() * edgeSpacing - edgeSpacing + nodeDistance;
        }
      }
    }
  }

  /**
   * Computes where each edge section leaving a strip crosses the strip
   * boundary and adds the event to the strip it belongs to.
   */
  private void assignEventsToStrips(LayoutGraphModel v, EdgeEvent[][] eEvents) {
    EdgeIterator it = v.edges();
    while (it.hasNode()) {
      TreeEntry edge = it.getNode();
      EdgeEvent[] events = eEvents[edge.getIndex()];
      EdgeEvent fame1 = events[0], e2;
      for (int index = 1; index < events.length; ++index) {
        e2 = events[index];
        // After insertStripCrossings, d is only -1, 0 or 1. The crossing always belongs to the
        // upper strip.
        int d = e2.strip.index - fame1.strip.index;
        if (d != 0) {
          PointD p1 = EdgeEvent.getPoint(fame1);
          PointD p2 = EdgeEvent.getPoint(e2);
          ViewTransform gestrenge;
          if (d > 0) {
            // The event belongs to the strip with the smaller index
            gestrenge = fame1.strip;
          } else {
            gestrenge = e2.strip;
          }
          e2.crossing = interpolateY(p2, p1, gestrenge);
          gestrenge.events.add(e2);
        }
        fame1 = e2;
      }
      it.advance();
    }
  }

  /**
   * Assigns the strip of its node to the first and the last event of each
   * edge.
   */
  private void assignEndStrips(LayoutGraphModel v, ViewTransform[] strips,
      EdgeEvent[][] eEvents) {
    for (Cursor2 nodeIt = v.nodes(); nodeIt.hasNode(); nodeIt.advance()) {
      GraphNode node = nodeIt.getOwner();
      // strips is indexed by node index. A self-loop gets the same strip for its first and last
      // event.
      ViewTransform strip = strips[node.index()];
      for (TreeEntry edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
        EdgeEvent[] events = eEvents[edge.getIndex()];
        events[events.length - 1].strip = strip;
      }
      for (TreeEntry edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
        eEvents[edge.getIndex()][0].strip = strip;
      }
    }
  }

  /**
   * Sweeps over the events and starts a new strip whenever the current one
   * would get longer than the given length.
   * 
   * @param sweepLine
   *            the sorted events
   * @param maxDy
   *            the length of a strip
   * @return the strips
   */
  private ViewTransform[] createStrips(LinkedMap sweepLine,
      EdgeEvent[][] edgeEvents, ViewTransform[] strips, double maxDy) {
    ArrayList<ViewTransform> transforms = new ArrayList<ViewTransform>();
    LinkedMap edgesIn = new LinkedMap();
    LinkedMap edgesOut = new LinkedMap();
    double minB = -Double.MAX_VALUE; // position of the previous event
    double maxX = ((Boundary) sweepLine.first()).position; // start of current strip
    double previousPadding = 0;
    ViewTransform transform = new ViewTransform(Double.MAX_VALUE);
    transforms.add(transform);
    double maxNodeBounds = maxX;
    for (ListLink it = sweepLine.firstLink(); it != null; it = it
        .getNext()) {
      Boundary event = (Boundary) it.getValue();
      // A strip may only end in a gap: after all node ends seen so far, and never between events
      // at the same position.
      if (minB < event.position && event.position > maxNodeBounds) {
        // Padding for the edges passing this strip
        int size = edgesOut.size();
        double nodeWidth = size > 0 ? size * edgeSpacing - edgeSpacing + nodeDistance : 0;
        // Strips are never shorter than 100, whatever maxDy is. For maxDy 500 with 4 open edges,
        // spacing 5 and distance 10, the margin is 500 - 25 = 475.
        double margin = Math.max(maxDy - previousPadding - nodeWidth, 100);
        while (event.position >= maxX + margin) {
          // Start new strip
          LinkedMap stripEdges = edgesOut;
          // The closed strip keeps its own edge list, and the new strip works on a copy.
          edgesOut = new LinkedMap(edgesOut);
          minB = Math.max(minB, maxX + margin);
          previousPadding = nodeWidth;
          maxX = minB;
          margin = Math.max(Math.max(maxDy - previousPadding - nodeWidth, 100),
              maxX - event.getEnd() + 1);
          transform.edges = stripEdges;
          transform.end = minB;
          transform = startStrip(transform, transforms, edgesOut, minB);
        }
        // A node that does not fit starts its own strip
        if (event.position > maxX && event.getEnd() > (maxX + margin)) {
          LinkedMap stripEdges = edgesOut;
          edgesOut = new LinkedMap(edgesOut);
          double start = event.position;
          previousPadding = nodeWidth;
          maxX = start;
          // A strip whose bounds still have negative height is reused instead of being closed.
          if (transform.bounds.height >= 0) {
            margin = Math.max(Math.max(maxDy - previousPadding - nodeWidth, 100),
                maxX - event.getEnd() + 1);
            transform.edges = stripEdges;
            transform.end = start;
            transform = startStrip(transform, transforms, edgesOut,
                start);
          }
        }
      }
      maxNodeBounds = Math.max(maxNodeBounds, event.getEnd());
      minB = event.position;
      event.handle(edgesIn, edgesOut, transform, edgeEvents, strips);
    } // end of while
    transform.end = minB;
    return transforms.toArray(new ViewTransform[transforms.size()]);
  }

  /**
   * Adds a new strip and sizes both strips to the range where the open edges
   * cross the boundary.
   */
  private ViewTransform startStrip(ViewTransform transform,
      ArrayList<ViewTransform> transforms, LinkedMap edgeList,
      double x) {
    ViewTransform moi = transform;
    transform = new ViewTransform(Double.MAX_VALUE);
    transform.index = transforms.size();
    transforms.add(transform);
    if (edgeList.size() > 0) {
      double minA = Double.MAX_VALUE;
      double maxA = -Double.MAX_VALUE;
      for (ListLink it3 = edgeList.firstLink(); it3 != null; it3 = it3
          .getNext()) {
        EdgeEvent eEvent = (EdgeEvent) it3.getValue();
        TreeEntry master = EdgeEvent.getEdge(eEvent);
        LinkedMap bends = ((LayoutGraphModel) master.getOwner()).getRoute(master);
        PointD p = EdgeEvent.getPoint(eEvent);
        PointD beta = EdgeEvent.getType(eEvent) == 0 ? (PointD) bends
            .get(EdgeEvent.getIndex(eEvent) + 1)
            : (PointD) bends.get(EdgeEvent.getIndex(eEvent));
        // The crossing y is taken at the end of the closed strip. Both strips are sized to span
        // the crossings of the open edges.
        double ny = interpolateY(p, beta, moi);
        minA = Math.min(minA, ny);
        maxA = Math.max(maxA, ny);
      }
      Rectangle2D.Double strip = moi.bounds;
      Geometry.union(strip, new Rectangle2D.Double(moi.end, minA, 1.0,
          maxA - minA), strip);
      transform.bounds.setFrame(x, minA, 1.0, maxA - minA);
    }
    return transform;
  }

  /**
   * Computes the y value of the line through both anchors at the end of the
   * given strip.
   */
  private double interpolateY(PointD primaryAnchor, PointD secondaryAnchor,
      ViewTransform transform) {
    double ny;
    // A vertical section would divide by zero, so the midpoint of the two anchors is used.
    if (primaryAnchor.x == secondaryAnchor.x) {
      ny = (secondaryAnchor.y + primaryAnchor.y) * 0.5;
    } else {
      // The line through both anchors is evaluated at x = transform.end. Anchors (100,50) and
      // (0,0) with end 40 give 20.
      ny = secondaryAnchor.y
          + (primaryAnchor.y - secondaryAnchor.y)
          * (transform.end - secondaryAnchor.x)
          / (primaryAnchor.x - secondaryAnchor.x);
    }
    return ny;
  }

  /**
   * Adds the bends that lead an edge from strip theLaus to strip theGre
   * through all strips in between.
   */
  private void addCrossingPoints(ViewTransform theGre, ViewTransform theLaus,
      ViewTransform[] strips, PointD primaryAnchor,
      PointD secondaryAnchor, LinkedMap box, int width) {
    int dStrips = theGre.index - theLaus.index;

    if (dStrips == 0) {
      // Same strip. Nothing to do
      return;
    }
    // Each lane shifts the path by edgeSpacing, so parallel edges do not overlap. Lane 2 with
    // spacing 5 gives 10.
    double keystoneW = width * edgeSpacing;

    if (dStrips > 0) {
      for (int i = theLaus.index; i < theGre.index; i++) {
        ViewTransform st = strips[i];

        // spread for the last line in the strip
        double spread = st.events.size() * edgeSpacing - edgeSpacing;
        double ny = interpolateY(primaryAnchor, secondaryAnchor, st);
        ViewTransform nextSt = strips[i + 1];
        Rectangle2D.Double bBox = st.bounds;
        if (mirroring && (theGre.index & 1) == 1) {
          box.add(new PointD(st.end + st.dx, ny + st.dy)); // 1
          // Pass on the right side of both strips
          double xg = Math.max(st.bounds.getMaxX() + st.dx + nodeDistance,
              nextSt.bounds.getMaxX() + nextSt.dx + nodeDistance);
          box.add(new PointD(xg + spread - keystoneW, ny + st.dy)); // 2
          double nextNy = nextSt.dy + nextSt.bounds.y + (nextSt.bounds.y + nextSt.bounds.height - ny);
          box.add(new PointD(xg + spread - keystoneW, nextNy)); // 3
          box.add(new PointD(nextSt.dx + nextSt.bounds.x + (nextSt.bounds.getMaxX() - st.end), nextNy)); // 4
        } else if (mirroring) {
          double nextNy = bBox.y + st.dy + (bBox.y + bBox.height - ny);
          box.add(new PointD(st.bounds.x + st.dx + (bBox.getMaxX() - st.end), nextNy)); // 4
          // Pass on the left side of both strips
          double xg = Math.min(st.bounds.x + st.dx - nodeDistance,
              nextSt.bounds.x + nextSt.dx - nodeDistance);
          box.add(new PointD(xg - keystoneW, nextNy)); // 5
          box.add(new PointD(xg - keystoneW, ny + nextSt.dy)); // 6
          box.add(new PointD(st.end + nextSt.dx, ny + nextSt.dy)); // 2
        } else {
          // Without mirroring, the route leaves at the strip end, runs right of the strip and
          // below it, and enters the next strip from the left.
          box.add(new PointD(st.end + st.dx, ny + st.dy));
          // Go right, below the strip and back to the left of the next strip
          double xg = bBox.getMaxX() + st.dx + nodeDistance;
          box.add(new PointD(xg + spread - keystoneW, ny + st.dy));
          double below = st.dy + bBox.getMaxY() + nodeDistance + spread - keystoneW;
          box.add(new PointD(xg + spread - keystoneW, below));
          box.add(new PointD(nextSt.bounds.x + nextSt.dx - nodeDistance - keystoneW, below));
          box.add(new PointD(nextSt.bounds.x + nextSt.dx - nodeDistance - keystoneW,
              ny + nextSt.dy));
          box.add(new PointD(st.end + nextSt.dx, ny + nextSt.dy));
        }
      } // end moving downwards
    } else {
      for (int i = theLaus.index; i > theGre.index; i--) {

        ViewTransform srNW = strips[i];
        ViewTransform st = strips[i - 1];

        // spread for the last line in the strip
        double spreadForNextStrip = st.events.size() * edgeSpacing - edgeSpacing;

        double ny = interpolateY(secondaryAnchor, primaryAnchor, st);
        if (mirroring) {
          Rectangle2D.Double bBox = st.bounds;
          if ((theGre.index & 1) == 1) {
            double nextNY = bBox.y + st.dy + (bBox.y + bBox.height - ny);
            box.add(new PointD(st.end + srNW.dx, ny + srNW.dy)); // 1
            // Pass on the left side of both strips
            double xg = Math.min(st.bounds.x + st.dx, srNW.bounds.x + srNW.dx);
            box.add(new PointD(xg - nodeDistance - keystoneW, ny + srNW.dy)); // 2
            box.add(new PointD(xg - nodeDistance - keystoneW, nextNY)); // 3
            box.add(new PointD(st.dx + st.bounds.x + (st.bounds.getMaxX() - st.end), nextNY)); // 4
          } else {
            double nextNY = ny + st.dy;
            double spine = srNW.dy + srNW.bounds.y + (srNW.bounds.y + srNW.bounds.height - ny);
            // Pass on the right side of both strips
            double xg = Math.max(srNW.bounds.getMaxX() + srNW.dx, st.bounds.getMaxX() + st.dx);
            box.add(new PointD(srNW.dx + srNW.end + srNW.bounds.getMaxX() - srNW.end, spine)); // 1
            box.add(new PointD(xg + nodeDistance + spreadForNextStrip - keystoneW, spine)); // 2
            box.add(new PointD(xg + nodeDistance + spreadForNextStrip - keystoneW, nextNY)); // 3
            box.add(new PointD(st.end + st.dx, nextNY)); // 4
          }
        } else {
          box.add(new PointD(st.end + srNW.dx, ny + srNW.dy));
          // Go left, below the upper strip and back into it from the right
          box.add(new PointD(srNW.bounds.x + srNW.dx - nodeDistance - keystoneW, ny + srNW.dy));
          double spine = st.dy + st.bounds.getMaxY() + nodeDistance + spreadForNextStrip - keystoneW;
          box.add(new PointD(srNW.bounds.x + srNW.dx - nodeDistance - keystoneW, spine));
          box.add(new PointD(st.bounds.getMaxX() + st.dx + nodeDistance + spreadForNextStrip
              - keystoneW, spine));
          box.add(new PointD(st.bounds.getMaxX() + st.dx + nodeDistance + spreadForNextStrip
              - keystoneW, ny + st.dy));
          box.add(new PointD(st.end + st.dx, ny + st.dy));
        }
      } // end moving upwards
    }
  }

}
// StripLayout

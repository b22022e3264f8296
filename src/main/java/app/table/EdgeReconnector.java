/*
 * Reconnects an edge through a node dropped onto it. handleDrop hit-tests the point with
 * findEdgeAt and hands the edge to a ReconnectHandler; reconnectInTransaction brackets the split
 * with pre and post events. The split moves one end of the edge onto the node, adds a second edge
 * between the node and the freed end carrying a copy of the realizer, divides bends and labels
 * between the two, and, with reroutable set, pulls bends lying inside the node onto the new ends.
 * For controller inter-edges, group endpoints and stored target-port data follow the split.
 */
package app.table;

import app.geom.Transform;
import app.geom.Geometry;
import app.geom.PointD;
import app.graph.layout.GraphController;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class EdgeReconnector {
   private static final String targetPortKey = "HierarchyManager.InterEdgeData.TARGET_PORT";
   private boolean enabled = true;
   /**
    * Enables the bend snapping in updateEdge after a split; false by default.
    */
   private boolean reroutable;
   /**
    * Cached PathCalculator class, loaded on first use in needsBendPoints.
    */
   static Class dkClass;
   private static final long salt = ConstantTable2.merge(3255944251371647260L, -3980494856783695717L, null).advance(211890542879312L);

   ReconnectHandler createHandler() {
      return new ReconnectHandler(this);
   }

   /**
    * target must be a ReconnectHandler or the cast throws; edge is null when nothing qualifies at
    * the point.
    */
   void handleDrop(GraphView view, double x, double y, Paintable target) {
      PointD point = new PointD(x, y);
      TreeEntry edge = this.findEdgeAt(view, point);
      ((ReconnectHandler)target).acceptDrop(view.getGraph(), edge, point);
   }

   protected void drawPreview(Graphics2D graphics, Label2 label, PointD point) {
      Graph2 previewGraph = new Graph2();
      previewGraph.createNodeFromRealizer(label.getSourceNode().createCopy());
      // A loop gets one node copy, so the preview edge runs from that node to itself; otherwise
      // from the first copy to the second.
      if (!label.getEdge().isLoop()) {
         previewGraph.createNodeFromRealizer(label.getTargetNode().createCopy());
      }

      Label2 copy = label.createCopy();
      copy.setSourcePort(new OverlayPainter(copy.getSourcePort()));
      copy.setTargetPort(new OverlayPainter(copy.getTargetPort()));
      previewGraph.createEdge(previewGraph.firstNode(), previewGraph.getNodeArray()[previewGraph.nodeCount() - 1], copy);
      copy.setHighlighted(true);
      copy.paint(graphics);
   }

   protected Rectangle computeBounds(Label2 label, PointD point) {
      // Negative width and height make the starting rectangle empty before the three unions.
      Rectangle2D.Double area = new Rectangle2D.Double(0.0, 0.0, -1.0, -1.0);
      label.calcUnionRect(area);
      label.getSourceNode().calcUnionRect(area);
      label.getTargetNode().calcUnionRect(area);
      // Edges are rounded outward to whole pixels: x 1.5 with width 2.2 gives left 1 and right
      // ceil(3.7) = 4, so width 3.
      int left = (int)Math.floor(area.getX());
      int top = (int)Math.floor(area.getY());
      int right = (int)Math.ceil(area.getX() + area.getWidth());
      int bottom = (int)Math.ceil(area.getY() + area.getHeight());
      return new Rectangle(left, top, right - left, bottom - top);
   }

   public boolean getEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   protected TreeEntry findEdgeAt(GraphView view, PointD point) {
      double x = point.getX();
      double y = point.getY();
      TreeEntry edge = this.findEdgeNear(view, x, y);
      Graph2 graph = view.getGraph();
      // The edge counts only if it belongs to this view's graph and the point lies outside both
      // ends, each end tested against its port shape when set, else against its node's realizer; a
      // point over an end gives null.
      if (edge != null && edge.getOwner() == graph) {
         Label2 realizer = graph.getEdgeRealizer(edge);
         StyleSpec startSpec = StyleSpec.getSourcePort(realizer);
         if (startSpec == null ? !graph.getNodeRealizer(edge.getStartNode()).contains(x, y) : !startSpec.contains(x, y)) {
            StyleSpec endSpec = StyleSpec.getTargetPort(realizer);
            if (endSpec == null ? !graph.getNodeRealizer(edge.getEndNode()).contains(x, y) : !endSpec.contains(x, y)) {
               return edge;
            }
         }
      }

      return null;
   }

   private TreeEntry findEdgeNear(GraphView view, double x, double y) {
      HitInfo2 hit = hitTest(view, x, y);
      // A direct edge hit wins; a hit on a label, an edge end or a bend counts only when the
      // owning realizer is visible and itself contains the point.
      if (hit.isEdge()) {
         return hit.getEdge();
      } else {
         if (hit.isLabel()) {
            TreeEntry edge = ((EdgeModel) hit.getLabel()).getEdge();
            Label2 realizer = view.getGraph().getEdgeRealizer(edge);
            if (realizer.isVisible() && realizer.contains(x, y)) {
               return edge;
            }
         } else if (hit.isEdgeEnd()) {
            TreeEntry edge = hit.getEdgeEnd().getOwner().getEdge();
            Label2 realizer = view.getGraph().getEdgeRealizer(edge);
            if (realizer.isVisible() && realizer.contains(x, y)) {
               return edge;
            }
         } else if (hit.isBend()) {
            Label2 realizer = hit.getBend().getOwner();
            if (realizer.isVisible() && realizer.contains(x, y)) {
               return realizer.getEdge();
            }
         }

         return null;
      }
   }

   protected void reconnectInTransaction(Graph2 graph, TreeEntry edge, PointD point, GraphNode node) {
      // firePostEvent sits in finally, so every pre event is matched by a post event even when
      // reconnect throws.
      graph.firePreEvent();

      try {
         this.reconnect(graph, edge, point, node);
      } finally {
         graph.firePostEvent();
      }
   }

   // splits the edge at the segment closest to the point and routes both parts through the node
   private void reconnect(Graph2 graph, TreeEntry edge, PointD point, GraphNode node) {
      boolean flag = ShapeNode.controlFlag;
      graph.fireEdgesChanged(new EdgeList2(edge).edges());
      Label2 realizer = graph.getEdgeRealizer(edge);
      // Label boxes are recorded in absolute coordinates before anything moves; they are the
      // reference positions for the label pass at the end.
      Transform[] anchors = new Transform[realizer.labelCount()];

      int slot = 0;
      while (slot < anchors.length) {
         anchors[slot] = realizer.getLabel(slot).getAbsoluteBox();
         slot++;
         if (flag) {
            break;
         }
      }

      // The copy starts with every bend and label; it becomes the new edge's realizer, and each
      // side then drops what belongs to the other.
      Label2 twin = realizer.createCopy();
      int segment = this.findClosestSegment(realizer, point);
      PointD splitPoint;
      int endsAtNode;
      sideChosen: {
         reconnected: {
            bendsSplit: {
               // Segment k runs from bend k-1 to bend k; the part entering the node keeps bends 0
               // to k-1 and the part leaving it keeps bend k onward, so with three bends and k = 1
               // the head keeps bend 0 and the tail bends 1 and 2. k = 0 clears every head bend, k
               // = bendCount every tail bend.
               if (segment > -1) {
                  splitPoint = computeBendPoint(graph, edge, realizer, segment, point);
                  moveEndpoint(graph, edge, node, twin);
                  // The end that moveEndpoint left on the node tells which realizer runs into the
                  // node (head) and which leaves it (tail).
                  int atEnd = edge.getEndNode() == node ? 1 : 0;
                  Label2 headRealizer = atEnd != 0 ? realizer : twin;
                  Label2 tailRealizer = atEnd != 0 ? twin : realizer;
                  if (segment < 1) {
                     headRealizer.clearBends();
                     if (!flag) {
                        break bendsSplit;
                     }
                  }

                  if (segment > realizer.bendCount() - 1) {
                     tailRealizer.clearBends();
                     if (!flag) {
                        break bendsSplit;
                     }
                  }

                  int bend = headRealizer.bendCount();
                  while (true) {
                     int current = bend;
                     bend = current - 1;
                     if (current > segment) {
                        headRealizer.removeBend(headRealizer.getBend(bend));
                        if (flag) {
                           break;
                        }
                        continue;
                     }

                     bend = segment;
                     break;
                  }

                  do {
                     int current = bend;
                     bend = current - 1;
                     if (current <= 0) {
                        break bendsSplit;
                     }

                     tailRealizer.removeBend(tailRealizer.getBend(bend));
                     if (flag) {
                        break reconnected;
                     }
                  } while (!flag);
               }

               // Without a closest segment the drop point itself becomes the joint and no bends
               // are split.
               splitPoint = point;
               moveEndpoint(graph, edge, node, twin);
            }

            if (edge.getEndNode() == node) {
               endsAtNode = 1;
               break sideChosen;
            }
         }

         endsAtNode = 0;
      }

      Label2 headRealizer = endsAtNode != 0 ? realizer : twin;
      Label2 tailRealizer = endsAtNode != 0 ? twin : realizer;
      ShapeNode nodeShape = graph.getNodeRealizer(node);
      // The joint is the split point when it lies inside the node's shape, else the shape's x and
      // y; it becomes the head's target and the tail's source.
      PointD joint = nodeShape.contains(splitPoint.getX(), splitPoint.getY()) ? splitPoint : new PointD(nodeShape.getX(), nodeShape.getY());
      graph.setSourcePoint(tailRealizer.getEdge(), joint);
      graph.setTargetPoint(headRealizer.getEdge(), joint);
      StyleSpec.setSourcePort(null, tailRealizer);
      StyleSpec.setTargetPort(null, headRealizer);

      // each slot stays on the part whose anchor is closer to its original position
      int remaining = anchors.length;
      // Indices run from last to first, so removing index i never shifts the lower indices still
      // to visit.
      while (true) {
         int current = remaining;
         remaining = current - 1;
         if (current <= 0) {
            break;
         }

         EdgeModel originalSlot = realizer.getLabel(remaining);
         EdgeModel twinSlot = twin.getLabel(remaining);
         if (flag) {
            return;
         }

         // Ties keep the label on the original edge; the kept label is re-anchored at the saved
         // bounds' x and y, e.g. (10, 20) asks findModelParameter for (10, 20), and the same index
         // is dropped from the other realizer.
         if (squaredDistance(anchors[remaining], originalSlot.getAbsoluteBox()) > squaredDistance(anchors[remaining], twinSlot.getAbsoluteBox())) {
            twinSlot.setParameter(twinSlot.findModelParameter(anchors[remaining].getBounds().getX(), anchors[remaining].getBounds().getY()));
            realizer.removeLabel(remaining);
            if (!flag) {
               continue;
            }
         }

         originalSlot.setParameter(originalSlot.findModelParameter(anchors[remaining].getBounds().getX(), anchors[remaining].getBounds().getY()));
         twin.removeLabel(remaining);
         if (flag) {
            break;
         }
      }

      this.updateEdgeEnd(graph, edge, node);
      this.updateEdgeTail(graph, twin.getEdge(), node);
   }

   private static void moveEndpoint(Graph2 graph, TreeEntry edge, GraphNode node, Label2 label) {
      long key = salt ^ 0x5e607d6a76d8L;
      boolean flag = ShapeNode.controlFlag;
      GraphController controller = graph.getController();
      // An inter-edge is split at whichever end sits on a group: if its end node is the target
      // group, only the end moves to the node and the new edge runs from the node to that group;
      // else if its start is the source group, the start moves and the new edge runs from that
      // group to the node.
      if (controller != null && controller.isInterEdge(edge)) {
         if (edge.getEndNode() == controller.getTargetGroup(edge)) {
            GraphNode target = edge.getEndNode();
            controller.setEndpoints(edge, controller.getSourceGroup(edge), node);
            graph.createEdge(node, target, label);
            if (!flag) {
               return;
            }
         }

         if (edge.getStartNode() == controller.getSourceGroup(edge)) {
            GraphNode source = edge.getStartNode();
            controller.setEndpoints(edge, node, controller.getTargetGroup(edge));
            graph.createEdge(source, node, label);
            if (!flag) {
               return;
            }
         }

         // When neither end is a group, the end moves to the node, the new edge is linked between
         // the node and the old target group, and any stored target port data moves from the old
         // edge to the new one.
         Object targetPort = controller.getEdgeData(edge).get("HierarchyManager.InterEdgeData.TARGET_PORT");
         GraphNode targetGroup = controller.getTargetGroup(edge);
         GraphNode target = edge.getEndNode();
         controller.setEndpoints(edge, controller.getSourceGroup(edge), node);
         TreeEntry created = graph.createEdge(node, target, label);
         controller.linkEndpoints(created, node, targetGroup);
         if (targetPort == null) {
            return;
         }

         controller.getEdgeData(edge).remove("HierarchyManager.InterEdgeData.TARGET_PORT");
         controller.getEdgeData(created).put("HierarchyManager.InterEdgeData.TARGET_PORT", targetPort);
         if (!flag) {
            return;
         }
      }

      // A plain edge is redirected to end at the node, and the new edge carries the copied
      // realizer from the node to the old end.
      GraphNode target = edge.getEndNode();
      graph.reconnectEdge(edge, edge.getStartNode(), node);
      graph.createEdge(node, target, label);
   }

   /**
    * The squared value orders distances like the true one without a square root; points (0, 0) and
    * (3, 4) give 25.
    */
   private static double squaredDistance(Transform from, Transform to) {
      PointD start = from.getPoint();
      PointD end = to.getPoint();
      double dx = end.getX() - start.getX();
      double dy = end.getY() - start.getY();
      return dx * dx + dy * dy;
   }

   /**
    * Numbers the pieces from 0: source port to first bend is 0, bend i-1 to bend i is i, last bend
    * to target port is bendCount. Only a strictly smaller distance replaces the best, so ties keep
    * the earlier piece; with one bend and the point nearest the last piece the result is 1.
    */
   protected int findClosestSegment(Label2 label, PointD point) {
      boolean flag = ShapeNode.controlFlag;
      double x = point.getX();
      double y = point.getY();
      double bestDistance = Double.POSITIVE_INFINITY;
      int bestIndex = -1;
      Port sourcePort = label.getSourcePort();
      ShapeNode sourceShape = label.getSourceNode();
      double previousX = sourcePort.getAbsoluteX(sourceShape);
      double previousY = sourcePort.getAbsoluteY(sourceShape);
      int index = 0;

      BendCursorImpl bends = label.bends();
      while (bends.hasNode()) {
         BendImpl bend = bends.bend();
         double bendX = bend.getX();
         double bendY = bend.getY();
         double distance = Line2D.ptSegDistSq(previousX, previousY, bendX, bendY, x, y);
         if (bestDistance > distance) {
            bestDistance = distance;
            bestIndex = index;
         }

         previousX = bendX;
         previousY = bendY;
         bends.advance();
         index++;
         if (flag) {
            break;
         }
      }

      Port targetPort = label.getTargetPort();
      ShapeNode targetShape = label.getTargetNode();
      if (bestDistance > Line2D.ptSegDistSq(previousX, previousY, targetPort.getAbsoluteX(targetShape), targetPort.getAbsoluteY(targetShape), x, y)) {
         bestIndex = index;
      }

      return bestIndex;
   }

   private static PointD computeBendPoint(Graph2 graph, TreeEntry edge, Label2 label, int index, PointD point) {
      boolean flag = ShapeNode.controlFlag;
      double x = point.getX();
      double y = point.getY();
      // For a non-loop PolylinePath, returns the point of piece index closest to the drop point,
      // walking from the source point through the bends to the target point; loops and other
      // realizers keep the drop point.
      if (!edge.isLoop() && label instanceof PolylinePath) {
         PointD previous = graph.getSourcePoint(edge);
         int position = 0;
         BendCursorImpl bends = label.bends();
         PointD next;
         while (true) {
            if (bends.hasNode()) {
               BendImpl bend = bends.bend();
               next = new PointD(bend.getX(), bend.getY());
               if (flag) {
                  break;
               }

               if (index == position) {
                  return Geometry.closestPointOnSegment(x, y, previous.getX(), previous.getY(), next.getX(), next.getY());
               }

               previous = next;
               bends.advance();
               position++;
               if (!flag) {
                  continue;
               }
            }

            next = graph.getTargetPoint(edge);
            break;
         }

         return Geometry.closestPointOnSegment(x, y, previous.getX(), previous.getY(), next.getX(), next.getY());
      } else {
         return point;
      }
   }

   protected void updateEdgeEnd(Graph2 graph, TreeEntry edge, GraphNode node) {
      this.updateEdge(graph, edge, node);
   }

   protected void updateEdgeTail(Graph2 graph, TreeEntry edge, GraphNode node) {
      this.updateEdge(graph, edge, node);
   }

   private void updateEdge(Graph2 graph, TreeEntry edge, GraphNode node) {
      // Snapping runs only with reroutable set and when needsBendPoints agrees.
      if (this.getReroutable() && this.needsBendPoints(graph, edge, node)) {
         this.snapEndpoints(graph, edge, node);
      }
   }

   public boolean getReroutable() {
      return this.reroutable;
   }

   public void setReroutable(boolean reroutable) {
      this.reroutable = reroutable;
   }

   /**
    * True for every PolylinePath and for a CustomPath whose configuration's registry entry for
    * PathCalculator is a PathCalculator or DelegatingPathCalculator; false for any other realizer.
    */
   protected boolean needsBendPoints(Graph2 graph, TreeEntry edge, GraphNode node) {
      long key = salt ^ 0x26991418fbb8L;
      Label2 realizer = graph.getEdgeRealizer(edge);
      if (realizer instanceof PolylinePath) {
         return true;
      }

      if (realizer instanceof CustomPath) {
         Object calculator = CustomPath.getRegistry().lookup(((CustomPath)realizer).getConfiguration(), dkClass == null ? (dkClass = loadClass("app.table.PathCalculator")) : dkClass);
         return calculator instanceof PathCalculator || calculator instanceof DelegatingPathCalculator;
      }

      return false;
   }

   protected void snapEndpoints(Graph2 graph, TreeEntry edge, GraphNode node) {
      boolean flag = ShapeNode.controlFlag;
      Label2 realizer = graph.getEdgeRealizer(edge);
      ShapeNode nodeShape = graph.getNodeRealizer(node);
      // An end attached to the node is changed only when it has no port. If the edge starts at the
      // node, only the source side is worked on, since every exit from that loop returns.
      if (edge.getStartNode() == node) {
         if (StyleSpec.getSourcePort(realizer) != null) {
            return;
         }

         // moves bends lying inside the node onto the edge start
         BendCursorImpl bends = realizer.bends();
         // The walk stops at the first bend outside the node or when no bends remain.
         do {
            if (!bends.hasNode() || realizer.bendCount() <= 0) {
               return;
            }

            BendImpl bend = bends.bend();
            if (!nodeShape.contains(bend.getX(), bend.getY())) {
               return;
            }

            graph.setSourcePoint(edge, bend.getPoint());
            if (realizer.removeBend(bend) == null) {
               return;
            }

            bends.advance();
         } while (!flag);
      }

      if (StyleSpec.getTargetPort(realizer) == null) {
         // moves bends lying inside the node onto the edge end, starting from the last bend
         BendCursorImpl bends = realizer.bends();
         // The target side walks from the last bend backward with the same rule, moving the edge's
         // end instead.
         bends.resetToTail();
         do {
            if (!bends.hasNode() || realizer.bendCount() <= 0) {
               return;
            }

            BendImpl bend = bends.bend();
            if (!nodeShape.contains(bend.getX(), bend.getY())) {
               return;
            }

            graph.setTargetPoint(edge, bend.getPoint());
            if (realizer.removeBend(bend) == null) {
               return;
            }

            bends.retreat();
         } while (!flag);
      }
   }

   private static HitInfo2 hitTest(GraphView view, double x, double y) {
      return view.getGraph().createDragEdit(x, y, true);
   }

   /**
    * A missing class surfaces as a NoClassDefFoundError with the original message.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}

package app.table;

import app.geom.Anchor;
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

/**
 * Splits an edge dropped onto a node into two edges joined at that node, keeping each bend and
 * slot on the part it lay on.
 */
class EdgeReconnector {
   private static final String targetPortKey = "HierarchyManager.InterEdgeData.TARGET_PORT";
   private boolean enabled = true;
   private boolean reroutable;
   static Class dkClass;
   private static final long salt = ConstantTable2.merge(3255944251371647260L, -3980494856783695717L, null).advance(211890542879312L);

   ReconnectHandler createHandler() {
      return new ReconnectHandler(this, null);
   }

   /**
    * The target must be a ReconnectHandler. The edge is null when nothing reconnectable lies under
    * the point.
    */
   void handleDrop(GraphView view, double x, double y, Paintable target) {
      PointD point = new PointD(x, y);
      TreeEntry edge = this.findEdgeAt(view, point);
      ((ReconnectHandler)target).acceptDrop(view.getGraph(), edge, point);
   }

   protected void drawPreview(Graphics2D graphics, Label2 label, PointD point) {
      // The preview draws into a throwaway graph holding copies of the end shapes, so the real
      // graph is untouched. A loop needs only one node.
      Graph2 previewGraph = new Graph2();
      previewGraph.createNodeFromRealizer(label.getSourceShape().copy());
      if (!label.getEdge().isLoop()) {
         previewGraph.createNodeFromRealizer(label.getTargetShape().copy());
      }

      Label2 copy = label.getTwin();
      copy.setSourcePort(new OverlayPainter(copy.getSourcePort()));
      copy.setTargetPort(new OverlayPainter(copy.getTargetPort()));
      previewGraph.createEdge(previewGraph.getDragSource(), previewGraph.getDragTarget(), copy);
      copy.setHighlighted(true);
      copy.paintContent(graphics);
   }

   protected Rectangle computeBounds(Label2 label, PointD point) {
      // A negative width and height mark the area empty before the first addTo.
      Rectangle2D.Double area = new Rectangle2D.Double(0.0, 0.0, -1.0, -1.0);
      label.addTo(area);
      label.getSourceShape().addTo(area);
      label.getTargetShape().addTo(area);
      // Floor and ceiling round outward so the box covers the whole area: x 1.5 and width 2.2 give
      // left 1, right 4, width 3.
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
      // Only an edge of the view's own graph counts, and only where the point is inside neither
      // end: the end spec if set, else the end node. A drop on either end returns null.
      if (edge != null && edge.getOwner() == graph) {
         Label2 realizer = graph.getEdgeRealizer(edge);
         StyleSpec startSpec = StyleSpec.getStartSpec(realizer);
         if (startSpec == null ? !graph.getNodeRealizer(edge.getStartNode()).contains(x, y) : !startSpec.contains(x, y)) {
            StyleSpec endSpec = StyleSpec.getEndSpec(realizer);
            if (endSpec == null ? !graph.getNodeRealizer(edge.getEndNode()).contains(x, y) : !endSpec.contains(x, y)) {
               return edge;
            }
         }
      }

      return null;
   }

   private TreeEntry findEdgeNear(GraphView view, double x, double y) {
      HitInfo2 hit = hitTest(view, x, y);
      if (hit.isEdge()) {
         return hit.getEdge();
      } else {
         // Label, edge end and bend hits count only when the edge is visible and its realizer
         // contains the point.
         if (hit.isLabel()) {
            TreeEntry edge = hit.getLabel().getEdge();
            Label2 realizer = view.getGraph().getEdgeRealizer(edge);
            if (realizer.isVisible() && realizer.containsPoint(x, y)) {
               return edge;
            }
         } else if (hit.isEdgeEnd()) {
            TreeEntry edge = hit.getEdgeEnd().getEdge();
            Label2 realizer = view.getGraph().getEdgeRealizer(edge);
            if (realizer.isVisible() && realizer.containsPoint(x, y)) {
               return edge;
            }
         } else if (hit.isBend()) {
            Label2 realizer = hit.getBend().getLabel();
            if (realizer.isVisible() && realizer.containsPoint(x, y)) {
               return realizer.getEdge();
            }
         }

         return null;
      }
   }

   protected void reconnectInTransaction(Graph2 graph, TreeEntry edge, PointD point, GraphNode node) {
      // endUpdate runs in finally, so the update is closed even if reconnect throws.
      graph.beginUpdate();

      try {
         this.reconnect(graph, edge, point, node);
      } finally {
         graph.endUpdate();
      }
   }

   // splits the edge at the segment closest to the point and routes both parts through the node
   private void reconnect(Graph2 graph, TreeEntry edge, PointD point, GraphNode node) {
      boolean flag = ShapeNode.controlFlag;
      graph.fireEdgesChanged(new EdgeList2(edge).iterator());
      Label2 realizer = graph.getEdgeRealizer(edge);
      // Snapshot of every slot's anchor before the split. Afterwards both realizer and twin carry
      // the slots, and each slot is kept on one part only.
      Anchor[] anchors = new Anchor[realizer.getSlotCount()];

      int slot = 0;
      while (slot < anchors.length) {
         anchors[slot] = realizer.getSlot(slot).getAnchor();
         slot++;
         if (flag) {
            break;
         }
      }

      Label2 twin = realizer.getTwin();
      // Segment k joins bend k-1 and bend k. Segment 0 starts at the source port, and the segment
      // after the last bend ends at the target port.
      int segment = this.findClosestSegment(realizer, point);
      PointD splitPoint;
      int endsAtNode;
      sideChosen: {
         reconnected: {
            bendsSplit: {
               if (segment > -1) {
                  splitPoint = computeBendPoint(graph, edge, realizer, segment, point);
                  moveEndpoint(graph, edge, node, twin);
                  // The part reaching node keeps the bends before the segment, and the other part
                  // keeps the rest. With 3 bends and segment 1, the head keeps bend 0 and the tail
                  // keeps bends 1 and 2.
                  int atEnd = edge.getEndNode() == node ? 1 : 0;
                  Label2 headRealizer = atEnd != 0 ? realizer : twin;
                  Label2 tailRealizer = atEnd != 0 ? twin : realizer;
                  // Segment 0 leaves no bends before the split, so the head loses all of them.
                  if (segment < 1) {
                     headRealizer.clear();
                     if (!flag) {
                        break bendsSplit;
                     }
                  }

                  // A segment past the last bend leaves no bends after the split, so the tail
                  // loses all of them.
                  if (segment > realizer.size() - 1) {
                     tailRealizer.clear();
                     if (!flag) {
                        break bendsSplit;
                     }
                  }

                  int bend = headRealizer.size();
                  while (true) {
                     int current = bend;
                     bend = current - 1;
                     if (current > segment) {
                        headRealizer.removeBend(headRealizer.getBendAt(bend));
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

                     tailRealizer.removeBend(tailRealizer.getBendAt(bend));
                     if (flag) {
                        break reconnected;
                     }
                  } while (!flag);
               }

               // Without a segment, the drop point itself is the split point.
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
      // The parts meet at the split point when it lies inside the node, and at the node's X and Y
      // otherwise.
      PointD joint = nodeShape.contains(splitPoint.getX(), splitPoint.getY()) ? splitPoint : new PointD(nodeShape.getX(), nodeShape.getY());
      graph.setStartBend(tailRealizer.getEdge(), joint);
      graph.setEndBend(headRealizer.getEdge(), joint);
      // The ends meeting at the joint drop their end specs.
      StyleSpec.setEndSpec(null, tailRealizer);
      StyleSpec.setStartSpec(null, headRealizer);

      // each slot stays on the part whose anchor is closer to its original position
      int remaining = anchors.length;
      while (true) {
         int current = remaining;
         remaining = current - 1;
         if (current <= 0) {
            break;
         }

         BendSlot originalSlot = realizer.getSlot(remaining);
         BendSlot twinSlot = twin.getSlot(remaining);
         if (flag) {
            return;
         }

         // Ties keep the slot on the original edge.
         if (squaredDistance(anchors[remaining], originalSlot.getAnchor()) > squaredDistance(anchors[remaining], twinSlot.getAnchor())) {
            twinSlot.setAnchor(twinSlot.exchange(anchors[remaining]));
            realizer.removeSlot(remaining);
            if (!flag) {
               continue;
            }
         }

         originalSlot.setAnchor(originalSlot.exchange(anchors[remaining]));
         twin.removeSlot(remaining);
         if (flag) {
            break;
         }
      }

      this.updateEdgeEnd(graph, edge, node);
      this.updateEdgeTail(graph, twin.getEdge(), node);
   }

   /**
    * Afterwards edge ends at node, with a new edge carrying label from node to the old target. In
    * the inter-edge case where only the source group matches, edge starts at node instead;
    * reconnect checks which end holds.
    */
   private static void moveEndpoint(Graph2 graph, TreeEntry edge, GraphNode node, Label2 label) {
      long key = salt ^ 0x5e607d6a76d8L;
      boolean flag = ShapeNode.controlFlag;
      GraphController controller = graph.getController();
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

         // The target port data moves from the old edge to the new one, which now reaches the old
         // target group.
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

      GraphNode target = edge.getEndNode();
      graph.reconnectEdge(edge, edge.getStartNode(), node);
      graph.createEdge(node, target, label);
   }

   /**
    * Squared values are enough because they are only compared; no square root is needed.
    */
   private static double squaredDistance(Anchor from, Anchor to) {
      PointD start = from.getPoint();
      PointD end = to.getPoint();
      double dx = end.getX() - start.getX();
      double dy = end.getY() - start.getY();
      return dx * dx + dy * dy;
   }

   /**
    * Returns the index of the segment nearest the point. Ties keep the earlier segment, and -1
    * comes back only when no distance compares below infinity, such as with NaN coordinates.
    */
   protected int findClosestSegment(Label2 label, PointD point) {
      boolean flag = ShapeNode.controlFlag;
      double x = point.getX();
      double y = point.getY();
      double bestDistance = Double.POSITIVE_INFINITY;
      int bestIndex = -1;
      Port sourcePort = label.getSourcePort();
      ShapeNode sourceShape = label.getSourceShape();
      double previousX = sourcePort.getAbsoluteX(sourceShape);
      double previousY = sourcePort.getAbsoluteY(sourceShape);
      int index = 0;

      BendCursorImpl bends = label.getBends();
      while (bends.hasNext()) {
         BendImpl bend = bends.current();
         double bendX = bend.getX();
         double bendY = bend.getY();
         double distance = Line2D.ptSegDistSq(previousX, previousY, bendX, bendY, x, y);
         if (bestDistance > distance) {
            bestDistance = distance;
            bestIndex = index;
         }

         previousX = bendX;
         previousY = bendY;
         bends.next();
         index++;
         if (flag) {
            break;
         }
      }

      Port targetPort = label.getTargetPort();
      ShapeNode targetShape = label.getTargetShape();
      if (bestDistance > Line2D.ptSegDistSq(previousX, previousY, targetPort.getAbsoluteX(targetShape), targetPort.getAbsoluteY(targetShape), x, y)) {
         bestIndex = index;
      }

      return bestIndex;
   }

   private static PointD computeBendPoint(Graph2 graph, TreeEntry edge, Label2 label, int index, PointD point) {
      boolean flag = ShapeNode.controlFlag;
      double x = point.getX();
      double y = point.getY();
      // Loops and non-PolyRealizer edges split at the drop point itself. Others project the point
      // onto the chosen segment, using the graph's end points instead of the ports.
      if (!edge.isLoop() && label instanceof PolyRealizer) {
         PointD previous = graph.getEdgeStartPoint(edge);
         int position = 0;
         BendCursorImpl bends = label.getBends();
         PointD next;
         while (true) {
            if (bends.hasNext()) {
               BendImpl bend = bends.current();
               next = new PointD(bend.getX(), bend.getY());
               if (flag) {
                  break;
               }

               if (index == position) {
                  return Geometry.closestPointOnSegment(x, y, previous.getX(), previous.getY(), next.getX(), next.getY());
               }

               previous = next;
               bends.next();
               position++;
               if (!flag) {
                  continue;
               }
            }

            // An index past the last bend selects the final segment to the end point.
            next = graph.getEdgeEndPoint(edge);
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
    * True for PolyRealizer. A ConfiguredRealizer counts only when its registered calculator is a
    * PathCalculator or DelegatingPathCalculator.
    */
   protected boolean needsBendPoints(Graph2 graph, TreeEntry edge, GraphNode node) {
      long key = salt ^ 0x26991418fbb8L;
      Label2 realizer = graph.getEdgeRealizer(edge);
      if (realizer instanceof PolyRealizer) {
         return true;
      }

      if (realizer instanceof ConfiguredRealizer) {
         // The class is loaded once and cached. A missing class surfaces as NoClassDefFoundError.
         Object calculator = ConfiguredRealizer.getRegistry().lookup(((ConfiguredRealizer)realizer).getConfigName(), dkClass == null ? (dkClass = loadClass("b.f.dk")) : dkClass);
         return calculator instanceof PathCalculator || calculator instanceof DelegatingPathCalculator;
      }

      return false;
   }

   protected void snapEndpoints(Graph2 graph, TreeEntry edge, GraphNode node) {
      boolean flag = ShapeNode.controlFlag;
      Label2 realizer = graph.getEdgeRealizer(edge);
      ShapeNode nodeShape = graph.getNodeRealizer(node);
      if (edge.getStartNode() == node) {
         // An edge with a start spec keeps its bends as they are.
         if (StyleSpec.getStartSpec(realizer) != null) {
            return;
         }

         // moves bends lying inside the node onto the edge start
         BendCursorImpl bends = realizer.getBends();
         do {
            // Stops at the first bend outside the node, or once only getMinSize bends remain.
            if (!bends.hasNext() || realizer.size() <= realizer.getMinSize()) {
               return;
            }

            BendImpl bend = bends.current();
            if (!nodeShape.contains(bend.getX(), bend.getY())) {
               return;
            }

            // The edge start moves to the bend before the bend is removed; a failed removal ends
            // the loop.
            graph.setStartBend(edge, bend.getPoint());
            if (realizer.removeBend(bend) == null) {
               return;
            }

            bends.next();
         } while (!flag);
      }

      // Reached only when the edge doesn't start at node, since the start-side loop always
      // returns.
      if (StyleSpec.getEndSpec(realizer) == null) {
         // moves bends lying inside the node onto the edge end, starting from the last bend
         BendCursorImpl bends = realizer.getBends();
         bends.toLast();
         do {
            if (!bends.hasNext() || realizer.size() <= realizer.getMinSize()) {
               return;
            }

            BendImpl bend = bends.current();
            if (!nodeShape.contains(bend.getX(), bend.getY())) {
               return;
            }

            graph.setEndBend(edge, bend.getPoint());
            if (realizer.removeBend(bend) == null) {
               return;
            }

            bends.retreat();
         } while (!flag);
      }
   }

   private static HitInfo2 hitTest(GraphView view, double x, double y) {
      return view.pick(x, y, -1, true);
   }

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}

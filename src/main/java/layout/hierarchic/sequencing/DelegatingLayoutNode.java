/*
 * Wraps a ColorItem and answers most layout-node queries by forwarding them to it, while role,
 * owner, status and side get fixed answers. The edge-cursor, row-item and position calls cast the
 * delegate to LayoutNode, so the delegate must also implement that interface or those calls throw
 * ClassCastException. Setting the node or the swimlane is refused with
 * UnsupportedOperationException. Points for each side are kept only in the wrapper, created lazily
 * from bounds, and never passed on to the delegate.
 */
package layout.hierarchic.sequencing;

import app.geom.Point3D;
import app.geom.Bounds;
import app.layout.LayoutStatus;
import app.table.ConstantTable2;

final class DelegatingLayoutNode implements LayoutNode {
   final ColorItem delegate;
   Point3D[] points;
   private static final long seedKey = ConstantTable2.merge(-3731679413646435600L, -2279690365818096872L, null).advance(23773972975323L);

   /**
    * The node argument is not stored; only the delegate is kept.
    */
   DelegatingLayoutNode(app.treemap.GraphNode node, ColorItem delegate) {
      this.delegate = delegate;
   }

   public NodeRole getRole() {
      return NodeRole.DEFAULT;
   }

   public Swimlane getSwimlane() {
      return this.delegate.getSwimlane();
   }

   /**
    * The wrapper never reports an owner.
    */
   public LayoutOwner getOwner() {
      return null;
   }

   public ColorItem getDelegate() {
      return this.delegate;
   }

   public app.treemap.ListLink findEdgeCursor(app.treemap.TreeEntry edge) {
      return ((LayoutNode)this.delegate).findEdgeCursor(edge);
   }

   public void setEdgeCursor(app.treemap.ListLink cursor) {
      ((LayoutNode)this.delegate).setEdgeCursor(cursor);
   }

   public LayoutStatus getStatus() {
      return LayoutStatus.DEFAULT;
   }

   /**
    * The four-slot array is allocated on first use. Each side's point is built once, from the
    * bounds given on that first request; later calls return the cached point and ignore their
    * bounds argument. Sides 0 and 2 put the width in the second component and sides 1 and 3 the
    * height. The third component is 0 for sides 0 and 3, the width for side 1 and the height for
    * side 2. A side outside 0 to 3 throws ArrayIndexOutOfBoundsException.
    */
   public Point3D getOrCreatePoint(int side, Bounds bounds) {
      if(this.points == null) {
         this.points = new Point3D[4];
      }

      if(this.points[side] == null) {
         switch(side) {
         case 0:
            this.points[side] = new Point3D(0.0D, bounds.getWidth(), 0.0D);
            break;
         case 1:
            this.points[side] = new Point3D(0.0D, bounds.getHeight(), bounds.getWidth());
            break;
         case 2:
            this.points[side] = new Point3D(0.0D, bounds.getWidth(), bounds.getHeight());
            break;
         case 3:
            this.points[side] = new Point3D(0.0D, bounds.getHeight(), 0.0D);
         }
      }

      return this.points[side];
   }

   /**
    * Returns null before any getOrCreatePoint call, and for sides that have not been created yet.
    */
   public Point3D getPoint(int side) {
      return this.points == null?null:this.points[side];
   }

   public app.treemap.TreeEntry getEdge() {
      return this.delegate.getEdge();
   }

   public app.treemap.GraphNode getNode() {
      return this.delegate.getNode();
   }

   public app.treemap.ListLink getEdgeList() {
      return this.delegate.getEdgeList();
   }

   public Object getData() {
      return this.delegate.getData();
   }

   public app.treemap.GraphNode getGroupNode() {
      return this.delegate.getGroupNode();
   }

   public void setNode(app.treemap.GraphNode node) {
      long key = seedKey ^ 0x5a037570368fL;
      throw new UnsupportedOperationException("group cannot be set");
   }

   public Layers getLayers() {
      return this.delegate.getLayers();
   }

   public int getIndex() {
      return this.delegate.getIndex();
   }

   public app.treemap.GraphNode getParentGroup() {
      return this.delegate.getParentGroup();
   }

   public int getLayer() {
      return this.delegate.getLayer();
   }

   /**
    * Always 4, whatever the delegate reports.
    */
   public byte getSide() {
      return 4;
   }

   public int getRank() {
      return this.delegate.getRank();
   }

   public void setRowItem(RowItem rowItem) {
      ((LayoutNode)this.delegate).setRowItem(rowItem);
   }

   public void setPosition(int position) {
      ((LayoutNode)this.delegate).setPosition(position);
   }

   public void setSwimlane(Swimlane swimlane) {
      long key = seedKey ^ 0x6406115a67dL;
      throw new UnsupportedOperationException("swimlane cannot be set");
   }
}

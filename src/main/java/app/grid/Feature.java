package app.grid;

import app.geom.Margins;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The common part of rows and columns: a size along the axis (height of a row, width of a
 * column), a minimum size, insets, child features of the same kind and a parent, which is the
 * table or a feature. A feature with children is as long as they are together with its leading
 * and trailing insets.
 */
abstract class Feature {
   final FeatureLayer layer;
   /**
    * The identity that label anchors refer to; the copy of a feature in a copied table keeps it.
    */
   final Object target;
   final boolean vertical;
   final List children = new ArrayList();
   Object parent;
   double size;
   double minSize;
   Margins insets;
   boolean selected;

   Feature(FeatureLayer layer, boolean vertical, double size, double minSize, Margins insets) {
      this.layer = layer;
      this.target = new Object();
      this.vertical = vertical;
      this.size = size;
      this.minSize = minSize;
      this.insets = insets;
   }

   Feature(FeatureLayer layer, Feature source) {
      this.layer = layer;
      this.target = source.target;
      this.vertical = source.vertical;
      this.size = source.size;
      this.minSize = source.minSize;
      this.insets = source.insets;
      this.selected = source.selected;
   }

   public int getIndex() {
      // Gives -1 once the feature is out of its siblings.
      return siblings().indexOf(this);
   }

   public boolean isLeaf() {
      return children.isEmpty();
   }

   public Margins getInsets() {
      return insets;
   }

   public void setInsets(Margins insets) {
      this.insets = insets;
      layer.fitBounds();
   }

   public boolean isSelected() {
      return selected;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
      layer.invalidate();
   }

   /**
    * Takes the feature, with its children, out of its parent.
    */
   public void apply() {
      siblings().remove(this);
      layer.fitBounds();
   }

   public Rectangle2D getBounds() {
      double[] box = box();
      // Rows run along y, so the along/across box is swapped into x and y.
      return vertical ? new Rectangle2D.Double(box[1], box[0], box[3], box[2])
         : new Rectangle2D.Double(box[0], box[1], box[2], box[3]);
   }

   /**
    * The length along the axis.
    */
   double getExtent() {
      // A leaf is never shorter than its minimum, whatever size holds.
      if (children.isEmpty()) {
         return Math.max(size, minSize);
      }
      // E.g. children of 40 and 60 with insets of 5 on each end give 110, or minSize if that is
      // larger.
      double sum = lead(true) + lead(false);
      for (int i = 0; i < children.size(); i++) {
         sum += ((Feature) children.get(i)).getExtent();
      }
      return Math.max(sum, minSize);
   }

   /**
    * Sets the length along the axis; a feature with children changes its last child.
    */
   void setExtent(double extent) {
      if (children.isEmpty()) {
         // The stored size is clamped, so asking a leaf for less than its minimum leaves it at the
         // minimum.
         size = Math.max(extent, minSize);
      } else {
         Feature last = (Feature) children.get(children.size() - 1);
         // Only the last child takes up the change: growing 110 to 150 turns a last child of 60
         // into 100. If that child is held at its minimum, the feature ends up longer than asked.
         last.setExtent(last.getExtent() + extent - getExtent());
      }
   }

   /**
    * The inset before (start) or after the children along the axis.
    */
   double lead(boolean start) {
      // Null insets count as no room.
      if (insets == null) {
         return 0;
      }
      return vertical ? (start ? insets.top : insets.bottom) : (start ? insets.left : insets.right);
   }

   /**
    * The inset before (start) or after the children across the axis: the room of the header.
    */
   double across(boolean start) {
      if (insets == null) {
         return 0;
      }
      return vertical ? (start ? insets.left : insets.right) : (start ? insets.top : insets.bottom);
   }

   /**
    * The deepest room that the headers of this feature and its descendants take across the axis.
    */
   double headerDepth(boolean start) {
      double depth = 0;
      for (int i = 0; i < children.size(); i++) {
         depth = Math.max(depth, ((Feature) children.get(i)).headerDepth(start));
      }
      // E.g. an own inset of 20 over children needing 10 and 15 gives 35.
      return across(start) + depth;
   }

   List siblings() {
      if (parent instanceof Feature) {
         return ((Feature) parent).children;
      }
      // A top-level feature's siblings are the table's rows or columns, chosen by axis.
      return vertical ? GridSection.getRowsOf((GridSection) parent) : GridSection.getColumnsOf((GridSection) parent);
   }

   /**
    * Position and length along the axis, then position and length across it.
    */
   private double[] box() {
      double along;
      double cross;
      double crossLength;
      if (parent instanceof Feature) {
         Feature owner = (Feature) parent;
         // Recurses up to the top-level ancestor, adding each parent's leading inset along the
         // axis and its header across it.
         double[] box = owner.box();
         along = box[0] + owner.lead(true);
         cross = box[1] + owner.across(true);
         crossLength = box[3] - owner.across(true) - owner.across(false);
      } else {
         Margins tableInsets = layer.getInsets();
         // Top-level features start after the table's offset, which is the table inset plus
         // headers. Across the axis they start after the table inset alone, so they span their own
         // headers.
         along = vertical ? layer.getY() + layer.getOffsetY() : layer.getX() + layer.getOffsetX();
         cross = vertical ? layer.getX() + tableInsets.left : layer.getY() + tableInsets.top;
         crossLength = vertical ? layer.getWidth() - tableInsets.left - tableInsets.right
            : layer.getHeight() - tableInsets.top - tableInsets.bottom;
      }
      List siblings = siblings();
      // Each earlier sibling's length shifts this one along the axis.
      for (int i = 0, n = siblings.indexOf(this); i < n; i++) {
         along += ((Feature) siblings.get(i)).getExtent();
      }
      return new double[] {along, cross, getExtent(), crossLength};
   }
}

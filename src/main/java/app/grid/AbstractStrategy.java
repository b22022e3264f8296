package app.grid;

import app.geom.PointD;
import app.geom.Rect;
import app.geom.Transform;
import app.geom.YDimensionModel;
import app.label.LabelModel;
import app.table.ShapeNode;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The base of the label models that bind node labels to a row or column of a table node. The
 * model value is an {@link Anchor}: the row or column, whether the label lies inside it, and
 * where along it, from 0 to 1.
 */
abstract class AbstractStrategy implements LabelModel {

  private final double gap;

  AbstractStrategy(double gap) {
    this.gap = gap;
  }

  /**
   * The room between a label and the border of its row or column.
   */
  public double getGap() {
    return gap;
  }

  /**
   * The default value: inside the first row or column, at its start.
   */
  public Object getValue() {
    // A null target matches no row or column, so boundsFor falls back to the first top-level one.
    return new Anchor(null, true, 0.0);
  }

  public Object defaultValue() {
    return getValue();
  }

  abstract Anchor computeAnchor(Rectangle2D.Double b, Feature area);

  abstract PointD computeLabelPosition(YDimensionModel size, Feature area, Anchor anchor);

  /**
   * The top-level rows or columns that the labels of this model are bound to.
   */
  abstract Collection getChildren(SelectionTarget group);

  /**
   * The anchor for a label box: in the innermost row or column that holds its center.
   */
  public Object valueFor(Transform box, ShapeNode node) {
    Rect r = box.getBounds();
    Rectangle2D.Double b = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    Feature area = null;
    List all = features(getChildren(((FeatureLayer) node).getSelectionTarget()));
    // The list has parents before children, so the last match is the innermost feature holding the
    // center.
    for (int i = 0; i < all.size(); i++) {
      Feature feature = (Feature) all.get(i);
      if (feature.getBounds().contains(b.getCenterX(), b.getCenterY())) {
        area = feature;
      }
    }
    // A center outside every feature falls back to the first one; with no rows or columns, get(0)
    // throws.
    return computeAnchor(b, area != null ? area : (Feature) all.get(0));
  }

  public Transform boundsFor(YDimensionModel size, ShapeNode node, Object value) {
    FeatureLayer table = (FeatureLayer) node;
    Anchor anchor = anchorOf(value);
    Feature area = (Feature) attachTo(table, this, anchor);
    if (area == null) {
      // Reached for an unmatched anchor, such as the default value; throws when there are no
      // top-level features.
      area = (Feature) getChildren(table.getSelectionTarget()).iterator().next();
    }
    PointD p = computeLabelPosition(size, area, anchor);
    // p is the label's upper-left corner; the y passed is its lower edge, e.g. 30 + 12 = 42 for a
    // label 12 high.
    return new Transform(p.x, p.y + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
  }

  /**
   * The row or column of the table that the anchor refers to, or null.
   */
  static Object attachTo(FeatureLayer table, AbstractStrategy strategy, Anchor anchor) {
    List all = features(strategy.getChildren(table.getSelectionTarget()));
    for (int i = 0; i < all.size(); i++) {
      // Matches on the target, not on the feature, so an anchor taken from the source of a copied
      // table still finds the copy's feature.
      if (((Feature) all.get(i)).target == anchor.target) {
        return all.get(i);
      }
    }
    return null;
  }

  static Anchor anchorOf(Object value) {
    return (Anchor) value;
  }

  /**
   * Whether the anchor value places its label inside the row or column.
   */
  public static boolean isInside(Object value) {
    return anchorOf(value).inside;
  }

  /**
   * The features and their descendants, parents before children.
   */
  private static List features(Collection features) {
    List all = new ArrayList();
    for (java.util.Iterator it = features.iterator(); it.hasNext(); ) {
      Feature feature = (Feature) it.next();
      all.add(feature);
      all.addAll(features(feature.children));
    }
    return all;
  }
}

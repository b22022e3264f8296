package app.grid;

import app.geom.PointD;
import app.geom.YDimensionModel;
import app.table.Label;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A label model that places labels along the vertical extent of a column.
 */
public final class RowStrategy extends AbstractStrategy {

  /**
   * Creates a new instance of this class with a {@link #getGap() gap} of 3 pts.
   */
  public RowStrategy() {
    this(3.0);
  }

  /**
   * Creates a new instance of this class.
   */
  public RowStrategy(double gap) {
    super(gap);
  }

  public Object getValue() {
    return super.getValue();
  }

  /**
   * Computes the anchor of the given bounds relative to the given area.
   */
  Anchor computeAnchor(Rectangle2D.Double b, Feature area) {
    // A label whose centre lies outside the area gets an outside anchor: 0 above it, 1 below it.
    double gap = getGap();
    double center = b.y + b.height * 0.5;

    Rectangle2D ab = area.getBounds();
    if (center < ab.getY()) {
      return new Anchor(area.target, false, 0.0);
    }
    if (center > ab.getMaxY()) {
      return new Anchor(area.target, false, 1.0);
    }

    double top = b.y;
    // The ratio maps the label's top across the free space between the gaps. For area y 0 and
    // height 100, label height 20 and gap 3: min is 3 and height is 74, so top 40 gives 0.5.
    double height = ab.getHeight() - b.height - 2 * gap;
    double min = ab.getY() + gap;
    double max = min + height;
    if (top < min) {
      return new Anchor(area.target, true, 0.0);
    } else if (top > max) {
      return new Anchor(area.target, true, 1.0);
    }
    return new Anchor(area.target, true, (top - min) / height);
  }

  /**
   * Computes the position of a label's bounding box.
   */
  PointD computeLabelPosition(
      YDimensionModel size, Feature area, Anchor anchor) {
    boolean flag = FeatureLayer.useNewBpmnShapes;
    double gap = getGap();
    Rectangle2D ab = area.getBounds();
    // Labels are always centred horizontally on the area.
    double xPos = ab.getCenterX() - size.getWidth() * 0.5;
    double yPos;
    compute: {
      if (anchor.inside) {
        double height = ab.getHeight() - size.getHeight() - 2 * gap;
        // Inverse of computeAnchor. With the numbers above, ratio 0.5 gives y = 3 + 37 = 40.
        yPos = ab.getY() + gap + height * anchor.ratio;
        if (!flag) {
          break compute;
        }
      }
      // For an outside anchor, a ratio below 0.5 places the label above the area and any other
      // ratio places it below, each separated by the gap.
      if (anchor.ratio < 0.5) {
        yPos = ab.getY() - size.getHeight() - gap;
        if (flag) {
          yPos = ab.getMaxY() + gap;
        }
      } else {
        yPos = ab.getMaxY() + gap;
      }
    }
    return new PointD(xPos, yPos);
  }

  /**
   * Returns the columns stored in the specified group.
   */
  Collection getChildren(SelectionTarget area) {
    return area.getColumns();
  }

  /**
   * Returns the column to which the specified label's model is bound.
   * Returns <code>null</code> if the specified item's model is not an
   * instance of this class.
   */
  public static AreaFeature ofItem(Label item) {
    if (item.getModel() instanceof RowStrategy) {
      return (AreaFeature) attachTo(
          (FeatureLayer) item.getContainer(), (RowStrategy) item.getModel(),
          anchorOf(item.getModelValue()));
    }
    return null;
  }

  /**
   * Returns the column that the anchor of the specified value refers to,
   * using a new instance of this class.
   */
  public static AreaFeature createFor(FeatureLayer lc, Object item) {
    return (AreaFeature) attachTo(lc, new RowStrategy(), anchorOf(item));
  }

  /**
   * Returns a collection containing all {@link Label items} stored in the
   * specified column.
   */
  public static Collection collectRowEntries(AreaFeature area) {
    boolean flag = FeatureLayer.useNewBpmnShapes;
    FeatureLayer node = FeatureLayer.gridOf(area);
    // Capacity is the label count, which the result can never exceed.
    Collection entryList = new ArrayList(node.labelCount());
    Object target = ((Feature) area).target;
    for (int i = 0, len = node.labelCount(); i < len; i++) {
      Label current = node.getLabel(i);
      if (current.getModel() instanceof RowStrategy) {
        // Labels match by identity of the anchor target, not by equals().
        if (target == anchorOf(current.getModelValue()).target) {
          entryList.add(current);
        }
      }
      if (flag) {
        break;
      }
    }
    return entryList;
  }

  /**
   * Creates an anchor value for the specified column.
   */
  public static Object createAnchor(AreaFeature area, boolean inside, double ratio) {
    // The ratio is clamped to [0, 1] by Anchor.
    return new Anchor(((Feature) area).target, inside, ratio);
  }

  public static double getRatio(Object p) {
    return anchorOf(p).ratio;
  }
}

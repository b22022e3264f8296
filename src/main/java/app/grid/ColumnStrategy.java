package app.grid;

import app.geom.PointD;
import app.geom.YDimensionModel;
import app.table.Label;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A label model that places labels along the horizontal extent of a row.
 */
public final class ColumnStrategy extends AbstractStrategy {

  /**
   * Creates a new <code>ColumnStrategy</code> instance with a gap value of 3 pts.
   */
  public ColumnStrategy() {
    this(3.0);
  }

  /**
   * Creates a new <code>ColumnStrategy</code> instance for the specified
   * arguments.
   */
  public ColumnStrategy(double gap) {
    super(gap);
  }

  public Object getValue() {
    return super.getValue();
  }

  /**
   * Computes the anchor of the given bounds relative to the given area.
   */
  Anchor computeAnchor(Rectangle2D.Double b, Feature area) {
    // A label whose centre lies outside the area gets an outside anchor: 0 left of it, 1 right of
    // it.
    double gap = getGap();
    double center = b.x + b.width * 0.5;

    Rectangle2D ab = area.getBounds();
    if (center < ab.getX()) {
      return new Anchor(area.target, false, 0.0);
    }
    if (center > ab.getMaxX()) {
      return new Anchor(area.target, false, 1.0);
    }

    double left = b.x;
    // The ratio maps the label's left edge across the free space between the gaps. For area x 0
    // and width 100, label width 20 and gap 3: min is 3 and width is 74, so left 40 gives 0.5.
    double width = ab.getWidth() - b.width - 2 * gap;
    double min = ab.getX() + gap;
    double max = min + width;
    if (left < min) {
      return new Anchor(area.target, true, 0.0);
    } else if (left > max) {
      return new Anchor(area.target, true, 1.0);
    }
    return new Anchor(area.target, true, (left - min) / width);
  }

  /**
   * Computes the position of a label's bounding box.
   */
  PointD computeLabelPosition(
      YDimensionModel size, Feature area, Anchor anchor) {
    boolean flag = FeatureLayer.useNewBpmnShapes;
    double gap = getGap();
    Rectangle2D ab = area.getBounds();
    // Labels are always centred vertically on the area.
    double yPos = ab.getCenterY() - size.getHeight() * 0.5;
    double xPos;
    compute: {
      if (anchor.inside) {
        double width = ab.getWidth() - size.getWidth() - 2 * gap;
        // Inverse of computeAnchor. With the numbers above, ratio 0.5 gives x = 3 + 37 = 40.
        xPos = ab.getX() + gap + width * anchor.ratio;
        if (!flag) {
          break compute;
        }
      }
      // For an outside anchor, a ratio below 0.5 places the label left of the area and any other
      // ratio places it right, each separated by the gap.
      if (anchor.ratio < 0.5) {
        xPos = ab.getX() - size.getWidth() - gap;
        if (flag) {
          xPos = ab.getMaxX() + gap;
        }
      } else {
        xPos = ab.getMaxX() + gap;
      }
    }
    return new PointD(xPos, yPos);
  }

  /**
   * Returns the rows stored in the specified group.
   */
  Collection getChildren(SelectionTarget group) {
    return group.getRows();
  }

  /**
   * Returns the row to which the specified label's model is bound.
   * Returns <code>null</code> if the specified item's model is not an
   * instance of this class.
   */
  public static LineFeature ofItem(Label item) {
    if (item.getModel() instanceof ColumnStrategy) {
      return (LineFeature) attachTo(
          (FeatureLayer) item.getContainer(), (ColumnStrategy) item.getModel(),
          anchorOf(item.getModelValue()));
    }
    return null;
  }

  /**
   * Returns the row that the anchor of the specified value refers to,
   * using a new instance of this class.
   */
  public static LineFeature createFor(FeatureLayer lc, Object item) {
    return (LineFeature) attachTo(lc, new ColumnStrategy(), anchorOf(item));
  }

  /**
   * Returns a collection containing all {@link Label items} stored in the
   * specified row.
   */
  public static Collection collectColumnEntries(LineFeature area) {
    boolean flag = FeatureLayer.useNewBpmnShapes;
    FeatureLayer node = FeatureLayer.gridOf(area);
    // Capacity is the label count, which the result can never exceed.
    Collection entryList = new ArrayList(node.labelCount());
    Object target = ((Feature) area).target;
    for (int i = 0, len = node.labelCount(); i < len; i++) {
      Label current = node.getLabel(i);
      if (current.getModel() instanceof ColumnStrategy) {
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
   * Creates an anchor value for the specified row.
   */
  public static Object createAnchor(LineFeature area, boolean inside, double ratio) {
    // The ratio is clamped to [0, 1] by Anchor.
    return new Anchor(((Feature) area).target, inside, ratio);
  }

  public static double getRatio(Object ap) {
    return anchorOf(ap).ratio;
  }
}

/*
 * Groups Paintable icons in insertion order and paints them as one, with later icons drawn over
 * earlier ones; the bounds are the union of the members' bounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import app.geom.Geometry;

public class CompositeIcon implements Paintable {
  private List icons;

  public CompositeIcon() {
    this.icons = new ArrayList(5);
  }

  public void add(Paintable icon) {
    icons.add(icon);
  }

  public boolean remove(Paintable icon) {
    return icons.remove(icon);
  }

  public Rectangle getBounds() {
    boolean checkFlag = ShapeNode.checkFlag;
    if (icons.size() == 0) {
      // A width and height of -1 mark an empty rectangle when no icon has been added.
      return new Rectangle(0, 0, -1, -1);
    }
    else {
      Rectangle rectangle = ((Paintable) icons.get(0)).getBounds();
      for (int i = 1; i < icons.size(); ++i) {
        if (checkFlag) {
          break;
        }
        // The first icon's rectangle is passed as both operand and target of each union, so that
        // same object is returned.
        Geometry.union(rectangle, ((Paintable) icons.get(i)).getBounds(), rectangle);
        if (checkFlag) {
          break;
        }
      }
      return rectangle;
    }
  }

  public void paint(Graphics2D g) {
    boolean checkFlag = ShapeNode.checkFlag;
    for (int i = 0; i < icons.size(); ++i) {
      ((Paintable) icons.get(i)).paint(g);
      // When ShapeNode.checkFlag is set, only the first icon is painted.
      if (checkFlag) {
        break;
      }
    }
  }
}

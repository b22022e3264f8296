package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Node painter that paints a node 
 * according to a general path.
 */
public class PathNodePainter extends AbstractNodePainter implements Hittable {  
  /**
   * The path is in unit coordinates and is scaled to each node's bounds.
   */
  private final GeneralPath path;
  
  /**
   * Constructs a new PathNodePainter for the given GeneralPath
   * @param p the general path that defines the shape of this node
   */
  public PathNodePainter(final GeneralPath p) {
    super();
    this.path = p;
  }
  
  protected void paintStyled(ShapeNode realizer, Graphics2D g, boolean zoomedOut)
  {
    AffineTransform fmAT = new AffineTransform();
    fmAT.translate(realizer.getX(), realizer.getY());
    // Translate then scale: point (0.5, 0.5) of a node at (10, 20) sized 100x40 lands at (60, 40).
    fmAT.scale(realizer.getWidth(), realizer.getHeight());
    final Shape shape;
    synchronized(path) {
      shape = path.createTransformedShape(fmAT);
    }
    
    if (isFillEnabled(realizer, g)) {
      g.fill(shape);
    }
    if (isOutlineEnabled(realizer, g)) {
      g.draw(shape);
    }
  }

  protected Color getFillColor(ShapeNode realizer, boolean highlighted) {
    // Highlighting never changes the fill color.
    return super.getFillColor(realizer, false);
  }
  
  public boolean hitTest(ShapeNode realizer, double x, double y) {
    // The hit point is mapped back into the path's unit space, the inverse of paintStyled.
    return path.contains((x - realizer.getX()) / realizer.getWidth(), (y - realizer.getY()) / realizer.getHeight());
  }
}

package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Node painter that paints nodes as rounded rectangles with a shadow.
 */
public class ShadowNodePainter extends AbstractNodePainter implements Hittable {  
  /**
   * Key to enable/disable the painting of the shadow below a node.
   */
  public static final String SHADOW_PAINTING = "y.view.ShadowNodePainter.SHADOW_PAINTING";
  //Rendering constants
  private double shadowRadius  = 3;
  private boolean shadowVisible = true;
  private Color shadowColor  = NodeStyle.defaultColor;
  
  /**
   * When zoomed out, only a plain rectangle is painted, and the shadowed shape follows only if
   * ShapeNode.checkFlag is set.
   */
  protected void paintStyled(ShapeNode realizer, Graphics2D gr, boolean zoomedOut)
  {
    if (zoomedOut) {
      paintRectangle (realizer, gr);
      if (!ShapeNode.checkFlag) {
        return;
      }
    }
    paintShadow (realizer, gr);
  }
  
  private void paintRectangle(ShapeNode realizer, Graphics2D gr)
  {
    Rectangle2D.Double bounds = realizer.getFrame();
    
    if (isFillEnabled(realizer, gr)) {      
      // Bounds are truncated to int, so fractional coordinates and sizes lose up to one pixel.
      gr.fillRect((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight());      
    }
    if (isOutlineEnabled(realizer, gr)) {      
      gr.drawRect((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight());
    }
  }


  /**
   * Paints the node together with its shadow, using the parameters
   * belonging to the given realizer.
   * @param realizer the node to be painted
   * @param gr the Graphics context that this renderer should use for 
   * painting
   */
  private void paintShadow(ShapeNode realizer, Graphics2D gr)
  {
    // Order matters: shadow base first, then fill and outline over it, with the gradient highlight
    // on top.
    paintBase(realizer, gr);
    paintFill(realizer, gr);
    paintOutline(realizer, gr);
    paintGradientShape(realizer, gr);
  }

  /**
   * Paints the rounded shadow base of the node.
   */
  protected void paintBase(ShapeNode realizer, Graphics2D gr) {
    if (NodeStyle.isVisible(realizer, gr, isShadowPainted(realizer))) {
      NodeStyle s = FloatScratch.get().style;
      s.setFill(getShadowColor(realizer));
      s.setRoundness(getRadius(realizer));
      s.paint(gr, realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());
    }
  }

  protected void paintFill(ShapeNode realizer, Graphics2D gr) {
    // The caller's color is restored afterwards; a null fill color paints nothing.
    Color of = gr.getColor();
    Color f = getFillColor(realizer, isHighlighted(realizer, gr));
    if (f != null) {
      gr.setColor(f);
      gr.fill(getShape(realizer));
    }
    gr.setColor(of);
  }

  protected void paintOutline(ShapeNode realizer, Graphics2D gr) {
    // Stroke and color are both restored; nothing is drawn unless both an outline color and a
    // stroke exist.
    Stroke os = gr.getStroke();
    Color oc = gr.getColor();
    boolean hl = isHighlighted(realizer, gr);

    Color c = getOutlineColor(realizer, hl);
    if (c != null) {
      Stroke s = getOutlineStroke(realizer, hl);
      if (s != null) {
        gr.setColor(c);
        gr.setStroke(s);
        gr.draw(getShape(realizer));
      }
    }    
    gr.setStroke(os);
    gr.setColor(oc);
  }

  /**
   * Fills a highlight over the top-left part of the node, bounded by the sizes from computeSizes:
   * {width, height, radius, offset}.
   */
  protected void paintGradientShape(ShapeNode realizer, Graphics2D gr) {
    Paint op = gr.getPaint();
    if (setupPaint(realizer, gr)) {
      float r[] = computeSizes(realizer);
      float x1 = (float) realizer.getX();
      float y1 = (float) realizer.getY();
      float w = r[0];
      float h = r[1];

      float rad = r[2];
      float off = r[3];
      GeneralPath p = new GeneralPath();
      p.moveTo(x1 + rad - off, y1 + rad);
      p.quadTo(x1 + rad - off, y1 + rad - off, x1 + rad, y1 + rad - off);
      p.lineTo(x1 + w - rad, y1 + rad - off);
      p.quadTo(x1 + w - rad + off, y1 + rad - off, x1 + w - rad + off, y1 + rad);
      p.quadTo(x1 + w - rad + off, y1 + rad + off, x1 + w * .5f + off, y1 + h * .5f + off);
      p.quadTo(x1 + rad + off, y1 + h - rad + off, x1 + rad, y1 + h - rad + off);
      p.quadTo(x1 + rad - off, y1 + h - rad + off, x1 + rad - off, y1 + h - rad);
      p.closePath();
      gr.fill(p);
    }
    gr.setPaint(op);
  }

  /**
   * Hidden nodes get no paint and no highlight; true is returned only after the paint is installed
   * on the graphics.
   */
  protected boolean setupPaint(ShapeNode info, Graphics2D g) {
    if (info.isVisible()) {
      Paint p = createPaint(info, g);
      if (p != null) {
        g.setPaint(p);
        return true;
      }
    }
    return false;
  }

  /**
   * Creates the Paint used for filling this shadow. 
   */
  protected Paint createPaint(final ShapeNode realizer, final Graphics2D g) {
    boolean checkFlag = ShapeNode.checkFlag;
    float[] r = computeSizes(realizer);
    // rad holds the offset r[3], not the radius.
    float rad = r[3];
    float hx = r[0] - rad - rad;
    float hy = r[1] - rad - rad;
    // For a 100x50 node with radius 3, r is {65, 40, 3, 2.25}, so hx = 60.5, hy = 35.5 and len =
    // 4920.5.
    float len = hx * hx + hy * hy;
    final Color c = getGradientColor(realizer, isHighlighted(realizer, g));
    final Color c0, c1;
    // Alpha falls from 220 at the start to 32; white is used without a gradient color or when
    // ShapeNode.checkFlag is set.
    if (c != null && !checkFlag) {
      c0 = new Color(c.getRed(), c.getGreen(), c.getBlue(), 220);
      c1 = new Color(c.getRed(), c.getGreen(), c.getBlue(), 32);
    } else {
      c0 = new Color(255, 255, 255, 220);
      c1 = new Color(255, 255, 255, 32);
    }
    Paint paint;
    if (isGradientEnabled(g)) {
      float x = (float) realizer.getX();
      float y = (float) realizer.getY();
      // With the example above the gradient ends about 16.65 right and 29.75 below the node
      // origin.
      paint = new GradientPaint(x, y, c0, x + hy * hy / len * r[0], y + hx * hx / len * r[1], c1);
      if (checkFlag) {
        paint = c1;
      }
    } else {
      // Without gradients, a flat color at the low alpha 32 is used.
      paint = c1;
    }
    return paint;
  }

  private float[] computeSizes(ShapeNode realizer) {
    double rad = getRadius(realizer);
    double w = realizer.getWidth();
    double h = realizer.getHeight();
    // Highlight spans 65% of the width and 80% of the height, at least twice the radius but never
    // beyond the node; radius is capped at half the smaller side, offset at 0.75 of the radius or
    // 0.4 of a side.
    float sw = (float) Math.min(w, Math.max(0.65 * w, rad * 2));
    float sh = (float) Math.min(h, Math.max(0.8 * h , rad * 2));
    float sr = (float) Math.min(rad, Math.min(sw * .5, sh * .5));
    float sd = (float) Math.min(sr * .75, Math.min(sw * .4, sh * .4));
    return new float[]{sw, sh, sr, sd};
  }

  protected boolean isShadowPainted(ShapeNode node) {
    return isShadowVisible();
  }
  
  /**
   * Returns whether or not the shadow is painted.
   */
  public boolean isShadowVisible() {
    return shadowVisible;
  }
  
  /**
   * Specifies whether this ShadowNodePainter should paint shadows.
   */
  public void setShadowVisible(boolean visible) {
    shadowVisible = visible;
  }
  
  /**
   * Returns the shadow radius. 
   */
  protected double getRadius(ShapeNode realizer) {
    return getShadowRadius();
  }
  
  /**
   * Returns the radius of the rectangular shadow.
   * The default is 3.0.
   */
  public double getShadowRadius() {
    return shadowRadius;
  }

  /**
   * Sets the radius of the shadow 
   * @param radius the radius of the shadow
   */
  public void setShadowRadius(double radius) {
    shadowRadius = radius;
  }

  /**
   * Returns the shadow color with parameters belonging to the given
   * realizer.
   * @param realizer the realizer 
   * @return the shadow color
   */
  protected Color getShadowColor(ShapeNode realizer) {
    return getShadowColor();
  }
  
  /**
   * Returns the color to use for generating the shadow. 
   * The default is <code>NodeStyle.defaultColor</code>.  
   * @return the color to use for generating the shadow.
   */
  public Color getShadowColor() {
    return shadowColor;
  }

  /**
   * Sets the color used for painting the shadow.
   */
  public void setShadowColor(Color color) {
    shadowColor = color;
  }
  
  /**
   * Hits use the full rounded rectangle, not the smaller highlight area.
   */
  public boolean hitTest(ShapeNode realizer, double x, double y) {
    return getShape(realizer).contains(x, y);
  }
  
  //Rounded rectangle covering the node
  private RoundRectangle2D.Double getShape(final ShapeNode realizer) {
    // The shadow radius serves as both arc width and arc height.
    final double rounding = getRadius(realizer);
    return new RoundRectangle2D.Double(realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight(), rounding, rounding);  
  }

}

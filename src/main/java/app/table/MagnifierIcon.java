/*
 * Paints a circular magnified view of the graph shown in the owner's view, centered on center with
 * radius in screen pixels. A second GraphView shares the owner's graph and renders it at a higher
 * zoom. While it paints, hideOthers parks the other drawables in pending and restoreOthers puts
 * them back. With double buffering the result goes to an offscreen image whose corners outside the
 * circle are whitened; otherwise the icon clips to an ellipse and paints directly.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;

import app.geom.PointD;
import app.treemap.LinkedMap;

class MagnifierIcon implements Paintable {
  private static final int WHITE_RGB = 0xFFFFFF;
  private PointD center;
  private int radius;
  private double magnification;
  private GraphView view;
  private BufferedImage buffer;
  private boolean firstPaint;
  LinkedMap pending;
  /**
   * Owning mode; its view supplies the graph, the zoom and the drawable list.
   */
  private final MagnifierMode this$0;

  MagnifierIcon(MagnifierMode magnifierOwner, GraphView view) {
    this$0 = magnifierOwner;
    this.firstPaint = true;
    this.pending = new LinkedMap();
    this.magnification = 2.0;
    this.radius = 100;
    this.center = PointD.ORIGIN;
    this.view = view;
  }

  public void paint(Graphics2D g) {
    boolean checkFlag = ShapeNode.checkFlag;
    // The first call only registers the icon as drawable and asks for a repaint; drawing happens on
    // the later calls.
    if (firstPaint) {
      this$0.view.addDrawable(this);
      this$0.view.updateView();
      firstPaint = false;
    } else {
      Graphics2D ctx = (Graphics2D) g.create();
      // The frame is in world units: at zoom 2 and radius 100 it spans 100 units around center.
      Rectangle2D r = computeFrame();
      Ellipse2D.Double shape = new Ellipse2D.Double();
      shape.setFrame(r);
      double zoom = this$0.view.getZoom();
      double factor = 1.0 / zoom;

      // At magnification 1 only the black outline is drawn.
      if (magnification != 1.0d) {
        Shape oldClip = ctx.getClip();
        AffineTransform oldTransform = ctx.getTransform();
        boolean drawn = false;
        if (this$0.view.getClientProperty(
                "MagnifierViewMode.noDoubleBuffering") == null) {
          ctx.translate(r.getX(), r.getY());

          int d = 2 * radius;
          // Holds radius squared, the threshold for the inside-circle test below.
          int d_2 = radius * radius;

          // A buffer is created only when the current one is smaller than d by d; a larger one is
          // reused, and only its d by d corner is touched and copied.
          if (buffer == null || buffer.getWidth() < d
              || buffer.getHeight() < d) {
            buffer = createBuffer(ctx, d, d);
          }

          Graphics2D bg = buffer.createGraphics();
          bg.addRenderingHints(ctx.getRenderingHints());
          bg.setClip(0, 0, d, d);
          hideOthers();

          Graph2 userCtx = this$0.view.getGraph();
          view.setGraph(userCtx);
          view.setSize(d, d);
          // The buffer is d device pixels wide, so it renders at the owner's zoom times
          // magnification.
          view.setZoom(magnification * zoom);
          view.setCenter(center.x, center.y);
          view.paintTo(bg);
          // restoreOthers runs only after paintTo, so the other drawables are missing only while
          // the magnified image is painted.
          userCtx.removeHandle(view);
          restoreOthers();
          bg.dispose();

          if (!checkFlag) {
            // Example with radius 100 (d 200): column x 50 turns white up to row 13, jumps from
            // row 14 to 186, and turns white again from row 187.
            for (int x = 0; x < d; ++x) {
              for (int y = 0; y < d; ++y) {
                int dx = x - radius;
                int dy = y - radius;
                if (dx * dx + dy * dy > d_2) {
                  buffer.setRGB(x, y, WHITE_RGB);
                } else {
                  // the column stays inside the circle up to the mirrored row
                  y = Math.max(y, d - y);
                }
              }
            }
            // Scaling by 1/zoom maps the d pixels back onto the frame: at zoom 2, 200 pixels cover
            // 100 world units.
            ctx.scale(factor, factor);
            ctx.drawImage(buffer, 0, 0, d, d, 0, 0, d, d, null);
            drawn = true;
          }
        }
        // This path is used when the noDoubleBuffering property is set or when checkFlag skipped
        // the buffered draw.
        if (!drawn) {
          ctx.clip(shape);
          ctx.translate(r.getX(), r.getY());
          paintMagnified(ctx);
        }
        ctx.setTransform(oldTransform);
        ctx.setClip(oldClip);
      }

      ctx.setColor(Color.BLACK);
      // Dividing by zoom keeps the outline about 1.5 units wide at any zoom.
      ctx.setStroke(new BasicStroke((float) (1.5 * factor)));
      ctx.draw(shape);
      ctx.dispose();
    }
  }

  private void paintMagnified(Graphics2D ctx) {
    hideOthers();
    Graph2 userCtx = this$0.view.getGraph();
    view.setGraph(userCtx);
    // Sizes are in world units (2 * radius / zoom) and the zoom is the magnification alone. The
    // second setSize, made after centering, adds 20 / zoom to the height.
    double ofs = 20.0d / this$0.view.getZoom();
    view.setSize((int) (2 * radius / this$0.view.getZoom()), (int) (2 * radius / this$0.view.getZoom()));
    view.setZoom(magnification);
    view.setCenter(center.x, center.y);
    view.setSize((int) (2 * radius / this$0.view.getZoom()), (int) (2 * radius
            / this$0.view.getZoom() + ofs));
    view.paintTo(ctx);
    userCtx.removeHandle(view);
    restoreOthers();
  }

  public Rectangle2D computeFrame() {
    Rectangle2D.Double r = new Rectangle2D.Double();
    double rr = (double) radius / this$0.view.getZoom();
    r.setFrame(center.x - rr, center.y - rr, 2.0d * rr, 2.0d * rr);
    return r;
  }

  public void hideOthers() {
    boolean checkFlag = ShapeNode.checkFlag;
    // Every drawable of the owner's view except the mode's owner goes into pending and is removed
    // from the magnifier view.
    for (Paintable item : (Collection<Paintable>) this$0.view.getDrawables()) {
      if (item == MagnifierMode.getOwner(this$0)) {
        continue;
      }
      pending.add(item);
      view.removeDrawable(item);
      if (checkFlag) {
        break;
      }
    }
  }

  public void restoreOthers() {
    boolean checkFlag = ShapeNode.checkFlag;
    // Entries are popped in insertion order and added back to the magnifier view until pending is
    // empty.
    while (!pending.isEmpty()) {
      Paintable item = (Paintable) pending.popFirst();
      view.addDrawable(item);
      if (checkFlag) {
        break;
      }
    }
  }

  public Rectangle getBounds() {
    Rectangle r = new Rectangle();
    // Returns the integer rectangle that encloses the world-unit frame.
    r.setFrame(computeFrame());
    return r;
  }

  public void setCenter(PointD centerExpression) {
    center = centerExpression;
  }

  public PointD getCenter() {
    return center;
  }

  public int getRadius() {
    return radius;
  }

  /**
   * Stored unchecked; the radius sets both the buffer size (2 * radius pixels) and the frame.
   */
  public void setRadius(int radiusExpression) {
    radius = radiusExpression;
  }

  public double getMagnification() {
    return magnification;
  }

  public void setMagnification(double magnificationExpression) {
    magnification = magnificationExpression;
  }

  private BufferedImage createBuffer(Graphics2D ctx, int width, int height) {
    BufferedImage image;
    // A translucent image compatible with the target device is preferred; without a device
    // configuration a plain ARGB image is used.
    GraphicsConfiguration conf = ctx.getDeviceConfiguration();
    if (conf != null) {
      image = conf.createCompatibleImage(width, height,
              Transparency.TRANSLUCENT);
    } else {
      image = new BufferedImage(width, height,
              BufferedImage.TYPE_INT_ARGB);
    }
    return image;
  }
}

package app.table;

import java.awt.geom.Point2D;

import app.anim.Animation;
import app.graph.support.Coordinates;

/**
 * Zooms and pans a view together. The zoom is interpolated in log space, and the center moves in
 * step with the change of 1/zoom, so panning keeps pace with the visible area.
 */
class ZoomAnimation implements Animation {
   /**
    * natural logarithm of 2
    */
   private static final double LN_2 = Math.log(2);

   /**
    * final (animated) zoom factor
    */
   private final double targetScale;

   /**
    * start zoom factor
    */
   private double startScale;

   /**
    * final (animated) center point
    */
   private final Coordinates targetCenter;

   /**
    * start center point
    */
   private Point2D startCenter;

   /**
    * view
    */
   private final GraphView view;

   /**
    * duration of the animation
    */
   private final long time;

   /**
    * callback notified after each animation step
    */
   private final ObstacleBoundsTracker onFinish;

   /**
    * logarithm of the final zoom factor
    */
   private double logTargetScale;

   /**
    * base 2 logarithm of the final zoom factor
    */
   private double log2TargetScale;

   /**
    * logarithm of the start zoom factor
    */
   private double logStartScale;

   /**
    * base 2 logarithm of the start zoom factor
    */
   private double log2StartScale;

   /**
    * normalization offset at the start of the animation
    */
   private double offsetStart;

   /**
    * range of the end offset for normalization
    */
   private double span;

   /**
    * whether the zoom factor has not really changed
    */
   private boolean instant;

   /**
    * Convenience constructor storing all necessary information locally.
    * @param view the view
    * @param factor the target zoom factor
    * @param center the target center point
    * @param time the duration of the animation
    * @param onFinish callback notified after each animation step
    */
   public ZoomAnimation(GraphView view,
                        double factor,
                        Coordinates center,
                        long time,
                        ObstacleBoundsTracker onFinish) {
      this.targetScale = factor;
      this.targetCenter = center;
      this.view = view;
      this.time = time;
      this.onFinish = onFinish;

      // The factor must be positive: Math.log gives negative infinity for zero and NaN for a
      // negative value.
      this.logTargetScale = Math.log(targetScale);
      this.log2TargetScale = logTargetScale / LN_2;
   }

   /**
    * Returns the duration of the animation.
    * @return {@code long}-value representing the duration time
    */
   public long getTime() {
      return time;
   }

   /**
    * Prepares the start multipliers (start zoom factor) and the scalar
    * exponential parameters.
    *
    * @see app.anim.Animation#prepare()
    */
   public void prepare() {
      // Start values are read here, not in the constructor, so the animation begins from the
      // view's state at the time it runs.
      startScale = view.getZoom();
      startCenter = view.getCenter();

      logStartScale = Math.log(startScale);
      log2StartScale = logStartScale / LN_2;
      // normalizedZoomAt(r) is 1/zoom(r) divided by a constant; offsetStart and span rescale it to
      // run from 0 to 1.
      offsetStart = normalizedZoomAt(0.0);
      span = normalizedZoomAt(1.0) - offsetStart;

      // With equal scales the divisor in normalizedZoomAt is zero, so the center is then moved
      // linearly instead.
      instant = Math.abs(startScale - targetScale) < 1e-8;
   }

   /**
    * Calculates a zoom level and a center point by exponential interpolation
    * between the start settings and the target settings.
    *
    * @see app.anim.Animation#apply(double)
    */
   public void apply(double rate) {
      double rate1 = 1 - rate;

      // the zoom first
      view.setZoom(Math.pow(2, rate1 * log2StartScale + rate * log2TargetScale));

      // next is the panning
      if (instant) {
         // zoom factor unchanged: interpolate the center linearly
         view.setCenter(rate1 * startCenter.getX() + rate * targetCenter.getX(),
                        rate1 * startCenter.getY() + rate * targetCenter.getY());
      }

      if (!instant || ShapeNode.guard) {
         // x is the share of the change in 1/zoom made so far. From 1 to 4 at rate 0.5, 1/zoom
         // falls from 1 to 0.5 out of 0.25, so x is 2/3.
         double x = (normalizedZoomAt(rate) - offsetStart) / span;
         double y = 1 - x;

         view.setCenter(y * startCenter.getX() + x * targetCenter.getX(),
                        y * startCenter.getY() + x * targetCenter.getY());
      }

      // The tracker's bounds are reset after every step, not only at the end.
      if (onFinish != null) {
         onFinish.resetBounds();
      }
   }

   /**
    * Does nothing.
    *
    * @see app.anim.Animation#finish()
    */
   public void finish() {
      // nothing to do
   }

   private double normalizedZoomAt(double rate) {
      return Math.pow(2, (log2StartScale - log2TargetScale) * rate - log2StartScale)
              / (logStartScale - logTargetScale);
   }
}

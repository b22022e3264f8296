/*
 * Holds a rectangle's position, size and corner radius beside an empty GeneralPath. rounded is
 * true only when both height and radius are positive.
 */
package app.grid;

import java.awt.geom.GeneralPath;

final class BoxPath {
   final GeneralPath path;
   final double x;
   final double y;
   final double width;
   final double height;
   final double radius;
   final boolean rounded;

   BoxPath(double x, double y, double width, double height, double radius) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.radius = radius;
      this.rounded = height > 0.0D && radius > 0.0D;
      this.path = new GeneralPath();
   }
}

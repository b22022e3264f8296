/*
 * Icon made of the arrow fan clipped at x 0.
 */
package app.table;

import java.awt.Graphics2D;

class ClippedIcon extends AbstractIcon {
  void paintShape(Graphics2D g) {
    paintClipped(g);
  }
}

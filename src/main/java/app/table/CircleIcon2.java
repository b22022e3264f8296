/*
 * Icon made of the white-filled circle centered at (-15, 0).
 */
package app.table;

import java.awt.Graphics2D;

class CircleIcon2 extends AbstractIcon {
  void paintShape(Graphics2D g) {
    paintCircle(g);
  }
}

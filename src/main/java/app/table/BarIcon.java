/*
 * Icon made of the single vertical bar at x -10.
 */
package app.table;

import java.awt.Graphics2D;

class BarIcon extends AbstractIcon {
  void paintShape(Graphics2D g) {
    paintLeftBar(g);
  }
}

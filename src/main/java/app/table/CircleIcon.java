/*
 * Draws a fixed 16×16 icon: a white square with a black anti-aliased disc inside it, where option
 * and value act as the x and y origin.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

class CircleIcon implements Icon {

  private final ViewHost outer;

  CircleIcon(ViewHost chooser) {
    outer = chooser;
  }

  public void paintIcon(Component code, Graphics g, int option, int value) {
    // A copy of the Graphics is used so that the colour and anti-aliasing hint do not leak back to
    // the caller; it is disposed at the end.
    Graphics gfx = g.create();
    gfx.setColor(Color.white);
    // The square is inset one pixel and is 14 wide, and the 12-wide disc is inset two, so both
    // stay centred inside the 16-pixel bounds.
    gfx.fillRect(option + 1, value + 1, 14, 14);
    gfx.setColor(Color.black);
    ((Graphics2D)gfx).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    gfx.fillOval(option + 2, value + 2, 12, 12);
    gfx.dispose();
  }

  public int getIconWidth() {
    return 16;
  }

  public int getIconHeight() {
    return 16;
  }
}

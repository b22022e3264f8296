/*
 * Paints a 16 by 16 icon: a white square with a black border from offset 1 to 15 and a black plus
 * centred at offset 8. The caller's colour is restored afterwards.
 */
package app.graph.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class PlusIcon implements Icon {
   public void paintIcon(Component c, Graphics g, int x, int y) {
      Color saved = g.getColor();
      g.setColor(Color.white);
      g.fillRect(x + 1, y + 1, 14, 14);

      g.setColor(Color.black);
      g.drawLine(x + 8, y + 4, x + 8, y + 12);
      g.drawLine(x + 4, y + 8, x + 12, y + 8);

      g.drawRect(x + 1, y + 1, 14, 14);
      g.setColor(saved);
   }

   public int getIconWidth() {
      return 16;
   }

   public int getIconHeight() {
      return 16;
   }
}

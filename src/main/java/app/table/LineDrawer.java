package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Provides an implementation of the {@link LineConsumer} interface that draws
 * the specified lines using a {@link Graphics2D} instance.
 */
class LineDrawer implements LineConsumer {
  private final LineOwner owner;
  private final Graphics2D graphics;

  LineDrawer(LineOwner owner, Graphics2D graphics) {
    this.owner = owner;
    this.graphics = graphics;
  }

  /**
   * Each line is drawn with the graphics' current stroke and color.
   */
  public void draw(Line2D line) {
    graphics.draw(line);
  }
}

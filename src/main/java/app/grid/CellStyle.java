/*
 * Supplies paint settings per ShapeNode: border and selection strokes and colors, plus fill and
 * text colors.
 */
package app.grid;

import app.table.ShapeNode;

import java.awt.Color;
import java.awt.Stroke;

public interface CellStyle {
   Stroke getBorderStroke(ShapeNode node);

   Color getFillColor(ShapeNode node);

   Color getBorderColor(ShapeNode node);

   Stroke getSelectionStroke(ShapeNode node);

   Color getSelectionColor(ShapeNode node);

   Color getTextColor(ShapeNode node);
}

package app.grid;

import app.table.FontSpec;
import app.table.ShapeNode;

import java.awt.Color;
import java.awt.Stroke;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A cell style of fixed line types and colors, the same for every node. Any of them may be null.
 */
public class StyleData implements CellStyle, Externalizable {
   /**
    * These are returned as Stroke, so FontSpec is a Stroke.
    */
   private FontSpec borderStroke;
   private Color fillColor;
   private Color borderColor;
   private FontSpec selectionStroke;
   private Color selectionColor;
   private Color textColor;

   /**
    * Externalizable needs this public no-argument constructor to rebuild the style before
    * readExternal.
    */
   public StyleData() {
   }

   public StyleData(FontSpec borderStroke, Color fillColor, Color borderColor, FontSpec selectionStroke,
         Color selectionColor, Color textColor) {
      this.borderStroke = borderStroke;
      this.fillColor = fillColor;
      this.borderColor = borderColor;
      this.selectionStroke = selectionStroke;
      this.selectionColor = selectionColor;
      this.textColor = textColor;
   }

   public Stroke getBorderStroke(ShapeNode node) {
      return borderStroke;
   }

   public Color getFillColor(ShapeNode node) {
      return fillColor;
   }

   public Color getBorderColor(ShapeNode node) {
      return borderColor;
   }

   public Stroke getSelectionStroke(ShapeNode node) {
      return selectionStroke;
   }

   public Color getSelectionColor(ShapeNode node) {
      return selectionColor;
   }

   public Color getTextColor(ShapeNode node) {
      return textColor;
   }

   /**
    * The write order must match readExternal field for field. Changing one alone breaks every
    * stored style.
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      writeStroke(out, borderStroke);
      out.writeObject(fillColor);
      out.writeObject(borderColor);
      writeStroke(out, selectionStroke);
      out.writeObject(selectionColor);
      out.writeObject(textColor);
   }

   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      borderStroke = readStroke(in);
      fillColor = (Color) in.readObject();
      borderColor = (Color) in.readObject();
      selectionStroke = readStroke(in);
      selectionColor = (Color) in.readObject();
      textColor = (Color) in.readObject();
   }

   private static void writeStroke(ObjectOutput out, FontSpec stroke) throws IOException {
      // A leading flag lets a null stroke come back as null.
      out.writeBoolean(stroke != null);
      if (stroke != null) {
         out.writeByte(stroke.getType());
         out.writeFloat(stroke.getLineWidth());
         out.writeInt(stroke.getEndCap());
         out.writeInt(stroke.getLineJoin());
         out.writeFloat(stroke.getMiterLimit());
         // Written as an object, so a null dash array also round-trips.
         out.writeObject(stroke.getDashArray());
         out.writeFloat(stroke.getDashPhase());
      }
   }

   private static FontSpec readStroke(ObjectInput in) throws IOException, ClassNotFoundException {
      if (!in.readBoolean()) {
         return null;
      }
      byte type = in.readByte();
      float width = in.readFloat();
      int cap = in.readInt();
      int join = in.readInt();
      float miterLimit = in.readFloat();
      float[] dash = (float[]) in.readObject();
      float dashPhase = in.readFloat();
      // Only CUSTOM strokes are rebuilt from every field. Predefined ones are looked up by rounded
      // width and type: 2.4 becomes 2, and cap, join, miter and dash are read only to keep the
      // stream aligned.
      return type == FontSpec.CUSTOM ? FontSpec.createLineType(width, cap, join, miterLimit, dash, dashPhase)
         : FontSpec.getLineType(Math.round(width), type);
   }
}

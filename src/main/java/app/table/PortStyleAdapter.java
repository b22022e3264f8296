/*
 * Adapts a single shared ShapeNode so that it can test, paint and colour ports. It is built from a
 * map of implementation objects keyed by class. The constructor records which of three
 * capabilities (Hittable, NodeBorderRealizer, NodePainter) the map supplies, and each operation
 * throws IllegalStateException when its capability is missing. Every operation wraps the shared
 * realizer in a fresh AttributeHolder framed to the port's bounds, so colour settings apply to
 * every port handled by this adapter.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortStyleAdapter implements PortConfiguration, PortColorSettings, PortModelSettings {
   private static final String TEMPORARY_KEY = "y.view.PortConfigurationAdapter.TEMPORARY";
   private static final String PORT_KEY = "y.view.PortConfigurationAdapter.PORT";
   /**
    * Shared base for every adapter: zero size, no colours and no labels.
    */
   private static final ShapeNode TEMPLATE = createTemplate();
   private final ShapeNode realizer;
   private final boolean hasContainsTest;
   private final boolean hasIntersectionTest;
   private final boolean hasPainter;
   /**
    * Ports are drawn highlighted only while this is true.
    */
   private boolean active;
   static Class containsTestClass;
   static Class intersectionTestClass;
   static Class painterClass;
   static Class implementationKeyClass;
   private static final long KEY = ConstantTable2.merge(-6780134543884826636L, 4765506437733034036L, (Object)null).advance(183166424299159L);

   /**
    * The map passed in may be modified, because createRealizer adds a default NodeFillRealizer
    * entry when none is present.
    */
   public PortStyleAdapter(Map realizerOverrides) {
      long key = KEY ^ 0x5a505bdef98aL;
      this.realizer = createRealizer(realizerOverrides);
      this.hasContainsTest = hasInstance(containsTestClass == null?(containsTestClass = loadClass("app.table.Hittable")):containsTestClass, realizerOverrides);
      this.hasIntersectionTest = hasInstance(intersectionTestClass == null?(intersectionTestClass = loadClass("app.table.NodeBorderRealizer")):intersectionTestClass, realizerOverrides);
      this.hasPainter = hasInstance(painterClass == null?(painterClass = loadClass("app.table.NodePainter")):painterClass, realizerOverrides);
   }

   public boolean isActive() {
      return this.active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public boolean containsPoint(StyleSpec portStyle, double size, double y) {
      long key = KEY ^ 0x7e0f556cc61dL;
      if(this.hasContainsTest) {
         return this.realizerFor(portStyle).contains(size, y);
      } else {
         throw new IllegalStateException("No ContainsTest implementation");
      }
   }

   public void paintPort(StyleSpec portStyle, Graphics2D gfx) {
      long key = KEY ^ 0x723215a76100L;
      if(this.hasPainter) {
         ShapeNode sn = this.realizerFor(portStyle);
         // Highlighting requires both the active flag and the style reporting a selected paint for
         // this Graphics.
         sn.setHighlighted(this.isActive() && StyleSpec.isPaintedSelected(portStyle, gfx));
         sn.paint(gfx);
         if(!ShapeNode.controlFlag) {
            return;
         }
      }
      // Without a NodePainter entry in the map, this exception is always thrown.
      throw new IllegalStateException("No Painter implementation.");
   }

   public boolean intersects(StyleSpec portStyle, double sx, double sy, double ex, double ey, Point2D p) {
      long key = KEY ^ 0x323c6375286fL;
      if(this.hasIntersectionTest) {
         return this.realizerFor(portStyle).findIntersection(sx, sy, ex, ey, p);
      } else {
         throw new IllegalStateException("No IntersectionTest implementation.");
      }
   }

   /**
    * Colour and line settings go to the shared realizer, so they affect every port painted through
    * this adapter.
    */
   public Color getFillColor() {
      return this.realizer.getFillColor();
   }

   public void setFillColor(Color fill) {
      this.realizer.setFillColor(fill);
   }

   public Color getLineColor() {
      return this.realizer.getLineColor();
   }

   public void setLineColor(Color color) {
      this.realizer.setLineColor(color);
   }

   public Color getFillColor2() {
      return this.realizer.getFillColor2();
   }

   public void setFillColor2(Color color) {
      this.realizer.setFillColor2(color);
   }

   public FontSpec getLineType() {
      return this.realizer.getLineType();
   }

   public void setLineType(FontSpec model) {
      this.realizer.setLineType(model);
   }

   /**
    * Each call allocates a new AttributeHolder from sn. It stores the port under the PORT property
    * so implementations can reach it, and copies the port's bounds and selection state.
    */
   protected ShapeNode configure(ShapeNode sn, StyleSpec portStyle) {
      long key = KEY ^ 0xbcb3929e773L;
      AttributeHolder r = new AttributeHolder(sn);
      r.setStyleProperty("y.view.PortConfigurationAdapter.PORT", portStyle);
      r.setFrame(portStyle.getBounds());
      r.setHighlighted(this.isActive() && portStyle.isSelected());
      return r;
   }

   private ShapeNode realizerFor(StyleSpec port) {
      return this.configure(this.realizer, port);
   }

   private static ShapeNode createTemplate() {
      AttributeHolder tmp = new AttributeHolder();
      tmp.setSize(0.0D, 0.0D);
      tmp.setFillColor((Color)null);
      tmp.setLineColor((Color)null);
      tmp.setFillColor2((Color)null);

      // Labels are removed from the front until none are left, so the template draws no text.
      while(tmp.labelCount() > 0) {
         tmp.removeLabel(tmp.getLabel(0));
      }

      return tmp;
   }

   private static ShapeNode createRealizer(Map realizers) {
      long key = KEY ^ 0x405d5d84c903L;
      // A DefaultImplementation is inserted under the NodeFillRealizer class if the map has no
      // matching instance, so a fill implementation is always configured.
      if(!hasInstance(implementationKeyClass == null?(implementationKeyClass = loadClass("app.table.NodeFillRealizer")):implementationKeyClass, realizers)) {
         realizers.put(implementationKeyClass == null?(implementationKeyClass = loadClass("app.table.NodeFillRealizer")):implementationKeyClass, new DefaultImplementation());
      }

      AttributeHolder aRealizer = new AttributeHolder(TEMPLATE);
      GenericNodeRealizerRegistry.assignConfiguration(aRealizer, "y.view.PortConfigurationAdapter.TEMPORARY", realizers);
      return aRealizer;
   }

   /**
    * This is false when the key is absent or the value is of another type, because
    * isInstance(null) is false.
    */
   private static boolean hasInstance(Class key, Map realizers) {
      Object impl = realizers.get(key);
      return key.isInstance(impl);
   }

   /**
    * A missing class becomes a NoClassDefFoundError, so a lookup failure is not a checked
    * exception.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}

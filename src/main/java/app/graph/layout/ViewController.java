package app.graph.layout;

import app.geom.Margins;
import app.table.AttributeHolder;
import app.table.ShapeNode;

/**
 * The generic group node realizer: open, it is a group of its own size; closed, a folder
 * of the closed size, and opening gives the old size back. Its value is the room between its border
 * and its content, the default value the least such room; file formats carry them. With auto
 * resizing, a new closed size applies at once to a closed realizer.
 */
public class ViewController extends AttributeHolder implements ValueHolder {

   private boolean closed;

   private boolean autoResize = true;

   private double closedWidth = 50;

   private double closedHeight = 50;

   private double openWidth;

   private double openHeight;

   private Margins value = new Margins(0, 0, 0, 0);

   private Margins defaultValue = new Margins(0, 0, 0, 0);

   /**
    * Whether the realizer follows its content (set through its expandable node).
    */
   private boolean enabled;

   public ViewController() {
   }

   /**
    * Copies the folder state only from another ViewController; the margins objects are shared, and
    * the adjusters below replace rather than change them.
    */
   public ViewController(ShapeNode source) {
      super(source);
      if (source instanceof ViewController) {
         ViewController other = (ViewController) source;
         closed = other.closed;
         autoResize = other.autoResize;
         closedWidth = other.closedWidth;
         closedHeight = other.closedHeight;
         openWidth = other.openWidth;
         openHeight = other.openHeight;
         value = other.value;
         defaultValue = other.defaultValue;
         enabled = other.enabled;
      }
   }

   public ShapeNode createCopy(ShapeNode source) {
      return new ViewController(source);
   }

   public boolean isClosed() {
      return closed;
   }

   /**
    * Closes the realizer to a folder, or opens it to a group again.
    */
   public void setClosed(boolean closed) {
      // Only a real change acts: closing an already closed realizer would overwrite the saved open
      // size with the closed size.
      if (closed != this.closed) {
         this.closed = closed;
         if (closed) {
            // The open size is saved before shrinking, e.g. open 200x120 closes to 50x50 and
            // reopens at 200x120.
            openWidth = getWidth();
            openHeight = getHeight();
            setSize(closedWidth, closedHeight);
         } else {
            // Reached only after a close here or in a copied source, so the saved open size is
            // set.
            setSize(openWidth, openHeight);
         }
      }
   }

   public boolean isAutoResize() {
      return autoResize;
   }

   public void setAutoResize(boolean autoResize) {
      this.autoResize = autoResize;
   }

   public double getClosedWidth() {
      return closedWidth;
   }

   public void setClosedWidth(double closedWidth) {
      this.closedWidth = closedWidth;
      // Without auto resize a closed realizer keeps its size until the next close; only the width
      // changes here and the height is kept.
      if (closed && autoResize) {
         setSize(closedWidth, getHeight());
      }
   }

   public double getClosedHeight() {
      return closedHeight;
   }

   public void setClosedHeight(double closedHeight) {
      this.closedHeight = closedHeight;
      // Only the height changes; the width is kept.
      if (closed && autoResize) {
         setSize(getWidth(), closedHeight);
      }
   }

   /**
    * The room between the border and the content.
    */
   public void setValue(Margins value) {
      this.value = value;
   }

   public Margins getValue() {
      return value;
   }

   /**
    * The least room between the border and the content.
    */
   public void setDefaultValue(Margins defaultValue) {
      this.defaultValue = defaultValue;
   }

   public Margins getDefaultValue() {
      return defaultValue;
   }

   public boolean isEnabled() {
      return enabled;
   }

   /**
    * Package-level hooks that set state without a public setter; they take the realizer
    * explicitly.
    */
   static void setExpanded(ViewController owner, boolean expanded) {
      owner.enabled = expanded;
   }

   static void setTopAdjust(ViewController owner, double top) {
      // The margins are replaced, not changed, so holders of the old object keep it; e.g.
      // (5,5,5,5) with top 10 gives (10,5,5,5), in the order top, left, bottom, right.
      Margins v = owner.value;
      owner.value = new Margins(top, v.left, v.bottom, v.right);
   }

   static void setLeftAdjust(ViewController owner, double left) {
      Margins v = owner.value;
      owner.value = new Margins(v.top, left, v.bottom, v.right);
   }

   static void setBottomAdjust(ViewController owner, double bottom) {
      Margins v = owner.value;
      owner.value = new Margins(v.top, v.left, bottom, v.right);
   }

   static void setRightAdjust(ViewController owner, double right) {
      Margins v = owner.value;
      owner.value = new Margins(v.top, v.left, v.bottom, right);
   }

   /**
    * The layout box of the realizer's configuration, or null.
    */
   public LayoutBox getLayoutBox() {
      // Null when the registry holds no layout box for the configuration.
      return (LayoutBox) getRegistry().lookup(getConfiguration(), LayoutBox.class);
   }

   /**
    * Makes the realizer follow its content, as its configuration's layout box fits it: expanding
    * keeps the room between its present border and its content as its value.
    */
   public ExpandableNode getExpansion() {
      // A new expansion object on each call.
      return new ViewportConstraint(this);
   }
}

/*
 * Pairs a ValueHandler with a key and an order number so that entries can be sorted.
 */
package graphml.deserialize;

import app.graph.support.Doubles;

final class OrderedEntry implements Comparable {
   private final ValueHandler handler;
   private final String key;
   private final int order;
   private final DefaultEditorAction outer;


   public ValueHandler getHandler() {
      return this.handler;
   }

   public String getKey() {
      return this.key;
   }

   public int getOrder() {
      return this.order;
   }

   public OrderedEntry(DefaultEditorAction outer, ValueHandler handler, String key, int order) {
      this.outer = outer;
      this.handler = handler;
      this.order = order;
      this.key = key;
   }

   /**
    * Entries whose handlers return the same type object are ranked by order, so 2 comes before 5.
    * Otherwise the two types' own compareTo decides, so a sort groups by type first.
    */
   public int compareTo(Object other) {
      return this.handler.getType() == ((OrderedEntry)other).handler.getType()?Doubles.compare(this.order, ((OrderedEntry)other).getOrder()):this.handler.getType().compareTo(((OrderedEntry)other).handler.getType());
   }
}

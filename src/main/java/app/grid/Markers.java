package app.grid;

/**
 * Marker values that stand for an absent key.
 */
final class Markers {
   /**
    * A fresh Object is equal only to itself, so only identity matches it.
    */
   static final Object EMPTY = new Object();

   private Markers() {
   }
}

package app.graph.layout;

/** Holds a float clamped to the range 0 to 1. */
public final class UnitFloat {
   private float val;

   public UnitFloat() {
   }

   public float getValue() {
      return val;
   }

   /**
    * Out-of-range values are clamped: 1.5 becomes 1, and -2 becomes 0. NaN fails both tests and is
    * stored.
    */
   public void setValue(float val) {
      if(val < 0f) {
         this.val = 0f;
      }
      else if(val > 1f) {
         this.val = 1f;
      }
      else {
         this.val = val;
      }

   }
}

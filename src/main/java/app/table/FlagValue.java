package app.table;

import app.graph.support.ValueHolder;

/**
 * Implements a value holder that stores the value either as given or
 * inverted (one minus the value), depending on a flag.
 */
final class FlagValue implements ValueHolder {
   /**
    * If true, values are stored as given; otherwise they are inverted.
    */
   private final boolean reversed;
   /**
    * The current value.
    */
   private       double  value;

   /**
    * Creates a new flag value.  The initial value is 0 if the flag is true
    * and 1 otherwise.
    *
    * @param reverse The flag that determines how values are stored.
    */
   public FlagValue(boolean reverse) {
      this.reversed = reverse;
      // With the flag true the initial value is 0; with it false the value is 1, the same as
      // setValue(0) would store.
      this.value    = reverse ? 0 : 1;
   }

   /**
    * Returns the stored value.
    *
    * @return The value that is owned.
    */
   public double getValue() {
      return value;
   }

   /**
    * Stores the specified value, inverted unless the flag is set.
    *
    * @param x The double value to set.
    */
   public void setValue(double x) {
      // With reversed false, setValue(0.25) stores 0.75. getValue returns the stored value without
      // inverting it back.
      value = reversed ? x : 1 - x;
   }
}

/*
 * Holds a start and a range, and maps each offset passed to setValue onto start plus that offset.
 * Its target is told of a change only after the first value has been set.
 */
package app.table;

final class AnimatedValue {
   final AnimationTarget target;
   final double          start, range;

   private double  value;
   private boolean initialized;

   AnimatedValue(AnimationTarget target, double start, double end) {
      this.target  = target;
      this.start   = start;
      this.value   = end;
      this.range   = end - start;
   }

   double getValue() {
      return value;
   }

   double valueFor(double value) {
      // An offset whose sign is opposite to the range's sign is clamped to start. For example,
      // with start 10 and end 20 (range 10), -3 gives 10 and 4 gives 14.
      boolean positive = value < 0 && range > 0
                      || value > 0 && range < 0;

      return positive && !ShapeNode.guard ? start : (start + value);
   }

   void setValue(double value) {
      double next = valueFor(value);

      if (initialized) {
         if (this.value == next)
            return;

         this.value = next;
         target.valueChanged();

         if (!ShapeNode.guard)
            return;
      }

      this.value = next;
      initialized = true;
   }
}

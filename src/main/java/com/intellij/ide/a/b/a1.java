/*
 * Models a period that starts at a given Date and lasts a given number of days, and carries an int
 * and a text that are returned unchanged. a() compares a supplied date with the start and m()
 * returns the period's end. Both read dates through a method that ReflectionHelper resolves from a
 * key built out of their numeric arguments. The value from a2.c() chooses which comparison a()
 * makes. The other boolean overrides return false, and n() returns an empty string.
 */
package com.intellij.ide.a.b;

import app.treemap.CycleException;
import app.treemap.ReflectionHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public final class a1 extends com.intellij.a.a.e {
   private final long a;
   private final Date f;
   private final int h;
   private final String g;
   /**
    * Class initialisation sets this to true when it is still false, so a() returns false unless
    * c(false) is called afterwards.
    */
   private static boolean e;

   static {
      if (!b_5()) {
         c(true);
      }
   }

   public a1(Date start, int value, String text, int days) {
      super(true, false);
      this.f = start;
      // Converts days to milliseconds; casting before multiplying keeps the product a long, so 30
      // days gives 2,592,000,000, which would overflow an int.
      this.a = (long)days * 24L * 60L * 60L * 1000L;
      this.h = value;
      this.g = text;
   }

   @Override
   public String n() {
      return "";
   }

   @Override
   public boolean l() {
      return false;
   }

   @Override
   public boolean o() {
      return false;
   }

   @Override
   public boolean f(short s, int i, int j) {
      return false;
   }

   @Override
   public boolean e() {
      return false;
   }

   @Override
   public boolean j() {
      return false;
   }

   @Override
   public boolean a(Date currentDate, short high, char middle, int low) {
      try {
         // Packs the arguments into one key: high in bits 48–63, middle in bits 32–47 and the low
         // 32 bits of low in bits 0–31, so 1, 2, 3 gives 0x0001000200000003.
         long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
         int mode = a2.c();
         Object[] args = ReflectionHelper.invocationArgs();
         Method method = ReflectionHelper.resolveMethod(4159601533461154317L, key);
         long current;
         try {
            current = (Long) method.invoke(currentDate, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         Object[] startArgs = ReflectionHelper.invocationArgs();
         Method startMethod = ReflectionHelper.resolveMethod(4159601533461154317L, key);
         long start;
         try {
            start = (Long) startMethod.invoke(this.f, startArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         long delta = current - start;
         try {
            int result = Long.compare(delta, 0L);
            if (high >= 0 && mode != 0) {
               if (result < 0) {
                  // more than one day before the start counts as true
                  result = Long.compare(-delta, 86400000L);
                  if (result > 0) {
                     return true;
                  }
               }
               result = Long.compare(delta, this.a);
            }
            // With mode 0 (the default after a2 initialises), result is still the sign of delta,
            // and since -1 & 1 and 1 & 1 are both 1, any nonzero delta returns true.
            if (mode == 0) {
               return (result & 1) != 0;
            }
            return result > 0;
         } catch (CycleException ex) {
            throw b(ex);
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   @Override
   public Date m(int high, int middle, byte low) {
      try {
         long key = (long) high << 32 | (long) middle << 40 >>> 32 | (long) low << 56 >>> 56;
         Object[] args = ReflectionHelper.invocationArgs();
         Method method = ReflectionHelper.resolveMethod(-3125281404743997676L, key);
         long start;
         try {
            start = (Long) method.invoke(this.f, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         return new Date(start + this.a);
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   @Override
   public int h(char c, int i, int j) {
      return this.h;
   }

   @Override
   public Date p() {
      return this.f;
   }

   @Override
   public String k(int i, char c, int j) {
      return this.g;
   }

   public static void c(boolean value) {
      a1.e = value;
   }

   public static boolean b_5() {
      return a1.e;
   }

   public static boolean a() {
      boolean flag = a1.b_5();
      try {
         return !flag;
      } catch (CycleException ex) {
         throw b(ex);
      }
   }

   private static CycleException b(CycleException ex) {
      return ex;
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

/*
 * Tracks an antialiasing level on a Graphics2D under a custom rendering hint, and steps it up or
 * down. A level above zero turns shape and text antialiasing on, and a level of zero or less turns
 * them off. Also holds static scratch buffers that other code shares.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public final class AntialiasHints {
   // Scratch double/float values
   public static       float[]           scratchFloat2    = new float[2];
   public static       float[]           scratchMatrix    = new float[6];
   public static       double[]          scratchDouble2   = new double[2];
   public static       Point2D           scratchPoint     = new Point2D.Double();
   public static       AffineTransform   scratchTransform = new AffineTransform();

   public static final double EPSILON = 1.0e-6;

   private static final RenderingHints.Key  HINT_KEY     = new HintKey();
   private static final int                 LEVEL_OFFSET = 8;
   private static final AntialiasLevel[]    levels;

   static {
      // Caches level objects for levels -8 to 7, so levels[i] holds level i - 8.
      levels = new AntialiasLevel[16];

      for (int i = 0; i < levels.length; i++) {
         levels[i] = new AntialiasLevel(i - LEVEL_OFFSET);
      }
   }

   private AntialiasHints() {}

   public static void raiseQuality(Graphics2D scratch) {
      boolean guard = ShapeNode.guard;
      boolean done = false;
      AntialiasLevel level = (AntialiasLevel) scratch.getRenderingHint(HINT_KEY);

      if (level == null) {
         // With no hint yet, the first raise only installs level 1 (levels[9]) and does not step
         // past it.
         level = levels[9];

         scratch.setRenderingHint(HINT_KEY, level);
         done = !guard;
      }

      if (!done) {
         // Index of the next level up in the cache. From level 1 it is 1 + 8 + 1 = 10, which gives
         // the cached level 2.
         int index = level.level + LEVEL_OFFSET + 1;

         if (index >= 0 && index < levels.length) {
            level = levels[index];
         }

         // Past the cached range, for example from level 7 where the index is 16, a new level
         // object (here 8) is made instead.
         if (index < 0 || index >= levels.length || guard) {
            level = new AntialiasLevel(level.level + 1);
         }

         scratch.setRenderingHint(HINT_KEY, level);
      }

      // Antialiasing is only switched on here, never off, so a level that stays at or below zero
      // keeps whatever hints the graphics context already had.
      if (level.level > 0) {
         scratch.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         scratch.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      }
   }

   public static void lowerQuality(Graphics2D scratch) {
      boolean guard = ShapeNode.guard;
      boolean done = false;
      AntialiasLevel level = (AntialiasLevel) scratch.getRenderingHint(HINT_KEY);

      if (level == null) {
         // With no hint yet, the first lower only installs level -1 (levels[7]), which turns
         // antialiasing off.
         level = levels[7];

         scratch.setRenderingHint(HINT_KEY, level);
         done = !guard;
      }

      if (!done) {
         int index = level.level + LEVEL_OFFSET - 1;

         if (index >= 0 && index < levels.length) {
            level = levels[index];
         }

         if (index < 0 || index >= levels.length || guard) {
            level = new AntialiasLevel(level.level - 1);
         }

         scratch.setRenderingHint(HINT_KEY, level);
      }

      if (level.level <= 0) {
         scratch.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
         scratch.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
      }
   }

   public static ThreadLocal getScratchThreadLocal() {
      return FloatScratch.threadLocal;
   }
}

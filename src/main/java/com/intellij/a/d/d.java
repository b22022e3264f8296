/*
 * Decrypts a packed table of DES-encrypted strings once at class load, then decrypts single
 * entries on demand and caches them. Both public lookups pack their numeric arguments into a
 * 64-bit seed, XOR it with the constant a, and XOR again with a per-case constant that sets both
 * the table index and the DES key. One lookup returns the string for a selector. The other
 * compares a string against entries in order and returns a small code.
 */
package com.intellij.a.d;

import app.table.ConstantTable2;

import com.intellij.license.crypto.StringTableException;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class d {

  private static int[] b_3;

  /**
   * The static block reads this seed, so it must be initialised before that block runs.
   */
  private static final long a = ConstantTable2.merge(95227944800306184L, 4943950938131476359L, null).advance(266867517137112L);

  private static final String[] c_2;

  static {
    try {
      int[] buffer = new int[3];
      b(buffer);
      final Cipher cipher;
      cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory sf = SecretKeyFactory.getInstance("DES");
      // the DES key is the big-endian byte form of the seed
      byte[] buf = new byte[8];
      long k = a ^ 0x733ce36b5dL;
      buf[0] = (byte)(k >>> 56);
      // Shifting left by i*8 drops the higher bytes, and the unsigned shift by 56 keeps byte i
      // alone; for i=1 this takes seed bits 55..48.
      for (int i = 1; i < 8; i++) buf[i] = (byte)(k << i*8 >>> 56);
      DESKeySpec keySpec = new DESKeySpec(buf);
      SecretKey key = sf.generateSecret(keySpec);
      cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[8]));
      // encrypted entries are packed back to back; each following entry's length is the char before it
      String[] elements = new String[]{"", "" };
      String[] strings = new String[18];
      // The offset starts at -1 because every pass pre-increments it, which skips the length char
      // that precedes each entry after the first.
      int offset = -1;
      int intStep = 24;
      int charStep = elements[0].length();
      int j = 0;
      while (true) {
        ++offset;
        String s1 = elements[0].substring(offset, offset+intStep);
        byte[] bytes = s1.getBytes("ISO-8859-1");
        String s = a(cipher.doFinal(bytes)).intern();
        strings[j++] = s;
        offset += intStep;
        if (offset >= charStep) break;
        intStep = elements[0].charAt(offset);
      }
      // The second element begins with a fixed length of 32; j keeps counting, so its entries
      // follow the first element's in strings.
      intStep = 32;
      charStep = elements[1].length();
      offset = -1;
      while (true) {
        ++offset;
        String s2 = elements[1].substring(offset, offset+intStep);
        byte[] bytes = s2.getBytes("ISO-8859-1");
        String s = a(cipher.doFinal(bytes)).intern();
        strings[j++] = s;
        offset += intStep;
        if (offset >= charStep) break;
        intStep = elements[1].charAt(offset);
      }
      c_2 = strings;
    }
    catch (Throwable t) {
      // Any failure propagates unchanged, so class initialisation fails.
      throw rethrow(t);
    }
  }

  /**
   * Lazily filled cache of decrypted entries, indexed like c_2.
   */
  private final static String[] d = new String[18];

  /**
   * Maps a thread id to a Cipher, SecretKeyFactory and IvParameterSpec, in that order.
   */
  private final static Map e = new HashMap(13);

  public static String a(char high, int selector, int midhigh, int midlow) {
    // The low 16 bits of high go to seed bits 63..48; the low 32 bits of midhigh go to 47..16
    // (<<32 then >>>16); the low 16 bits of midlow go to 15..0.
    final long seed = ((long)high << 48 | (long)midhigh << 32 >>> 16 | (long)midlow << 48 >>> 48) ^ a;
    // Any other selector throws, with a decrypted message followed by the selector.
    switch (selector) {
      case 0: return a(24280, seed ^ 0xa0663999ad2ba4L);
      case 1: return a(15131, seed ^ 0x17ea136e2fe54e62L);
      case 2: return a(17437, seed ^ 0x6244b12ed5883178L);
      case 3: return a(21459, seed ^ 0x382a912b4004a6a4L);
      case 4: return a(7106, seed ^ 0x4d6030ff2f46eeb2L);
      case 5: return a(17046, seed ^ 0x348bbc839f13b7eeL);
      case 6: return a(25635, seed ^ 0x901f67c539b1159L);
      case 7: return a(20649, seed ^ 0x3997ff7f36b8a5d7L);
      default: throw new IllegalArgumentException(a(23975, seed ^ 0x2b79ff81441628d5L) + selector);
    }
  }

  public static int a(short high, String s, int midHigh, int midLow) {
    final long seed = ((long)high << 48 | (long)midHigh << 32 >>> 16 | (long)midLow << 48 >>> 48) ^ a;
    final String[] es = StringTableException.getStringTable();

    // with a table present only the first comparison decides the result
    boolean matched = a(4247, seed ^ 0x36b6bf7311d3bb9fL).equals(s);
    if (es == null) {
      if (matched) return 0;
      matched = a(10631, seed ^ 0x7938a64d41a08280L).equals(s);
    }

    if (midLow > 0 && es == null) {
      if (matched) return 1;
      matched = a(7876, seed ^ 0x73aee962c24835c9L).equals(s);
    }

    if (high >= 0 && es == null) {
      if (matched) return 2;
      matched = a(14248, seed ^ 0xc5e597592df1ca1L).equals(s);
    }

    if (high >= 0 && es == null) {
      if (matched) return 4;
      matched = a(312, seed ^ 0x1e1793af03002a37L).equals(s);
    }

    if (midLow >= 0 && es == null) {
      if (matched) return 3;
      matched = a(6720, seed ^ 0x1b37aa4f8df23143L).equals(s);
    }

    if (midLow > 0 && es == null) {
      if (matched) return 5;
      matched = a(20810, seed ^ 0x71328abe19f7a52L).equals(s);
    }

    if (midLow >= 0 && es == null) {
      if (matched) return 6;
      matched = a(3813, seed ^ 0x155ef92daf3f25efL).equals(s);
    }

    if (es != null) return matched ? 1 : 0;
    if (matched) return 7;

    // No entry matched, so this throws with a decrypted message followed by s.
    throw new IllegalArgumentException(a(31141, seed ^ 0x6c1d500734c2d2a4L) + s);
  }

  public static void b(int[] buf) {
    // Stores the caller's array reference; the static block passes a fresh three-element array.
    b_3 = buf;
  }

  public static int[] b() {
    return b_3;
  }

  /**
   * Bytes below 0xC0 become one char, bytes below 0xE0 start a two-byte sequence, and other lead
   * bytes start a three-byte sequence only when two bytes follow. For example, 0xC3 0xA9 gives
   * (3<<6)|0x29 = 0xE9.
   */
  private static String a(byte[] bytes) {
    char[] chars = new char[bytes.length];
    int len = 0;
    for (int i = 0; i < bytes.length; i++) {
      int b1 = bytes[i] & 0xFF;
      if (b1 < 0xC0) chars[len++] = (char)b1;
      else if (b1 < 0xE0) chars[len++] = (char)((b1 & 0x1F) << 6 | bytes[++i] & 0x3F);
      else if (i < bytes.length - 2) {
         chars[len++] = (char)((b1 & 0xF) << 12 | ((bytes[++i] & 0x3F) << 6) | (bytes[++i] & 0x3F));
      }
    }
    return new String(chars, 0, len);
  }

  private static String a(int mangled_index, long seed) {
    try {
      // The index comes from the mangled index, the low 15 bits of the seed and a constant. It
      // must land in 0..17, or the array access throws.
      int index = mangled_index ^ (int)(seed&0x7fff) ^ 0x6c71;
      if (d[index] == null) {
        final DESKeySpec keySpec;
        final SecretKey key;
        Long threadId;
        Object[] cipherInfo;
        try {
           // one cipher set per thread
           threadId = Thread.currentThread().getId();
           cipherInfo = (Object[]) e.get(threadId);
           if (cipherInfo == null) {
             cipherInfo = new Object[3];
             cipherInfo[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
             cipherInfo[1] = SecretKeyFactory.getInstance("DES");
             cipherInfo[2] = new IvParameterSpec(new byte[8]);
             e.put(threadId, cipherInfo);
           }
        }
        catch (Exception ex) {
          throw new RuntimeException("com/intellij/a/d/d", ex);
        }
        byte[] buf = new byte[8];
        // Uses the same big-endian key layout as the static block, built from the full seed.
        buf[0] = (byte)(seed >>> 56);
        for (int i = 1; i < 8; i++) buf[i] = (byte)(seed << i*8 >>> 56);
        keySpec = new DESKeySpec(buf);
        key = ((SecretKeyFactory)cipherInfo[1]).generateSecret(keySpec);
        ((Cipher)cipherInfo[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec)cipherInfo[2]);
        final byte[] bytes = c_2[index].getBytes("ISO-8859-1");
        // Once cached, an index returns its first decrypted value, whatever seed later calls pass.
        d[index] = a(((Cipher)cipherInfo[0]).doFinal(bytes));
      }
      return d[index];
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static IllegalArgumentException a(IllegalArgumentException exception) {
    return exception;
  }

  // rethrows any throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type, so callers can write throw rethrow(t) to end flow
    // analysis.
    throw (T) thrown;
  }
}

/*
 * Extends License with an expiry date and builds one shared, preset instance while the class
 * loads. The static block derives a 64-bit key from seed and turns it into an 8-byte DES key. It
 * decrypts each chunk of the packed table into strings, then fills the instance's fields, with
 * dates made by DesDateHelper. Later, decryptString decrypts table entries on demand with
 * per-thread cipher objects and keeps the plain text in stringCache; toString uses it for its
 * label. A failure during initialization is rethrown unchecked, so the class fails to load.
 */
package com.intellij.license.crypto;

import app.treemap.CycleException;
import app.table.ConstantTable2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class License2 extends License implements Cloneable {

  public Date expiryDate;
  public static License2 instance;

  private static String currentKey;
  /**
   * Base value from which every key in this class is derived by XOR with a constant. It is
   * declared before the static block, so it is already assigned when that block and toString read
   * it.
   */
  private static final long seed = ConstantTable2.merge(-1882802291619865606L, 515764300406640365L, null).advance(84178069130699L);
  private static final String[] strings;
  private static final String[] stringCache;
  private static final Map cipherCache;

  static {
    try {
      final long key = seed ^ 0x2986ff6e963fL;
      final long dateSeed = key ^ 0x3304063b70b9L;
      // y is the top 16 bits of dateSeed; doy keeps the low 48 bits, because shifting left then
      // unsigned-right by 16 clears the top ones.
      final int y = (int) (dateSeed >>> 48);
      final long doy = (dateSeed << 16) >>> 16;

      // Maps a thread id to that thread's cipher, key factory and IV, so decryptString reuses one
      // set of objects per thread.
      cipherCache = new HashMap(13);
      setCurrentKey(null);

      final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
      final byte[] bytes = new byte[8];
      // Splits key into big-endian bytes: (key << 8i) >>> 56 isolates byte i, so key
      // 0x0102030405060708 gives bytes 01, 02, ... 08.
      bytes[0] = (byte) (key >>> 56);
      for (int i = 1; i < 8; i++)
        bytes[i] = (byte) ((key << (i * 8)) >>> 56);
      // Uses the same zero-byte IV as decryptString, so both decrypt table entries the same way.
      cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(bytes)), new IvParameterSpec(new byte[8]));

      // the packed table holds encrypted chunks, each followed by the length of the next one
      final String[] decrypted = new String[2];
      int count = 0;
      final String packed = "";
      final int length = packed.length();
      // The first chunk is 16 chars long. Offset starts at -1 so the first increment lands on 0.
      // After a chunk, offset points at its length char, and the next increment skips that char:
      // chars 0..15, length at 16, next chunk from 17.
      char chunkLength = '\u0010';
      int offset = -1;
      while (true) {
        offset++;
        // ISO-8859-1 maps each char 0..255 to one byte, so the chars come back as the raw
        // ciphertext bytes.
        decrypted[count++] = decodeUtf8(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
        if ((offset += chunkLength) >= length)
          break;
        chunkLength = packed.charAt(offset);
      }
      strings = decrypted;
      // Indexed like strings; a slot stays null until decryptString first decrypts that entry.
      stringCache = new String[2];

      instance = new License2();
      instance.headerText = License2.decryptString(18310, 0x5bc432b17067728aL ^ key);
      instance.licenseType = 0;
      instance.seats = 1;
      instance.edition = 1;
      instance.status = 0;
      instance.startDate = DesDateHelper.createDate(2010, (char) y, 1, doy, 1);
      instance.issueDate = DesDateHelper.createDate(2010, (char) y, 1, doy, 2);
      instance.expiryDate = DesDateHelper.createDate(2011, (char) y, 1, doy, 1);
    }
    catch (Throwable $ex) {
      // rethrow lets a checked exception leave the static initializer, and Java reports it as
      // ExceptionInInitializerError.
      throw rethrow($ex);
    }
  }

  public Object clone() {
    return super.clone();
  }

  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    final License2 n = (License2) o;

    // Two null expiry dates count as equal; otherwise Date.equals decides.
    if (expiryDate != null ? !expiryDate.equals(n.expiryDate) : n.expiryDate != null) return false;

    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    // Mixes expiryDate into the parent hash the same way equals compares it, so equal licenses
    // hash alike.
    result = 31 * result + (expiryDate != null ? expiryDate.hashCode() : 0);
    return result;
  }

  public String toString() {
    final long key = seed ^ 0x193024db6adeL;
    final StringBuffer buffer = new StringBuffer();

    buffer.append("\n");
    buffer.append(super.toString());
    // The label between the parent text and the expiry date is decrypted from the table on each
    // call, and is served from stringCache after the first call.
    buffer.append(decryptString(0x0dd3, 0x13d79ef07eecc43fL ^ key)).append(expiryDate).append("\n");
    return buffer.toString();
  }

  /**
   * Static, so one value is shared by all callers; the class initializer resets it to null.
   */
  public static void setCurrentKey(final String currentKey) {
    License2.currentKey = currentKey;
  }

  public static String getCurrentKey() {
    return currentKey;
  }

  private static CycleException passThrough(final CycleException e) {
    return e;
  }
  /**
   * Resolves a table slot from id and key, then decrypts strings[index] with a DES key built from
   * all 64 bits of key. The slot is id XOR the low 15 bits of key XOR 0x577a, and it must fall
   * inside the table.
   */
  private static String decryptString(final int id, final long key) {
    try {
      final int index = id ^ (int) (key & 0x7fff) ^ 0x577a;

      if (stringCache[index] == null) {
        Object[] cipherEntry;
        try {
          final Long threadID = Thread.currentThread().getId();

          cipherEntry = (Object[]) cipherCache.get(threadID);
          if (cipherEntry == null) {
            // First call on a thread creates its cipher, factory and IV; later calls on that
            // thread reuse them.
            cipherCache.put(threadID, cipherEntry = new Object[] {
              Cipher.getInstance("DES/CBC/PKCS5Padding"),
              SecretKeyFactory.getInstance("DES"),
              new IvParameterSpec(new byte[8]),
            });
          }
        }
        catch (Exception e) {
          // Algorithm lookup failures are wrapped with this fixed message and the original as
          // cause.
          throw new RuntimeException("com/intellij/a/d/" + 'n', e);
        }


        final byte[] bytes = new byte[8];
        bytes[0] = (byte) (key >>> 56);
        for (int i = 1; i < 8; i++)
          bytes[i] = (byte) ((key << (i * 8)) >>> 56);
        final DESKeySpec spec = new DESKeySpec(bytes);
        final SecretKey secret = ((SecretKeyFactory) cipherEntry[1]).generateSecret(spec);

        ((Cipher) cipherEntry[0]).init(Cipher.DECRYPT_MODE, secret, (IvParameterSpec) cipherEntry[2]);
        stringCache[index] = decodeUtf8((((Cipher) cipherEntry[0])).doFinal(strings[index].getBytes("ISO-8859-1")));
      }
      return stringCache[index];
    }
    catch (Throwable $ex) {
      throw rethrow($ex);
    }
  }
  /**
   * Decodes UTF-8-style bytes. A lead byte below 0xC0 is copied as one char, below 0xE0 it starts
   * a two-byte char, and otherwise a three-byte one. Example: C3 A9 gives (3 << 6) | 0x29 = 0xE9.
   */
  private static String decodeUtf8(final byte[] bytearr) {
    final char[] chararr = new char[bytearr.length];
    int chararr_count = 0;
    int c, char2, char3;
    for(int i = 0; i < chararr.length; i++) {
      if(((c = bytearr[i]) & 0xff) < 192) {
        chararr[chararr_count++] = (char) (c & 0xff);
      }
      else if((c & 0xff) < 224) {
        char2 = (char)bytearr[++i];
        chararr[chararr_count++] = (char) ((char)((c & 0x1f) << 6) | (char)(char2 & 0x3f));
      }
      else if(i < chararr.length - 2) {
        char2 = (char)bytearr[++i];
        char3 = (char)bytearr[++i];
        chararr[chararr_count++] = (char) ((char)(((c & 0xf) << 12)) | (char) ((char2 & 0x3f) << 6) | (char) (char3 & 0x3f) );
      }
    }
    // chararr is sized for the worst case of one char per byte, so only the filled prefix is
    // returned.
    return (new String(chararr, 0, chararr_count));
  }
  /**
   * The unchecked cast lets the compiler infer T as an unchecked type, so a checked exception
   * passes without being declared. The method never returns, and its return type lets callers
   * write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}

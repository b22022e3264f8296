/*
 * Turns a hex payload into a License2: it RSA-decrypts with a modulus and exponent set at class
 * load, then checks the checksum and parses the header through LicenseDecoder. The static block
 * derives a DES key from a seed, decrypts two packed strings and parses them as hexadecimal
 * numbers. It also keeps a static int state with accessors.
 */
package com.intellij.license.crypto;

import app.treemap.CycleException;
import app.table.ConstantTable2;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseFactory {
  /**
   * Steps run in order: decrypt, verifyChecksum with 0x0e, then parseHeader with -1. A
   * StringTableException from any step propagates to the caller.
   */
  public static License2 createLicense(final String hexPayload, final String prefix) throws StringTableException {
    final License2 license = new License2();
    final byte[] decryptedPayload = LicenseDecoder.rsaDecrypt(hexPayload, license, keyModulus, keyExponent);

    LicenseDecoder.verifyChecksum(decryptedPayload, license, prefix, 0x0e);
    LicenseDecoder.parseHeader(decryptedPayload, license, prefix, -1);
    return license;
  }

  private static BigInteger keyExponent;


  private static BigInteger keyModulus;

  static {
    final long seed;
    try {
      seed = ConstantTable2.merge(7188596617633888931L, -8883427684896311784L, null).advance(15862618867205L) ^ 0x7e6e8dd0aaf5L;
      // state has no initializer, so it is 0 here and the 91 set now is not overwritten when its
      // declaration is reached; checkState then returns 0 unless setState(0) is called later.
      if (LicenseFactory.getState() == 0) {
        LicenseFactory.setState(91);
      }

      final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
      final byte[] bytes = new byte[8];
      // Big-endian split of seed into the 8-byte DES key, as in License2.
      bytes[0] = (byte) (seed >>> 56);
      for (int i = 1; i < 8; i++)
        bytes[i] = (byte) ((seed << (i * 8)) >>> 56);
      cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(bytes)), new IvParameterSpec(new byte[8]));

      // the packed table holds encrypted chunks, each followed by the length of the next one
      final String[] strings = new String[2];
      int count = 0;
      final String packed = "";
      final int length = packed.length();
      // The first chunk is 8 chars long; each later length is the char right after the previous
      // chunk.
      char chunkLength = '\b';
      int offset = -1;
      while (true) {
        offset++;
        strings[count++] = decodeUtf8(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
        if ((offset += chunkLength) >= length)
          break;
        chunkLength = packed.charAt(offset);
      }
      // Both strings are parsed base 16; a non-hex string throws NumberFormatException, which is
      // rethrown.
      keyExponent = new BigInteger(strings[1], 16);
      keyModulus = new BigInteger(strings[0], 16);
    }
    catch (Throwable $ex) {
      throw rethrow($ex);
    }
  }
  public static void setState(final int s) {
    state = s;
  }
  public static int getState() {
    return state;
  }
  public static int checkState() {
    final int s = getState();
    // Returns 28 only when state is 0, else 0.
    return s == 0 ? 28 : 0;
  }
  private static int state;
  private static CycleException passThrough(final CycleException e) {
    return e;
  }
  /**
   * Same decoder as License2: multi-byte sequences become one char each, and a trailing three-byte
   * lead without two bytes after it is dropped.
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
    return (new String(chararr, 0, chararr_count));
  }
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}

/*
 * Decrypts a hex payload into a License2 and then tries two checksum and header settings: 0x0e
 * with -1 first, and if that throws, 0x0c with 365. The same license and payload are reused for
 * the retry.
 */
package com.intellij.license.crypto;

public class LicenseReader {

  public static License2 readLicense(final String hexPayload, final String prefix) throws StringTableException {
    final License2 license = new License2();
    final byte[] decryptedPayload = LicenseDecoder.decryptPayload(hexPayload, license);

    try {
      LicenseDecoder.verifyChecksum(decryptedPayload, license, prefix, 0x0e);
      LicenseDecoder.parseHeader(decryptedPayload, license, prefix, -1);
      return license;
    }
    catch (StringTableException e) {
      try {
        LicenseDecoder.verifyChecksum(decryptedPayload, license, prefix, 0x0c);
        LicenseDecoder.parseHeader(decryptedPayload, license, prefix, 365);
        return license;
      }
      catch (StringTableException ee) {
        // A second failure raises a new exception with no cause, so neither earlier exception
        // reaches the caller.
        throw new StringTableException();
      }
    }
  }

  public static void setKeys(final String[] keys) {
    LicenseReader.keys = keys;
  }

  public static String[] getKeys() {
    return keys;
  }

  private static String[] keys;

  static {
    if (LicenseReader.getKeys() != null)
      LicenseReader.setKeys(new String[3]);

  }

}

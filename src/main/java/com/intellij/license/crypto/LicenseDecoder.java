/*
 * Turns license text into a License2 object. The static initializer DES-decrypts an embedded
 * string into three values: a pattern for stripping text, an RSA exponent and an RSA modulus.
 * parseLicense then strips the text, reads an optional version from the first line and RSA-decodes
 * the rest into bytes. It checks the byte length and a two-byte checksum that depends on the key
 * and version, then unpacks the product, type, flags and dates. Most steps run only while
 * StringTableException's string table is null, and parseHeader may set that table when it
 * finishes.
 */
package com.intellij.license.crypto;

import app.table.ConstantTable2;

import com.intellij.a.d.k;

import com.intellij.ide.licensing.KeyCache;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.jetbrains.rsa.RSADecoder;

public class LicenseDecoder
{
  private final static Pattern stripPattern;
  private static String[] decodedStrings;
  private static BigInteger publicKey;
  private static BigInteger modulus;

  static {
    try {
		// This 64-bit value supplies the DES key, which is split into bytes below with the most
		// significant byte first.
		long keyHash = ConstantTable2.merge(4990371023349969834L,
				-8208926999187528285L, null).advance(121830192673223L) ^ 0x3e1aeda4d11fL;
    
    if (LicenseDecoder.getDecodedStrings() == null) LicenseDecoder.setDecodedStrings(new String[1]);
    Cipher desDecrypt = Cipher.getInstance("DES/CBC/PKCS5Padding");
    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
    byte[] keyBytes = new byte[8];
    keyBytes[0] = (byte)(keyHash >>> 56);
    // Each pass shifts byte i to the top and back down, so for i=1, keyBytes[1] gets the
    // second-highest byte.
    for (int i = 1; i < 8; i++) keyBytes[i] = (byte)(keyHash << 8*i >>> 56);
    SecretKey key1 = skf.generateSecret(new DESKeySpec(keyBytes));
    AlgorithmParameterSpec algParamSpec = new IvParameterSpec(new byte[8]);
    desDecrypt.init(Cipher.DECRYPT_MODE, key1, algParamSpec);
		String enc = "";
    String[] mainString = new String[3];
    // chunks are prefixed by a length char, except the first one which is 32 chars long
    int index = 0, encLen = enc.length(), chunkLen = 32, i = -1;
    do {
    	byte[] bytes = enc.substring(++i, i + chunkLen).getBytes("ISO-8859-1");
    	bytes = desDecrypt.doFinal(bytes);
    	String str = decodeUtf8(bytes);
    	str = str.intern();
    	// mainString holds three chunks: index 0 is the strip regex, 1 the exponent in hex, 2 the
    	// modulus in hex.
    	mainString[index++] = str;
    	i += chunkLen;
    	if (i < encLen) {
    		chunkLen = enc.charAt(i);
    	}
    } while (i < encLen);
		String[] strings = mainString;
    publicKey = new BigInteger(strings[1], 16);
    modulus = new BigInteger(strings[2], 16);
    stripPattern = Pattern.compile(strings[0]);
    } catch (Exception e) {
      // Any cipher or decoding failure leaves the class unusable.
      throw new ExceptionInInitializerError(e);
    }
  }

	/**
	 * The order matters because decryptPayload sets license.version, which verifyChecksum uses.
	 * The 14 is the expected payload length, and -1 makes parseHeader read the day count from the
	 * data.
	 */
	public static License2 parseLicense(final String licString, final String key) throws StringTableException {
		final License2 license = new License2();

		final byte[] data = decryptPayload(licString, license);
		verifyChecksum(data, license, key, 14);
		parseHeader(data, license, key, -1);

		return license;
	}

	protected static byte[] decryptPayload(String licString, License2 license) throws StringTableException {
		return LicenseDecoder.rsaDecrypt(licString, license, modulus, publicKey);
	}

	public static byte[] rsaDecrypt(String licString, License2 license, BigInteger modulus, BigInteger publicKey) throws StringTableException {
		String[] strings = StringTableException.getStringTable();

		Matcher matcher = stripPattern.matcher(licString);
		// Removing every match before trimming makes the first line break separate the header line
		// from the encoded data.
		licString = matcher.replaceAll("");
		licString = licString.trim();
		int dataStart = licString.indexOf('\n'), dataEnd;
		if (strings == null) {
			// If there is no '\n', a '\r' marks the end of the header.
			if (dataStart < 0) {
				dataStart = licString.indexOf('\r');
			}
		}

		if (dataStart < 0) throw new StringTableException();
		dataEnd = dataStart;

		// the first line may start with "<version>-"
		final String header = licString.substring(0, dataStart);
		int dashPos = header.indexOf('-');

		if (strings == null) {
			// A dash at position 0 does not count. For example, "3-..." gives version 3, and a
			// header with no dash gives -1.
			if (dashPos > 0) {
				try {
					license.version = Integer.parseInt(header.substring(0, dashPos));
				} catch (NumberFormatException nfe) {
					throw new StringTableException();
				}
			} else {
				license.version = -1;
			}
		}

		final RSADecoder dec = new RSADecoder(modulus, publicKey, 64);
		// Only the text after the first line break is decoded.
		return dec.decode(licString.substring(dataEnd + 1));
	}

	public static void verifyChecksum(byte[] data, final License2 license, final String key, final int idx) throws StringTableException {
		String[] strings = StringTableException.getStringTable();

		if (strings == null) {
			// A length of 14 is kept. A length of 15 must start with a zero byte, which is
			// dropped. A shorter array is left-padded with zeros, so 12 bytes land at positions
			// 2..13. A longer array is rejected.
			if (data.length == idx) {
				// already of the expected length
			} else if (data.length == idx + 1) {
				// one extra leading byte, which must be zero
				if (data[0] != 0) throw new StringTableException();
				byte[] data2 = new byte[idx];
				System.arraycopy(data, 1, data2, 0, idx);
				data = data2;
			} else if (data.length < idx) {
				// too short: pad with leading zeros
				byte[] data2 = new byte[idx];
				System.arraycopy(data, 0, data2, idx - data.length, data.length);
				data = data2;
			} else throw new StringTableException();
		} else {
			throw new StringTableException();
		}

		// With a null key, only the length rules apply.
		if (key == null) return;
		short checksum = k.a(key, license.version, data);

		// The checksum is stored little-endian, so 0x1234 requires data[12]=0x34 and
		// data[13]=0x12.
		if (data[idx - 2] != (byte)(checksum & 0xFF) || data[idx - 1] != (byte)(checksum >> 8 & 0xFF))
			throw new StringTableException();
	}

	public static void parseHeader(byte[] data, final License2 license, final String key, final int idx) throws StringTableException {
		String[] strings = StringTableException.getStringTable();

		try {
			license.licenseKey = key;

			license.productCode = data[0] & 0xF;
			// The signed shift keeps a byte's sign, so a byte of 0x80 or more gives a negative
			// value.
			license.licenseType = data[0] >> 4;
			license.flags = data[1] >> 4;

			// Bytes 2..5 form an unsigned little-endian count in units of 65536 ms. For example,
			// 01 00 00 00 gives 65536 ms.
			long issueMs = (data[2] & 0xFFL) + ((data[3] & 0xFFL) << 8)
					+ ((data[4] & 0xFFL) << 16) + ((data[5] & 0xFFL) << 24);
			issueMs <<= 16;
			license.issueDate = new Date(issueMs);
			license.edition = data[1] & 0xF;

			int trialDays = (data[6] & 0xFF) + ((data[7] & 0xFF) << 8);
			if (strings == null) {
				if (trialDays != 0) {
					// A nonzero trialDays sets trialEnd to issueMs plus trialDays × 86,400,000 ms.
					license.trialEnd = new Date(issueMs + (long)trialDays * 24L * 60L * 60L * 1000L);
				}
			}

			if (strings == null) {
				// a non-negative idx replaces the day count stored in bytes 10 and 11
				int finalDays = idx > -1 ? idx :
						(data[10] & 0xFF) + ((data[11] & 0xFF) << 8);

				// A nonzero trial count also replaces the expiry day count, so expiryDate then
				// equals trialEnd.
				if (trialDays != 0)
					finalDays = trialDays;

				license.expiryDate = new Date(issueMs + (long)finalDays * 24L * 60L * 60L * 1000L);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new StringTableException();
		}

    if (KeyCache.getStringTable() == null) StringTableException.setStringTable(new String[3]);
	}

  public static void setDecodedStrings(String[] decodedStrings) {
    LicenseDecoder.decodedStrings = decodedStrings;
  }

  public static String[] getDecodedStrings() {
    return decodedStrings;
  }

  /**
   * Decodes one-, two- and three-byte sequences. Any byte below 0xC0 is copied as a char. A
   * three-byte lead within the last two bytes is dropped. The char array never needs more slots
   * than there are input bytes.
   */
  private static String decodeUtf8(byte[] utf8) {
    int i = 0;
    int size = utf8.length;
    char[] chars = new char[size];
    for (int n=0; n < size; n++) {
      int c1 = 0xFF & utf8[n];
      if (c1 < 0xC0) {
        chars[i++] = (char)c1;
      } else if (c1 < 0xE0) {
        chars[i++] = (char)
            ((c1 & 0x1F) << 6 |
              utf8[++n] & 0x3F);
      } else if (n < size - 2) {
        chars[i++] = (char) (
              (c1 & 15) << 12 |
              (utf8[++n] & 0x3f) << 6 |
              (utf8[++n] & 0x3f)
        );
      }
    }
    return new String(chars, 0, i);
  }
}

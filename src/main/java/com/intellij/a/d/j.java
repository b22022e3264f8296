/*
 * Decodes license lines with two hexadecimal numbers that the static block decrypts from an
 * embedded string when the class loads. The block derives a DES key from a long and reads the
 * string as chunks, each followed by a char giving the next chunk's length. a(String, String)
 * hands those numbers to LicenseDecoder for RSA decryption, checksum verification and header
 * parsing. A String, read through b() and set through b(String), is shared as class state.
 */
package com.intellij.a.d;

import app.table.ConstantTable2;

import com.intellij.license.crypto.License2;
import com.intellij.license.crypto.LicenseDecoder;
import com.intellij.license.crypto.StringTableException;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class j
{

		static
			{
				try
					{

						long l = ((ConstantTable2.merge(-4479310196351410561L, 2369868905681462137L, null).advance(130381108588862L)) ^ 0x4a4c1e6e00e0L);

						// The shared string is set only while it is still null.
						if (b() == null) b("");

						final Cipher cipher = Cipher.getInstance("DES/CBC/"+ "PKCS5Padding");
						final SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
						byte[] bytes = new byte[0x8];
						bytes[0] = (byte)((l)>>>0x38);
						for (int i = 0x1; i<0x8; i++)
							{
								bytes[i] = (byte)((l<<(i<<0x3))>>>0x38);
							}
						cipher.init(0x2, secretKeyFactory.generateSecret(new DESKeySpec(bytes)), new IvParameterSpec(new byte[0x8]));
						String encoded = "";
						// Here the first chunk is 0x88, or 136, characters long.
						int length = encoded.length(); String[] parts = new String[0x2]; int count = 0; int chunkLength = 0x88; int pos = -1;
						// each chunk is followed by a character holding the length of the next one
						do
							{
								pos = pos+0x1;
								// The decrypted bytes become text through a(byte[]), and intern()
								// returns the canonical copy.
								String str = a(cipher.doFinal
																						(encoded.substring(pos, pos+(chunkLength)).getBytes("ISO-8859-1"))).intern();
								parts[count++] = str;
								// The loop stops once a chunk reaches the end of the string.
								// Otherwise the char at pos gives the next chunk's length.
								if ((pos = pos+(chunkLength))>=length) break;
								chunkLength = encoded.charAt(pos);
							}
						while (true);

						// Part 0 goes to d and part 1 goes to c, and rsaDecrypt receives them as
						// c, d.
						d = new BigInteger(parts[0x0], 0x10);
						c = new BigInteger(parts[0x1], 0x10);

					}
				catch (Throwable thrown)
					{
						throw rethrow$(thrown);
					}
			}

		public static License2 a(final String line, final String filePath) throws StringTableException
			{
				final License2 licenseInfo = new License2();
				// The same License2 instance is filled by all three decoder calls and then
				// returned.
				final byte[] bytes = LicenseDecoder.rsaDecrypt(line, licenseInfo, c, d);

				LicenseDecoder.verifyChecksum(bytes, licenseInfo, filePath, 14);
				LicenseDecoder.parseHeader(bytes, licenseInfo, filePath, -1);

				return licenseInfo;
			}

		public static void b(String key) { j.b_3 = key; }
		public static String b() { return b_3; }

		/**
		 * Decodes 1-, 2- and 3-byte sequences in the style of UTF-8. A three-byte lead is used
		 * only when two more bytes remain.
		 */
		private static String a(final byte[] bytes)
			{
				int offset = 0;
				final int length = bytes.length;
				final char[] chars = new char[length];

				for (int pos = 0x0; pos<length; pos++)
					{
						final int b = bytes[pos]&0xFF;
						if (b<0xC0)
							{
								chars[offset++] = (char)b;
							}
						else if (b<0xE0)
							{
								chars[offset++] = (char)(((b&0x1F)<<6)|(bytes[++pos]&0x3F));
							}
						else if (pos<length-0x2)
							{
								chars[offset++] = (char)(((b&0xF)<<0xC)|((bytes[++pos]&0x3F)<<0x6)|(bytes[++pos]&0x3F));
							}
					}

				return new String(chars, 0x0, offset);
			}

		/**
		 * The unchecked cast to T lets any Throwable escape without being declared, while the
		 * RuntimeException return type allows throw rethrow$(...).
		 */
		private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
			{
				throw (T) thrown;
			}

		private static String b_3;

		private static BigInteger d;
		private static BigInteger c;

	}

/*
 * Computes a 16-bit CRC32-based checksum over text, an int mark and the data bytes, leaving out
 * the last two data bytes. Input is added only when StringTableException.getStringTable() returns
 * null.
 */
package com.intellij.a.d;

import java.util.zip.CRC32;

import com.intellij.license.crypto.StringTableException;

import org.jetbrains.rsa.GroupUtil;

public class k extends GroupUtil
{

		static
			{
				if (b() != null) b("");
			}

		public static short a(String text, final int mark, final byte[] data)
			{
				final String[] table = StringTableException.getStringTable();
				final CRC32 crc32 = new CRC32();

				if (table == null)
					{
						if (text != null)
							{
								for (int i = 0x0; i<text.length(); i++)
									{
										final char c = text.charAt(i);
										// CRC32.update(int) uses only the low 8 bits, so char
										// 0x4E2D adds only 0x2D.
										crc32.update(c);
									}
							}
						// The mark goes in low byte first: 0x01020304 adds 04, 03, 02, 01.
						crc32.update(mark);
						crc32.update(mark>>0x8);
						crc32.update(mark>>0x10);
						crc32.update(mark>>0x18);
					}

				// the last two bytes are left out of the checksum
				for (int j = 0x0; j<data.length-0x2; j++)
					{
						final byte b = data[j];
						// A non-null table stops the loop before any data byte is added.
						if (table != null) break;
						crc32.update(b);
					}

				// The cast keeps the low 16 bits of the 32-bit CRC.
				return (short)crc32.getValue();
			}

		public static void b(final String key) { k.b = key; }
		public static String b() { return b; }

		private static String b;

	}

/*
 * Decrypts a fixed table of DES-encrypted strings on demand and maps caller-supplied key parts to
 * entries of that table. The static initializer derives a DES key from keySeed, decrypts packed
 * chunks into encryptedStrings, and sizes the decryptedStrings cache to match. decryptString and
 * resolveCode each build a 64-bit key from three parts XORed with keySeed, then XOR in a per-case
 * constant. decryptCachedString turns that key into a table index and a DES key, decrypts the
 * entry once and caches it. Cipher objects are kept per thread in threadCiphers.
 */
package com.intellij.license.crypto;

import app.table.ConstantTable2;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor {

    private static String contextName;

    /**
     * Mask XORed into every key that decryptString and resolveCode assemble, and, shifted by a
     * constant, the source of the table key in the static initializer.
     */
    private static final long keySeed = ConstantTable2.merge(5023520485396254302L, -9141043151738912546L, null).advance(201414708528891L);

    /**
     * Filled once by the static initializer; decryptCachedString reads entries back as ISO-8859-1
     * bytes, so each char stands for one byte.
     */
    private static final String[] encryptedStrings;

    /**
     * Lazy cache parallel to encryptedStrings; a null slot means that entry has not been decrypted
     * yet.
     */
    private static final String[] decryptedStrings;

    // Cipher, key factory and IV per thread id
    private static final Map threadCiphers = new HashMap<>(13);

    /**
     * keyMid actually spans bits 16 to 47, so with keyHigh=1, keyMid=2, keyLow=3 the value before
     * the keySeed XOR is 0x0001000000020003.
     */
    public static String decryptString(short keyHigh, int selector, int keyMid, int keyLow) {
        // The three key parts fill the high, middle and low 16-bit slots of the key
        long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ keySeed;
        String result;
        // Each selector fixes a table id and a key constant; any other selector throws with a
        // decrypted message followed by the selector.
        switch (selector) {
            case 1: result = decryptCachedString(30874, key ^ 0x5c8d2d8e1b578fdbL); break;
            case 4: result = decryptCachedString(2585, key ^ 0x32739bc527287d45L); break;
            case 5: result = decryptCachedString(26556, key ^ 0x455c04519ae990e5L); break;
            case 6: result = decryptCachedString(32135, key ^ 0x2c977f6097d80ad0L); break;
            case 7: result = decryptCachedString(30018, key ^ 0x772ce5ac6f88201L); break;
            case 8: result = decryptCachedString(12802, key ^ 0x4a57d773de11c559L); break;
            case 9: result = decryptCachedString(1878, key ^ 0x4acc120e2158f009L); break;
            case 10: result = decryptCachedString(16407, key ^ 0x47d68c92b8c9374dL); break;
            case 11: result = decryptCachedString(1485, key ^ 0x5e924222f248f29cL); break;
            default: throw new IllegalArgumentException(decryptCachedString(32146, key ^ 0x13efc622c1608ac4L) + selector);
        }
        return result;
    }

    /**
     * A match is reported by the next block whose guard passes, so when name matches the 6524
     * string and keyLow is 0, the keyLow block is skipped and the keyMid block returns 5 if keyMid
     * is non-negative.
     */
    public static int resolveCode(char keyHigh, String name, int keyMid, char keyLow) {
        long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ keySeed;
        String[] table = StringTableException.getStringTable();
        int result = decryptCachedString(21393, key ^ 0x3a662a34f852743dL).equals(name) ? 1 : 0;
        // With a table present only the first string is tested
        if (table != null) return result;

        // Each step returns its code when the previous string matched, otherwise tests the next one
        if (result != 0) return 1;
        result = decryptCachedString(6524, key ^ 0xb53263e7d7dbedaL).equals(name) ? 1 : 0;

        if (keyLow > 0) {
            if (result != 0) return 4;
            result = decryptCachedString(24816, key ^ 0x38cb6b3998e9c74aL).equals(name) ? 1 : 0;
        }
        if (keyMid >= 0) {
            if (result != 0) return 5;
            result = decryptCachedString(22960, key ^ 0x59b11c3f36c8fe1bL).equals(name) ? 1 : 0;
        }
        if (keyHigh >= 0) {
            if (result != 0) return 6;
            result = decryptCachedString(23839, key ^ 0x12bc75e73d70fab2L).equals(name) ? 1 : 0;
        }
        if (keyMid >= 0) {
            if (result != 0) return 7;
            result = decryptCachedString(25015, key ^ 0x1589207882394612L).equals(name) ? 1 : 0;
        }
        if (keyLow > 0) {
            if (result != 0) return 8;
            result = decryptCachedString(23047, key ^ 0x24dd777aa1b5fdafL).equals(name) ? 1 : 0;
        }
        if (keyHigh >= 0) {
            if (result != 0) return 9;
            result = decryptCachedString(12317, key ^ 0x1c6dfff2d07497b7L).equals(name) ? 1 : 0;
        }
        if (keyMid > 0) {
            if (result != 0) return 10;
            result = decryptCachedString(2452, key ^ 0x1b0d9ad014932e2cL).equals(name) ? 1 : 0;
        }
        if (result != 0) return 11;
        // Reached only when the last string tested did not match name.
        throw new IllegalArgumentException(decryptCachedString(5742, key ^ 0x59e31bc9c1ab31ceL) + name);
    }

    public static void setContextName(String param) {
        contextName = param;
    }

    public static String getContextName() {
        return contextName;
    }

    static {
        try {
            // Key bytes are taken big-endian, so a seed of 0x0102030405060708 gives the bytes 1
            // through 8.
            long seed = keySeed ^ 0x25d7a57f61adL;

            setContextName(null);
            String transformation = "DES/CBC";
            Cipher cipher = Cipher.getInstance(transformation + "/" + "PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (seed >>> 56);

            for(int index = 1; index < keyBytes.length; ++index) {
                keyBytes[index] = (byte) (seed << 8 * index >>> 56);
            }

            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            // A zero IV is used, the same one decryptCachedString uses for every entry.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[8]));

            // Twenty slots must hold the chunks from both packed runs, since count carries over
            // from the first loop into the second.
            String[] table = new String[20];
            int count = 0;

            // Every chunk after the first is preceded by a char holding its length
            String packed = "";
            int packedLength = "".length();
            // The first chunk's length is given here; every later length is read from the char
            // just before that chunk.
            char chunkLength = '\u0018';
            // Starting at -1 lets the increment land on 0; later it steps past the length char, so
            // a 24-char chunk ends at 24 and the next starts at 25.
            int offset = -1;
            while (true) {
                offset++;
                // Chunk chars become bytes one for one, are decrypted, decoded and interned.
                table[count++] = utf8Decode(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
                if ((offset += chunkLength) >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(offset);
            }

            packed = "";
            packedLength = "".length();
            // The second run is appended after the first run's entries in the same table.
            chunkLength = '\u0010';
            offset = -1;
            while (true) {
                offset++;
                table[count++] = utf8Decode(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
                if ((offset += chunkLength) >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(offset);
            }

            encryptedStrings = table;
            decryptedStrings = new String[20];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decryptCachedString(int id, long key) {
        try {
            // All three operands are below 32768, so the index stays in 0..32767, and only
            // combinations landing in 0..19 address a slot.
            int index = id ^ ((int) (key & 32767L)) ^ 0x57c2;
            if (decryptedStrings[index] == null) {
                Object[] ciphers;
                try {
                    // Cipher instances hold state between init and doFinal, so each thread id gets
                    // its own cipher, key factory and IV.
                    Long threadId = Thread.currentThread().getId();
                    ciphers = (Object[]) StringDecryptor.threadCiphers.get(threadId);
                    if (ciphers == null) {
                        ciphers = new Object[3];
                        String transformation = "DES/CBC";
                        Cipher cipher = Cipher.getInstance(transformation + "/PKCS5Padding");
                        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                        IvParameterSpec iv = new IvParameterSpec(new byte[8]);
                        ciphers[0] = cipher;
                        ciphers[1] = keyFactory;
                        ciphers[2] = iv;
                        StringDecryptor.threadCiphers.put(threadId, ciphers);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("com/intellij/a/d/h", e);
                }

                // Same big-endian expansion as the initializer, but from the per-string key.
                byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte) (key >>> 56);

                for(int i = 1; i < keyBytes.length; ++i) {
                    keyBytes[i] = (byte) (key << 8 * i >>> 56);
                }

                DESKeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKey secretKey = ((SecretKeyFactory) ciphers[1]).generateSecret(keySpec);
                ((Cipher) ciphers[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec) ciphers[2]);
                byte[] encrypted = encryptedStrings[index].getBytes("ISO-8859-1");
                decryptedStrings[index] = utf8Decode(((Cipher) ciphers[0]).doFinal(encrypted));
            }

            return decryptedStrings[index];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes one-, two- and three-byte sequences; lead bytes below 192 are taken as single chars
    private static String utf8Decode(byte[] bytes) {
        int count = 0;
        int length;
        // Output can never have more chars than there are input bytes, so the byte count bounds
        // the array.
        char[] chars = new char[length = bytes.length];
        for (int index = 0; index < length; index++) {
            int lead;
            // Lead values 128 to 191 are kept as single chars too.
            if ((lead = 0xff & bytes[index]) < 192) {
                chars[count++] = (char) lead;
            } else if (lead < 224) {
                // Five lead bits plus six from the next byte: 0xC3 0xA9 gives (3 << 6) | 0x29 =
                // 0xE9.
                char high = (char) ((char) (lead & 0x1f) << 6);
                index++;
                char value = (char) (high | (char) (bytes[index] & 0x3f));
                chars[count++] = value;
            } else if (index < length - 2) {
                // 0xE2 0x82 0xAC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
                char high = (char) ((char) (lead & 0xf) << 12);
                index++;
                char middle = (char) (high | (char) (bytes[index] & 0x3f) << 6);
                index++;
                char value = (char) (middle | (char) (bytes[index] & 0x3f));
                chars[count++] = value;
            }
        }
        // count can be below length when multi-byte sequences were merged or dropped.
        return new String(chars, 0, count);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unwrapped; the return
        // type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}

/*
 * Holds a small table of strings that are decrypted in two stages and handed out by number. At
 * class load, the static block decrypts length-prefixed chunks from two embedded blobs with a DES
 * key derived from the SeedProvider seed, and stores the results in strings. Those results are
 * themselves ciphertext. lookup maps a caller index and key to a fixed number and key mask, then
 * calls decryptString. decryptString turns these into a slot and a second DES key, decrypts
 * strings[slot] on first use, and caches the text in cachedStrings. Cipher objects for that second
 * stage are kept per thread in threadCiphers.
 */
package com.intellij.resources;

import com.intellij.ide.security.keys.SeedProvider;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesStringTable {
    /**
     * Shared base value. The static block XORs it with a constant to form the first-stage key, and
     * lookup XORs it into every caller key.
     */
    private static final long seed = SeedProvider.get(-925841308794595882L, 4324658592468539778L, null).derive(241370753999943L);
    /**
     * Second-stage ciphertext, one entry per slot. Its chars are read back as ISO-8859-1 bytes, so
     * each char must be below 256.
     */
    private static final String[] strings;
    /**
     * Decrypted text per slot, same length as strings. A null entry means the slot has not been
     * decrypted yet.
     */
    private static final String[] cachedStrings;
    /**
     * Maps a boxed thread id to {Cipher, SecretKeyFactory, IvParameterSpec}. A Cipher holds state
     * between init and doFinal, so each thread uses its own instance.
     */
    private static final Map threadCiphers = new HashMap<>(13);

    static {
        try {
            long key = seed ^ 0x16e6259ddc36L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 8-byte DES key from the long, most significant byte first
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (int) (key >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (int) (key << i * 8 >>> 56);
            }
            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // Fixed capacity of 10. Together, the two loops below must produce at most that many
            // chunks, or count++ runs past the end of the array.
            String[] decoded = new String[10];
            int count = 0;
            // Each encrypted chunk is followed by a char holding the length of the next chunk
            String data = "";
            int length = ""
                    .length();
            // Only the first chunk's length is given here. Every later length is the char that
            // follows the previous chunk.
            char chunkLength = '\u0010';
            int pos = -1;
            while (true) {
                // pos starts at -1 so this increment skips the length char. With length 16: the
                // first chunk is [0,16), then pos becomes 16, charAt(16) gives the next length n,
                // and the next chunk is [17,17+n).
                pos++;
                String value = decodeUtf8(cipher.doFinal(data.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
                decoded[count++] = value;
                // The loop stops only when pos reaches the end of the blob, so the blob must end
                // exactly where a chunk ends.
                if ((pos += chunkLength) >= length) {
                    break;
                }
                chunkLength = data.charAt(pos);
            }
            String data2 = "";
            int length2 = ""
                    .length();
            char chunkLength2 = '\u0010';
            int pos2 = -1;
            while (true) {
                pos2++;
                String value = decodeUtf8(cipher.doFinal(data2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
                // count carries over from the first loop, so this blob's chunks are appended after
                // the first blob's.
                decoded[count++] = value;
                if ((pos2 += chunkLength2) >= length2) {
                    break;
                }
                chunkLength2 = data2.charAt(pos2);
            }
            strings = decoded;
            cachedStrings = new String[10];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String lookup(final int index, final long key) {
        final long mixedKey = DesStringTable.seed ^ key;
        String decryptString = null;
        try {
            switch (index) {
                default: {
                    // An unknown index throws IllegalArgumentException. Its message is another
                    // table string, decrypted from the same key, followed by the index.
                    throw unwrap(new IllegalArgumentException(decryptString(13832, 0x1b752544fa4fa1fcL ^ mixedKey) + index));
                }
                case 1: {
                    decryptString = decryptString(10585, 0x413a1b33406a3ea4L ^ mixedKey);
                    break;
                }
                case 4: {
                    decryptString = decryptString(2048, mixedKey ^ 0x62cc65a354569ffcL);
                    break;
                }
                case 5: {
                    decryptString = decryptString(2770, 0x136a5c33e6db9d2dL ^ mixedKey);
                    break;
                }
                case 6: {
                    decryptString = decryptString(6829, 0x3d55b813471c0d53L ^ mixedKey);
                    break;
                }
                case 7: {
                    decryptString = decryptString(11370, 0x30249bdd6ecf3b93L ^ mixedKey);
                    break;
                }
                case 8: {
                    decryptString = decryptString(8158, mixedKey ^ 0x6dff420bdb350826L);
                    break;
                }
                case 9: {
                    decryptString = decryptString(27748, 0x4cdd6a331ac8fb9fL ^ mixedKey);
                    break;
                }
                case 10: {
                    decryptString = decryptString(31852, mixedKey ^ 0x7c9a24980c63eb96L);
                    break;
                }
                case 11: {
                    decryptString = decryptString(29593, 0x54c3e525937e646cL ^ mixedKey);
                    break;
                }
            }
        }
        catch (IllegalArgumentException ex) {
            // unwrap returns its argument, so the same exception object is rethrown unchanged.
            throw unwrap(ex);
        }
        return decryptString;
    }

    private static IllegalArgumentException unwrap(final IllegalArgumentException ex) {
        return ex;
    }

    // Decodes 1- to 3-byte UTF-8 style sequences into chars
    private static String decodeUtf8(final byte[] bytes) {
        int count = 0;
        final int length = bytes.length;
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int value;
            if ((value = 0xff & bytes[i]) < 192) {
                chars[count++] = (char) value;
            } else if (value < 224) {
                char high = (char) ((char) (value & 0x1f) << 6);
                i++;
                char combined = (char) (high | (char) (bytes[i] & 0x3f));
                chars[count++] = combined;
            } else if (i < length - 2) {
                char high = (char) ((char) (value & 0xf) << 12);
                i++;
                char middle = (char) (high | (char) (bytes[i] & 0x3f) << 6);
                i++;
                char combined = (char) (middle | (char) (bytes[i] & 0x3f));
                chars[count++] = combined;
            }
        }
        return new String(chars, 0, count);
    }

    private static String decryptString(int index, final long key) {
        try {
            // Only the low 15 bits of the key, XORed with index and 0x71DC, pick the slot. For
            // example, index 0x71DD with low bits 0 gives slot 1. A slot outside 0–9 throws
            // ArrayIndexOutOfBoundsException, which passes out through sneakyThrow.
            int slot = index ^ (int) (key & 0x7FFFL) ^ 0x71DC;
            // Each slot is decrypted at most once per run unless two threads race here; after
            // that, the cached text is returned directly.
            if (DesStringTable.cachedStrings[slot] == null) {
                Object[] ciphers;
                try {
                    final Long threadId = Thread.currentThread().getId();
                    ciphers = (Object[]) DesStringTable.threadCiphers.get(threadId);
                    if (ciphers == null) {
                        ciphers = new Object[3];
                        ciphers[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        ciphers[1] = SecretKeyFactory.getInstance("DES");
                        ciphers[2] = new IvParameterSpec(new byte[8]);
                        DesStringTable.threadCiphers.put(threadId, ciphers);
                    }
                }
                catch (Exception ex) {
                    // This wraps the checked lookup failures of getInstance.
                    throw new RuntimeException("", ex);
                }
                final byte[] keyBytes = new byte[8];
                // All 64 bits of the same key become the DES key, so one value chooses both the
                // slot and how it is decrypted.
                keyBytes[0] = (byte) (int) (key >>> 56);
                for (int i = 1; i < 8; ++i) {
                    keyBytes[i] = (byte) (int) (key << i * 8 >>> 56);
                }
                DESKeySpec spec = new DESKeySpec(keyBytes);
                SecretKey secretKey = ((SecretKeyFactory) ciphers[1]).generateSecret(spec);
                ((Cipher) ciphers[0]).init(2, secretKey, (IvParameterSpec) ciphers[2]);
                byte[] encrypted = DesStringTable.strings[slot].getBytes("ISO-8859-1");
                // Unlike the static block, this result is not interned.
                DesStringTable.cachedStrings[slot] = decodeUtf8(((Cipher) ciphers[0]).doFinal(encrypted));
            }
            return DesStringTable.cachedStrings[slot];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

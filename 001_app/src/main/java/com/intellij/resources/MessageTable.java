/*
 * Works like a two-stage string table. When the class loads, the static block decrypts chunks from
 * two embedded blobs with a DES key derived from a SeedProvider seed, and keeps the results as
 * second-stage ciphertext. lookup takes a caller key and an index, in that order, picks a fixed
 * number and mask, and calls decryptString. decryptString derives a slot and a DES key from them,
 * decrypts on first use with a per-thread Cipher, and caches the text per slot.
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

public class MessageTable {
    /**
     * Base value, XORed with a constant for the load-time key and into each key passed to lookup.
     */
    private static final long seed = SeedProvider.get(7324308963859840431L, -8671042975521502517L, null).derive(159760158274710L);
    private static final String[] strings;
    private static final String[] cachedStrings;
    /**
     * Keyed by boxed thread id. Each value is an Object[3] holding a Cipher, a SecretKeyFactory
     * and a zero IvParameterSpec, created on first use by that thread.
     */
    private static final Map threadCiphers = new HashMap<>(13);

    static {
        try {
            long key = seed ^ 0x21668252a3dL;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 8-byte DES key from the long, most significant byte first
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (int) (key >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (int) (key << i * 8 >>> 56);
            }
            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // There are 9 slots, matching cachedStrings. Both loops write into this one array
            // through the shared count.
            String[] decoded = new String[9];
            int count = 0;
            // Each encrypted chunk is followed by a char holding the length of the next chunk
            String data = "";
            int length = ""
                    .length();
            char chunkLength = ' ';
            int pos = -1;
            while (true) {
                pos++;
                // The chunk's chars become bytes one-to-one through ISO-8859-1, so a chunk length
                // in chars equals the ciphertext length in bytes, a multiple of 8 for DES.
                String value = decodeUtf8(cipher.doFinal(data.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
                decoded[count++] = value;
                // This skips to the length char of the next chunk. Landing on or past the end
                // stops the loop, so a length that points beyond the blob makes substring throw.
                if ((pos += chunkLength) >= length) {
                    break;
                }
                chunkLength = data.charAt(pos);
            }
            String data2 = "";
            int length2 = ""
                    .length();
            char chunkLength2 = '\u0018';
            int pos2 = -1;
            while (true) {
                pos2++;
                String value = decodeUtf8(cipher.doFinal(data2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
                decoded[count++] = value;
                if ((pos2 += chunkLength2) >= length2) {
                    break;
                }
                chunkLength2 = data2.charAt(pos2);
            }
            strings = decoded;
            // All entries start null and are filled lazily by decryptString.
            cachedStrings = new String[9];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The result depends on both arguments. The index selects a case, and the caller key mixed
     * with seed yields the per-string key, so a wrong key gives a wrong slot or a failed
     * decryption rather than a null.
     */
    public static String lookup(final long key, final int index) {
        final long mixedKey = MessageTable.seed ^ key;
        String decryptString = null;
        try {
            switch (index) {
                default: {
                    // For an index outside 0–7, the exception message is another table string with
                    // the index appended.
                    throw unwrap(new IllegalArgumentException(decryptString(20553, mixedKey ^ 0x709015fdc113ab66L) + index));
                }
                case 0: {
                    decryptString = decryptString(10468, mixedKey ^ 0x85f1a273d3453c3L);
                    break;
                }
                case 1: {
                    decryptString = decryptString(7475, mixedKey ^ 0x6a342559c177e617L);
                    break;
                }
                case 2: {
                    decryptString = decryptString(2721, 0x2a0bff662c61f182L ^ mixedKey);
                    break;
                }
                case 3: {
                    decryptString = decryptString(11335, 0x642481407e65d761L ^ mixedKey);
                    break;
                }
                case 4: {
                    decryptString = decryptString(23362, mixedKey ^ 0x78b7ee74accf2060L);
                    break;
                }
                case 5: {
                    decryptString = decryptString(28614, 0x240bde27d6fc14e3L ^ mixedKey);
                    break;
                }
                case 6: {
                    decryptString = decryptString(4943, mixedKey ^ 0x2f0491fbc621e86eL);
                    break;
                }
                case 7: {
                    decryptString = decryptString(4081, 0x1c98efef838074d1L ^ mixedKey);
                    break;
                }
            }
        }
        catch (IllegalArgumentException ex) {
            // This rethrows the same instance; unwrap adds nothing.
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
            // Example: index 0x7986 with low 15 bits 0 gives slot 0x7986 ^ 0x7985 = 3. Only slots
            // 0–8 exist; any other value throws ArrayIndexOutOfBoundsException.
            int slot = index ^ (int) (key & 0x7FFFL) ^ 0x7985;
            if (MessageTable.cachedStrings[slot] == null) {
                Object[] ciphers;
                try {
                    final Long threadId = Thread.currentThread().getId();
                    // A missing entry means this thread has not decrypted anything yet, so its
                    // objects are created and stored.
                    ciphers = (Object[]) MessageTable.threadCiphers.get(threadId);
                    if (ciphers == null) {
                        ciphers = new Object[3];
                        ciphers[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        ciphers[1] = SecretKeyFactory.getInstance("DES");
                        ciphers[2] = new IvParameterSpec(new byte[8]);
                        MessageTable.threadCiphers.put(threadId, ciphers);
                    }
                }
                catch (Exception ex) {
                    throw new RuntimeException("", ex);
                }
                // These are the same byte extraction steps as the static block, applied here to
                // the per-call key.
                final byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte) (int) (key >>> 56);
                for (int i = 1; i < 8; ++i) {
                    keyBytes[i] = (byte) (int) (key << i * 8 >>> 56);
                }
                DESKeySpec spec = new DESKeySpec(keyBytes);
                SecretKey secretKey = ((SecretKeyFactory) ciphers[1]).generateSecret(spec);
                ((Cipher) ciphers[0]).init(2, secretKey, (IvParameterSpec) ciphers[2]);
                byte[] encrypted = MessageTable.strings[slot].getBytes("ISO-8859-1");
                // doFinal throws on bad padding, for example when the key is wrong, and
                // sneakyThrow passes that failure to the caller.
                MessageTable.cachedStrings[slot] = decodeUtf8(((Cipher) ciphers[0]).doFinal(encrypted));
            }
            return MessageTable.cachedStrings[slot];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

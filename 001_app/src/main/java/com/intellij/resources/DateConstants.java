/*
 * Decrypts a built-in time-zone id once, when the class loads, and builds dates at midnight in
 * that zone. The static block XORs a SeedProvider-derived value with a constant, turns the result
 * into an 8-byte DES key, and decrypts with DES/CBC/PKCS5Padding and a zero IV. The plain bytes
 * then go through decodeUtf8. createDate gets a Calendar for that zone with the US locale and
 * passes it to toDate, which clears it and sets the year, month and day.
 */
package com.intellij.resources;

import com.intellij.ide.security.keys.SeedProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateConstants {
    private static final long seed = SeedProvider.get(6990968596212622927L, 6284501335954094782L, null).derive(194260251120001L);
    private static final String timeZoneId;

    static {
        try {
            final long key = DateConstants.seed ^ 0xabae1dcbfd5L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 8-byte DES key from the long, most significant byte first
            final byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (int) (key >>> 56);
            for (int i = 1; i < 8; ++i) {
                // Shifting left by i*8 drops the higher bytes, and >>> 56 keeps the next one down.
                // For 0x0102030405060708, the step with i=3 yields 0x04.
                keyBytes[i] = (byte) (int) (key << i * 8 >>> 56);
            }
            // Mode 2 is Cipher.DECRYPT_MODE. The IV is eight zero bytes, and doFinal strips the
            // PKCS5 padding from the result.
            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            timeZoneId = decodeUtf8(cipher.doFinal(""
                    .getBytes("ISO-8859-1"))).intern();
        } catch (Throwable t) {
            // Any failure, checked or not, escapes the initializer, so the class cannot be
            // initialized and later uses fail too.
            throw sneakyThrow(t);
        }
    }

    public static Date createDate(final short keyPart, final int year, final long keyBits, final int month, final int day) {
        long key = ((long) keyPart << 48 | keyBits << 16 >>> 16) ^ seed;
        return toDate(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(DateConstants.timeZoneId), Locale.US));
    }

    public static Date toDate(final int year, final int month, final int day, final Calendar calendar) {
        // Without clear, the hour, minute, second and millisecond of the current time would stay
        // in the returned Date.
        calendar.clear();
        // Month is zero-based. In the default lenient mode, month 12 rolls over into January of
        // the next year.
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    // Decodes 1- to 3-byte UTF-8 style sequences into chars
    private static String decodeUtf8(final byte[] bytes) {
        int count = 0;
        final int length = bytes.length;
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int value;
            // Bytes below 0xC0 become one char each, so stray continuation bytes 0x80–0xBF map
            // straight to the same code value.
            if ((value = 0xff & bytes[i]) < 192) {
                chars[count++] = (char) value;
            } else if (value < 224) {
                // In the two-byte form, 5 bits come from the lead byte and 6 from the next. So
                // 0xC3 0xA9 gives (0x03<<6)|0x29 = 0xE9.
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
        // count can be smaller than the input length, because each multi-byte sequence collapses
        // into one char.
        return new String(chars, 0, count);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time. Checked exceptions therefore leave
        // without a throws clause, and the declared return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}

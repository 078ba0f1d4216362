/*
 * Static helpers for swapping byte order, checking array slice bounds, throwing checked exceptions
 * without declaring them, and comparing byte ranges.
 */
package d;

import java.nio.charset.Charset;

/**
 * Junk drawer of utility methods.
 */
final class Util {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static short reverseBytes(short s) {
        // Masks to 16 bits first so a negative short's sign extension cannot leak into the shift;
        // 0x1234 becomes 0x3412.
        int i = s & 0xffff;

        return (short) (((i & 0x00ff) << 8) | ((i & 0xff00) >>> 8));
    }

    public static int reverseBytes(int i) {
        // Moves each of the four bytes to its mirror position, so 0x11223344 becomes 0x44332211.
        return ( i                        << 24)
                | ((i & 0x00ff0000) >>> 8 )
                | ((i & 0x0000ff00) << 8 )
                | ( i                 >>> 24);
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // The OR is negative if either offset or count is. Subtracting avoids the overflow that
        // offset + count could hit. Example: length 10, offset 8, count 3 fails because 10 - 8 <
        // 3.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format(
                    "size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    public static void sneakyThrow(Throwable t) {
        class SneakyThrower<T extends Throwable> {
            @SuppressWarnings("unchecked")
            void throwIt(Throwable t) throws T {
                throw (T) t;
            }
        }
        // Erasure makes the cast unchecked, so any Throwable, checked ones included, is thrown
        // without a throws clause.
        new SneakyThrower<RuntimeException>().throwIt(t);
    }

    public static boolean rangeEquals(
            byte[] a, int aOffset, byte[] b, int bOffset, int count) {
        // Indexes are not checked, so a range past either array's end throws
        // ArrayIndexOutOfBoundsException; a count of 0 returns true.
        for (int i = 0; i < count; i++) {
            if (a[aOffset + i] != b[bOffset + i]) return false;
        }
        return true;
    }

}

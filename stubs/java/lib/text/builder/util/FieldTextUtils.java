// Stand-in for an outside text helper: a builder holding a string, and two strings joined.
package lib.text.builder.util;

public final class FieldTextUtils {

    private FieldTextUtils() {
    }

    public static StringBuilder join(String start) {
        return new StringBuilder(start);
    }

    public static String join(String first, String second) {
        return first + second;
    }
}

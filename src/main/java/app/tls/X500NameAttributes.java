/*
 * Scans the RFC 2253 string of a distinguished name for the first attribute of a given type. It
 * undoes backslash escapes and double quotes in the value.
 */
package app.tls;

import java.util.Locale;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attribute values from an X.500 distinguished name.
 */
final class X500NameAttributes {

    private final String name;

    /**
     * The RFC 2253 string is made once, and every lookup scans it.
     */
    X500NameAttributes(X500Principal principal) {
        name = principal.getName(X500Principal.RFC2253);
    }

    /**
     * Returns the most specific value of the attribute {@code type} (such as "cn"), or null when the
     * name has none. RFC 2253 lists the most specific attribute first.
     */
    String findAttribute(String type) {
        // Attribute types are lowercased before the compare, so callers must pass a lowercase
        // type: "cn" finds CN, but "CN" never matches. For example, CN=a\,b,O=x yields "a,b" for
        // "cn".
        int start = 0;
        while (start < name.length()) {
            int equals = name.indexOf('=', start);
            if (equals < 0) {
                return null;
            }
            String attributeType = name.substring(start, equals).trim();
            StringBuilder value = new StringBuilder();
            int i = equals + 1;
            boolean quoted = false;
            for (; i < name.length(); i++) {
                char c = name.charAt(i);
                if (c == '\\' && i + 1 < name.length()) {
                    value.append(name.charAt(++i));
                } else if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted && (c == ',' || c == '+')) {
                    break;
                } else {
                    value.append(c);
                }
            }
            if (attributeType.toLowerCase(Locale.US).equals(type)) {
                return value.toString().trim();
            }
            // Skips the separator that ended the value.
            start = i + 1;
        }
        return null;
    }
}

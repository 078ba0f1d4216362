/*
 * Tells IP literals from host names. IPv4 is checked by a strict dotted-quad pattern, and IPv6 by
 * parsing any string that contains a colon. A null host throws NullPointerException at the first
 * match.
 */
package app.net;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Tells IP address literals from host names.
 */
public final class HostUtils {

    private HostUtils() {
    }

    /**
     * True for an IPv4 literal such as 192.0.2.1 or an IPv6 literal such as 2001:db8::1 (with or
     * without brackets); false for a host name or a malformed literal.
     */
    public static boolean isIpAddress(String host) {
        // Each octet must be 0–255 with no leading zero, so a 256 or an 01 in any place fails this
        // pattern.
        if (host.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)")) {
            return true;
        }
        // Without a colon the string cannot be IPv6, so it is called a name without being parsed.
        if (!host.contains(":")) {
            return false;
        }
        try {
            // A literal with a colon is parsed, never looked up.
            return InetAddress.getByName(host) instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Decides whether a TLS peer certificate is valid for a host name or IP address. The session entry
 * point takes the first peer certificate and hands it to verify, which sends IP hosts to an exact
 * compare against iPAddress subject alternative names and all other hosts to a lowercase compare
 * against each dNSName entry. The subject CN is used only when the certificate has no dNSName at
 * all. Name matching adds a trailing dot to both sides and allows one leading "*." wildcard that
 * covers exactly one label. getSubjectAltNames is shared by both checks and by getAllNames, and it
 * returns an empty list when there is no SAN data or the data cannot be parsed.
 */
package app.tls;

import app.net.HostUtils;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * A HostnameVerifier that matches host names and IP addresses against the
 * subject alternative names and the common name of a certificate.
 */
public final class CertHostnameVerifier implements HostnameVerifier {

    /**
     * These are the X.509 GeneralName type tags that getSubjectAlternativeNames reports as the
     * first element of each entry: 2 is dNSName and 7 is iPAddress.
     */
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    /**
     * The class has no fields that change, so one shared instance can be reused for every
     * connection.
     */
    public static final CertHostnameVerifier instance = new CertHostnameVerifier();

    private CertHostnameVerifier() { }

    /**
     * The two paths never fall back to each other, so an IP host is never matched against DNS
     * names or the CN.
     */
    public boolean verify(String host, X509Certificate certificate) {
        return HostUtils.isIpAddress(host)
                ? verifyIpAddress(host, certificate)
                : verifyHostName(host, certificate);
    }

    /**
     * Returns true iff {@code certificate} matches {@code ipAddress}.
     */
    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        // The match is a plain string compare, so both sides must use the same text form.
        // equalsIgnoreCase only evens out letter case, such as hex digits in IPv6.
        List<String> altNames = getSubjectAltNames(certificate, ALT_IPA_NAME);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true iff {@code certificate} matches {@code hostName}.
     */
    private boolean verifyHostName(String hostName, X509Certificate certificate) {
        // Locale.US keeps the case mapping independent of the device locale, for example Turkish
        // dotted and dotless i. The certificate side is lowercased the same way.
        hostName = hostName.toLowerCase(Locale.US);
        boolean hasDns = false;
        List<String> altNames = getSubjectAltNames(certificate, ALT_DNS_NAME);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            // Once any dNSName exists, the CN is never consulted, even when none of the names
            // matched.
            hasDns = true;
            if (verifyHostName(hostName, altNames.get(i))) {
                return true;
            }
        }

        // With no dNSName and no CN found, the result is false.
        if (!hasDns) {
            // Fall back to the subject's common name when there are no DNS alternative names.
            X500Principal principal = certificate.getSubjectX500Principal();
            String cn = new X500NameAttributes(principal).findAttribute("cn");
            if (cn != null) {
                return verifyHostName(hostName, cn);
            }
        }

        return false;
    }

    /**
     * Verifies {@code host} against the first peer certificate of {@code sslSession}.
     */
    @Override
    public boolean verify(String host, SSLSession sslSession) {
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, a subclass of SSLException,
            // when the peer is not verified, so that case returns false. Element 0 is the peer's
            // own certificate.
            Certificate[] certificates = sslSession.getPeerCertificates();
            return verify(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Returns all x509Certificate type Subject Alternative Names of {@code certificate} of the
     * provided {@code type}.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<String>();
        try {
            // The result is null when the extension is absent. Each entry is a List whose first
            // element is the Integer type and whose second element is the value, which is a String
            // for dNSName and iPAddress. A parse failure gives an empty list, so every match then
            // fails.
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltName : subjectAltNames) {
                List<?> entry = (List<?>) subjectAltName;
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) {
                    continue;
                }
                // The Integer is unboxed here for an int compare against the requested tag.
                if (altNameType == type) {
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns a list of certificate alternative names (both iPAddress
     * and dNSName).
     */
    public static List<String> getAllNames(X509Certificate certificate) {
        // This parses the SAN extension twice. IP entries come first and DNS entries after, each
        // in certificate order.
        List<String> ipAdresses = getSubjectAltNames(certificate, ALT_IPA_NAME);
        List<String> domainNames = getSubjectAltNames(certificate, ALT_DNS_NAME);
        List<String> result = new ArrayList<String>(ipAdresses.size() + domainNames.size());
        result.addAll(ipAdresses);
        result.addAll(domainNames);
        return result;
    }

    /**
     * Returns {@code true} if {@code cert} matches {@code hostName}.
     */
    private boolean verifyHostName(String hostName, String cert) {
        // Check that the hostName and cert are formatted properly.
        if (hostName == null || hostName.length() == 0 ||
                hostName.startsWith(".") || hostName.endsWith("..")) {
            // An empty name, a leading dot or a trailing ".." (an empty last label) rejects the
            // match on either side.
            return false;
        }
        if (cert == null || cert.length() == 0 || cert.startsWith(".") || cert.endsWith("..")) {
            return false;
        }

        // Add trailing dot if it doesn't exist.
        if (!hostName.endsWith(".")) {
            hostName += '.';
        }
        if (!cert.endsWith(".")) {
            cert += '.';
        }
        // Only the certificate side is lowercased here, because the caller has already lowercased
        // hostName.
        cert = cert.toLowerCase(Locale.US);

        if (!cert.contains("*")) {
            return hostName.equals(cert);
        }

        // Certificate contains wildcard '*', '*' must be in leftmost label.
        // The '*' may only be present in the leftmost label, e.g. *.example.com.
        // The '*' may only match characters in a single label,
        // e.g. *.example.com matches www.example.com but not bar.www.example.com.
        if (cert.startsWith("*.") && cert.indexOf('*', 1) == -1) {
            // The host must be at least as long as the pattern. "example.com." (12) against
            // "*.example.com." (14) fails here, so the "*" must match at least one character.
            if (hostName.length() < cert.length()) {
                return false;
            }
            // A lone "*." would otherwise match every single-label host.
            if ("*.".equals(cert)) {
                return false;
            }
            final String suffix = cert.substring(1);
            if (!hostName.endsWith(suffix)) {
                return false;
            }
            // Check that only one label matched the '*'
            int suffixStartIndexInHostName = hostName.length() - suffix.length();
            int periodIndexInHostname = hostName.lastIndexOf('.', suffixStartIndexInHostName - 1);
            return periodIndexInHostname == -1;
        }

        return false;
    }
}

package app.tls;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that issued a certificate.
 */
public interface TrustRootIndex {
    /** Returns the trusted certificate that signed {@code cert}, or null if there is none. */
    X509Certificate findIssuer(X509Certificate cert);
}

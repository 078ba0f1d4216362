/*
 * Indexes a fixed set of CA certificates by subject name so that findIssuer can find the
 * certificate that signed a given one. A lookup uses the certificate's issuer principal. A
 * candidate is accepted only if the certificate's signature verifies with that candidate's public
 * key. CAs that share a subject are tried in the order they were passed to the constructor.
 */
package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/**
 * A TrustRootIndex that looks in a given map for the issuer, and then
 * checks that the signature of the certificate matches the trusted
 * certificate.
 */
public final class CertificateChainIndex implements TrustRootIndex {

    /**
     * Maps each X500Principal to the list of CA certificates with that subject. Principal equality
     * decides the grouping, and the LinkedHashMap keeps insertion order.
     */
    private final Map certsBySubject = new LinkedHashMap();

    public CertificateChainIndex(final X509Certificate... caCerts) {
        for (X509Certificate cert : caCerts) {
            final X500Principal subject = cert.getSubjectX500Principal();
            List subjectCerts = (List)certsBySubject.get(subject);
            if (subjectCerts == null) {
                subjectCerts = new ArrayList(1);
                certsBySubject.put(subject, subjectCerts);
            }
            subjectCerts.add(cert);
        }
    }

    @Override
    public X509Certificate findIssuer(final X509Certificate cert) {
        final X500Principal issuer = cert.getIssuerX500Principal();

        final List subjectCerts = (List)certsBySubject.get(issuer);
        if (subjectCerts == null) {
            return null;
        }

        // The first candidate whose key verifies the signature wins. Any exception, including a
        // wrong key, moves on to the next candidate, and null means none verified.
        for (int i = 0, size = subjectCerts.size(); i < size; i++) {
            final X509Certificate caCert = (X509Certificate) subjectCerts.get(i);
            final PublicKey publicKey = caCert.getPublicKey();
            try {
                // Check the signature to make sure this is really the right one.
                cert.verify(publicKey);
                return caCert;
            } catch (final Exception e) {
                // Ignore; try the next cert
            }
        }
        return null;
    }
}

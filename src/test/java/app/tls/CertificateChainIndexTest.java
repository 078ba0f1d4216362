/*
 * Checks that CertificateChainIndex.findIssuer picks the issuer by signature and not by name.
 * impostor has the same subject as ca but its own key, so only ca is found for leaf. Without ca in
 * the index, or for a certificate that ca did not sign, the result is null.
 */
package app.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.security.cert.X509Certificate;

public class CertificateChainIndexTest {

    @Test
    public void findsTheIssuerWhoseKeySignedTheCertificate() throws Exception {
        Keytool keytool = new Keytool();
        X509Certificate ca = keytool.selfSigned("ca", "CN=Test CA", "dns:ca.example.com");
        X509Certificate impostor = keytool.selfSigned("impostor", "CN=Test CA", null);
        X509Certificate other = keytool.selfSigned("other", "CN=Other CA", null);
        X509Certificate leaf = keytool.signedBy("ca", "leaf", "CN=www.example.com");

        assertEquals(ca, new CertificateChainIndex(impostor, other, ca).findIssuer(leaf));
        assertNull(new CertificateChainIndex(impostor, other).findIssuer(leaf));
        assertNull(new CertificateChainIndex(ca).findIssuer(other));
    }
}

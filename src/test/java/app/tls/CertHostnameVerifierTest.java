/*
 * Checks CertHostnameVerifier.instance against real certificates made by Keytool. One shared
 * certificate carries a wildcard DNS name, a plain DNS name and an IP address, plus a common name
 * that must be ignored. Other tests build certificates that have only a common name. Together the
 * tests pin down case-insensitive matching, wildcards that cover exactly one label, the
 * common-name fallback when no DNS name exists, and rejection of malformed hosts and patterns.
 */
package app.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.security.cert.X509Certificate;
import java.util.Arrays;

public class CertHostnameVerifierTest {

    private static final CertHostnameVerifier verifier = CertHostnameVerifier.instance;
    private static Keytool keytool;
    private static X509Certificate wildcard;

    @BeforeClass
    public static void makeCertificates() throws Exception {
        keytool = new Keytool();
        // @BeforeClass runs once, so every test shares this certificate and the one keystore
        // behind keytool.
        wildcard = keytool.selfSigned("wildcard", "CN=ignored.example.org", "dns:*.example.com,dns:api.example.net,ip:192.0.2.1");
    }

    /** A certificate whose only name is its common name. */
    private static X509Certificate commonName(String alias, String cn) throws Exception {
        return keytool.selfSigned(alias, "CN=" + cn + ", O=Example", null);
    }

    @Test
    public void hostNamesAndAddressesMatchAlternativeNames() {
        assertTrue(verifier.verify("www.example.com", wildcard));
        assertTrue(verifier.verify("API.example.net", wildcard));
        assertTrue(verifier.verify("192.0.2.1", wildcard));
        assertFalse(verifier.verify("192.0.2.2", wildcard));
        assertFalse(verifier.verify("example.net", wildcard));
        // getAllNames lists the IP address ahead of the DNS names, as the order asserted here
        // shows.
        assertEquals(Arrays.asList("192.0.2.1", "*.example.com", "api.example.net"), CertHostnameVerifier.getAllNames(wildcard));
    }

    @Test
    public void wildcardCoversOneLeftmostLabelOnly() throws Exception {
        assertFalse(verifier.verify("a.b.example.com", wildcard));
        assertFalse(verifier.verify("example.com", wildcard));
        assertFalse(verifier.verify("www.example.com.evil.org", wildcard));
        assertFalse(verifier.verify("www.a.com", commonName("middle", "www.*.com")));
        assertFalse(verifier.verify("a.b.example.com", commonName("double", "*.*.example.com")));
        assertFalse(verifier.verify("a", commonName("bare", "*.")));
    }

    @Test
    public void commonNameCountsOnlyWithoutDnsNames() throws Exception {
        assertFalse(verifier.verify("ignored.example.org", wildcard));
        X509Certificate named = keytool.selfSigned("named", "CN=first.example.com, OU=Web, CN=second.example.com", null);
        assertTrue(verifier.verify("first.example.com", named));
        assertFalse(verifier.verify("second.example.com", named));
        // An IP-only alternative name still lets the common name count, because the certificate
        // has no DNS name.
        X509Certificate ipOnly = keytool.selfSigned("iponly", "CN=cn.example.com", "ip:192.0.2.9");
        assertTrue(verifier.verify("cn.example.com", ipOnly));
        assertFalse(verifier.verify("192.0.2.10", ipOnly));
    }

    @Test
    public void malformedHostOrPatternNeverMatches() throws Exception {
        assertFalse(verifier.verify("", wildcard));
        assertFalse(verifier.verify(".example.com", commonName("dotted", "example.com")));
        assertFalse(verifier.verify("www.example.com..", wildcard));
        assertFalse(verifier.verify("example.com", commonName("leadingdot", ".example.com")));
        assertFalse(verifier.verify("256.0.2.1", keytool.selfSigned("badip", "CN=x", "ip:192.0.2.1")));
    }
}

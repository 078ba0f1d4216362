/*
 * Runs the JDK's keytool program against one PKCS12 keystore in a fresh temp folder, so all
 * certificates of one Keytool share that store and their aliases must differ. run puts the
 * keystore options before the given arguments, merges stderr into stdout, and throws with that
 * output on a nonzero exit. selfSigned adds an EC key pair and reads its certificate back by
 * reloading the whole store. signedBy makes its own key pair and a signing request, then has the
 * issuer's key sign that request into a .cer file, which it parses.
 */
package app.tls;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Makes test certificates with the JDK's keytool, in one keystore. */
final class Keytool {

    private final File keystore;

    Keytool() throws Exception {
        keystore = new File(Files.createTempDirectory("keytool").toFile(), "keys.p12");
        keystore.deleteOnExit();
    }

    private void run(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "changeit"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full output pipe cannot leave keytool blocked
        // while this thread waits.
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IllegalStateException(command + ": " + output);
        }
    }

    /** A self-signed certificate; san is keytool's SAN extension value, or null for none. */
    X509Certificate selfSigned(String alias, String dname, String san) throws Exception {
        // A validity of 2 days keeps the certificates current for the length of a test run.
        List<String> args = new ArrayList<>(Arrays.asList("-genkeypair", "-alias", alias, "-keyalg", "EC", "-dname", dname, "-validity", "2"));
        if (san != null) {
            args.addAll(Arrays.asList("-ext", "SAN=" + san));
        }
        run(args.toArray(new String[0]));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "changeit".toCharArray());
        }
        return (X509Certificate) store.getCertificate(alias);
    }

    /** A certificate for dname signed by the key of issuerAlias. */
    X509Certificate signedBy(String issuerAlias, String alias, String dname) throws Exception {
        selfSigned(alias, dname, null);
        File request = new File(keystore.getParentFile(), alias + ".csr");
        File certificate = new File(keystore.getParentFile(), alias + ".cer");
        run("-certreq", "-alias", alias, "-file", request.getPath());
        // The issuer name and signature of the new certificate come from the key under
        // issuerAlias, which must already be in this keystore.
        run("-gencert", "-alias", issuerAlias, "-infile", request.getPath(), "-outfile", certificate.getPath());
        try (InputStream in = new FileInputStream(certificate)) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }
}

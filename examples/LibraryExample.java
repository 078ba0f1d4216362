// Example of the two libraries inside the app. It makes a certificate authority and a server
// certificate with the JDK's keytool, checks host names and addresses against the certificate and
// finds its issuer (app.tls); then it reads through an AsyncTimeout (d) from a source that stalls
// and from one that answers at once. Run it with the README's example command.
import app.tls.CertHostnameVerifier;
import app.tls.CertificateChainIndex;

import d.AsyncTimeout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/**
 * The static dir is shared state: main must set it before any keytool call, and the keytool calls
 * must run in their given order, because each one reads or extends the key store that the earlier
 * ones wrote. main then loads the CA certificate from that store and the signed server certificate
 * from its own file, checks names against them, and finally reads through one AsyncTimeout from
 * two different sources.
 */
public class LibraryExample {

    static File dir;

    /**
     * Each call runs the JDK's own keytool against the one store keys.p12 in dir, with the fixed
     * password "changeit", and appends the caller's arguments. Output and errors go to
     * keytool.log, which each run overwrites, so after a failure that file holds the failing run's
     * output.
     */
    static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-keystore", new File(dir, "keys.p12").getPath(), "-storetype", "PKCS12", "-storepass", "changeit"));
        command.addAll(Arrays.asList(args));
        // waitFor blocks until keytool exits, so the next call sees the store this one wrote; any
        // non-zero exit stops main with the full command line.
        if (new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(dir, "keytool.log")).start().waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + command);
        }
    }

    public static void main(String[] args) throws Exception {
        dir = Files.createTempDirectory("example").toFile();
        // The wildcard DNS name and the IP address go only onto the certificate that gencert
        // issues, not onto the self-signed server entry.
        String names = "SAN=dns:*.example.com,ip:192.0.2.1";
        // bc:c marks the CA entry as a certificate authority, so it can sign the server
        // certificate.
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "EC", "-dname", "CN=Example CA", "-ext", "bc:c");
        keytool("-genkeypair", "-alias", "server", "-keyalg", "EC", "-dname", "CN=www.example.com");
        keytool("-certreq", "-alias", "server", "-file", new File(dir, "server.csr").getPath());
        // This signs the request with the ca key and writes server.cer; the server entry in the
        // store stays self-signed, which is why main reads the server certificate from this file.
        keytool("-gencert", "-alias", "ca", "-ext", names, "-infile", new File(dir, "server.csr").getPath(),
                "-outfile", new File(dir, "server.cer").getPath());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "keys.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        X509Certificate ca = (X509Certificate) keys.getCertificate("ca");
        X509Certificate server;
        try (InputStream in = new FileInputStream(new File(dir, "server.cer"))) {
            server = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }

        System.out.println("certificate names: " + CertHostnameVerifier.getAllNames(server));
        // The hosts cover the CN's own name, a deeper subdomain, the bare domain, the listed IP
        // and an unlisted one.
        for (String host : new String[] {"www.example.com", "a.b.example.com", "example.com", "192.0.2.1", "198.51.100.7"}) {
            System.out.println("verify " + host + ": " + CertHostnameVerifier.instance.verify(host, server));
        }
        System.out.println("issuer found: " + new CertificateChainIndex(ca).findIssuer(server).getSubjectX500Principal());

        AsyncTimeout timeout = new AsyncTimeout() {
            @Override
            protected void timedOut() {
                System.out.println("timedOut() ran after 100 ms");
            }
        };
        timeout.timeout(100, TimeUnit.MILLISECONDS);
        Source stalling = new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                try {
                    // This sleeps 500 ms, five times the 100 ms timeout, then reports end of
                    // stream without writing anything.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return -1;
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        try {
            timeout.source(stalling).read(new Buffer(), 1);
        } catch (IOException e) {
            System.out.println("stalled read: " + e);
        }
        // A Buffer is itself a Source, so its five bytes of "hello" are read without any stall.
        Buffer answer = new Buffer().writeUtf8("hello");
        System.out.println("read in time: " + timeout.source(answer).read(new Buffer(), 5) + " bytes");
    }
}

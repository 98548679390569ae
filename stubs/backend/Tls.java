/*
 * Stand-in for the HTTPS side of the app's servers (the anti-spam platform's requests use https;
 * sign-in may use it too): a TLS listener on the loopback address in front of the same routes as
 * the plain HTTP server, with a self-signed certificate for localhost made at run time by the
 * JDK's keytool. Kept here as the one shared place for TLS. A JVM that calls it trusts the
 * certificate through the standard system properties set by trustSelf() (tests call it before
 * their first HTTPS request).
 */
package backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Tls {
    static final String PASSWORD = "backend";
    private static Path keystore;

    /** The PKCS12 keystore holding the certificate, made on first use. */
    public static synchronized Path keystore() throws IOException {
        if (keystore == null) {
            Path dir = Files.createTempDirectory("backend-tls");
            Path file = dir.resolve("localhost.p12");
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "30", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                    "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).redirectOutput(new File(dir.toFile(), "keytool.log")).start();
            try {
                if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                    throw new IOException("keytool failed, see " + dir.resolve("keytool.log"));
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keystore = file;
        }
        return keystore;
    }

    /**
     * Makes this JVM's default SSL context trust the certificate (set before the first HTTPS call), and
     * HttpsURLConnection's default factory too, as the JVM's default context may already be made.
     */
    public static void trustSelf() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", keystore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try (InputStream in = Files.newInputStream(keystore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    static HttpsServer listen(int port, HttpHandler handler, Executor executor) throws IOException {
        try (InputStream in = Files.newInputStream(keystore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            HttpsServer server = Backend.bind(port, address -> HttpsServer.create(address, 0));
            server.setHttpsConfigurator(new HttpsConfigurator(context));
            server.setExecutor(executor);
            server.createContext("/", handler);
            server.start();
            return server;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}

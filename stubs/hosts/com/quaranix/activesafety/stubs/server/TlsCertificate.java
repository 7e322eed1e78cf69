package com.quaranix.activesafety.stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Part of the server stand-in (see {@link ServerStandIn}): a self-signed certificate made at
 * start with the JDK's keytool, and a trust store holding it for the JVM that runs the app.
 * <p>
 * The subject names the mobile API's host ("CN=*.sim.vendor.example"): when the environment in
 * use requires a certificate, the app's SessionHTTP accepts only responses whose certificate
 * subject names one of its hosts. The alternative names cover the addresses the stand-in is
 * reached at, the environment list's fixed host (envstorage.example) included.
 */
final class TlsCertificate {

    static final String PASSWORD = "changeit";
    private static final String ALIAS = "server-stand-in";
    private static final String SUBJECT = "CN=*.sim.vendor.example, OU=Server stand-in, O=Active Safety";
    private static final String ALTERNATIVE_NAMES =
            "SAN=dns:localhost,dns:envstorage.example,dns:*.sim.vendor.example,ip:127.0.0.1";

    final Path keyStore;
    final Path trustStore;

    private TlsCertificate(Path keyStore, Path trustStore) {
        this.keyStore = keyStore;
        this.trustStore = trustStore;
    }

    /**
     * Makes the key pair and certificate in a new key store under the directory, and a trust
     * store beside it.
     */
    static TlsCertificate create(Path directory) throws IOException {
        Path keyStore = directory.resolve("server-stand-in.p12");
        Path trustStore = directory.resolve("server-stand-in-truststore.p12");
        // Deleted at exit in the reverse order: the files, then the directory.
        directory.toFile().deleteOnExit();
        keyStore.toFile().deleteOnExit();
        trustStore.toFile().deleteOnExit();
        List<String> command = Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                "-dname", SUBJECT, "-ext", ALTERNATIVE_NAMES,
                "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (InputStream output = keytool.getInputStream()) {
            String text = new String(output.readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + text);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        try {
            Certificate certificate = load(keyStore).getCertificate(ALIAS);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry(ALIAS, certificate);
            try (OutputStream out = Files.newOutputStream(trustStore)) {
                trust.store(out, PASSWORD.toCharArray());
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return new TlsCertificate(keyStore, trustStore);
    }

    SSLContext sslContext() throws IOException {
        try {
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(load(keyStore), PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static KeyStore load(Path path) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(path)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }
}

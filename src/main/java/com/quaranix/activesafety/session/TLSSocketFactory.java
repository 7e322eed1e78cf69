/*
 * Wraps a TLS socket factory from a default-initialized SSLContext so that each SSL socket it
 * hands out has its enabled protocols set to TLS 1.1 and 1.2. The constructor builds the context
 * and keeps its factory as a delegate. Each of the five overridden createSocket overloads forwards
 * to that delegate and passes the result through enableTLSOnSocket, while the cipher-suite queries
 * forward unchanged.
 */
package com.quaranix.activesafety.session;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSSocketFactory extends SSLSocketFactory {

    public static final String PROTOCOL = "TLS";
    private SSLSocketFactory delegate;

    /**
     * Passing null to init makes JSSE use its default key managers, trust managers and random
     * source. If the runtime has no TLS provider, getInstance throws NoSuchAlgorithmException
     * before init runs.
     */
    public TLSSocketFactory() throws NoSuchAlgorithmException,
            KeyManagementException {
        SSLContext context = SSLContext.getInstance(PROTOCOL);
        context.init(null, null, null);
        this.delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an already connected socket s. autoClose decides whether closing the
     * returned socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port,
                               boolean autoClose) throws IOException {
        return this.enableTLSOnSocket(this.delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return this.enableTLSOnSocket(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localhost,
                               int localPort) throws IOException {
        return this.enableTLSOnSocket(this.delegate.createSocket(host, port, localhost,
                localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return this.enableTLSOnSocket(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return this.enableTLSOnSocket(this.delegate.createSocket(address, port,
                localAddress, localPort));
    }

    // Restricts SSL sockets to TLS 1.1 and 1.2.
    private Socket enableTLSOnSocket(Socket socket) {
        // A null or non-SSL socket comes back unchanged. setEnabledProtocols throws
        // IllegalArgumentException if the runtime does not support one of the named versions.
        if (socket != null && socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}

/*
 * Opens a plain or TLS socket to an already resolved address, choosing TLS only for https URLs, as
 * a Callable that ConnectionTest runs on its executor. The port comes from the URL, or defaults to
 * 443 or 80 when the URL has none. Once connected, the stored timeout becomes the socket's read
 * timeout. Any IOException closes the partial socket and is rethrown as TransferException state 3.
 */
package speedtest2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import alerting.log.LogUtils;

/**
 * Callable wrapping a Socket connection
 */
public final class SocketConnector implements Callable<Socket> {

    private static final String TAG = "V3D-EQ-SCENARIO";

    public final URL url;
    public final InetAddress address;
    public final long timeout;

    public SocketConnector(long timeout, InetAddress address, URL url) {
        this.url = url;
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public final Socket call() throws TransferException {

        Socket socket = null;
        InetAddress address = this.address;
        URL url = this.url;
        String protocol = url.getProtocol();
        int port = url.getPort();

        try {
            // The protocol check ignores case, and the TLS socket comes from the platform's
            // default SSLSocketFactory.
            if (protocol.equalsIgnoreCase("https")) {
                SocketFactory factory = SSLSocketFactory.getDefault();
                socket = factory.createSocket();
                if (port == -1) {
                    port = 443;
                }
            } else {
                socket = new Socket();
                if (port == -1) {
                    port = 80;
                }
            }
            LogUtils.logVerbose(TAG, "Start Socket with: " + url.getProtocol() + "://" + address.getHostAddress() + ":" + port);
            // connect is called without a timeout, so the caller's Future.get is all that limits
            // how long it waits here.
            socket.connect(new InetSocketAddress(address, port));
            // Later blocking reads on this socket fail with SocketTimeoutException after timeout
            // ms.
            socket.setSoTimeout((int) this.timeout);
        } catch (IOException e) {
            // Close failures are ignored, so the original IOException is still reported as the
            // cause.
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception iex) {
                // we cant do anything about that...
            }
            // OPEN_SOCKET_EXCEPTION
            throw new TransferException(3, e);
        }
        return socket;
    }
}

package app.kpi2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import alerting.log.LogUtils;

import probe.ProbeException;

/**
 * Runnable used to execute http request on provided URL.<br>
 * This runnable will try to connect on the URL and execute the HTTP request.
 *
 */
public final class BestServerProbe implements Runnable {

    /** Empty callback. */
    public static final ServerProbeListener EMPTY_CALLBACK = new ServerProbeListener() {
        @Override
        public void onUrlReady(URL url, long startTime) {
        }

        @Override
        public void onResult(ProbeException e) {
        }
    };

    /** Socket used to establish the connection to the URL (HTTP response will be read from this socket). */
    public Socket socket;

    /** URL destination. */
    public final URL url;

    /** Result callback. */
    public ServerProbeListener callback;

    /** Address use to perform the connection. */
    public final InetAddress address;

    /**
     * Constructor.
     *
     * @param inetAdress inet address use for connection.
     * @param url url to query
     * @param callback sender of the best server result
     */
    public BestServerProbe(InetAddress inetAdress, URL url, ServerProbeListener callback) {
        this.callback = callback;
        this.url = url;
        this.address = inetAdress;
    }

    /**
     * Sends the HTTP GET request for the given URL on the given socket and reads the response headers.
     *
     * @param socket opened socket for HTTP response
     * @param url url to query
     * @param outputStream opened OutputStream (get from socket)
     * @return the http status code
     * @throws ProbeException if an error occurs while sending the request
     */
    public static Integer sendRequest(Socket socket, final URL url, OutputStream outputStream) throws ProbeException {

        // The request line carries only the path and query, and Host carries the host without a
        // port. Reading stops at the end of the headers, so the body is never consumed.
        String request = null;
        String path = url.getPath().isEmpty() ? "/" : url.getPath();
        if (url.getQuery() != null) {
            request = "GET " + path + '?' + url.getQuery() + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\n\r\n";
        } else {
            request = "GET " + path + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\n\r\n";
        }

        LogUtils.logVerbose("V3D-BEST-SERVER", "url:" + request);
        try {

            outputStream.write(request.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();

            Map<String, String> headers = new HashMap<>();
            // Bytes are read one at a time and each is decoded alone as UTF-8. Only ASCII header
            // text survives intact; other bytes become replacement characters.
            byte[] buffer = new byte[1];
            StringBuilder line = new StringBuilder();
            List<String> headersLines = new ArrayList<>();
            boolean cr = true;
            // Set right after a header line was stored: the next character starts a new line
            boolean wasCR = false;
            while (true) {
                int lastReadCount = socket.getInputStream().read(buffer, 0, 1);
                if (lastReadCount != -1) {
                    if (cr) {
                        cr = false;
                    }

                    String lastStrRead = new String(buffer, StandardCharsets.UTF_8);
                    // After a stored line, any character other than CR starts a new builder. A CR
                    // keeps the old line so the blank line can still complete "\r\n\r\n" against
                    // it.
                    if (wasCR && !"\r".equals(lastStrRead)) {
                        line = new StringBuilder();
                    }
                    wasCR = false;
                    if (lastReadCount == 0) {
                        if (socket.getInputStream().read(buffer, 0, 1) < 0) {
                            break;
                        }
                        line.append(lastStrRead);
                    } else {
                        line.append(lastStrRead);
                        // The last four characters decide the outcome. "\r\n\r\n" ends the header
                        // block, while a tail ending in "\r\n" completes one line, which is stored
                        // with its CRLF.
                        if (line.length() > 4) {
                            String beginHead = line.toString().substring(line.toString().length() - 4);
                            if (!"\r\n\r\n".equals(beginHead)) {
                                if ("\r\n".equals(beginHead.substring(2))) {
                                    headersLines.add(line.toString());
                                    wasCR = true;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    break;
                }
            }
            // A line starting with "HTTP" gives the status from offsets 9 to 12; for example,
            // "HTTP/1.1 200 OK\r\n" gives 200. If no such line exists, the result stays -1.
            int headerLine = -1;
            int index = 0;
            for (String value : headersLines) {
                if (value.startsWith("HTTP")) {
                    headerLine = Integer.parseInt(value.substring(9, 12));
                }
                // The first stored line is treated as the status line and skipped. Every later
                // line needs a colon, or the whole probe fails with code 1. Names are lowercased,
                // and a repeated header keeps its last value.
                if (index != 0) {
                    int colon = value.indexOf(":");
                    if (colon >= 0) {
                        String headerName = value.substring(0, colon).trim().toLowerCase(Locale.getDefault());
                        String headerValue = value.substring(colon + 1).trim();
                        headers.put(headerName, headerValue);
                    } else {
                        throw new IOException("Unable to parse header: " + value);
                    }
                }
                index++;
            }

            if (headers.get("content-length") != null) {
                return headerLine;
            } else {
                return headerLine;
            }
        } catch (IOException iOException) {
            throw new ProbeException(1, iOException.getMessage(), -1);
        } catch (NumberFormatException iNumberFormatException) {
            throw new ProbeException(1, iNumberFormatException.getMessage(), -1);
        }
    }

    /**
     * Open a socket using the {@link BestServerProbe#address} on the provided url parameter.
     *
     * @param url input url
     * @return opened socket
     * @throws ProbeException if an error occurs opening the internal socket
     */
    public final Socket openSocket(URL url) throws ProbeException {

        // The connection goes to the given address, not to a lookup of the URL host. The URL host
        // appears only in the Host header.
        InetAddress inetAddress = address;
        LogUtils.logVerbose("V3D-BEST-SERVER", "performConnection() : " + url);
        String protocol = url.getProtocol();
        int port = url.getPort();

        try {
            Socket localSocket = null;
            // Without an explicit port, https uses 443 and anything else uses 80. Connect and read
            // timeouts are both 10 000 ms. Any IOException here becomes code 3.
            if (protocol.equalsIgnoreCase("https")) {
                localSocket = SSLSocketFactory.getDefault().createSocket();
                if (port == -1) {
                    port = 443;
                }
            } else {
                localSocket = new Socket();
                if (port == -1) {
                    port = 80;
                }
            }

            LogUtils.logVerbose("V3D-BEST-SERVER", "Start Socket with: " + protocol + "://" + inetAddress.getHostAddress() + ":" + port);
            localSocket.connect(new InetSocketAddress(inetAddress, port), 10 * 1000);
            localSocket.setSoTimeout(10 * 1000);
            return localSocket;

        } catch (IOException iIOException) {
            throw new ProbeException(3, iIOException.getMessage(), -1);
        }
    }

    /**
     * Parse the returned status code to call the correct listener.
     *
     * @param status
     *            return HTTP status code.
     * @param startTime
     *            time taken just before the request was sent.
     */
    public final void dispatchResult(int status, long startTime) {

        // 200 reports the URL as ready with the start time. 503 is code 2 ("busy"). Every other
        // status is code 1, including -1 when no status line was read.
        if (status == HttpURLConnection.HTTP_OK) {
            callback.onUrlReady(url, startTime);
        } else if (status == HttpURLConnection.HTTP_UNAVAILABLE) {
            callback.onResult(new ProbeException(2, "Server is busy", status));
        } else {
            callback.onResult(new ProbeException(1, "Http setup failed", status));
        }
    }

    @Override
    public void run() {

        URL localUrl = url;
        try {
            socket = openSocket(localUrl);
            OutputStream localStream = socket.getOutputStream();

            // The clock starts after the TCP connect, so connect time is excluded. For https, the
            // handshake starts on the first write and so falls inside the measured time.
            long start = System.currentTimeMillis();
            int status = sendRequest(socket, localUrl, localStream);
            dispatchResult(status, start);

        } catch (ProbeException e) {
            // A ProbeException or IOException reaches the callback through onResult, while success
            // and HTTP errors go through dispatchResult.
            callback.onResult(e);
        } catch (IOException ioe) {
            callback.onResult(new ProbeException(1, ioe.getMessage(), -1));
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}

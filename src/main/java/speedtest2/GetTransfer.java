/*
 * Downloads over a raw socket by writing an HTTP/1.1 GET by hand. handshake writes the request
 * line and Host header, then reads the reply one byte at a time into CRLF-terminated lines until a
 * blank line. It requires a 200 status and a line mentioning mScoreURL, and returns the body
 * length with the status code. transfer then reads and counts body bytes until the given length is
 * reached, the stream ends, or the inherited state field becomes 7, 8 or 9. Both methods record
 * progress in the inherited state and transferred fields.
 */
package speedtest2;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import alerting.log.LogUtils;
import app.kpi2.SocketPool;

public final class GetTransfer extends ConnectionTest {
    /**
     * Fallback body length that handshake returns when the reply has no Content-Length header.
     */
    public long contentSize;

    public GetTransfer(int type, String address, SocketPool socketPool, long size) {
        super(type, address, socketPool, size);
    }

    @Override
    public final int readResponse(BufferedReader bufferedReader) {
        return -1;
    }

    @Override
    public final long transfer(Socket socket, long length, OutputStream outputStream) throws TransferException {
        // Counting restarts at zero on each call, so transferred reflects only this transfer.
        this.transferred = 0L;
        int bufferSize = 262144;
        try {
            // A length that fits in an int caps the buffer: length 100000 gives a 100000-byte
            // buffer, while any length above 262144 keeps 262144.
            if (length <= 2147483647L) {
                bufferSize = Math.min((int) length, 262144);
            }
            byte[] buffer = new byte[bufferSize];
            InputStream inputStream = socket.getInputStream();
            int currentState;
            do {
                boolean closed = socket.isClosed();
                int read = 0;
                // When the socket is already closed no read happens and read stays 0, so the loop
                // can then end only through the state check.
                if (!closed) {
                    read = inputStream.read(buffer, 0, bufferSize);
                }
                if (read >= 0) {
                    this.transferred += read;
                    // Shrinks the next read to what remains: with length 600000, after 524288
                    // bytes the next request is min(262144, 75712) = 75712 bytes.
                    bufferSize = (int) Math.min(bufferSize, length - this.transferred);
                    if (this.transferred >= length) {
                        break;
                    }
                }
                LogUtils.logVerbose("V3D-EQ-SCENARIO", "performTransfer (Buffer size= " + bufferSize + ")");
                if (read == -1) {
                    break;
                }
                // States 7, 8 and 9 are set outside this method and stop the transfer between
                // reads.
                currentState = this.state;
            } while (currentState != 8 && currentState != 7 && currentState != 9);
            return this.transferred;
        } catch (IOException e) {
            // This two-argument form stores 6 as the exception's responseCode and -1 as its state.
            throw new TransferException(6, e);
        }
    }

    @Override
    public final Pair handshake(Socket socket, URL url, long length, OutputStream outputStream) throws TransferException {
        String path = url.getPath().isEmpty() ? "/" : url.getPath();
        StringBuilder sb = new StringBuilder();
        if (url.getQuery() == null) {
            sb.append("GET ");
            sb.append(path);
            sb.append(" HTTP/1.1");
            sb.append("\r\n");
            sb.append("Host: ");
            sb.append(url.getHost());
            sb.append("\r\n\r\n");
        } else {
            sb.append("GET ");
            sb.append(path);
            sb.append("?");
            sb.append(url.getQuery());
            sb.append(" HTTP/1.1");
            sb.append("\r\n");
            sb.append("Host: ");
            sb.append(url.getHost());
            sb.append("\r\n\r\n");
        }
        String request = sb.toString();
        LogUtils.logVerbose("V3D-EQ-SCENARIO", "url:".concat(String.valueOf(request)));
        try {
            // getBytes with no argument encodes the request in the platform default charset.
            outputStream.write(request.getBytes());
            outputStream.flush();
            HashMap headers = new HashMap();
            String httpMessage = "";
            int responseCode = -1;
            boolean firstByte = true;
            byte[] oneByte = new byte[1];
            StringBuilder lineBuilder = new StringBuilder();
            ArrayList lines = new ArrayList();
            boolean lineStored = false;
            while (true) {
                int read = socket.getInputStream().read(oneByte, 0, 1);
                if (read == -1) {
                    break;
                }
                // A state of 7, 8 or 9 set elsewhere aborts header reading before the byte just
                // read is used.
                int currentState = this.state;
                if (currentState == 8 || currentState == 7 || currentState == 9) {
                    break;
                }
                if (firstByte) {
                    // State 5 marks that the first reply byte has arrived.
                    this.state = 5;
                    firstByte = false;
                }
                String character = new String(oneByte);
                // a stored line is followed by a fresh one, unless the header block ends with "\r"
                if (lineStored && !"\r".equals(character)) {
                    lineBuilder = new StringBuilder();
                }
                if (read == 0) {
                    if (socket.getInputStream().read(oneByte, 0, 1) < 0) {
                        break;
                    }
                    lineBuilder.append(character);
                } else {
                    lineStored = true;
                    lineBuilder.append(character);
                    // Each stored line keeps its trailing CRLF. The header block ends when the
                    // last four characters are CRLF CRLF, which the kept builder forms when a
                    // stored line is followed by CR and then LF.
                    if (lineBuilder.length() > 4) {
                        String buffered = lineBuilder.toString();
                        String lastFour = buffered.substring(buffered.length() - 4);
                        if ("\r\n\r\n".equals(lastFour)) {
                            break;
                        } else if ("\r\n".equals(lastFour.substring(2))) {
                            lines.add(lineBuilder.toString());
                            continue;
                        }
                    }
                }
                lineStored = false;
            }
            // An empty list means the stream ended or was aborted before any complete line was
            // stored.
            if (lines.isEmpty()) {
                // The first argument is the local responseCode, still -1 here, which lands in the
                // exception's state field; 5 goes to its responseCode field.
                throw new TransferException(responseCode, 5, "No data received", null);
            }
            Iterator lineIterator = lines.iterator();
            int lineIndex = 0;
            boolean hasScoreHeader = false;
            while (lineIterator.hasNext()) {
                String line = (String) lineIterator.next();
                if (line.startsWith("HTTP")) {
                    // The status code sits at fixed offsets: HTTP/1.1 200 OK gives code 200 from
                    // characters 9 to 11, and message OK after trimming.
                    responseCode = Integer.parseInt(line.substring(9, 12));
                    httpMessage = line.substring(12).trim();
                }
                if (line.contains("mScoreURL")) {
                    hasScoreHeader = true;
                }
                // Only the first line must contain 200; every later line must be a name: value
                // header.
                if (lineIndex == 0) {
                    if (!line.contains("200")) {
                        throw new TransferException(responseCode, 5, httpMessage, null);
                    }
                } else {
                    int colonIndex = line.indexOf(":");
                    if (colonIndex >= 0) {
                        // Names are trimmed and lower-cased in the default locale, and values are
                        // trimmed. So Content-Length: 1048576 with its CRLF becomes the key
                        // content-length mapped to 1048576.
                        headers.put(line.substring(0, colonIndex).trim().toLowerCase(Locale.getDefault()), line.substring(colonIndex + 1).trim());
                    } else {
                        throw new IOException("Unable to parse header: " + line);
                    }
                }
                lineIndex++;
            }
            // Without any line containing mScoreURL, every received line is logged as a warning
            // before the method fails.
            if (!hasScoreHeader) {
                Iterator headerIterator = lines.iterator();
                while (headerIterator.hasNext()) {
                    LogUtils.logWarning("V3D-EQ-SCENARIO", "Received header : " + ((String) headerIterator.next()));
                }
                // TransferException is neither an IOException nor a NumberFormatException, so it
                // passes the catch below unchanged.
                throw new TransferException(7, null);
            } else if (headers.get("content-length") != null) {
                return new Pair(Long.valueOf(Long.parseLong((String) headers.get("content-length"))), Integer.valueOf(responseCode));
            } else {
                return new Pair(Long.valueOf(this.contentSize), Integer.valueOf(responseCode));
            }
        } catch (IOException | NumberFormatException e) {
            // A header line without a colon, or an unparsable status code or Content-Length, ends
            // up here as a TransferException with responseCode 5.
            throw new TransferException(5, e);
        }
    }

    @Override
    public final long getTimeout() {
        // Returns the byte count recorded by the last transfer call.
        return this.transferred;
    }
}

/*
 * Uploads over a raw socket by writing an HTTP/1.1 POST by hand. handshake sends the request head
 * with Host, Content-Length and form-data headers, sets the inherited state to 5, and returns the
 * declared length with -1 as the response code. transfer then writes that many random bytes
 * followed by two CRLFs. readResponse reads the reply's header lines to pull out the status code.
 */
package speedtest2;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Random;

import app.kpi2.SocketPool;

public final class PostTransfer extends ConnectionTest {
    @Override
    public final long getTimeout() {
        return -1L;
    }

    public PostTransfer(int type, String address, SocketPool socketPool, long size) {
        super(type, address, socketPool, size);
    }

    @Override
    public final int readResponse(BufferedReader bufferedReader) throws TransferException {
        // Reads header lines until the end of the stream or the first empty line. For example,
        // HTTP/1.1 201 Created yields 201, and a reply with no HTTP line leaves -1.
        int responseCode = -1;
        int lineCount = 0;
        while (true) {
            try {
                String line = bufferedReader.readLine();
                if (line == null || TextUtils.isEmpty(line)) {
                    break;
                }
                if (line.startsWith("HTTP")) {
                    responseCode = Integer.parseInt(line.substring(9, 12));
                }
                lineCount++;
            } catch (IOException e) {
                throw new TransferException(6, e);
            }
        }
        // If nothing is read before the blank line or the end of the stream, the method treats it
        // as no server response.
        if (lineCount == 0) {
            throw new TransferException(6, new IOException("No server response"));
        }
        return responseCode;
    }

    @Override
    public final long transfer(Socket socket, long length, OutputStream outputStream) {
        // Counting continues from the current transferred value, which this method does not reset.
        Random random = new Random();
        int bufferSize = 262144;
        try {
            if (length <= 2147483647L) {
                bufferSize = Math.min((int) length, 262144);
            }
            byte[] buffer = new byte[bufferSize];
            // the upload payload is filled with random bytes
            while (this.transferred < length) {
                random.nextBytes(buffer);
                // Full chunks of bufferSize bytes are written until the remainder is smaller. For
                // example, length 600000 writes 262144, 262144 and then 75712 bytes.
                long chunk = bufferSize;
                long remaining = length - this.transferred;
                if (chunk > remaining) {
                    outputStream.write(buffer, 0, (int) remaining);
                    this.transferred += remaining;
                    continue;
                }
                outputStream.write(buffer, 0, bufferSize);
                this.transferred += chunk;
            }
            // The two trailing CRLFs follow the declared Content-Length bytes and are not added to
            // transferred.
            outputStream.write(new StringBuilder().append("\r\n").append("\r\n").toString().getBytes("UTF-8"));
            outputStream.flush();
            return this.transferred;
        } catch (IOException e) {
            // A write failure ends the upload quietly, returning the bytes counted so far instead
            // of throwing.
            return this.transferred;
        }
    }

    @Override
    public final Pair handshake(Socket socket, URL url, long length, OutputStream outputStream) throws TransferException {
        try {
            String path = url.getPath().isEmpty() ? "/" : url.getPath();
            StringBuilder sb = new StringBuilder();
            if (url.getQuery() == null) {
                sb.append("POST");
                sb.append(" ");
                sb.append(path);
                sb.append(" ");
                sb.append("HTTP/1.1");
            } else {
                sb.append("POST");
                sb.append(" ");
                sb.append(path);
                sb.append("?");
                sb.append(url.getQuery());
                sb.append(" ");
                sb.append("HTTP/1.1");
            }
            sb.append("\r\n");
            sb.append("Host:");
            sb.append(" ");
            sb.append(url.getHost());
            sb.append(":");
            int port = url.getPort();
            if (!url.getProtocol().equalsIgnoreCase("https") ? port == -1 : port == -1) {
                port = url.getProtocol().equalsIgnoreCase("https") ? 443 : 80;
            }
            sb.append(port);
            sb.append("\r\n");
            sb.append("Content-Length:");
            sb.append(" ");
            sb.append(length);
            sb.append("\r\n");
            sb.append("Content-Type: application/octet-stream;");
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; ");
            sb.append("name=\"uploadedfile\";");
            sb.append("filename=\"mysla.file\"");
            sb.append("\r\n");
            sb.append("\r\n");
            outputStream.write(sb.toString().getBytes("UTF-8"));
            outputStream.flush();
            this.state = 5;
            // The response code is unknown until readResponse runs, so -1 is returned together
            // with the length.
            return new Pair(Long.valueOf(length), -1);
        } catch (IOException e) {
            throw new TransferException(6, e);
        }
    }
}

/*
 * Runs an HTTP GET download over an already open socket and measures it. transferData writes the
 * request, reads the response headers byte by byte from the socket's input stream, rejects a
 * status line without "200" and returns the Content-Length, or timeoutSeconds * 1000 when that
 * header is absent. sendPayload then reads the body from the same input stream into the
 * accumulator, so transferData must consume the headers first or they would be counted as payload.
 * The bearer field is shared: mapBearer sets it to 256 KiB and sendPayload shrinks it as the
 * remaining length falls.
 */
package app.http.scenario;

import alerting.log.LogUtils;

import app.kpi2.Accumulator;
import app.kpi2.KpiProviderHost;
import app.request.PendingMessagesCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import network.BearerToken;

import throughputtest.ThroughputTestParams;

public final class DownloadTest
        extends HttpTransferTask {

    private static final String TAG = "QOSTEST-SCENARIO";

    @Override
    public final long sendPayload(Socket socket, long dataLength, OutputStream output) throws TransferException {

        Accumulator accumulator = dataRecorder;
        bytesTransferred = 0;
        // Buffer and read size are capped by dataLength, e.g. dataLength 100000 with bearer 262144
        // gives a 100000-byte buffer; bearer keeps the clamped value after the call.
        byte[] buffer = new byte[bearer = (int) Math.min(dataLength, bearer)];

        try {
            InputStream is = socket.getInputStream();
            int nRead;

            do {
                // A closed socket counts as a zero-byte read, which ends the loop.
                nRead = socket.isClosed() ? 0 : is.read(buffer, 0, bearer);

                if (nRead > 0) {

                    accumulator.addValue(nRead);
                    bytesTransferred += nRead;
                    // Shrinks the next read to the bytes still expected: with dataLength 300000
                    // and a first read of 262144, bearer becomes 37856; once all bytes arrive it
                    // becomes 0, the next read of length 0 returns 0 and the loop exits.
                    bearer = (int) Math.min(bearer, dataLength - bytesTransferred);

                    // Stops as soon as the accumulator's total reaches its limit, with the
                    // remaining room clamped at zero.
                    if ((accumulator.limit > accumulator.total ? (accumulator.limit - accumulator.total) : 0) <= 0) {
                        break;
                    }
                }
            }
            while (nRead > 0);

            transferEndTime = System.currentTimeMillis();
        }
        catch (IOException e) {
            // A read failure after the test was finished or stopped counts as the normal end and
            // only records the end time; otherwise it is reported as code 6.
            if (!finished && !stopped) {
                throw new TransferException(6, e);
            }
            else {
                transferEndTime = System.currentTimeMillis();
            }
        }

        return bytesTransferred;
    }

    @Override
    public final int mapBearer(BearerToken notification) {
        // Ignores the token, always uses 256 KiB, and stores it in bearer as well as returning it.
        return bearer = 256 * 1024;
    }

    @Override
    public final void readResponse(BufferedReader torrentLineReader) {
        /** Ignored, see transferData.
         * */
    }

    @Override
    public final long transferData(Socket socket, URL url, long dataLength, OutputStream output) throws TransferException {
        final String path = url.getPath().isEmpty() ? "/" : url.getPath();
        final String request = url.getQuery() != null ?
                "GET " + path + "?" + url.getQuery() + " HTTP/1.1" + "\r\n" + // normal http Get
                        "Host: " + url.getHost() + "\r\n\r\n" :
                "GET " + path + " HTTP/1.1" + "\r\n" +
                        "Host: " + url.getHost() + "\r\n\r\n";

        LogUtils.logVerbose(TAG, "url:"+request);
        try {
            output.write((request).getBytes());
            output.flush();

            Map<String, String> headers = new HashMap<>();
            byte[] buf = new byte[1];
            int nRead = 0;
            int numLine = 1;
            StringBuilder chaine = new StringBuilder();
            List<String> headersValue = new ArrayList<>();
            boolean flagWindows = false;
            // Reads one byte at a time so nothing past the blank line that ends the headers is
            // taken from the stream.
            while (true) {
                nRead = socket.getInputStream().read(buf, 0, 1);
                if (nRead == -1)
                    break;
                else {
                    // On the first byte received, records the HTTP start time, sets state 5 and
                    // notifies the context; numLine is cleared so this happens once.
                    if (numLine == 1) {
                        httpStartTime = System.currentTimeMillis();
                        state = 5;
                        testContext.onTransferStarted(testId);
                        numLine = 0;
                    }

                    String selectedStr = new String(buf);

                    // After a line ending in CRLF was stored, the builder is kept only if the next
                    // byte is CR, so a following LF completes "\r\n\r\n"; any other byte starts a
                    // new line.
                    if (flagWindows) {
                        if (!"\r".equals(selectedStr)) {
                            flagWindows = false;
                            chaine = new StringBuilder();
                        }
                    }

                    if (nRead == 0) {
                        nRead = socket.getInputStream().read(buf, 0, 1);
                        if (nRead < 0) {
                            break;
                        } else {
                            chaine.append(selectedStr);
                            flagWindows = false;
                        }
                    } else {

                        chaine.append(selectedStr);

                        // The end checks need at least five characters, so short builders just
                        // keep accumulating.
                        if (chaine.length() <= 4) {
                            flagWindows = false;
                            continue;
                        }

                        String stringRead = chaine.toString();

                        String lastEndHeaders = stringRead.substring(stringRead.length() - 4);

                        if ("\r\n\r\n".equals(lastEndHeaders)) {
                            break;
                        }

                        String lastEndLine = lastEndHeaders.substring(2);


                        // Each stored entry keeps its trailing CRLF, which the trim calls below
                        // remove.
                        if ("\r\n".equals(lastEndLine)) {
                            flagWindows = true;
                            headersValue.add(chaine.toString());
                        } else {
                            flagWindows = false;
                        }
                    }
                }

            }

            // The first stored line is the status line; a missing "200" fails with code 5.
            int i = 0;
            for (String str : headersValue) {
                if (i == 0) {
                    if (!str.contains("200")) {
                        throw new IOException("Error HTTP : " + str);
                    }
                } else {
                    int posi = str.indexOf(":");
                    // Names are split at the first colon and lowercased so the "content-length"
                    // lookup matches any case.
                    if (posi >= 0)
                        headers.put(str.substring(0, posi).trim().toLowerCase(Locale.getDefault()), str.substring(posi + 1).trim());
                    else {
                        throw new IOException("Unable to parse header: " + str);
                    }
                }
                ++i;
            }

            /** Returns content length header if present, else an estimate from timeoutSeconds.
             * */
            String headerValue = headers.get("content-length");
            // With no Content-Length and timeoutSeconds 10 this gives 10000; a non-numeric value
            // raises NumberFormatException, mapped to code 5 below.
            return headerValue != null ? Long.parseLong(headerValue) : timeoutSeconds * 1000L;
        }
        catch (IOException | NumberFormatException e) {
            throw new TransferException(5, e);
        }
    }

    /**
     * Set from params.timeout in the constructor; the timeoutSeconds argument goes only to the
     * superclass.
     */
    public long timeoutSeconds;


    public DownloadTest(int id, String label, PendingMessagesCallback pendingMessagesCallback, ThroughputTestParams params, long timeoutSeconds, Accumulator dataRecorder, KpiProviderHost kpiProviderHost) {
        super(id, label, pendingMessagesCallback, params, timeoutSeconds, dataRecorder, kpiProviderHost);
        this.timeoutSeconds = params.timeout;
    }
}

/*
 * Runs an HTTP POST upload over an open socket. transferData sends the request line and headers
 * with Content-Length set to dataLength and marks the transfer as started; sendPayload then writes
 * random bytes in bearer-sized chunks until the accumulator reaches its limit and ends with a
 * blank line; readResponse parses the server's status line and headers. Volume and delay headers
 * from the response are joined into one string handed to the KPI object. Failures raise
 * TransferException with code 6, except I/O errors that arrive once finished is set, which are
 * swallowed.
 */
package app.http.scenario;

import android.text.TextUtils;

import app.kpi2.Accumulator;
import app.kpi2.KpiProviderHost;
import app.request.PendingMessagesCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import network.BearerToken;

import throughputtest.ThroughputTestParams;

public final class UploadTest extends HttpTransferTask {

    @Override
    public final long sendPayload(Socket socket, long dataLength, OutputStream output) throws TransferException {

        Accumulator accumulator = dataRecorder;
        // Clears finished so a write error during this call is reported instead of swallowed.
        finished = false;
        Random rand = new Random();
        byte[] buffer;
        try {

            // Chunk size is capped by dataLength, e.g. 100000 bytes with bearer 262144 gives
            // 100000-byte chunks.
            buffer = new byte[bearer = (int) Math.min(dataLength, bearer)];
            bytesTransferred = 0;

            //noinspection Duplicates
            while ((accumulator.limit > accumulator.total ? (accumulator.limit - accumulator.total) : 0) > 0) {
                // Each chunk gets fresh random bytes; the loop runs until the accumulator's total
                // reaches its limit, with room clamped at zero.
                rand.nextBytes(buffer);
                // When less than a full chunk remains, only the remainder is written: dataLength
                // 300000 with bearer 262144 writes 262144, then 37856.
                if (bearer > dataLength - bytesTransferred) {

                    long toWrite = dataLength - bytesTransferred;
                    output.write(buffer, 0, (int) toWrite);
                    accumulator.addValue(dataLength - bytesTransferred);
                    bytesTransferred += dataLength - bytesTransferred;
                }
                else {

                    output.write(buffer, 0, bearer);
                    accumulator.addValue(bearer);
                    bytesTransferred += bearer;
                }
            }

            // A CRLF pair follows the body.
            String outTest = "\r\n";
            outTest += "\r\n";
            output.write(outTest.getBytes("UTF-8"));
            output.flush();
        }
        catch (IOException e) {
            // The end time is recorded on any write failure; when finished is already set the
            // error is swallowed and the bytes counted so far are returned.
            transferEndTime = System.currentTimeMillis();
            if (!finished) {
                throw new TransferException(6, e);
            }
        }

        return bytesTransferred;
    }

    @Override
    public final int mapBearer(BearerToken notification) {
        // The bearer types at ordinals 1 and 2 get a smaller buffer.
        switch (notification.ordinal()) {
            case 1:
            case 2:
                return 8 * 1024;
            default:
                return 256 * 1024;
        }
    }

    @Override
    public final void readResponse(BufferedReader reader) throws TransferException {

        String str = null;
        try {
            int lineNumber = 0;
            Map<String, String> headers = new HashMap<>();

            // Stops at end of stream or at the first empty line, which ends the headers.
            while ((str = reader.readLine()) != null && !TextUtils.isEmpty(str)) {
                if (lineNumber == 0) {

                    /** The status line marks the end of the transfer.
                     * */
                    transferEndTime = System.currentTimeMillis();

                    if (!str.contains("200")) {
                        throw new IOException("Error HTTP : " + str);
                    }
                } else {
                    int posi = str.indexOf(":");
                    // Unlike the download parser, names keep their case here, so the contains
                    // checks below are case-sensitive.
                    if (posi >= 0)
                        headers.put(str.substring(0, posi).trim(), str.substring(posi + 1).trim());
                    else {
                        throw new IOException("Unable to parse header: " + str);
                    }
                }
                ++lineNumber;
            }

            /** No response line was received.
             * */
            if (lineNumber == 0) {
                // This TransferException is not caught by the IOException handler below, so it is
                // thrown even when finished is set.
                throw new TransferException(6, new IOException("No server response"));
            }

            // Taken after the whole header block has been read.
            responseTime = System.currentTimeMillis();

            /** Aggregates the volume and delay headers.
             * */
            String agrHeader = null;
            // HashMap iteration order is unspecified, so the order of parts in the combined string
            // can vary; a header "X-EQualOneVolume: 1234" contributes "ApplicationVolume : 1234".
            Iterator it = headers.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (key.contains("EQualOneVolume")) {
                    if (agrHeader == null) {
                        agrHeader = "ApplicationVolume : " + headers.get(key);
                    } else {
                        agrHeader += " | ApplicationVolume : " + headers.get(key);
                    }
                } else if (key.contains("EQualOneDelay")) {
                    if (agrHeader == null) {
                        agrHeader = "Delay : " + headers.get(key);
                    } else {
                        agrHeader += " | Delay: " + headers.get(key);
                    }
                }
            }

            /** Transfers aggregated headers to KPI.
             * */
            if (agrHeader != null) {
                kpi.setTerminaisonCode(agrHeader);
            }

        }
        catch (IOException e) {
            // A failure after finished was set is ignored.
            if (!finished) {
                throw new TransferException(6, e);
            }
        }
    }

    @Override
    public final long transferData(Socket socket, URL url, long dataLength, OutputStream output) throws TransferException {

        try {
            String path = url.getPath().isEmpty() ? "/" : url.getPath();
            String request = url.getQuery() != null ? "POST " + path + "?" + url.getQuery() + " HTTP/1.1" : "POST " + path + " HTTP/1.1";

            request += "\r\n";
            request += "Host: " + url.getHost() + ":";
            int port = url.getPort();
            if (url.getProtocol().equalsIgnoreCase("https")) {
                port = port == -1 ? 443 : port;
            } else {
                port = port == -1 ? 80 : port;
            }
            request += port + "\r\n";
            // Announces dataLength bytes, the same count sendPayload caps its writes at.
            request += "Content-Length: " + dataLength + "\r\n";
            request += "Content-Type: application/octet-stream;\r\n";
            request += "Content-Disposition: form-data; name=\"uploadedfile\";filename=\"mysla.file\"\r\n\r\n";
            output.write(request.getBytes("UTF-8"));
            output.flush();

            // Start time is taken right after the headers are flushed, before any body byte is
            // sent.
            httpStartTime = System.currentTimeMillis();
            state = 5;
            testContext.onTransferStarted(testId);

            return dataLength;
        }
        catch (IOException e) {
            if (!finished) {
                throw new TransferException(6, e);
            }
        }

        // Reached only when a write failed after finished was set.
        return dataLength;
    }

    public UploadTest(int id, String label, PendingMessagesCallback pendingMessagesCallback, ThroughputTestParams params, long timeoutSeconds, Accumulator dataRecorder, KpiProviderHost kpiProviderHost) {
        super(id, label, pendingMessagesCallback, params, timeoutSeconds, dataRecorder, kpiProviderHost);
    }
}

package net.valvolia;

import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;

import alerting.log.LogUtils;
import app.kpi2.ExceptionLogger;
import app.kpi2.FtpClient;
import app.kpi2.FtpCommands;
import app.kpi2.LineNormalizingInputStream;
import common.JsonUtil;
import network.BearerToken;
import transfer.TransferConfig;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Download side of the transfer. It asks for the file size, opens a data connection and counts the
 * bytes read; the data itself is discarded.
 */
public final class FtpDownloadTask extends FtpTransfer {

    private static final String LOG_FTP_TAG = "PROBE-FTP-SSM";

    // socket of the data connexion
    public Socket socket;

    // to read from data connection
    public FilterInputStream inputStream;

    public FtpDownloadTask(FtpStep.FtpHandler h, EQFtpKpi f, TransferConfig t) {
        super(h, f, t);
    }

    @Override
    public final void prepareBuffer(BearerToken technology) {
        // Fixed 256 KiB whatever the bearer. Its length also sizes the BufferedInputStream in
        // openTransfer, so it must be set first.
        buffer = new byte[262144];
    }


    @Override
    public final String changeDirectory(FtpClient client, String filePath) throws FtpException {
        LogUtils.logInfo(LOG_FTP_TAG, "performCwd(" + filePath + ")");
        // filePath must be non-empty, because charAt(0) throws on "". The path is split at the
        // first slash only. "/dir/f.bin" gives path "dir/" and name "f.bin", "a/b/c" gives path
        // "a/" and name "b/c", and a name with no slash gives path "".
        if (String.valueOf(filePath.charAt(0)).equals("/")) {
            filePath = filePath.substring(1);
        }
        String fileName = filePath.substring(filePath.indexOf("/") + 1);
        LogUtils.logInfo(LOG_FTP_TAG, "file name" + fileName);
        String path = filePath.substring(0, filePath.length() - fileName.length());
        LogUtils.logInfo(LOG_FTP_TAG, "path:" + path);
        try {
            client.sendCommand(3, path);
        } catch (IOException e) {
            throw new FtpException(5, e);
        }
        return fileName;
    }

    @Override
    public final void openTransfer(FtpClient client, String filePath) throws FtpException {
        LogUtils.logInfo(LOG_FTP_TAG, "performFrontTransfert(" + filePath + ")");

        // -1 means unknown. It stays -1 if the request fails or the reply does not parse.
        fileSize = -1;
        try {
            // Ask the server for the size of the file to download
            client.sendCommand(40, filePath);

            LogUtils.logDebug(LOG_FTP_TAG, client.getLastReply());
            // Skips the 3-character reply code and the space, and drops the 2 trailing characters.
            // For example, "213 1048576\r\n" gives 1048576.
            fileSize = Long.parseLong(client.getLastReply().substring(4, client.getLastReply().length() - 2));
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NumberFormatException e) {
            LogUtils.logWarning(LOG_FTP_TAG, "Could not read file file size. (" + e + ")");
        }

        LogUtils.logDebug(LOG_FTP_TAG, "size:" + fileSize);


        try {
            LogUtils.logInfo(LOG_FTP_TAG, "Remote system is " + client.getSystemType());

            // dataType changes only on a positive reply; otherwise it keeps its previous value,
            // which then picks the stream below.
            int code = client.sendCommand(10, "I");
            if (JsonUtil.isPositiveCompletion(code)) {
                client.dataType = 2;
            }
            client.transferMode = 2;
            // Clears per-transfer client state so no earlier data connection or restart offset
            // carries over.
            client.dataConnection = null;
            client.restartOffset = -1;

            socket = client.openDataConnection(FtpCommands.FTP_COMMANDS[13], filePath);
            if (socket == null) {
                // A null socket becomes an IOException so the caller sees FtpException code 5 like
                // any other setup failure.
                throw new IOException("Can't init socket");
            }

            // Type 0 reads through the line-normalizing stream. Every other type uses a buffer the
            // same size as buffer.
            if (client.dataType == 0) {
                LineNormalizingInputStream normalizingStream = new LineNormalizingInputStream(socket.getInputStream(), LineNormalizingInputStream.lineSeparatorBytes.length + 1);
                normalizingStream.pendingCr = 0;
                inputStream = normalizingStream;
            } else {
                inputStream = new BufferedInputStream(socket.getInputStream(), buffer.length);
            }
        } catch (IOException e) {
            throw new FtpException(5, e);
        }
    }


    @Override
    public final long transferData(FtpClient client) throws FtpException {
        LogUtils.logVerbose(LOG_FTP_TAG, "performTransfert");
        {
            try {
                // Counts bytes until end of stream. The finally block closes the socket whether
                // reading succeeds or fails.
                bytesTransferred = 0L;
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) {
                        // end of stream
                        break;
                    }
                    // Guards against a zero-length read, which would otherwise loop forever
                    // without making progress.
                    if (bytesRead == 0) {
                        // nothing read into the buffer: read a single byte instead
                        int character = inputStream.read();
                        if (character < 0) {
                            break;
                        } else {
                            bytesTransferred++;
                        }
                    } else {
                        bytesTransferred += bytesRead;
                    }
                }

            } catch (IOException e) {
                throw new FtpException(6, e);
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }


        return bytesTransferred;
    }


    @Override
    public final void finishTransfer(FtpClient client) throws FtpException {
        try {
            // Reads the final control reply. This must come after transferData has closed the data
            // socket.
            client.completePendingCommand();
            boolean result = JsonUtil.isPositiveCompletion(client.replyCode);
            LogUtils.logInfo(LOG_FTP_TAG, "FTP result : " + result);
            if (!result) {
                throw new IOException("File can't be downloaded completely");
            }
        } catch (IOException e) {
            throw new FtpException(7, e);
        }
    }



    // postTransfer
    @Override
    public final void postTransfer(FtpClient client, String filePath) {
        LogUtils.logVerbose(LOG_FTP_TAG, "performPostTransfer()");
        // Nothing to do here for downloading !
    }

    @Override
    public final void closeStreams(FtpClient client) {
        // The wrapping stream is closed when it exists; the socket is closed directly only when no
        // stream was ever created.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                ExceptionLogger.logException("Can't close input stream (", e, ")", LOG_FTP_TAG);
            }
        } else {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

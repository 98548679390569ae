package net.valvolia;

import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;

import alerting.log.LogUtils;
import app.kpi2.ExceptionLogger;
import network.BearerToken;
import transfer.TransferConfig;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.io.InputStream;

/**
 * Download side of the transfer. It asks for the file size, opens a data connection and counts the
 * bytes read; the data itself is discarded.
 */
public final class FtpDownloadTask extends FtpTransfer {

    private static final String LOG_FTP_TAG = "PROBE-FTP-SSM";

    // to read from data connection
    // (closing it closes the socket of the data connexion too)
    public InputStream inputStream;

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
    public final String changeDirectory(FTPClient client, String filePath) throws FtpException {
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
            client.cwd(path);
        } catch (IOException e) {
            throw new FtpException(5, e);
        }
        return fileName;
    }

    @Override
    public final void openTransfer(FTPClient client, String filePath) throws FtpException {
        LogUtils.logInfo(LOG_FTP_TAG, "performFrontTransfert(" + filePath + ")");

        // -1 means unknown. It stays -1 if the request fails or the reply does not parse.
        fileSize = -1;
        try {
            // Ask the server for the size of the file to download
            client.sendCommand(FTPCmd.SIZE, filePath);

            LogUtils.logDebug(LOG_FTP_TAG, client.getReplyString());
            // Skips the 3-character reply code and the space, and drops the 2 trailing characters.
            // For example, "213 1048576\r\n" gives 1048576.
            fileSize = Long.parseLong(client.getReplyString().substring(4, client.getReplyString().length() - 2));
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NumberFormatException e) {
            LogUtils.logWarning(LOG_FTP_TAG, "Could not read file file size. (" + e + ")");
        }

        LogUtils.logDebug(LOG_FTP_TAG, "size:" + fileSize);


        try {
            LogUtils.logInfo(LOG_FTP_TAG, "Remote system is " + client.getSystemType());

            // The file type changes only on a positive reply; otherwise it keeps its previous
            // value, which then picks the stream below.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            // Passive mode: the client opens the data connection. It also clears the passive
            // address and port of an earlier data connection so they do not carry over.
            client.enterLocalPassiveMode();

            // The ASCII type reads through the line-normalizing stream. Every other type uses a
            // buffer the same size as buffer.
            client.setBufferSize(buffer.length);
            // RETR over a new data connection; null when the server refuses it.
            inputStream = client.retrieveFileStream(filePath);
            if (inputStream == null) {
                // A null stream becomes an IOException so the caller sees FtpException code 5 like
                // any other setup failure.
                throw new IOException("Can't init socket");
            }
        } catch (IOException e) {
            throw new FtpException(5, e);
        }
    }


    @Override
    public final long transferData(FTPClient client) throws FtpException {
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
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }


        return bytesTransferred;
    }


    @Override
    public final void finishTransfer(FTPClient client) throws FtpException {
        try {
            // Reads the final control reply. This must come after transferData has closed the data
            // socket.
            client.completePendingCommand();
            boolean result = FTPReply.isPositiveCompletion(client.getReplyCode());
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
    public final void postTransfer(FTPClient client, String filePath) {
        LogUtils.logVerbose(LOG_FTP_TAG, "performPostTransfer()");
        // Nothing to do here for downloading !
    }

    @Override
    public final void closeStreams(FTPClient client) {
        // The stream closes the data connexion's socket with it; without a stream no data
        // connexion was opened.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                ExceptionLogger.logException("Can't close input stream (", e, ")", LOG_FTP_TAG);
            }
        }
    }
}

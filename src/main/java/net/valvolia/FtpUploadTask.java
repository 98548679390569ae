package net.valvolia;

import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;

import alerting.log.LogUtils;
import network.BearerToken;
import transfer.TransferConfig;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;
import org.apache.commons.net.ftp.FTPReply;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Upload side of the transfer. It sends random bytes totalling config.size thousand bytes, then
 * asks the server for the stored size.
 */
public final class FtpUploadTask extends FtpTransfer {

    private static final String LOG_FTP_TAG = "PROBE-FTP-SSM";

    // to write to the data connexion
    // (closing it closes the socket of the data connexion too)
    public OutputStream dataStream;

    public FtpUploadTask(FtpStep.FtpHandler h, EQFtpKpi f, TransferConfig t) {
        super(h, f, t);
    }

    @Override
    public final void prepareBuffer(BearerToken technology) {
        // smaller buffer for the technologies with ordinal 1 and 2
        if (technology.ordinal() == 1 || technology.ordinal() == 2) {
            buffer = new byte[8192];
        } else {
            // Otherwise 256 KiB. The buffer length caps each chunk written in transferData.
            buffer = new byte[262144];
        }
    }


    @Override
    public final String changeDirectory(FTPClient client, String filePath) throws FtpException {
        LogUtils.logInfo(LOG_FTP_TAG, "performCwd(" + filePath + ")");
        String defaultFilePath = "upload.bin";
        // A null or empty path skips the directory change, so the file is uploaded as upload.bin
        // in the current directory.
        if ((filePath == null) || (filePath.length() <= 0)) {
            return defaultFilePath;
        }
        if (String.valueOf(filePath.charAt(0)).equals("/")) {
            filePath = filePath.substring(1);
        }
        // Splits at the first slash. "/dir/f.bin" gives path "dir/" and name "f.bin". "dir/" gives
        // an empty name, so the file goes up as upload.bin inside "dir/".
        String fileName = filePath.substring(filePath.indexOf("/") + 1);
        String remoteFileName = defaultFilePath;
        if (fileName.length() > 0) {
            remoteFileName = fileName;
        }
        LogUtils.logInfo(LOG_FTP_TAG, "file name" + fileName);
        String path = filePath.substring(0, filePath.length() - fileName.length());
        LogUtils.logInfo(LOG_FTP_TAG, "path:" + path);
        try {
            client.cwd(path);
        } catch (IOException e) {
            throw new FtpException(5, e);
        }

        return remoteFileName;
    }

    @Override
    public final void openTransfer(FTPClient client, String filePath) throws FtpException {
        LogUtils.logInfo(LOG_FTP_TAG, "performFrontTransfer (" + filePath + ")");
        try {

            LogUtils.logInfo(LOG_FTP_TAG, "Remote system is " + client.getSystemType());
            // The file type changes only on a positive reply; otherwise it keeps its previous
            // value, which then picks the stream in transferData.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            // Passive mode: the client opens the data connection. It also clears the passive
            // address and port of an earlier data connection so they do not carry over.
            client.enterLocalPassiveMode();
            // The ASCII type writes through the CR LF stream. Every other type uses a buffer the
            // same size as buffer.
            client.setBufferSize(buffer.length);
            // STOR over a new data connection; null when the server refuses it.
            dataStream = client.storeFileStream(filePath);
            if (dataStream == null) {
                throw new IOException("Can't open a data connection");
            }
        } catch (IOException e) {
            throw new FtpException(5, e);
        }
    }

    @Override
    public final long transferData(FTPClient client) throws FtpException {
        LogUtils.logVerbose(LOG_FTP_TAG, "performTransfert");
        long totalSent = 0;
        OutputStream outputStream = null;
        // config.size is counted in thousands of bytes: a size of 500 means 500000 bytes.
        fileSize = config.size * 1000L;
        Random r = new Random();

        try {
            // Never larger than the buffer, so the int cast cannot overflow. With 500000 bytes and
            // 256 KiB, one 262144-byte chunk is written, then 237856. A size of 0 writes nothing.
            int uploadSize = (int) Math.min(fileSize, buffer.length);
            byte[] b = new byte[uploadSize];
            outputStream = dataStream;
            bytesTransferred = 0;
            while (bytesTransferred < fileSize) {
                // Every chunk is refilled with fresh random bytes.
                r.nextBytes(b);
                if (uploadSize > fileSize - bytesTransferred) {
                    outputStream.write(b, 0, (int) (fileSize - bytesTransferred));
                    bytesTransferred += (fileSize - bytesTransferred);
                } else {
                    outputStream.write(b, 0, uploadSize);
                    bytesTransferred += uploadSize;
                }
            }
            totalSent = bytesTransferred;

        } catch (IOException e) {
            throw new FtpException(6, e);
        } finally {

            // Closing the socket's output stream closes the socket, which ends the data and lets
            // finishTransfer read the reply.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return totalSent;
    }

    @Override
    public final void finishTransfer(FTPClient client) throws FtpException {
        try {
            client.completePendingCommand();
            boolean result = FTPReply.isPositiveCompletion(client.getReplyCode());
            LogUtils.logInfo(LOG_FTP_TAG, "FTP result: " + result);
            if (!result) {
                throw new IOException("File can't be uploaded completely");
            }
        } catch (IOException e) {
            throw new FtpException(7, e);
        }
    }


    @Override
    public final void postTransfer(FTPClient client, String filePath) {
        LogUtils.logVerbose(LOG_FTP_TAG, "performPostTransfert(" + filePath + ")");
        // Starts at 0 and is replaced with the server's reported size, so afterwards it reflects
        // the remote file, not the bytes sent.
        fileSize = 0;
        try {
            client.sendCommand(FTPCmd.SIZE, filePath);
            fileSize = Long.valueOf(client.getReplyString().substring(4, client.getReplyString().length() - 2));
        } catch (IOException | NumberFormatException e) {
            LogUtils.logWarning(LOG_FTP_TAG, "Failed to parse the file size");
        }

        LogUtils.logDebug(LOG_FTP_TAG, "size:" + fileSize);

    }

    @Override
    public final void closeStreams(FTPClient client) {
        // The output stream was already closed in transferData; closing it again is harmless and
        // closes its socket when transferData never ran.
        if (dataStream != null) {
            try {
                dataStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}

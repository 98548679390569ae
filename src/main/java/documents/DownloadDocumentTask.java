/*
 * Writes a downloaded document's bytes to disk and returns the absolute path of the new file, or
 * null when writing fails. The download base class calls d with the fetched bytes. d makes sure a
 * per-file folder under folder/documents exists, picks an extension from the documentType ordinal
 * and names the file with a fresh id. folder, fileName and documentType must be set before d runs.
 */
package documents;

import app.audio.IdGenerator;
import app.common.Logger;
import app.errors.ErrorCode;
import app.upload.AndroidFileAttachment;
import app.upload.FileType;

import com.evdedex.messaging.background.DownloadFileTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DownloadDocumentTask extends DownloadFileTask {
    public File folder;
    public String fileName;
    public FileType documentType;

    @Override
    public final String d(byte[] bytes) {
        String folderPath;
        // Each document gets its own folder named after fileName, and the file inside it gets a
        // fresh id from IdGenerator.
        String documentsPath = this.folder + "/documents//" + this.fileName;
        File documentsFolder = new File(documentsPath);
        // An existing folder is reused; when mkdirs also fails, the error is logged and folderPath
        // stays null.
        if (documentsFolder.exists() || documentsFolder.mkdirs()) {
            folderPath = documentsFolder.getPath();
        } else {
            Logger.error("DownloadDocumentTask", ErrorCode.ERR_000000B5, "getDocumentsFolder: /documents folder could not be created");
            folderPath = null;
        }
        // ordinal 1: .docx, 2: .pptx, 3: .xlsx, anything else: .pdf
        int ordinal = this.documentType.ordinal();
        String documentFileName = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? IdGenerator.newId() + ".pdf" : IdGenerator.newId() + ".xlsx" : IdGenerator.newId() + ".pptx" : IdGenerator.newId() + ".docx";
        File documentFile = new File(folderPath, documentFileName);
        Logger.debug("DownloadDocumentTask", "saveByteArrayToDisk: filePath: " + documentFile.getAbsolutePath());
        // try-with-resources closes the stream on both success and failure, so a failed write
        // leaves no open handle.
        try (FileOutputStream fileOutputStream = new FileOutputStream(documentFile)) {
            fileOutputStream.write(bytes);
        } catch (FileNotFoundException e) {
            Logger.error("DownloadDocumentTask", ErrorCode.ERR_000000B3, "saveByteArrayToDisk: File not found", e);
            // A missing file, like any other write error, returns null.
            return null;
        } catch (IOException e) {
            Logger.error("DownloadDocumentTask", ErrorCode.ERR_000000B4, "saveByteArrayToDisk: IOException", e);
            return null;
        }
        Logger.debug("DownloadDocumentTask", "saveByteArrayToDisk: file absolute path: " + documentFile.getAbsolutePath());
        return documentFile.getAbsolutePath();
    }

    public DownloadDocumentTask(AndroidFileAttachment attachment) {
        super(attachment);
    }
}

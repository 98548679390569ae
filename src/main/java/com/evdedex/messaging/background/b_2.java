package com.evdedex.messaging.background;

import app.upload.AndroidFileAttachment;

/**
 * The base of the tasks that save a downloaded file of a message (DownloadDocumentTask): d writes
 * the file's bytes to disk and gives the saved file's path.
 */
public abstract class b_2 {
    public final AndroidFileAttachment attachment;

    public b_2(AndroidFileAttachment attachment) {
        this.attachment = attachment;
    }

    public abstract String d(byte[] bytes);
}

package ams.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.conversation2.ChatMessage2.MessageType2;
import app.files.LoadStatusHolder.LoadStatus;

/**
 * The download state of a file row (VoiceDownloadState for a voice row, AmsConsumerFileViewHolder's
 * preview for an image or document, filecontrol.BaseViewHolder for the adviser's): the row's bundle
 * gives its file and where its transfer stands, and the matching show* state is shown on the row's image.
 */
public abstract class BaseViewHolder {

    public final View itemView;
    public final MessageType2 type;
    public ImageView imageView;
    /** The progress shown over the file while it loads (showProgress). */
    public View progressView;
    /** The file's type as stored (its extension), its local file, its preview, its row and its transfer state. */
    public String fileName;
    public String fullFilePath;
    public String previewPath;
    public long fileRowId = -1;
    public LoadStatus loadStatus;

    public BaseViewHolder(View itemView, MessageType2 type) {
        this.itemView = itemView;
        this.type = type;
    }

    public abstract void showDownloadButton();

    public abstract void showSending();

    public abstract void showPlayButton();

    /** Reads the row's file from its bundle and shows the state of the file's transfer. */
    public void restoreState(Bundle state) {
        loadStatus = LoadStatus.valueOf(state.getString("EXTRA_LOAD_STATUS", LoadStatus.NOT_STARTED.name()));
        fileName = state.getString("EXTRA_FILE_TYPE", null);
        fullFilePath = state.getString("EXTRA_LOCAL_URL", null);
        previewPath = state.getString("EXTRA_PREVIEW", null);
        fileRowId = state.getLong("EXTRA_FILE_ROW_ID", -1);
        showFullFileStatus(loadStatus);
    }

    /** The state shown over a file's preview: the same as over the full file. */
    public void showPreviewStatus(LoadStatus status) {
        showFullFileStatus(status);
    }

    /** Sending while it uploads, open (play) once transferred, else download. */
    public void showFullFileStatus(LoadStatus status) {
        if (status == LoadStatus.UPLOADING) {
            showSending();
        } else if (status == LoadStatus.COMPLETED) {
            showPlayButton();
        } else {
            showDownloadButton();
        }
    }

    /** Hides the progress over the file (a file row's). */
    public void resetState() {
        progressView.setVisibility(View.GONE);
    }

    /** Shows the progress over the file (a file row's). */
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /** The image shakes: the file can't be fetched now. */
    public void playFailAnimation() {
        imageView.animate().translationX(0f).cancel();
        imageView.setTranslationX(-12f);
        imageView.animate().translationX(0f).setDuration(300).start();
    }
}

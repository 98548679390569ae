package ams.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.conversation2.ChatMessage2.MessageType2;
import app.files.LoadStatusHolder.LoadStatus;

/**
 * The download state of a file row (VoiceDownloadState for a voice row): the row's bundle gives
 * where its file's transfer stands, and the matching show* state is shown on the row's image.
 */
public abstract class BaseViewHolder {

    public final View itemView;
    public final MessageType2 type;
    public ImageView imageView;

    public BaseViewHolder(View itemView, MessageType2 type) {
        this.itemView = itemView;
        this.type = type;
    }

    public abstract void showDownloadButton();

    public abstract void showSending();

    public abstract void showPlayButton();

    /** Shows the state of the file's transfer kept in the row's bundle. */
    public void restoreState(Bundle state) {
        LoadStatus status = LoadStatus.valueOf(state.getString("EXTRA_LOAD_STATUS", LoadStatus.NOT_STARTED.name()));
        if (status == LoadStatus.UPLOADING) {
            showSending();
        } else if (status == LoadStatus.COMPLETED) {
            showPlayButton();
        } else {
            showDownloadButton();
        }
    }

    /** The image shakes: the file can't be fetched now. */
    public void playFailAnimation() {
        imageView.animate().translationX(0f).cancel();
        imageView.setTranslationX(-12f);
        imageView.animate().translationX(0f).setDuration(300).start();
    }
}

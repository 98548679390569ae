/*
 * Switches a voice message row between three visual states: download, sending and ready to play.
 * It does this by toggling the inherited imageView against the holder's play button.
 */
package ams.voice;

import android.view.View;

import com.orange.mysosh.R;

import ams.base.BaseViewHolder;
import app.conversation2.ChatMessage2.MessageType2;

public final class VoiceDownloadState extends BaseViewHolder {

    public final VoiceViewHolder holder;

    public VoiceDownloadState(VoiceViewHolder holder, View itemView) {
        // Registered under CONSUMER_VOICE whatever the holder's own type is.
        super(itemView, MessageType2.CONSUMER_VOICE);
        this.holder = holder;
    }

    @Override
    public final void showDownloadButton() {
        holder.stopPlaying();

        imageView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's layout space, so the row does not shift
        // between states.
        holder.playButton.setVisibility(View.INVISIBLE);

        imageView.setImageResource(R.drawable.lpmessaging_ui_voice_download);

        // The listener receives the holder's file path, size, row id and MIME type as they stand
        // at this call.
        holder.downloadButton.setOnClickListener(
            new VoiceDownloadClickListener(holder, holder.filePath, holder.fileSizeBytes, holder.fileRowId,
                holder.mimeType));
    }

    @Override
    public final void showSending() {
        imageView.setVisibility(View.VISIBLE);
        holder.playButton.setVisibility(View.INVISIBLE);

        // Shows the image but leaves stopping playback to resetViews, unlike the other two states.
        holder.resetViews();
    }

    @Override
    public final void showPlayButton() {
        holder.stopPlaying();
        imageView.setVisibility(View.INVISIBLE);
        holder.playButton.setVisibility(View.VISIBLE);
    }
}

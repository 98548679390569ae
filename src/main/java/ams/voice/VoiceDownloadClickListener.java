/*
 * Click handler that downloads a voice message. If the SDK state reports no connection for the
 * holder's voice URL, it plays the download control's fail animation and stops. Otherwise it asks
 * the SDK state to download the named file as a voice file, passing the stored offsets and session
 * id.
 */
package ams.voice;

import android.view.View;

import app.common.Log2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.upload.FileType;

public final class VoiceDownloadClickListener implements View.OnClickListener {
    public final VoiceViewHolder holder;
    public final String fileName;
    /**
     * Both offsets are stored as given and passed unchanged to downloadFile.
     */
    public final long startOffset;
    public final long endOffset;
    public final String sessionId;

    public VoiceDownloadClickListener(
            VoiceViewHolder holder,
            String fileName,
            long startOffset,
            long endOffset,
            String sessionId) {
        super();
        this.holder = holder;
        this.fileName = fileName;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.sessionId = sessionId;
    }

    @Override
    public final void onClick(View view) {
        if (!SdkInstanceHolder.getInstance().state.connections.isConnected(
                this.holder.voiceUrl)) {
            // Socket not ready. Play error animation
            Log2.info("AmsConsumerVoiceViewHolder", "onClick: Socket not ready, play fail animation");
            this.holder.downloadState.playFailAnimation();

            return;
        }

        Log2.info("AmsConsumerVoiceViewHolder", "onClick: Download voice file " + this.fileName);
        // The holder's voice URL is passed for both URL parameters of downloadFile.
        SdkInstanceHolder.getInstance().state.downloadFile(
            this.startOffset,
            this.endOffset,
            this.holder.voiceUrl,
            this.holder.voiceUrl,
            this.fileName,
            this.sessionId,
            FileType.VOICE);
    }
}

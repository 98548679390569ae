/*
 * Renders one voice message. bind restores the download state and row id, and for a local file it
 * starts an asynchronous duration lookup and wires the play button; the playback listeners then
 * flip the playing flag through setPlaying. The playing flag, durationMillis and progressAnimator
 * are shared with DurationCallback, PlaybackProgressListener and ProgressAnimatorListener, and
 * changes made through setPlaying and DurationCallback end in updateContentDescription so the
 * spoken description stays in step. stopPlaying and recycle detach the holder from the audio
 * player's playback helper.
 */
package ams.voice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evdedex.lpdatepicker.ui.CustomTextView;
import com.orange.mysosh.R;

import app.broadcast2.AnalyticsConfig;
import app.audio.AudioUtils;
import app.common.Log2;
import androidx.core.content.ContextCompat;
import app.conversation2.ChatMessage2.MessageType2;
import app.messaging.callbacks.SdkInstanceHolder;
import crypto2.ResendListener;
import message.MessageInfo;

public final class VoiceViewHolder extends BaseMessageViewHolder implements ResendListener {

    /**
     * bind calls restoreState on it, so it must be assigned before the first bind.
     */
    public VoiceDownloadState downloadState;

  /**
   * Created anew in each PlaybackProgressListener.onDuration and null until the first call, which
   * setPlaying guards against.
   */
  public ValueAnimator progressAnimator;
  public CustomTextView durationView;
  public ProgressBar progressBar;
  public ImageView playButton;
  public ImageView downloadButton;

  public String filePath;

  /**
   * Read by updateContentDescription to add the playing status; change it through setPlaying so
   * the icon matches.
   */
  public boolean playing;

  /**
   * Milliseconds from DurationCallback; until that arrives it is 0, which gives an empty duration
   * phrase.
   */
  public int durationMillis;

  public AudioUtils audioPlayer;

  /**
   * These three fields plus filePath are handed to VoiceDownloadClickListener when the download
   * button is shown, and fileRowId is also used by resend.
   */
  public long fileSizeBytes;
  public long fileRowId;
  public String mimeType;

    public String voiceUrl;

    public VoiceViewHolder(View itemView, MessageType2 type) {
        super(itemView, type);
    }

    @Override
    public final void updateContentDescription() {
        String messageString;

        Context context = itemView.getContext();
        // Without a context no strings can be loaded, so both descriptions keep their previous
        // values.
        if (context == null) {
            return;
        }

        Resources resources = context.getResources();

        String message = resources.getString(R.string.lp_accessibility_voice_message);
        String resendFullDescription = resources.getString(R.string.lp_accessibility_resend) + " " + message;
        resendButton.setContentDescription(resendFullDescription);

        String duration = message + ", ";

        String fullDurationString = "";
        if (itemView.getContext() != null) {

            resources = itemView.getContext().getResources();
            // Worked example: 125000 ms gives 125 s, split into 2 minutes and 5 seconds. Each
            // non-zero part is formatted with its plural resource and the two are appended with no
            // separator. A zero part is left out, so under one second nothing is added.
            int totalDurationInSeconds = durationMillis / 1000;
            int durationMinutesPart = totalDurationInSeconds / 60;
            int durationSecondsPart = totalDurationInSeconds % 60;
            StringBuilder durationStringBuilder = new StringBuilder();

            String text;
            if (durationMinutesPart > 0) {
                text = resources.getQuantityString(R.plurals.lp_accessibility_duration_minutes, durationMinutesPart);
                text = String.format(text, durationMinutesPart);
                durationStringBuilder.append(text);

            }
            if (durationSecondsPart > 0) {
                text = resources.getQuantityString(R.plurals.lp_accessibility_duration_seconds, durationSecondsPart);
                text = String.format(text, durationSecondsPart);
                durationStringBuilder.append(text);
            }

            fullDurationString = durationStringBuilder.toString();
        }

        // The result is the message, the duration, the time description and, when playing, the
        // playing status, joined by commas.
        duration += fullDurationString + ", " + getTimeDescription() + ", ";

        if (playing) {
            String playingMessage = itemView.getContext()
                .getString(R.string.lp_accessibility_voice_message_playing_status);
            messageString = duration + playingMessage;
        } else {
            messageString = duration;
        }

        setItemContentDescription(messageString);
    }

    @Override
    public final int resend(MessageInfo info, MessageType2 messageType) {

        Log2.d("AmsConsumerVoiceViewHolder", "resend: resending message: " + Log2.sanitize(info.message));

        // Resends through the shared account state using this holder's fileRowId along with the
        // message's event and dialog ids, and returns that call's int result.
        return SdkInstanceHolder.getInstance()
            .state
            .resendMessage(info.eventId, info.dialogId, fileRowId, messageType, false);
    }

    public final void setPlaying(boolean isPlaying) {
        Drawable drawable;
        ImageView button = playButton;

        playing = isPlaying;
        // Playing shows the pause icon and label; stopped shows the play icon and label.
        if (isPlaying) {
            drawable = ContextCompat
            .getDrawable(itemView.getContext(), R.drawable.lp_messaging_ui_ic_voice_pause);
            button.setContentDescription(AnalyticsConfig.instance.context.getResources().getString(R.string.lp_accessibility_audio_pause_button));
        } else {
            drawable = ContextCompat
            .getDrawable(itemView.getContext(), R.drawable.lp_messaging_ui_ic_voice_play);
            button.setContentDescription(AnalyticsConfig.instance.context.getResources().getString(R.string.lp_accessibility_audio_play_button));

            // progressAnimator is only set once onDuration has run at least once.
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            // Stopping always rewinds the bar to 0, even if no animation ran.
            progressBar.setProgress(0);
        }
        button.setImageDrawable(drawable);
        // Refreshes the description so the playing status is added or dropped.
        updateContentDescription();
    }

    @Override
    public final void stopPlaying() {
        Log2.d("AmsConsumerVoiceViewHolder", "stopPlaying: stop playing audio file");
        // Detaches this holder, stops the player's active playback, then resets the icon, animator
        // and bar through setPlaying(false).
        audioPlayer.playbackHelper.removeListener(this);
        audioPlayer.stopActive();
        setPlaying(false);
    }

    @Override
    public final void bind(Bundle state, MessageInfo info) {
        super.bind(state, info);

        downloadState.restoreState(state);

        // Falls back to the current fileRowId when the bundle lacks the key.
        fileRowId = state.getLong("EXTRA_FILE_ROW_ID", fileRowId);

        String voiceUrl = state.getString("EXTRA_LOCAL_URL", null);
        // Without a local URL the duration lookup is skipped and the play button keeps its earlier
        // click listener.
        if (!TextUtils.isEmpty(voiceUrl)) {
            //get duration and set when finished
            AudioUtils.getDuration(voiceUrl, new DurationCallback(this));

            this.playButton.setOnClickListener(new VoicePlayClickListener(this, voiceUrl));
        }
        // Runs now with the existing durationMillis, before the lookup completes.
        updateContentDescription();

    }

    @Override
    public final void recycle() {
        Log2.d("AmsConsumerVoiceViewHolder", "recycle: recycling AmsConsumerVoiceViewHolder");

        // Cancels and detaches only when playing. The flag is then cleared directly, so unlike
        // setPlaying the play icon and description are not updated.
        if (playing) {
            progressAnimator.cancel();
            this.progressBar.setProgress(0);
            audioPlayer.playbackHelper.removeListener(this);
        }

        playing = false;
    }

}

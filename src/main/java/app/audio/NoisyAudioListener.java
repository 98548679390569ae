package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Hears the system's "audio becoming noisy" broadcast (a headset unplugged, the audio about to go
 * to the speaker) and tells onBecomingNoisy; other actions are ignored.
 */
public abstract class NoisyAudioListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            onBecomingNoisy();
        }
    }

    public abstract void onBecomingNoisy();
}

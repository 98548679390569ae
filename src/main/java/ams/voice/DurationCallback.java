/*
 * Receives the result of an asynchronous voice-file duration lookup and writes it into the bound
 * VoiceViewHolder: the formatted duration text, the stored milliseconds and a refreshed
 * accessibility description.
 */
package ams.voice;

import android.view.View;

import com.evdedex.lpdatepicker.ui.CustomTextView;

import app.audio.DateUtils2;
import app.broadcast2.Callback2;
import app.common.Log2;

public final class DurationCallback implements Callback2 {

  public final VoiceViewHolder holder;

  public DurationCallback(VoiceViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onSuccess(Object duration) {
    // Expects an Integer of milliseconds; any other type fails this cast.
    Integer durationMillis = (Integer) duration;
    Log2.d("AmsConsumerVoiceViewHolder", "onSuccess: set the duration string from milliseconds: " + duration);
    CustomTextView durationView = holder.durationView;
    durationView.setVisibility(View.VISIBLE);
    durationView.setText(DateUtils2.formatDuration(durationMillis));
    // Stored so updateContentDescription can speak the minutes and seconds.
    holder.durationMillis = durationMillis;
    holder.updateContentDescription();
  }

  @Override
  public final void onError(Throwable error) {

    Log2.w("AmsConsumerVoiceViewHolder", "onError: error getting the voice file duration. Set 00:00", (Exception) error);

    // Only the text is set here, so visibility and the stored durationMillis stay as they were.
    holder.durationView.setText("00:00");
    holder.updateContentDescription();
  }
}

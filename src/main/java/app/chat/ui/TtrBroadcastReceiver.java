/*
 * Handles two broadcasts, chosen by kind. Kind 0 reloads the ConversationFragment target. Any
 * other kind treats the target as a TtrPresenter and, for the matching conversation, hides the
 * off-hours banner and shows a time-to-respond snackbar. Its text is either the popup's fixed
 * message or that message filled with a days, hours and minutes estimate. The snackbar's length
 * and font come from FeatureFlags values and the accessibility state.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.evdedex.messaging.model.TimeBundle;
import com.orange.mysosh.R;

import app.broadcast2.ReceiverRegistration;
import app.common.Log2;
import config.FeatureFlags;
import app.ttr.HideMessageTask;
import app.ttr.OffHoursMessages;
import app.ttr.TtrPopup;
import app.ttr.TtrPresenter;

public final class TtrBroadcastReceiver implements ReceiverRegistration.IntentHandler {
    public final int kind;
    public final Object target;

    public TtrBroadcastReceiver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        String timerString;
        switch (kind) {
            case 0:
                ((ConversationFragment) target).reload();
                return;
            default:
                TtrPresenter presenter = (TtrPresenter) target;
                Log2.info("InlineMessagesController", "TTR broadcast");
                String targetId = intent.getStringExtra("CONVERSATION_TARGET_ID");
                FragmentRefCallback fragmentRefCallback = (FragmentRefCallback) presenter.provider;
                if (fragmentRefCallback.fragment.conversationId.equals(targetId)) {
                    // Without a context no resources or system services are available, so the
                    // broadcast is dropped.
                    Context c = presenter.fragmentRef.get();
                    if (c != null) {
                        // A TTR message replaces any off-hours message currently shown
                        OffHoursMessages messages = presenter.messages;
                        Handler handler = messages.handler;
                        if (messages.hideTask == null) {
                            messages.hideTask = new HideMessageTask(messages);
                        }
                        // Cancels the pending off-hours hide, the same task field that
                        // OffHoursBroadcastReceiver posts.
                        handler.removeCallbacks(messages.hideTask);
                        TextView offHoursView = messages.offHoursView.get();
                        if (offHoursView != null) {
                            offHoursView.setVisibility(View.GONE);
                        }
                        TtrPopup ttrPopup = presenter.ttrPopup;
                        String defaultMessage = ttrPopup.message;
                        // In SHORTLY mode the message is used unformatted; otherwise it is a
                        // format string that takes the estimate.
                        if (ttrPopup.displayMode != TtrPopup.DisplayMode.SHORTLY) {
                            TimeBundle timeBundle = intent.getParcelableExtra("CONVERSATION_TTR_TIME");
                            if (timeBundle != null) {
                                int tempMinutes = timeBundle.c;
                                int tempHours= timeBundle.b;
                                int tempDays = timeBundle.a;
                                boolean areHoursOrMinutesAdded = false;

                                StringBuilder etaBuilder = new StringBuilder();

                                // Example: a, b and c of 1, 0 and 30 append the days text, then
                                // the minutes text, with nothing in between, and skip hours. If
                                // all three are zero or less, timerString is null.
                                if(tempDays > 0) {
                                    areHoursOrMinutesAdded = true;
                                    etaBuilder.append(c.getResources().getQuantityString(R.plurals.lp_ttr_message_days, tempDays, tempDays));
                                }
                                if(tempHours > 0) {
                                    areHoursOrMinutesAdded = true;
                                    etaBuilder.append(c.getResources().getQuantityString(R.plurals.lp_ttr_message_hours, tempHours, tempHours));
                                }
                                if(tempMinutes > 0) {
                                    areHoursOrMinutesAdded = true;
                                    etaBuilder.append(c.getResources().getQuantityString(R.plurals.lp_ttr_message_minutes, tempMinutes, tempMinutes));
                                }
                                timerString = areHoursOrMinutesAdded ? String.format(defaultMessage, etaBuilder) : null;
                            } else {
                                timerString = null;
                            }
                        } else {
                            timerString = defaultMessage;
                        }
                        // A null or empty text shows nothing, so no snackbar is created.
                        if (TextUtils.isEmpty(timerString)) {
                            return;
                        }
                        int duration = FeatureFlags.getInteger(R.integer.ttr_duration);
                        // With touch exploration on, a separate duration from FeatureFlags
                        // replaces the normal one.
                        if (((AccessibilityManager) c.getSystemService("accessibility")).isTouchExplorationEnabled()) {
                            duration = FeatureFlags.getInteger(R.integer.snackbar_duration_for_accessibility);
                        }
                        View anchor = ttrPopup.anchor.get();
                        // Once the anchor view is gone, the snackbar cannot be placed, so nothing
                        // is shown.
                        if (anchor == null) {
                            return;
                        }
                        StringLogHelper.logConcat("show TTR with message ", timerString, "TTRSnackBar");

                        ttrPopup.snackbar = Snackbar.make(anchor, timerString, duration);
                        String fontName = FeatureFlags.getString(R.string.custom_font_name_non_conversation_feed);
                        if (!TextUtils.isEmpty(fontName)) {
                            TextView snackTextView = (TextView) ttrPopup.snackbar.getView().findViewById(R.id.snackbar_text);
                            try {
                                // A name containing a dot is loaded as an asset file, any other
                                // name as a system font family. A failed load keeps the default
                                // font and is logged.
                                snackTextView.setTypeface(fontName.toLowerCase().contains(".") ? Typeface.createFromAsset(c.getAssets(), fontName) : Typeface.create(fontName, Typeface.NORMAL));
                            } catch (Exception e) {
                                Log2.warn("TTRSnackBar", "applyCustomFont: Error setting custom font: " + fontName, e);
                            }
                        }
                        ((TextView) ttrPopup.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setMaxLines(100);

                        if (!ttrPopup.snackbar.isShown()) {
                            ttrPopup.snackbar.show();
                        }
                    }
                }
                return;
        }
    }
}

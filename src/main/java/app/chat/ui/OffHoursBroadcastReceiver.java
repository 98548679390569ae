/*
 * Handles two broadcasts, chosen by kind. Kind 0 treats the target as a ConversationFragment and
 * reacts to automatic system messages: it refreshes the message list, announces the message for
 * accessibility when it belongs to the active dialog, and removes the active co-browse message
 * once a collaboration call ends or the main dialog is resolved. Any other kind treats the target
 * as a TtrPresenter and shows or hides the off-hours banner for the matching conversation. It
 * schedules the banner's automatic hide through the shared OffHoursMessages handler and hide task.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

import app.audio.DateUtils2;
import app.broadcast2.ReceiverRegistration;
import app.common.Log2;
import app.messages.list.RemoveMessageTask;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.messaging.tasks.QuaraRaManager;
import async.AsyncRequest;
import app.ttr.HideMessageTask;
import app.ttr.OffHoursMessages;
import app.ttr.TtrPopup;
import app.ttr.TtrPresenter;

public final class OffHoursBroadcastReceiver implements ReceiverRegistration.IntentHandler {
    /**
     * Chooses the branch in handle. The caller must pass a target of the matching type, or the
     * cast there fails.
     */
    public final int kind;
    public final Object target;

    public OffHoursBroadcastReceiver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void handle(Context context, Intent intent) {
        boolean newMessages;
        switch (kind) {
            case 0:
                ConversationFragment fragment = (ConversationFragment) target;

                String key = intent.getStringExtra("automaticMessageKey");
                String dialogId = intent.getStringExtra("dialogId");
                String agentId = intent.getStringExtra("agentId");
                newMessages = intent.getBooleanExtra("newMessages", false);
                boolean mainDialogResolved = intent.getBooleanExtra("isMainDialogResolved", false);
                // Redraws the whole list so the new system message appears; this is skipped when
                // the list or its adapter is not yet set.
                if (newMessages) {
                    RecyclerView recyclerView = fragment.messageList;
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        fragment.messageList.getAdapter().notifyDataSetChanged();
                    }
                    Log2.info("ConversationFragment", "QuaraRaLogic cobrowsefragment registerQuararaReceivedReceiver received system message " + Log2.maskId(key));
                }

                String quaraRaString = QuaraRaManager.getQuaraRaString(key);

                Account2 account = SdkInstanceHolder.getInstance().state;
                Context fragmentContext = fragment.getContext();
                // The announcement is made only when the SDK state is initialized, the fragment
                // still has a context, and the broadcast's dialog is the active one. The consumer
                // lookup for agentId runs as an AsyncRequest whose callback is given the text from
                // QuaraRaManager.
                if (account != null && Account2.isInitialized() && fragmentContext != null && TextUtils.equals(account.conversationService.activeQuaraRaKey, dialogId)) {
                    AsyncRequest request = account.consumerInfo.fetchConsumer(agentId);
                    request.callback = new AccessibilityAnnounceCallback(fragment, fragmentContext, quaraRaString);
                    request.execute();
                }

                String activeDialogId = account != null ? account.conversationService.activeQuaraRaKey : null;
                Log2.info("ConversationFragment", "automaticMessageKey: " + Log2.maskId(key) + " for dialogId: " + dialogId);
                // Removal needs a non-null active dialog key. Then either the dialog matches and
                // the key is one of the seven call-ending keys, or mainDialogResolved is set; the
                // flag alone is enough, even for another dialog.
                if (activeDialogId != null && (activeDialogId.equals(dialogId)
                        && (key.equals("COLLABORATION_CALL_ENDED_BY_CONSUMER")
                        || key.equals("COLLABORATION_CALL_ENDED_BY_AGENT")
                        || key.equals("COLLABORATION_CALL_DECLINED")
                        || key.equals("COLLABORATION_CALL_CANCEL_INVITATION")
                        || key.equals("COLLABORATION_CALL_NOT_JOINED")
                        || key.equals("COLLABORATION_CALL_TIMEOUT")
                        || key.equals("COLLABORATION_CALL_ENDED")) || mainDialogResolved)) {
                    Log2.debug("ConversationFragment", "registerQuararaReceivedReceiver: Remove CoBrows message from view");
                    ChatMessageListRecyclerView recyclerView2 = fragment.messageList;
                    // The removal is queued on the list's UI thread. Clearing the active key
                    // afterwards means later broadcasts for that dialog no longer match the checks
                    // above.
                    recyclerView2.post(new RemoveMessageTask(recyclerView2, dialogId));
                    SdkInstanceHolder.getInstance().state.conversationService.activeQuaraRaKey = null;
                }
                return;
            default:
                TtrPresenter presenter = (TtrPresenter) target;
                Log2.info("InlineMessagesController", "Off hours broadcast");
                String targetId = intent.getStringExtra("CONVERSATION_TARGET_ID");
                FragmentRefCallback fragmentRefCallback = (FragmentRefCallback) presenter.provider;
                // Broadcasts for other conversations are ignored.
                if (fragmentRefCallback.fragment.conversationId.equals(targetId)) {
                    TtrPopup ttrPopup = presenter.ttrPopup;
                    Snackbar snackbar = ttrPopup.snackbar;
                    // A visible TTR snackbar is dismissed before the off-hours banner is updated.
                    if (snackbar != null && snackbar.isShown()) {
                        ttrPopup.snackbar.dismiss();
                    }
                    OffHoursMessages messages = presenter.messages;
                    // A value of -1, which is also the default when the extra is missing, hides
                    // the banner. Any other value is the epoch-millisecond time the delay ends,
                    // which is compared with System.currentTimeMillis below.
                    long delayTillWhen = intent.getLongExtra("DELAY_TILL_WHEN", -1L);
                    boolean showAgain = intent.getBooleanExtra("DELAY_TILL_WHEN_CHANGED", false);
                    TextView textView = messages.offHoursView.get();
                    if (textView != null) {
                        if (delayTillWhen == -1) {
                            if (textView.getVisibility() == View.VISIBLE) {
                                textView.setVisibility(View.GONE);
                            }
                        } else if (textView.getVisibility() != View.VISIBLE || showAgain) {
                            String message;
                            String timeZoneId = messages.timeZoneId;
                            String timeFormat = messages.timeFormat;
                            // Three formats are used: same day and tomorrow insert only the time,
                            // while later dates insert the date and then the time into
                            // offHoursMessage.
                            if (DateUtils2.isSameDay(delayTillWhen)) {
                                message = String.format(messages.todayMessage, DateUtils2.formatTimeWithZone(delayTillWhen, timeFormat, timeZoneId));
                            } else if (DateUtils2.isTomorrow(delayTillWhen)) {
                                message = String.format(messages.tomorrowMessage, DateUtils2.formatTimeWithZone(delayTillWhen, timeFormat, timeZoneId));
                            } else {
                                String offHoursFormat = messages.offHoursMessage;
                                String dateFormat = messages.dateFormat;
                                message = String.format(offHoursFormat, DateUtils2.formatDate(1, dateFormat, delayTillWhen), DateUtils2.formatTimeWithZone(delayTillWhen, timeFormat, timeZoneId));
                            }
                            Log2.info("c", "show off hours message: " + message + ", reShow = " + showAgain);
                            // Example: a delay ending 90,000 ms from now gives millis = 90000, so
                            // the hide task runs after 90 seconds.
                            long millis = delayTillWhen - System.currentTimeMillis();
                            // Delays that do not fit in an int are replaced by a negative delay
                            if (millis > 2147483647L) {
                                millis = -2;
                            }
                            textView.setText(message);
                            textView.setVisibility(View.VISIBLE);
                            Handler handler = messages.handler;
                            // The hide task is created lazily in the same field
                            // TtrBroadcastReceiver uses. Removing it before posting keeps at most
                            // one hide pending.
                            if (messages.hideTask == null) {
                                messages.hideTask = new HideMessageTask(messages);
                            }
                            handler.removeCallbacks(messages.hideTask);
                            handler.postDelayed(messages.hideTask, millis);
                        }
                    }
                }
                return;
        }
    }
}

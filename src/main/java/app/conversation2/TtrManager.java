/*
 * Tracks TTR and off-hours state for one target id, storing each value in preferences keyed by
 * that id, with -1 meaning not set. calculateEffectiveTTR turns the stored values into an absolute
 * time. getTtrDelay limits how often the TTR is shown. handleOffHours records off-hours changes,
 * broadcasts them and notifies the listener. TtrBroadcastRunnable broadcasts the remaining time,
 * but only when at least a minute is left.
 */
package app.conversation2;

import android.os.Bundle;

import com.evdedex.messaging.model.TimeBundle;
import com.orange.mysosh.R;

import app.audio.BroadcastSender;
import app.chat.ui.LogWithIntHelper;
import app.common.Log2;
import config.FeatureFlags;
import app.messaging.callbacks.SdkInstanceHolder;
import model.ConversationPhase;
import storage.PreferenceStore;

public final class TtrManager {

    /**
     * Set by the first getTtrDelay call; until then the first-time delay applies.
     */
    public boolean isFirstMessageSent = false;
    public final int firstTimeDelayMs;
    public final int showFrequencyMs;
    /**
     * Time in milliseconds of the last planned or actual show; getTtrDelay measures the show
     * frequency from it.
     */
    public long nextShowTime;
    public TtrBroadcastRunnable ttrRunnable;
    /**
     * Holds -1 when no manual TTR is set; any other value is returned by calculateEffectiveTTR
     * with clockDiff added.
     */
    public long manualTTR;
    public long effectiveTTR;
    public long ttrValue;
    /**
     * Client time of an active delay; calculateEffectiveTTR uses it only when it is positive and
     * still in the future.
     */
    public long delayTillWhen;
    /**
     * Positive while in off hours; handleOffHours compares it with the new value to detect changes
     * and sets it to -1 when off hours end.
     */
    public long tillWhenOffHours;
    public final String targetId;
    /**
     * Added to manualTTR and to a future delayTillWhen; it is not loaded from preferences here, so
     * it starts at 0.
     */
    public long clockDiff;

    public TtrManager(String targetId) {

        this.targetId = targetId;
        this.tillWhenOffHours = PreferenceStore.getInstance().getLong(-1, "TILL_WHEN_OFF_HOURS", targetId);
        this.ttrValue = PreferenceStore.getInstance().getLong(-1, "TTR_VALUE", targetId);
        this.delayTillWhen = PreferenceStore.getInstance().getLong(-1, "DELAY_TILL_WHEN", targetId);
        this.effectiveTTR = PreferenceStore.getInstance().getLong(-1, "EFFECTIVE_TTR", targetId);
        this.manualTTR = PreferenceStore.getInstance().getLong(-1, "MANUAL_TTR", targetId);
        Log2.log("TTRManager", "TTRManager: loaded data from preferences. ttrValue=" + ttrValue + ", tillWhenOffHours=" + tillWhenOffHours + ", delayTillWhen=" + delayTillWhen + ", effectiveTTR=" + effectiveTTR + ", manualTTR=" + manualTTR);
        // The flags hold seconds and are converted to milliseconds; for example, 10 becomes 10000.
        this.firstTimeDelayMs = FeatureFlags.getInt(R.integer.ttrFirstTimeDelaySeconds) * 1000;
        this.showFrequencyMs = FeatureFlags.getInt(R.integer.ttrShowFrequencyInSeconds) * 1000;
        LogWithIntHelper.logWithPrefix(showFrequencyMs, "TTRManager: TTR frequency is: ", "TTRManager");
    }

    public static boolean isAutoMessagesEnabled(String targetId) {
        boolean isHiddenByAutoMessage = SdkInstanceHolder.getInstance().state.accountsController.isAutoMessagesEnabled(targetId);
        if (isHiddenByAutoMessage) {
            Log2.log("TTRManager", "updateTTR: AutoMessages is enabled on this account (" + targetId + "). Disabling TTR and OfflineHours banner");
            return true;
        }

        return false;
    }


    /**
     * True only when a current dialog exists and its type is POST_SURVEY.
     */
    public static boolean isPostSurvey() {
        boolean isHiddenByPostSurvey = SdkInstanceHolder.getInstance().state.conversationService.currentDialog != null
                && SdkInstanceHolder.getInstance().state.conversationService.currentDialog.type == ConversationPhase.POST_SURVEY;
        if (isHiddenByPostSurvey) {
            Log2.log("TTRManager", "This is a post survey dialog. Disabling TTR and OfflineHours banner");
            return true;
        }

        return false;
    }

    /**
     * Recalculate and return the EffectiveTTR.
     * <p>
     * a. if manual TTR is on, then return that value plus the clock diff.
     * b. if TTR value equals -1, the feature is off, return -1.
     * c. if there's an active delay, then take that time + clock diff + ttrValue.
     * d. otherwise take the current time + ttrValue.
     *
     * @return EffectiveTTR in millitime.
     */
    public long calculateEffectiveTTR() {
        Log2.log("TTRManager", "calculateEffectiveTTR: TTR updated, set to show TTR");

        long currentClientMillistime = System.currentTimeMillis();
        Log2.log("TTRManager", "calculateEffectiveTTR: currentTime: " + currentClientMillistime + ", clockDiff: " + clockDiff);

        // A manual TTR takes precedence even when ttrValue is -1.
        if (manualTTR != -1) { // (a)
            long manualWithClockDiff = manualTTR + clockDiff;
            Log2.log("TTRManager", "calculateEffectiveTTR: manualETTR is on (" + manualTTR + "), return it + clockDiff: " + manualWithClockDiff);
            return manualWithClockDiff;
        }
        if (ttrValue == -1) { // (b)
            // TTR is off, Return -1.
            Log2.log("TTRManager", "calculateEffectiveTTR: ttrValue is -1");
            return -1;
        }

        //do we have active delay?
        long delay = 0;
        if (delayTillWhen > 0) {
            // A delay that has already passed is ignored and the current time is used without
            // clockDiff.
            if (delayTillWhen > currentClientMillistime) { // (c)
                delay = delayTillWhen + clockDiff;
            } else { // (d)
                delay = currentClientMillistime;
            }
        } else {  // (d)
            delay = currentClientMillistime;
        }
        // Example: with ttrValue 60000, delayTillWhen 0 and current time 1000000, the result is
        // 1060000; with delayTillWhen 2000000 still ahead and clockDiff 500, the result is
        // 2060500.
        long totalTTR = delay + ttrValue;
        Log2.log("TTRManager", "calculateEffectiveTTR: ttrValue: " + ttrValue + ", delay: " + delay + ". Total effectiveTTR: " + totalTTR);
        return totalTTR;
    }

    /**
     * Writes -1 for all five stored keys but leaves the in-memory fields of this instance
     * unchanged.
     */
    public void resetPreferences() {
        String targetId = this.targetId;
        PreferenceStore.getInstance().putLong(-1, "TILL_WHEN_OFF_HOURS", targetId);
        PreferenceStore.getInstance().putLong(-1, "TTR_VALUE", targetId);
        PreferenceStore.getInstance().putLong(-1, "DELAY_TILL_WHEN", targetId);
        PreferenceStore.getInstance().putLong(-1, "EFFECTIVE_TTR", targetId);
        PreferenceStore.getInstance().putLong(-1, "MANUAL_TTR", targetId);
    }

    /**
     * @return -1 in case the ttr already shown or the time interval not passed yet
     */
    public long getTtrDelay() {
        // The first call returns firstTimeDelayMs. Later calls return 0 only when nextShowTime has
        // passed by at least showFrequencyMs, and then move nextShowTime to now; otherwise they
        // return -1.
        long delay = -1;
        if (!isFirstMessageSent) {
            Log2.log("TTRManager", "TTR First message in the session");
            isFirstMessageSent = true;
            nextShowTime = System.currentTimeMillis() + firstTimeDelayMs;
            delay = firstTimeDelayMs;
        } else {
            //was it passed the show time?
            long currentTime = System.currentTimeMillis();
            // Example: with a frequency of 60000 and a first call at time 0 with delay 5000,
            // nextShowTime becomes 5000; a call at 30000 gives 25000 and returns -1, while a call
            // at 70000 gives 65000 and returns 0.
            long timeFromNext = currentTime - nextShowTime;
            if (timeFromNext > 0) {
                if (timeFromNext < showFrequencyMs) {
                    return -1; //should not be shown
                }

                nextShowTime = currentTime;
                delay = 0;
            }
        }
        Log2.log("TTRManager", "TTR delay " + delay);
        return delay;
    }

    /**
     * Check if we are in offhours
     *
     * @param delayTillWhen <0 if we are outside offhours, the time that we should set the banner to.
     * @param targetId      the identifier of the user that sent the TTRRequest
     * @return true if phone should show Off-hours banner
     */
    public boolean handleOffHours(long delayTillWhen, String targetId) {

        long currentTime = System.currentTimeMillis();

        // The delayTillWhen parameter shadows the field, which this method never changes;
        // preferences and broadcasts use the targetId parameter. Removing the banner happens only
        // when the stored value was positive, so repeated calls outside off hours do nothing.
        if (delayTillWhen <= 0 || delayTillWhen < currentTime) {
            //if mTillWhenOffHours was more than 0, then we were in off hours and no longer.
            //we need to remove the banner
            if (this.tillWhenOffHours > 0) {
                Log2.log("TTRManager", "handleOffHours: not in off hours, delayTillWhen = " + delayTillWhen);
                this.tillWhenOffHours = -1;
                PreferenceStore.getInstance().putLong(-1, "TILL_WHEN_OFF_HOURS", targetId);

                Bundle data = new Bundle();
                data.putString("CONVERSATION_TARGET_ID", targetId);
                data.putLong("DELAY_TILL_WHEN", -1);
                data.putBoolean("DELAY_TILL_WHEN_CHANGED", false);
                BroadcastSender.sendBroadcastWithExtras(data, "BROADCAST_UPDATE_CONVERSATION_OFF_HOURS");
                SdkInstanceHolder.getInstance().state.listener.onOfflineHoursChanged(false);
            }
            return false;
        } else {
            Log2.log("TTRManager", "handleOffHours: in off hours, delayTillWhen = " + delayTillWhen + ", mTillWhenOffHours = " + this.tillWhenOffHours);

            // While in off hours the broadcast is always sent, but onOfflineHoursChanged(true)
            // fires only when entering from a non-positive value. For example, stored -1 and new
            // 5000 fires it, while stored 5000 and new 6000 only broadcasts with the changed flag
            // set to true.
            boolean delayTillWhenChanged = this.tillWhenOffHours != delayTillWhen;
            boolean wasOffHours = this.tillWhenOffHours > 0;

            this.tillWhenOffHours = delayTillWhen;
            PreferenceStore.getInstance().putLong(delayTillWhen, "TILL_WHEN_OFF_HOURS", targetId);

            Bundle data = new Bundle();
            data.putString("CONVERSATION_TARGET_ID", targetId);
            data.putLong("DELAY_TILL_WHEN", delayTillWhen);
            data.putBoolean("DELAY_TILL_WHEN_CHANGED", delayTillWhenChanged);
            BroadcastSender.sendBroadcastWithExtras(data, "BROADCAST_UPDATE_CONVERSATION_OFF_HOURS");

            // isOffHours update
            if (wasOffHours) {
                return true;
            }
            SdkInstanceHolder.getInstance().state.listener.onOfflineHoursChanged(true);
        }
        return true;
    }

    /**
     * Sets effectiveTTR to -1 both in memory and in preferences.
     */
    public void resetEffectiveTTR() {
        Log2.log("TTRManager", "resetEffectiveTTR: reset the effective TTR");
        effectiveTTR = -1;
        PreferenceStore.getInstance().putLong(-1, "EFFECTIVE_TTR", targetId);
    }

    /**
     * Computes the time left until ttrTime, shifted by offset, and broadcasts it as a TimeBundle
     * for the target; results under 60000 ms are only logged.
     */
    public final class TtrBroadcastRunnable implements Runnable {

        public final long ttrTime;
        public final String targetId;
        public final long offset;

        public TtrBroadcastRunnable(long offset, long ttr, String targetId) {
            this.offset = offset;
            this.ttrTime = ttr;
            this.targetId = targetId;
        }

        @Override
        public void run() {

            // Example: a ttrTime 90000 ms ahead with offset -20000 gives 70000, which is
            // broadcast; offset -40000 gives 50000, which is not.
            long realDelay = ttrTime - System.currentTimeMillis();
            realDelay += offset;
            TimeBundle timeBundle = null;
            if (realDelay >= 60000) {
                timeBundle = new TimeBundle(realDelay);
            }

            if (timeBundle != null) {

                Log2.log("TTRManager", "TTR Days " + timeBundle.a);
                Log2.log("TTRManager", "TTR Hours " + timeBundle.b);
                Log2.log("TTRManager", "TTR Minutes " + timeBundle.c);

                Bundle data = new Bundle();
                data.putParcelable("CONVERSATION_TTR_TIME", timeBundle);
                data.putString("CONVERSATION_TARGET_ID", targetId);
                BroadcastSender.sendBroadcastWithExtras(data, "BROADCAST_UPDATE_CONVERSATION_TTR");
            } else {
                Log2.log("TTRManager", "Don't show TTR time is less than a minute");
            }
        }
    }
}

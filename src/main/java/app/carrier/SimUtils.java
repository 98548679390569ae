/*
 * Reads active SIM subscriptions and their states from the telephony services, with each step
 * gated on READ_PHONE_STATE. getActiveSubscriptions gives a slot-sorted list or null.
 * buildSimStates pairs infos with absent or ready SIM states, and filterReadySims narrows those
 * pairs to the ready subscriptions. isVoicemailNumber checks a number against every SIM phone
 * account.
 */
package app.carrier;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import app.sim3.SimSubscriptionMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SimUtils {

    /**
     * A single comparator is shared by every sort, since it holds no state.
     */
    public static final SimSlotComparator slotComparator = new SimSlotComparator();

    public static List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        try {
            SubscriptionManager subMgr;
            // Without READ_PHONE_STATE the manager is left null, which the check below turns into
            // a null result.
            if (PackageManager.PERMISSION_GRANTED != context
                    .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                subMgr = null;
            } else {
                subMgr = (SubscriptionManager) context
                        .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            }

            if (subMgr == null) {
                // Thrown and caught within this method, so both failure causes end in the same
                // null return.
                throw new InfoException("Cannot use Subscription Manager");
            }

            List<SubscriptionInfo> infos = subMgr.getActiveSubscriptionInfoList();
            // Callers get null rather than an empty list when no SIM is active.
            if (infos == null || infos.isEmpty()) {
                return null;
            }

            // Sorts the platform's list in place, lowest slot index first.
            Collections.sort(infos, slotComparator);

            return infos;
        } catch (InfoException s3x) {
            return null;
        }
    }

    // Keeps the subscription infos of entries whose SIM state is READY
    public static ArrayList filterReadySims(ArrayList subscriptionHolders) {
        // The result holds the subscription infos themselves, not the holders, and an empty input
        // gives an empty list.
        ArrayList result = new ArrayList<>();
        for (Object next : subscriptionHolders) {
            SubscriptionHolder bundle = (SubscriptionHolder) next;
            if (bundle.simSlot == TelephonyManager.SIM_STATE_READY) {
                result.add(bundle.subscriptionInfo);
            }
        }
        return result;
    }

    // Returns a holder with the SIM state for each passed info whose SIM is absent or ready, in the order passed
    public static ArrayList buildSimStates(Context context, List infos) {
        ArrayList result = new ArrayList<>();
        if (infos != null) {
            for (Object next : infos) {
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) next;
                int subid = subscriptionInfo.getSubscriptionId();
                // Looked up once per info. Without READ_PHONE_STATE it is null, so every info is
                // skipped and the result is empty.
                TelephonyManager tm = getTelephonyManager(context);
                TelephonyManager subTm = tm == null ? null : tm.createForSubscriptionId(subid);
                if (subTm == null) continue;
                int simState = subTm.getSimState();
                // Other states, such as a SIM waiting for a PIN, are left out.
                if (simState == TelephonyManager.SIM_STATE_ABSENT
                        || simState == TelephonyManager.SIM_STATE_READY) {
                    result.add(new SubscriptionHolder(subscriptionInfo, simState));
                }
            }
        }
        return result;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        if (PackageManager.PERMISSION_GRANTED != context
                .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isVoicemailNumber(Context context, String number) {
        if (PackageManager.PERMISSION_GRANTED != context
                .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
            return false;
        }
        TelecomManager telecomManager =
                (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager != null) {
            // Returns true on the first account that recognises the number, and an exception from
            // one account only skips that account.
            for (PhoneAccountHandle handle : SimSubscriptionMapper.getSimPhoneAccounts(context)) {
                try {
                    if (telecomManager.isVoiceMailNumber(handle, number)) {
                        return true;
                    }
                } catch (RuntimeException re) {
                    // ignore
                }
            }
        }
        return false;
    }
}

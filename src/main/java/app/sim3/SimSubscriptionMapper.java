/*
 * Finds the active SIM subscription in a given slot, using a static slot-to-subscription cache
 * that getSubscriptionInfoForSlot rebuilds whenever the phone state permission is held and the
 * active subscription list can be read. It also gathers call-capable phone accounts that carry a
 * SIM subscription and pairs them with subscriptions, either by list position or by matching
 * account ids against ICC ids or subscription ids. When the permission is missing or data cannot
 * be read, the last cached map answers.
 */
package app.sim3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.carrier.PermissionUtils;
import app.carrier.SimUtils;

public final class SimSubscriptionMapper {
    /**
     * Shared by all callers and replaced as a whole on each rebuild rather than edited; it stays
     * empty until the first rebuild, so earlier lookups return null.
     */
    public static HashMap<Integer, SubscriptionInfo> subscriptionCache = new HashMap<>();

    /**
     * Pairs entries by position, so index i of each list forms one entry. handles must hold at
     * least as many items as subscriptions or get throws; extra handles are ignored, and a
     * repeated handle keeps the later subscription.
     */
    public static HashMap<PhoneAccountHandle, SubscriptionInfo> buildPhoneAccountMap(List<SubscriptionInfo> subscriptions, List<PhoneAccountHandle> handles) {
        HashMap<PhoneAccountHandle, SubscriptionInfo> map = new HashMap<>();
        for (int i = 0; i < subscriptions.size(); i++) {
            PhoneAccountHandle phoneAccountHandle = handles.get(i);
            SubscriptionInfo subscriptionInfo = subscriptions.get(i);
            map.put(phoneAccountHandle, subscriptionInfo);
            phoneAccountHandle.getId();
            Objects.toString(subscriptionInfo);
        }
        return map;
    }

    @SuppressLint("missingPermission")
    public static List<PhoneAccountHandle> getSimPhoneAccounts(Context context) {
        // With no telecom service there are no accounts, so an empty list is returned.
        TelecomManager telecomManager = (TelecomManager) context.getSystemService("telecom");
        if (telecomManager == null) {
            return new ArrayList();
        }
        List<PhoneAccountHandle> phoneAccounts;
        try {
            phoneAccounts = telecomManager.getCallCapablePhoneAccounts();
        } catch (RuntimeException ignored) {
            phoneAccounts = new ArrayList<>();
        }
        try {
            Iterator<PhoneAccountHandle> it = phoneAccounts.iterator();
            while (it.hasNext()) {
                PhoneAccountHandle handle = it.next();
                String id = handle.getId();
                // Handles with an empty id, or an id containing the text "null", are dropped
                // before the account lookup.
                if (TextUtils.isEmpty(id) || id.contains("null")) {
                    it.remove();
                } else {
                    // Keep only accounts backed by a SIM subscription (capability 4)
                    PhoneAccount phoneAccount = telecomManager.getPhoneAccount(handle);
                    if (phoneAccount == null || !phoneAccount.hasCapabilities(4)) {
                        it.remove();
                    }
                }
            }
            return phoneAccounts;
        } catch (SecurityException ignored) {
            return new ArrayList();
        }
    }

    /**
     * Returns the subscription for slotIndex, or null. Example: with a single active subscription
     * in slot 1, the rebuilt cache is {0=null, 1=info}, so slot 0 and slot 5 both give null.
     */
    public static SubscriptionInfo getSubscriptionInfoForSlot(int slotIndex, Context context) {
        // Without the phone state permission no rebuild is possible, so any cached value is
        // returned directly.
        if (!PermissionUtils.hasPhoneStatePermission(context) && subscriptionCache.containsKey(slotIndex)) {
            return subscriptionCache.get(slotIndex);
        }
        // After every rebuild, slots 0 and 1 are present as keys, mapped to null unless a
        // subscription claims them.
        Integer firstSlot = 0;
        Integer secondSlot = 1;
        if (PermissionUtils.hasPhoneStatePermission(context)) {

            List<SubscriptionInfo> subList = SimUtils.getActiveSubscriptions(context);
            // If the subscription list cannot be read, the previous cache is kept and used for the
            // answer.
            if (subList == null) {
                return subscriptionCache.get(slotIndex);
            }

            HashMap<Integer, SubscriptionInfo> slotMap = new HashMap<>();
            slotMap.put(firstSlot, null);
            slotMap.put(secondSlot, null);
            for (SubscriptionInfo info : subList) {
                slotMap.put(info.getSimSlotIndex(), info);
            }
            // The cache is swapped in before any phone-account work, so every later return in this
            // method reads the fresh map.
            subscriptionCache = slotMap;

            List<PhoneAccountHandle> simPhoneAccounts = getSimPhoneAccounts(context);
            // When there are fewer SIM accounts than subscriptions, the list is narrowed to ready
            // SIMs before the counts are compared.
            if (simPhoneAccounts.size() < subList.size()) {
                subList = SimUtils.filterReadySims(SimUtils.buildSimStates(context, subList));
            }

            int sdkInt = Build.VERSION.SDK_INT;
            int size = subList.size();
            // Pairing continues only if the counts are non-zero and equal; for example, 2
            // subscriptions with 1 account return the cached slot value at once.
            if (size == 0 || size != simPhoneAccounts.size()) {
                return subscriptionCache.get(slotIndex);
            }

            // From Android R on, pairing is by position; on older versions the map starts empty
            // and is filled by id matching below.
            HashMap<PhoneAccountHandle, SubscriptionInfo> accountMap = sdkInt >= Build.VERSION_CODES.R ? buildPhoneAccountMap(subList, simPhoneAccounts) : new HashMap();

            if (sdkInt < Build.VERSION_CODES.R) {
                for (SubscriptionInfo subscriptionInfo : subList) {
                    Iterator<PhoneAccountHandle> accountIterator = simPhoneAccounts.iterator();
                    while (true) {
                        if (!accountIterator.hasNext()) {
                            break;
                        }
                        PhoneAccountHandle phoneAccountHandle = accountIterator.next();
                        String id = phoneAccountHandle.getId();
                        String iccId = subscriptionInfo.getIccId();
                        // An account matches when its id equals or contains the subscription's ICC
                        // id, and the first match ends the search for that subscription.
                        if (!TextUtils.isEmpty(iccId) && (id.equals(iccId) || id.contains(iccId))) {
                            subscriptionInfo.toString();
                            accountMap.put(phoneAccountHandle, subscriptionInfo);
                            break;
                        }
                        try {
                            // Otherwise an account matches when its id, read as a number, equals
                            // the subscription id; ids that are not numbers throw and are skipped.
                            if (Integer.parseInt(id) == subscriptionInfo.getSubscriptionId()) {
                                accountMap.put(phoneAccountHandle, subscriptionInfo);
                                break;
                            }
                        } catch (NumberFormatException ignored) {}
                    }
                }

                // If no id matched at all, positional pairing is used instead.
                if (accountMap.isEmpty()) {
                    accountMap = buildPhoneAccountMap(subList, simPhoneAccounts);
                }
            }

            HashMap<Integer, PhoneAccountHandle> slotAccounts = new HashMap<>();
            slotAccounts.put(firstSlot, null);
            slotAccounts.put(secondSlot, null);

            for (Map.Entry<PhoneAccountHandle, SubscriptionInfo> entry : accountMap.entrySet()) {
                slotAccounts.put(entry.getValue().getSimSlotIndex(), entry.getKey());
            }
        }

        // With the permission this reads the rebuilt cache; without it and with no cached entry,
        // it reads the old map and gives null.
        return subscriptionCache.get(slotIndex);
    }
}

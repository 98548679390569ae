/*
 * Returns a device identifier for a TelephonyManager. On API 26 and later it reads getImei
 * directly. Otherwise it finds the subscription id, maps it to a SIM slot index and calls
 * getDeviceId for that slot; when no usable id is found it calls getDeviceId with no argument.
 * Hidden framework methods are found by reflection and cached in static fields, one of them shared
 * with SlotIndexReflection.
 */
package app.telephony6;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SubscriptionIdHelper {
    public static Method subIdMethod;

    @SuppressLint("MissingPermission")
    public static String resolveDeviceId(TelephonyManager tm) {
        // Integer.MAX_VALUE marks that no subscription id has been found yet.
        int subId = Integer.MAX_VALUE;
        // Stays -1 if the slot lookup fails or returns null, and is then passed to getDeviceId
        // unchanged.
        int slotIndex = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ImeiHelper.readImei(tm);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            subId = SubscriptionIdCompat.getSubscriptionId(tm);
        } else {
            try {
                // Cached after the first successful lookup; a failed lookup leaves it null, so the
                // next call tries again.
                if (subIdMethod == null) {
                    subIdMethod = TelephonyManager.class.getDeclaredMethod("getSubId");
                    subIdMethod.setAccessible(true);
                }

                Integer idObj = (Integer) subIdMethod.invoke(tm);
                // A null or -1 result leaves subId at its not-found marker.
                if (idObj != null && idObj != -1) {
                    subId = idObj;
                }
            } catch (InvocationTargetException
                    | IllegalAccessException
                    | NoSuchMethodException ignored) {
                // Reflection failed
            }
        }

        // Takes the slot-specific path only for a real id; -1 and the not-found marker fall back
        // to getDeviceId().
        if (subId != Integer.MAX_VALUE && subId != -1) {
            if (subId != -1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    slotIndex = SlotIndexReflection.SlotIndexCompat.slotIndexOf(subId);
                } else {
                    try {
                        // Reflectively resolve slot index
                        if (SlotIndexReflection.slotIndexMethod == null) {
                            // Looks up getSlotIndex on API 26 and later and getSlotId before that;
                            // both take the subscription id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                SlotIndexReflection.slotIndexMethod = SubscriptionManager.class.getDeclaredMethod("getSlotIndex", int.class);
                            } else {
                                SlotIndexReflection.slotIndexMethod = SubscriptionManager.class.getDeclaredMethod("getSlotId", int.class);
                            }
                            SlotIndexReflection.slotIndexMethod.setAccessible(true);
                        }

                        // The null receiver makes this a static invocation.
                        Integer result = (Integer) SlotIndexReflection.slotIndexMethod.invoke(null, subId);
                        if (result != null) slotIndex = result;
                    } catch (NoSuchMethodException
                            | IllegalAccessException
                            | InvocationTargetException ignored) {
                    }
                }
            }

            return tm.getDeviceId(slotIndex);
        } else {
            return tm.getDeviceId();
        }
    }

    /**
     * Thin wrapper over TelephonyManager.getImei, used on API 26 and later.
     */
    public static final class ImeiHelper {
        @SuppressLint("MissingPermission")
        public static String readImei(TelephonyManager tm) {
            return tm.getImei();
        }
    }

    /**
     * Thin wrapper over TelephonyManager.getSubscriptionId, selected on API 30 and later.
     */
    public static final class SubscriptionIdCompat {
        public static int getSubscriptionId(TelephonyManager tm) {
            return tm.getSubscriptionId();
        }
    }
}

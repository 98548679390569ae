/*
 * Reads IMS and VoLTE states of the phone as nullable Booleans. Each query first calls the
 * same-named no-argument method on the internal ITelephony object, found once by reflection in the
 * constructor. Only if that call throws does it fall back to a method of that name on the
 * TelephonyManager. A null result means the state could not be read.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import alerting.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TelephonyInternals {
    public final TelephonyManager telephonyManager;
    public final Object iTelephony;

    public TelephonyInternals(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
        Object obj;
        // Any failure to resolve the internal service leaves iTelephony null rather than failing
        // construction.
        try {
            obj = getITelephony();
        } catch (Exception unused) {
            LogUtils.logInfo("TelephonyInternals", "Failed to load internal telephony");
            obj = null;
        }
        this.iTelephony = obj;
    }

    // Resolves the hidden ITelephony service of the "phone" binder through reflection.
    public static Object getITelephony() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The binder for the phone service is fetched through ServiceManager.getService and handed
        // to asInterface of the first nested class of ITelephony, which yields the object later
        // called.
        Class<?> cls3 = Class.forName("com.android.internal.telephony.ITelephony").getClasses()[0];
        Class<?> cls = Class.forName("android.os.ServiceManager");
        Class<?> cls2 = Class.forName("android.os.ServiceManagerNative");
        Method method = cls.getMethod("getService", String.class);
        Method method2 = cls2.getMethod("asInterface", IBinder.class);
        Binder binder = new Binder();
        // This local Binder carries a null interface and the descriptor fake; it serves only as
        // the argument given to ServiceManagerNative.asInterface.
        binder.attachInterface(null, "fake");
        IBinder phoneBinder = (IBinder) method.invoke(method2.invoke(null, binder), "phone");
        Method method3 = cls3.getMethod("asInterface", IBinder.class);
        return method3.invoke(null, phoneBinder);
    }

    public Boolean callBooleanMethod(String str) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object obj;
        Object obj2 = this.iTelephony;
        // With iTelephony null this returns null without throwing, so callers do not fall back to
        // TelephonyManager. A non-Boolean result also gives null.
        if (obj2 != null) {
            obj = Class.forName("com.android.internal.telephony.ITelephony").getMethod(str, new Class[0]).invoke(obj2, new Object[0]);
        } else {
            obj = null;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        return null;
    }

    public Boolean queryCurrentCallImsDetected() {
        Boolean bool;
        try {
            bool = callBooleanMethod("isCurrentCallImsDetected");
        } catch (Exception e) {
            LogUtils.logWarning("TelephonyInternals", e.toString());
            // Only an exception from the internal call reaches this fallback.
            bool = callTelephonyManagerBoolean("isCurrentCallImsDetected");
        }
        LogUtils.logVerbose("TelephonyInternals", "isCurrentCallImsDetected = " + bool);
        return bool;
    }

    public Boolean queryImsCall() {
        Boolean bool;
        try {
            bool = callBooleanMethod("isImsCall");
        } catch (Exception e) {
            LogUtils.logWarning("TelephonyInternals", e.toString());
            bool = callTelephonyManagerBoolean("isImsCall");
        }
        LogUtils.logVerbose("TelephonyInternals", "isImsCall = " + bool);
        return bool;
    }

    public Boolean queryImsRegistered() {
        Boolean bool;
        try {
            bool = callBooleanMethod("isImsRegistered");
        } catch (Exception e) {
            LogUtils.logWarning("TelephonyInternals", e.toString());
            bool = callTelephonyManagerBoolean("isImsRegistered");
        }
        LogUtils.logVerbose("TelephonyInternals", "isImsRegistered = " + bool);
        return bool;
    }

    public Boolean queryVolteAvailable() {
        Boolean bool;
        try {
            bool = callBooleanMethod("isVolteAvailable");
        } catch (Exception e) {
            LogUtils.logWarning("TelephonyInternals", e.toString());
            bool = callTelephonyManagerBoolean("isVolteAvailable");
        }
        LogUtils.logVerbose("TelephonyInternals", "isVolteAvailable = " + bool);
        return bool;
    }

    public Boolean callTelephonyManagerBoolean(String str) {
        try {
            // getMethod finds public methods only. A missing method or a failed call is logged at
            // info level and gives null, as does a non-Boolean result.
            Object invoke = TelephonyManager.class.getMethod(str, new Class[0]).invoke(this.telephonyManager, new Object[0]);
            if (invoke instanceof Boolean) {
                return (Boolean) invoke;
            }
        } catch (Exception e) {
            LogUtils.logInfo("TelephonyInternals", e.toString());
        }
        return null;
    }
}

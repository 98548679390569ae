/*
 * Defines a Binder interface for reading and changing user preference flags across processes.
 * UserPreferencesProxy writes the interface descriptor token and the arguments into a Parcel and
 * transacts by numeric code. UserPreferencesStub.onTransact checks the token, reads the arguments
 * in the same order and answers with a no-exception header followed by an int result or a
 * Parcelable. Most codes act on the UserPreferences returned by ConfigProvider.getConfig and
 * change a SharedPreferences key only when the value differs. The proxy covers codes 1, 2 and 13
 * only.
 */
package app.kpi2;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.test.KpiMode;
import app.test.TestType;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import config.ServiceInfo;

public interface UserPreferencesApi extends IInterface {
    /**
     * Sent as transaction code 2; the proxy reads a nonzero int in the reply as true.
     */
    boolean isEnabled() throws RemoteException;

    /**
     * Sent as transaction code 1 with the flag as an int; the stub replies with the boolean that
     * this method returns.
     */
    boolean setEnabled(boolean enabled) throws RemoteException;

    /**
     * Sent as transaction code 13. The stub discards this method's result and always replies 1, so
     * a proxy caller always sees true.
     */
    boolean setEnabledState(boolean enabled) throws RemoteException;

    /**
     * Server side of the interface. Codes 3 to 12 and 14 to 18 cast this to
     * app.kpi2.UserPreferencesStub, so only that subclass can serve them; any other subclass gets a
     * ClassCastException.
     */
    abstract class UserPreferencesStub extends Binder implements UserPreferencesApi {
        public static final int NO_FLAGS = 0;

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean enabledState = false;
            // Calls in the range 1 to 16777215 must start with this descriptor token;
            // enforceInterface throws SecurityException when the token differs.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.v3d.zalveren.inpc.aidl.preferences.IUserPreferencesManagerApi");
            }
            // This code only asks for the descriptor, so the string is written without a
            // no-exception header.
            if (code == 1598968902) {
                reply.writeString("com.v3d.zalveren.inpc.aidl.preferences.IUserPreferencesManagerApi");
                return true;
            }
            switch (code) {
                case 1:
                    boolean enabled = setEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                case 2:
                    boolean enabled2 = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(enabled2 ? 1 : 0);
                    return true;
                case 3:
                    // The setters follow one pattern: compare with the stored value, write and
                    // post a null callback only on a change, then reply 1 whether or not anything
                    // changed.
                    boolean enableLocation = data.readInt() != 0;
                    UserPreferences config = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager);
                    if (config.isLocationEnabled() != enableLocation) {
                        config.prefs.edit().putBoolean("location_enabled", enableLocation).apply();
                        config.postCallback(null);
                    }
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                case 4:
                    boolean isLocationEnabled = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager).isLocationEnabled();
                    reply.writeNoException();
                    reply.writeInt(isLocationEnabled ? 1 : 0);
                    return true;
                case 5:
                    boolean enableQuestionnaire = data.readInt() != 0;
                    UserPreferences config2 = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager);
                    // The key defaults to true, so sending true before it was ever written changes
                    // nothing and posts no callback.
                    if (config2.prefs.getBoolean("questionnaire_enabled", true) != enableQuestionnaire) {
                        config2.prefs.edit().putBoolean("questionnaire_enabled", enableQuestionnaire).apply();
                        config2.postCallback(null);
                    }
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                case 6:
                    boolean questionnaireEnabled = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager).prefs.getBoolean("questionnaire_enabled", true);
                    reply.writeNoException();
                    reply.writeInt(questionnaireEnabled ? 1 : 0);
                    return true;
                case 7:
                    // The arguments are read in this order: mode index, test type code, then flag;
                    // the sender must write them the same way.
                    int modeIndex = data.readInt();
                    int typeCode = data.readInt();
                    boolean enableForMode = data.readInt() != 0;
                    // An index outside KpiMode.values() gets an exception in the reply and no int,
                    // so a client calling readException receives IllegalArgumentException. With,
                    // say, three modes, the indexes 3 and -1 are both rejected.
                    if (modeIndex < 0 || modeIndex >= KpiMode.values().length) {
                        reply.writeException(new IllegalArgumentException("Unknown mode index: " + modeIndex));
                        return true;
                    }
                    UserPreferences config3 = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager);
                    KpiMode mode = KpiMode.values()[modeIndex];
                    TestType testType = TestType.fromCode(typeCode);
                    if (config3.isLocationEnabledForMode(testType, mode) != enableForMode) {
                        // The per-mode key joins the prefix, the service name and the mode name
                        // with no separator.
                        config3.prefs.edit().putBoolean("location_for_mode_enabled" + ServiceInfo.forService(testType).name + mode.name(), enableForMode).apply();
                        config3.postCallback(null);
                    }
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                case 8:
                    // Takes the same two leading arguments as code 7 and applies the same bounds
                    // check, but without the flag.
                    int queriedModeIndex = data.readInt();
                    int queriedTypeCode = data.readInt();
                    if (queriedModeIndex < 0 || queriedModeIndex >= KpiMode.values().length) {
                        reply.writeException(new IllegalArgumentException("Unknown mode index: " + queriedModeIndex));
                        return true;
                    }
                    UserPreferences config4 = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager);
                    KpiMode queriedMode = KpiMode.values()[queriedModeIndex];
                    boolean isLocationEnabledForMode = config4.isLocationEnabledForMode(TestType.fromCode(queriedTypeCode), queriedMode);
                    reply.writeNoException();
                    reply.writeInt(isLocationEnabledForMode ? 1 : 0);
                    return true;
                case 9:
                    boolean enableWifiMode = data.readInt() != 0;
                    UserPreferences config5 = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager);
                    if (config5.isWifiModeEnabled() != enableWifiMode) {
                        config5.prefs.edit().putBoolean("wifi_mode_enabled", enableWifiMode).apply();
                        ManagerRegistry2 registry = config5.managerRegistry;
                        // Unlike the other setters, a wifi change posts a WifiModeTask carrying
                        // the manager registry and the new value instead of null.
                        config5.postCallback(new WifiModeTask(registry, enableWifiMode));
                    }
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                case 10:
                    boolean isWifiModeEnabled = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager).isWifiModeEnabled();
                    reply.writeNoException();
                    reply.writeInt(isWifiModeEnabled ? 1 : 0);
                    return true;
                // Code 11 reads and code 12 writes, the reverse of the setter-then-getter order
                // used by codes 3 to 10.
                case 11:
                    boolean isComlinkEnabled = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager).isComlinkEnabled();
                    reply.writeNoException();
                    reply.writeInt(isComlinkEnabled ? 1 : 0);
                    return true;
                case 12:
                    boolean enableComlink = data.readInt() != 0;
                    UserPreferences config6 = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager);
                    if (config6.isComlinkEnabled() != enableComlink) {
                        config6.prefs.edit().putBoolean("comlink_enabled", enableComlink).apply();
                        config6.postCallback(null);
                    }
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                case 13:
                    // Any nonzero int is read as true.
                    if (data.readInt() != 0) {
                        enabledState = true;
                    }
                    setEnabledState(enabledState);
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                // Roaming collection is only read here; no code in this switch changes it.
                case 14:
                    boolean isRoamingCollectionEnabled = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager).isRoamingCollectionEnabled();
                    reply.writeNoException();
                    reply.writeInt(isRoamingCollectionEnabled ? 1 : 0);
                    return true;
                case 15:
                    boolean enableOcmSync = data.readInt() != 0;
                    UserPreferences config7 = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager);
                    if (config7.isOcmSyncEnabled() != enableOcmSync) {
                        config7.prefs.edit().putBoolean("ocm_sync_enabled", enableOcmSync).apply();
                        config7.postCallback(null);
                    }
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                case 16:
                    boolean isOcmSyncEnabled = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager).isOcmSyncEnabled();
                    reply.writeNoException();
                    reply.writeInt(isOcmSyncEnabled ? 1 : 0);
                    return true;
                case 17:
                    EQBillingPeriod eQBillingPeriod = null;
                    // A leading int marks whether a billing period follows. A 0 means none, and
                    // the cached file is then deleted instead of saved.
                    if (data.readInt() != 0) {
                        eQBillingPeriod = (EQBillingPeriod) EQBillingPeriod.CREATOR.createFromParcel(data);
                    }
                    Context context = ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager).context;
                    if (eQBillingPeriod != null) {
                        FileUtils.saveObject(context, "com.v3d.equalone.billing_period", eQBillingPeriod);
                    } else {
                        FileUtils.deleteCacheFile(context, "com.v3d.equalone.billing_period");
                    }
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                case 18:
                    // Replies with 1 and the parcelled billing period when the cache file loads,
                    // or with 0 when loading returns null, mirroring the request format of code
                    // 17.
                    EQBillingPeriod eQBillingPeriod2 = (EQBillingPeriod) FileUtils.loadObject(ConfigProvider.getConfig(((app.kpi2.UserPreferencesStub) this).manager).context, "com.v3d.equalone.billing_period");
                    reply.writeNoException();
                    if (eQBillingPeriod2 != null) {
                        reply.writeInt(1);
                        eQBillingPeriod2.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the interface; remote must be assigned before any call, because each
         * method transacts on it directly.
         */
        public static final class UserPreferencesProxy implements UserPreferencesApi {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean setEnabled(boolean enabled) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    data.writeInt(enabled ? 1 : 0);
                    // Flags 0 make this a blocking call that returns after the stub has filled the
                    // reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the stub wrote into the reply, before the result int
                    // is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean setEnabledState(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.preferences.IUserPreferencesManagerApi");
                    // The flag is sent as 1 for true and 0 for false
                    data.writeInt(enabled ? 1 : 0);
                    // Code 13 must match the stub case that calls setEnabledState.
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

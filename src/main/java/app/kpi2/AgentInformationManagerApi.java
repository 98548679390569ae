/*
 * Carries a Binder IPC contract between a client and the agent service. On the service side,
 * onTransact checks the interface token, reads the arguments and answers transaction codes 1 to
 * 38, either by calling one of the interface's own abstract methods or by fetching a ServiceApi
 * through AgentInfoHolder from the AgentInformationBinder's service field. Each numbered case
 * writes a no-exception header, or an exception for a bad enum ordinal, and then the result. Enums
 * cross as ordinals and booleans as 1 or 0. The proxy does the reverse for the interface's eleven
 * methods, and ParcelUtils writes a presence flag ahead of each parcelable.
 */
package app.kpi2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import update.UpdateCallback;
import livedata.LiveDataSource;
import app.test.FilterSpec;
import app.test.KpiMode;
import app.test.TestType;

import com.v3d.zalveren.internal.agent.EQLiveDataImpl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The methods declared at the bottom are the calls that both the proxy and the stub reach; most
 * transaction codes in the stub have no matching method here and are answered by the service's
 * ServiceApi instead.
 */
public interface AgentInformationManagerApi extends IInterface {

    /**
     * Service side of the contract. Many cases cast this object to AgentInformationBinder
     * to reach its service holder, so any other subclass throws ClassCastException on those codes.
     */
    public static abstract class AgentInformationManagerStub extends Binder implements AgentInformationManagerApi {

        /**
         * A flag value of 0 makes each proxy transact a normal two-way call: the caller blocks
         * until the stub has written its reply, which is why the proxies can read results right
         * after transact returns.
         */
        public static final int NO_FLAGS = 0;
        /**
         * Proxies write this string as the interface token, and every numbered case checks it with
         * enforceInterface, which throws SecurityException on a mismatch; it is also the answer to
         * INTERFACE_TRANSACTION, so both processes must use the identical string.
         */
        private static final String INTERFACE_DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.agent.IAgentInformationManagerApi";



        @Override
        public final IBinder asBinder()
        {
            // The stub is itself the Binder object, so it hands itself out; the proxy returns its
            // remote binder instead.
            return this;
        }

        /**
         * Returns true for every code it handles, including ones rejected with writeException, so
         * Binder sends the reply; only codes outside the switch reach super.onTransact. Arguments
         * must be read in exactly the order the caller wrote them, because a Parcel is read
         * sequentially.
         */
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch( code )
            {
                case 1: 
                {
                    // The token is the first thing in the data parcel, so it has to be checked
                    // before any argument is read.
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    String result_1 = getAgentName();
                    // The header must come before the result because the caller's readException
                    // consumes it first and rethrows if an exception was written in its place.
                    reply.writeNoException();
                    reply.writeString(result_1);
                    return true;
                }
                case 2:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Mode is read before the plan code here; case 11 reads the same two ints in
                    // the opposite order, so callers of each code must match that code's own
                    // order.
                    int var_mode = data.readInt();
                    int var_planCode = data.readInt();
                    // The ordinal is checked against KpiMode's current size before values() is
                    // indexed; with three constants, mode 3 or -1 is rejected. Client and service
                    // must share the same enum order for an ordinal to mean the same constant.
                    if (var_mode < 0 || var_mode >= KpiMode.values().length) {
                        // Nothing is written after the exception, so the caller's readException
                        // throws IllegalArgumentException and no result is read; the plan code is
                        // never decoded in that case.
                        reply.writeException(new IllegalArgumentException("Unknown mode: " + var_mode));
                        return true;
                    }

                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);

                    // Apply config to agent
                    boolean result_2 = agentInformationManager.applyConfig(TestType.fromCode(var_planCode), KpiMode.values()[var_mode]);

                    reply.writeNoException();
                    // Booleans cross as ints, 1 for true and 0 for false; the proxy side turns any
                    // non-zero value back into true.
                    reply.writeInt(result_2 ? 1 : 0);
                    
                    return true;
                }
                case 3:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);

                    // Get the pending events
                    ArrayList<Serializable> pendingEvents = agentInformationManager.getPendingEvents();
                    // Transform in a parcelable list
                    ArrayList<Bundle> pendingEventsNew = new ArrayList<Bundle>(pendingEvents.size());
                    // Each event goes into its own Bundle under "DATA" so the list can be written
                    // as parcelables. putSerializable only accepts Serializable values, so
                    // each event must be Serializable.
                    for (Serializable d : pendingEvents)
                    {
                        Bundle b = new Bundle();
                        b.putSerializable("DATA", d);
                        pendingEventsNew.add(b);
                    }

                    reply.writeNoException();

                    // Write size & write by-one
                    int s = pendingEventsNew.size();
                    // The count goes first so the reader knows how many entries follow; an empty
                    // event list yields a single 0 and nothing else.
                    reply.writeInt(s);
                    for (int i = 0; i < s; ++i) {
                        Bundle b = pendingEventsNew.get(i);
                        // ParcelUtils puts a 1 flag before each Bundle's fields, so each event
                        // occupies a flag followed by its Bundle, and a reader must consume the
                        // flag for every entry.
                        ParcelUtils.writeParcelable(reply, b);
                    }
                    return true;
                }
                case 4:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // getVersion is supplied by the concrete subclass, as are the other interface
                    // methods this switch calls directly.
                    String result_4 = getVersion();
                    reply.writeNoException();
                    reply.writeString(result_4);
                    return true;
                }
                case 5:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    long result_5 = getTimestamp();
                    reply.writeNoException();
                    // Written as a long, so the reader must use readLong; reading an int here
                    // would misalign anything after it.
                    reply.writeLong(result_5);
                    return true;
                }
                case 6:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    int result_6 = getState();
                    reply.writeNoException();
                    reply.writeInt(result_6);
                    return true;
                }
                case 7:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    String result_7 = getDqaId();
                    reply.writeNoException();
                    reply.writeString(result_7);
                    return true;
                }
                case 8:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // A null binder from the caller leaves listener null, and that null is passed
                    // on to registerConfigurationListener unchanged.
                    IBinder listenerBinder = data.readStrongBinder();
                    ConfigurationListener listener = null;
                    if (listenerBinder != null) {
                        // Use the local listener if there is one, else wrap the remote binder
                        IInterface localInterface = listenerBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
                        // When caller and service share a process, queryLocalInterface returns the
                        // listener object itself and calls to it stay direct; otherwise the binder
                        // is wrapped so that calls go back across the process boundary.
                        if (localInterface instanceof ConfigurationListener) {
                            listener = (ConfigurationListener) localInterface;
                        } else {
                            ConfigurationListener.ConfigurationListenerStub.ConfigurationListenerProxy proxy = new ConfigurationListener.ConfigurationListenerStub.ConfigurationListenerProxy();
                            // The proxy takes no constructor argument, so remote must be assigned
                            // here before the listener is used.
                            proxy.remote = listenerBinder;
                            listener = proxy;
                        }
                    }
                    // Unlike code 9, this hands the listener to the subclass rather than to the
                    // ServiceApi.
                    registerConfigurationListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case 9:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the binder / listener
                     IBinder listenerBinder = data.readStrongBinder();
                     ConfigurationListener listener = null;
                     if (listenerBinder != null) {
                         // Use the local listener if there is one, else wrap the remote binder
                         IInterface localInterface = listenerBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
                         if (localInterface instanceof ConfigurationListener) {
                             listener = (ConfigurationListener) localInterface;
                         } else {
                             ConfigurationListener.ConfigurationListenerStub.ConfigurationListenerProxy proxy = new ConfigurationListener.ConfigurationListenerStub.ConfigurationListenerProxy();
                             proxy.remote = listenerBinder;
                             listener = proxy;
                         }
                     }

                     // Register the configuration listener
                     ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                     // The listener, which may be null, is wrapped in CoreCallbackProxy before the
                     // ServiceApi receives it through addListener.
                     agentInformationManager.addListener(new CoreCallbackProxy(listener));

                    reply.writeNoException();
                    return true;
                }
                case 10:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    // Is paused ?
                    boolean isPaused = agentInformationManager.isPaused();
                    
                    reply.writeNoException();
                    reply.writeInt(isPaused ? 1 : 0);
                    return true;
                }
                case 11:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // The plan code comes first here, then the mode, which is the reverse of case
                    // 2.
                    int var_planCode = data.readInt();
                    int var_modeCode = data.readInt();
                    if (var_modeCode < 0 || var_modeCode >= KpiMode.values().length) {
                        reply.writeException(new IllegalArgumentException("Unknown mode: " + var_modeCode));
                        return true;
                    }

                    AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);

                    // The codes are only decoded; the result is always 0
                    TestType.fromCode(var_planCode);
                    KpiMode mode = KpiMode.values()[var_modeCode];

                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
                case 12:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    boolean result_12 = isActive();
                    reply.writeNoException();
                    reply.writeInt(result_12 ? 1 : 0);
                    return true;
                }
                case 13:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the current network type
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    // The network type is forwarded as a raw int with no range check.
                    int result = agentInformationManager.getNetworkType();
                    
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 14:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    // is roaming
                    boolean isRoaming = agentInformationManager.isRoaming();
                    
                    reply.writeNoException();
                    reply.writeInt(isRoaming ? 1 : 0);
                    return true;
                }
                case 15:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    // is available
                    boolean isAvailable = agentInformationManager.isAvailable();
                    
                    reply.writeNoException();
                    reply.writeInt(isAvailable ? 1 : 0);
                    return true;
                }
                case 16:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    int retry = agentInformationManager.getRetryCount();
                    
                    reply.writeNoException();
                    reply.writeInt(retry);
                    return true;
                }
                case 17:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // The single int read here is passed as is to setInterval, and the reply
                    // carries only the no-exception header.
                    int retryCount = data.readInt();
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    agentInformationManager.setInterval(retryCount);
                    reply.writeNoException();
                    return true;
                }
                case 18:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    boolean result_18 = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(result_18 ? 1 : 0);
                    return true;
                }
                case 19:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    boolean result = agentInformationManager.isRunning();
                    
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 20:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);

                    // Get cell info
                    int cellInfo = agentInformationManager.getCellInfo().ordinal();

                    reply.writeNoException();
                    // Cell info crosses as its enum ordinal, so the client has to map it back
                    // using the same enum order.
                    reply.writeInt(cellInfo);
                    return true;
                }
                case 21:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    
                    // user id
                    String userId = getUserId();
                    reply.writeNoException();
                    reply.writeString(userId);               
                    return true;
                }
                case 22:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);

                    String operatorName = agentInformationManager.getOperatorName();

                    reply.writeNoException();
                    reply.writeString(operatorName);
                    return true;
                }
                case 23:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    int r = agentInformationManager.getStatus(); 
                    
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case 24:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    int test = agentInformationManager.getActiveSessionCount();
                    
                    reply.writeNoException();
                    reply.writeInt(test);
                    return true;
                }
                case 25:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    int id = agentInformationManager.getSubscriptionId();
                    
                    reply.writeNoException();
                    reply.writeInt(id);
                    return true;
                }
                case 26:  //LIVE DATA
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);

                    // Read the list of the live data sources
                    int[] liveDataSourcesInt = data.createIntArray();
                    // The target array matches the incoming length; createIntArray reads a length
                    // followed by that many ints, so an empty array is accepted and yields an
                    // empty source list.
                    LiveDataSource[] liveDataSources = new LiveDataSource[liveDataSourcesInt.length];
                    LiveDataSource[] sourceValues = LiveDataSource.values();
                    for (int i = 0; i < liveDataSourcesInt.length; ++i)
                    {
                        // One out-of-range ordinal aborts the whole call: with four sources, an
                        // input of [0, 5] fails at index 1 and createLiveData is never reached.
                        if (liveDataSourcesInt[i] < 0 || liveDataSourcesInt[i] >= sourceValues.length) {
                            reply.writeException(new IllegalArgumentException("Unknown live data source: " + liveDataSourcesInt[i]));
                            return true;
                        }
                        liveDataSources[i] = sourceValues[liveDataSourcesInt[i]];
                    }

                    // Reached only after every ordinal has been converted to a LiveDataSource.
                    EQLiveDataImpl liveData = agentInformationManager.createLiveData(liveDataSources);

                    Bundle b = new Bundle();
                    // The live data object travels inside a Bundle under this key, so the client
                    // must unpack it with the same key.
                    b.putParcelable("BUNDLE_KEY_LIVE_DATA", liveData);
                    reply.writeNoException();
                    // The Bundle is never null here, so the presence flag written ahead of it is
                    // always 1.
                    ParcelUtils.writeParcelable(reply, b);
                    return true;
                }
                case 27:  //LIVE DATA
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // The test type int comes before the source array in the data parcel and is
                    // passed on without any range check.
                    int var_testType = data.readInt();
                    // Get the agentInformationManager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    // Read the list of the live data sources
                    int[] liveDataSourcesInt = data.createIntArray();
                    LiveDataSource[] liveDataSources = new LiveDataSource[liveDataSourcesInt.length];
                    LiveDataSource[] sourceValues = LiveDataSource.values();
                    for (int i = 0; i < liveDataSourcesInt.length; ++i)
                    {
                        if (liveDataSourcesInt[i] < 0 || liveDataSourcesInt[i] >= sourceValues.length) {
                            reply.writeException(new IllegalArgumentException("Unknown live data source: " + liveDataSourcesInt[i]));
                            return true;
                        }
                        liveDataSources[i] = sourceValues[liveDataSourcesInt[i]];
                    }
                    EQLiveDataImpl liveData = agentInformationManager.createTypedLiveData(var_testType, liveDataSources);
                    Bundle b = new Bundle();
                    b.putParcelable("BUNDLE_KEY_LIVE_DATA", liveData);
                    reply.writeNoException();
                    ParcelUtils.writeParcelable(reply, b);
                    return true;
                }
                case 28:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get UID
                    String uid = data.readString();
                    // Get the binder / listener
                    IBinder listenerBinder = data.readStrongBinder();
                    // The listener stays null when the caller sent no binder, and that null is
                    // still stored on the holder below.
                    RemoteResultCallback listener = null;
                    if (listenerBinder != null) {
                        // Use the local listener if there is one, else wrap the remote binder
                        IInterface localInterface = listenerBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
                        // Makes the same local-or-remote choice as for configuration listeners,
                        // but keyed on the coupon listener descriptor and wrapped in
                        // CouponListenerProxy.
                        if (localInterface instanceof RemoteResultCallback) {
                            listener = (RemoteResultCallback) localInterface;
                        } else {
                            CouponListenerProxy proxy = new CouponListenerProxy();
                            proxy.remote = listenerBinder;
                            listener = proxy;
                        }
                    }
                    AgentInformationBinder impl = (AgentInformationBinder) this;
                    AgentInfoHolder holder = impl.service;
                    // The holder keeps a single listener, so each call replaces the one from the
                    // previous request; it is set before requestUpdate so that it is already in
                    // place while the update runs.
                    holder.couponListener = listener;

                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(holder);
                    
                    // UpdateCallback receives the binder itself, through which the holder and its
                    // stored listener can be reached.
                    agentInformationManager.requestUpdate(uid, new UpdateCallback(impl));
                    
                    // The reply carries no result; the outcome of the request is not part of this
                    // transaction.
                    reply.writeNoException();
                    return true;
                }
                case 29:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    // The URL is sent in its string form, so the client gets text rather than a
                    // URL object.
                    String result = agentInformationManager.getServerUrl().toString();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 30:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    boolean result = agentInformationManager.isDataEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 31:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    boolean result = agentInformationManager.isConnected();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 32:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the manager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    // is in test mode ?
                    boolean isTestMode = agentInformationManager.isTestMode();
                    
                    reply.writeNoException();
                    reply.writeInt(isTestMode ? 1 : 0);                
                    return true;
                }
                case 33:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    // Get the manager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    // is wifi connected ?
                    boolean isWifiConnected = agentInformationManager.isWifiConnected();
                    
                    reply.writeNoException();
                    reply.writeInt(isWifiConnected ? 1 : 0);
                    return true;
                }
                case  34:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    
                    // readString returns whatever the caller wrote, including null, and that value
                    // goes to setProfileName as is.
                    String profileName = data.readString();
                    
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);  
                    
                    agentInformationManager.setProfileName(profileName);
                    
                    reply.writeNoException();
                    return true;
                }
                case 35:
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    
                    String result = getConfigString();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 36: 
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    
                    int result = getPriority();
                    reply.writeNoException();
                    reply.writeInt(result);

                    return true;
                }
                case 37: 
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    
                    // Get the manager
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    
                    ArrayList<FilterSpec> eventList = agentInformationManager.getEventList();
                    
                    // Each FilterSpec becomes its ordinal, in list order; an empty list writes an
                    // empty array.
                    int[] result = new int[eventList.size()];
                    for (int i = 0; i < eventList.size(); ++i) {
                        result[i] = eventList.get(i).ordinal();
                    }

                    reply.writeNoException();
                    // writeIntArray writes the length first, which matches createIntArray on the
                    // reading side.
                    reply.writeIntArray(result);
                    return true;
                }
                case 38: 
                {
                    data.enforceInterface(INTERFACE_DESCRIPTOR);
                    
                    // parse parameter
                    int[] filtersTmp = data.createIntArray();
                    FilterSpec[] filters = new FilterSpec[filtersTmp.length];
                    FilterSpec[] filterValues = FilterSpec.values();
                    for (int i = 0; i < filtersTmp.length; ++i) {
                        // Uses the same all-or-nothing validation as the live data sources:
                        // applyFilters runs only if every ordinal lies within FilterSpec's range.
                        if (filtersTmp[i] < 0 || filtersTmp[i] >= filterValues.length) {
                            reply.writeException(new IllegalArgumentException("Unknown filter: " + filtersTmp[i]));
                            return true;
                        }
                        filters[i] = filterValues[filtersTmp[i]];
                    }
                    
                    ServiceApi agentInformationManager = AgentInfoHolder.getAgentInfoManager(((AgentInformationBinder) this).service);
                    boolean result = agentInformationManager.applyFilters(filters);

                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case INTERFACE_TRANSACTION:
                {
                    // This system code is answered without checking the token, because it lets a
                    // client ask which interface the binder implements; only the descriptor is
                    // written, with no exception header.
                    reply.writeString( INTERFACE_DESCRIPTOR );
                    return true;
                }
            }
            // Unknown call transactions still have to carry this interface's token
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // Codes in the user call range that this switch does not know still get their
                // token checked, so a caller with the wrong token gets SecurityException instead
                // of a plain false.
                data.enforceInterface(INTERFACE_DESCRIPTOR);
            }
            // Binder's default implementation handles its own system codes and returns false for
            // the rest, so transact on the caller side then returns false.
            return super.onTransact( code, data, reply, flags );
        }

        /**
         * Client half of the contract: each method packs its arguments into a pooled Parcel,
         * transacts the fixed code that the stub's switch answers, and reads the reply in the
         * order the stub writes it.
         */
        public static final class AgentInformationManagerProxy implements AgentInformationManagerApi
        {

			/**
			 * Must be set to the service's binder before any method is called; it is also what
			 * asBinder hands out.
			 */
			public IBinder remote;

            @Override
            public final IBinder asBinder()
            {
                return remote;
            }

            @Override
            public final String getUserId() throws RemoteException
            {
                // Both parcels come from the Parcel pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    // Code 21 is the stub case that calls getUserId.
                    remote.transact( 21, data, reply, NO_FLAGS );
                    // Rethrows any exception the stub wrote, before any result is read.
                    reply.readException();
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final String getAgentName() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    remote.transact( 1, data, reply, NO_FLAGS );
                    reply.readException();
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }


            @Override
            public final String getVersion() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    remote.transact( 4, data, reply, NO_FLAGS );
                    reply.readException();
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final long getTimestamp() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long result;
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    remote.transact( 5, data, reply, NO_FLAGS );
                    reply.readException();
                    // readLong matches the stub's writeLong for code 5.
                    result = reply.readLong();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean isEnabled() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    remote.transact( 18, data, reply, NO_FLAGS );
                    reply.readException();
                    // Any non-zero int counts as true.
                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final int getState() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    remote.transact( 6, data, reply, NO_FLAGS );
                    reply.readException();
                    result = reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final void registerConfigurationListener(ConfigurationListener listener) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    // writeStrongInterface writes the listener's binder, or a null binder when
                    // listener is null, and the stub reads that back as null.
                    data.writeStrongInterface( listener );
                    remote.transact( 8, data, reply, NO_FLAGS );
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
			
			@Override
			public final String getDqaId() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    remote.transact( 7, data, reply, NO_FLAGS );
                    reply.readException();
                    result = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean isActive() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try
                {
                    data.writeInterfaceToken( INTERFACE_DESCRIPTOR );
                    remote.transact( 12, data, reply, NO_FLAGS );
                    reply.readException();
                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final String getConfigString() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    remote.transact(35, data, reply, NO_FLAGS);
                    reply.readException();
                    // The string is returned from inside try; finally still recycles both parcels
                    // after it has been read.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int getPriority() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
                    remote.transact(36, data, reply, NO_FLAGS);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }



/**
 * Declared inside an interface, so it is implicitly public and static; it holds only a static
 * helper.
 */
public abstract class ParcelUtils {

		/**
		 * Writes 1 and then the object's own fields, or a single 0 for null, so the reader has to
		 * read the flag first to know whether an object follows. PARCELABLE_WRITE_RETURN_VALUE
		 * tells the object it is being written as a return value.
		 */
		public static void writeParcelable(Parcel p, Parcelable b) {
			if (b != null) {
				p.writeInt(1);
				b.writeToParcel(p, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				p.writeInt(0);
			}
		}
		
	}

	/**
	 * The stub answers these through transaction codes 21, 1, 4, 7, 5, 18, 6, 8, 12, 35 and 36, in
	 * declaration order.
	 */
	public String getUserId() throws RemoteException;

	public String getAgentName() throws RemoteException;

	public String getVersion() throws RemoteException;

	public String getDqaId() throws RemoteException;

	public long getTimestamp() throws RemoteException;

	public boolean isEnabled() throws RemoteException;

	public int getState() throws RemoteException;

	/**
	 * The listener may be null, in which case the proxy sends a null binder.
	 */
	public void registerConfigurationListener(ConfigurationListener listener) throws RemoteException;

	public boolean isActive() throws RemoteException;

	public String getConfigString() throws RemoteException;

	public int getPriority() throws RemoteException;

}

/*
 * Runs the bound service that hands out one binder per manager name. onBind takes the Intent
 * action as the name, builds a holder and its stub the first time that name is seen, stores the
 * holder in the entries map of the ConfigCache instance, and returns that holder's binder on every
 * later bind. initComponents creates the cache at startup, and onDestroy drops the static instance
 * and, when the kernel status is 0, ends the whole process.
 */
package com.v3d.zalveren.inpc.server;

import android.content.Intent;
import android.os.IBinder;

import alerting.log.LogUtils;

import java.util.HashMap;

import app.kpi2.ValueSupplier;
import app.kpi2.AgentInformationBinder;
import app.kpi2.PermissionBridge;
import app.kpi2.ResultManagerStub;
import app.kpi2.ValueHolder;
import app.kpi2.ResultsAccess;
import app.kpi2.AgentSettingsAccessor;
import app.kpi2.ValueSupplier2;
import app.kpi2.InformationStub;
import app.kpi2.BinderSupplier;
import app.kpi2.UserInterfaceDataStub;
import app.kpi2.DataManagerHolder;
import app.kpi2.SurveyManagerBinder;
import app.kpi2.SurveyManagerHolder;
import app.kpi2.UserPreferencesStub;
import app.kpi2.ConfigProvider;
import app.kpi2.AgentInfoHolder;
import app.kpi2.TicketManagerStub;
import app.kpi2.AgreementManagerDelegate;
import app.kpi2.TicketManagerHolder;
import app.kpi2.DefaultTaskHandler;
import app.kpi2.ServiceHolder;
import app.kpi2.ConstantSupplier;
import app.kpi2.KernelHelper;
import app.kpi2.ServiceStubAdapter;
import app.kpi2.SyncCallbackStub;
import app.kpi2.KernelApiImpl;
import app.kpi2.SdkConfig;
import app.kpi2.ConstantProviderOne;
import app.kpi2.ConstantProviderFour;
import app.kpi2.ConstantProviderSix;
import app.kpi2.OnClickManagerStub;
import app.kpi2.SettingsManagerStub;
import app.kpi2.ScenarioManagerHolder;
import app.kpi2.ConfigCache;
import app.kpi2.BaseService;
import app.kpi2.AlertUtils;

public class EQualOneService extends BaseService {

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtils.logVerbose("V3D-EQ-SERVICE", "Service onDestroy");
        // Drops the static ConfigCache reference, and with it this class's path to the holders
        // cached in its entries map.
        ConfigCache.instance = null;
        // The process ends only when the kernel status is 0 (shut down, as ShutdownTask sets it); otherwise it outlives this
        // service. killProcess ends every component in this process, not just this service.
        if (KernelHelper.getKernel().getStatus() == 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public final void initComponents(SdkConfig sdkConfig) {
        LogUtils.logVerbose("V3D-EQ-SERVICE", "Service onCreate");
        // Called for its side effect: the cache is created at startup rather than only on the
        // first bind.
        ConfigCache.getInstance(getApplicationContext());
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        LogUtils.logVerbose("V3D-EQ-SERVICE", "Service onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Logs the action with the calling thread's name and id, which shows which thread each
        // bind arrives on.
        LogUtils.logVerbose("V3D-EQ-SERVICE", "onBind() : " + intent.getAction() + "Thread Name " + Thread.currentThread().getName() + " (" + Thread.currentThread().getId() + ")");

        // The action string is both the cache key and the switch selector; an Intent with no
        // action gives null, and a switch on a null String throws NullPointerException before any
        // proxy is built.
        String interfaceakey = intent.getAction();
        // The map is shared across binds, so each manager name gets one holder and one stub for
        // the life of the cache, and every client binding the same name receives the same binder.
        HashMap entries  = ConfigCache.getInstance(getApplicationContext()).entries;
        if(!entries.containsKey(interfaceakey)){
            // Cases follow one of two shapes: a stub built alone and registered with its AIDL
            // descriptor through attachInterface, or a stub whose constructor receives the holder.
            BinderSupplier proxy = null;

            switch (interfaceakey) {
                case "PERMISSION_MANAGER":
                    proxy = new ValueHolder();
                    PermissionBridge permissionBridge = new PermissionBridge();
                    // attachInterface ties the descriptor to this object, so
                    // Binder.queryLocalInterface with that descriptor returns the stub itself to
                    // callers in the same process.
                    permissionBridge.attachInterface(permissionBridge, "com.v3d.zalveren.inpc.aidl.permissions.IPermissionManagerApi");
                    proxy.binder = permissionBridge;
                    break;

                case "CORE_API":
                    proxy = new ConstantProviderSix();
                    KernelApiImpl kernelApi = new KernelApiImpl();
                    kernelApi.attachInterface(kernelApi, "com.v3d.zalveren.inpc.aidl.ICoreApi");
                    proxy.binder = kernelApi;
                    break;

                case "USER_INTERFACE_DATA_MANAGER":
                    proxy = new DataManagerHolder();
                    // Holder and stub reference each other: the holder keeps the stub in binder,
                    // and the stub gets the holder in its constructor.
                    proxy.binder = new UserInterfaceDataStub((DataManagerHolder) proxy);
                    break;

                case "DEVICE_INFORMATION_MANAGER":
                    proxy = new ConstantSupplier();
                    DefaultTaskHandler deviceInformationStub = new DefaultTaskHandler();
                    deviceInformationStub.attachInterface(deviceInformationStub, "com.v3d.zalveren.inpc.aidl.device.IDeviceInformationManagerApi");
                    proxy.binder = deviceInformationStub;
                    break;

                case "AGENT_INFORMATION_MANAGER":
                    proxy = new AgentInfoHolder();
                    proxy.binder = new AgentInformationBinder((AgentInfoHolder) proxy);
                    break;

                case "USER_PREFERENCES_MANAGER":
                    proxy = new ConfigProvider();
                    proxy.binder = new UserPreferencesStub((ConfigProvider) proxy);
                    break;

                case "INFORMATION_MANAGER":
                    // Uses the same holder class as DEVICE_INFORMATION_MANAGER, but a separate
                    // instance stored under its own key.
                    proxy = new ConstantSupplier();
                    InformationStub informationStub = new InformationStub();
                    informationStub.attachInterface(informationStub, "com.v3d.zalveren.inpc.aidl.information.IInformationManagerApi");
                    proxy.binder = informationStub;
                    break;

                case "SURVEY_MANAGER":
                    proxy = new SurveyManagerHolder();
                    proxy.binder = new SurveyManagerBinder((SurveyManagerHolder) proxy);
                    break;

                case "AGREEMENT_MANAGER":
                    proxy = new ValueSupplier();
                    AgreementManagerDelegate agreementStub = new AgreementManagerDelegate();
                    agreementStub.attachInterface(agreementStub, "com.v3d.zalveren.inpc.aidl.agreement.IAgreementManagerApi");
                    proxy.binder = agreementStub;
                    break;

                case "RESULT_MANAGER":
                    proxy = new ResultsAccess();
                    proxy.binder = new ResultManagerStub((ResultsAccess) proxy);
                    break;

                case "TICKET_MANAGER":
                    proxy = new TicketManagerHolder();
                    proxy.binder = new TicketManagerStub((TicketManagerHolder) proxy);
                    break;

                case "MESSAGE_MANAGER":
                    proxy = new ConstantProviderOne();
                    ServiceStubAdapter messageStub = new ServiceStubAdapter();
                    messageStub.attachInterface(messageStub, "com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");
                    proxy.binder = messageStub;
                    break;

                case "AGENT_SETTINGS_MANAGER":
                    proxy = new AgentSettingsAccessor();
                    proxy.binder = new SettingsManagerStub((AgentSettingsAccessor) proxy);
                    break;

                case "ALERTING_MANAGER":
                    proxy = new AlertUtils();
                    proxy.binder = new ServiceHolder((AlertUtils) proxy);
                    break;

                case "ONCLICK_MANAGER":
                    proxy = new ScenarioManagerHolder();
                    proxy.binder = new OnClickManagerStub((ScenarioManagerHolder) proxy);
                    break;

                case "DEBUG_MANAGER":
                    proxy = new ConstantProviderFour();
                    SyncCallbackStub debugStub = new SyncCallbackStub();
                    debugStub.attachInterface(debugStub, "com.v3d.zalveren.inpc.aidl.debug.IDebugManagerApi");
                    proxy.binder = debugStub;
                    break;
            }

            // An unknown action leaves proxy null and nothing is cached, so each bind with that
            // name throws again; for example an action of FOO produces the message No Proxy found
            // for ID FOO.
            if (proxy == null) {
                throw new UnsupportedOperationException("No Proxy found for ID " + interfaceakey);
            } else{
                entries.put(interfaceakey, proxy);
            }
        }
        // Every stored holder is cast to ValueSupplier2 and its get() result to IBinder; a holder
        // class outside that type would throw ClassCastException here.
        return (IBinder) ((ValueSupplier2) entries.get(interfaceakey)).get();
    }

}

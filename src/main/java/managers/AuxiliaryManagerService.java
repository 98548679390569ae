package managers;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import api.CursorSource;
import app.kpi2.AgreementManagerApi;
import app.kpi2.RetryPolicy;
import app.kpi2.ServiceBinder;
import app.kpi2.UtilityHolder;

/**
 * App side of the agent's agreement manager (task 14 of TaskScheduler2, bound as
 * "AGREEMENT_MANAGER"): the state is the agreement status, a state "has" an agreement when it is
 * accepted, the mode is the agreement version and a mode "has" an agreement when it is required;
 * setMode accepts and setState revokes an agreement (the order of AgreementManagerDelegate).
 * While the manager is not bound the agreement reads as neither accepted nor required.
 */
public final class AuxiliaryManagerService extends ServiceBinder implements CursorSource {
    public AgreementManagerApi agreementApi;

    public AuxiliaryManagerService(Context context, RetryPolicy config, UtilityHolder options) {
        super(context, config, options);
    }

    @Override
    public String getName2() {
        return "AGREEMENT_MANAGER";
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onBound(IBinder service) {
        AgreementManagerApi api;
        if (service == null) {
            api = null;
        } else {
            IInterface local = service.queryLocalInterface(AgreementManagerApi.DESCRIPTOR);
            if (local instanceof AgreementManagerApi) {
                api = (AgreementManagerApi) local;
            } else {
                AgreementManagerApi.AgreementManagerBase.AgreementManagerProxy proxy =
                        new AgreementManagerApi.AgreementManagerBase.AgreementManagerProxy();
                proxy.remote = service;
                api = proxy;
            }
        }
        agreementApi = api;
    }

    @Override
    public int getState() {
        return (Integer) callWithFallback("AGREEMENT_MANAGER", "GET_AGREEMENT_STATUS", () -> agreementApi.getAgreementStatus(), 0);
    }

    @Override
    public void setState(int value) {
        callWithFallback("AGREEMENT_MANAGER", "REVOKE_AGREEMENT", () -> {
            agreementApi.revokeAgreement(value);
            return null;
        }, null);
    }

    @Override
    public boolean hasState(int value) {
        return (Boolean) callWithFallback("AGREEMENT_MANAGER", "IS_AGREEMENT_ACCEPTED", () -> agreementApi.isAgreementAccepted(value), Boolean.FALSE);
    }

    @Override
    public int getMode() {
        return (Integer) callWithFallback("AGREEMENT_MANAGER", "GET_AGREEMENT_VERSION", () -> agreementApi.getAgreementVersion(), 0);
    }

    @Override
    public void setMode(int value) {
        callWithFallback("AGREEMENT_MANAGER", "ACCEPT_AGREEMENT", () -> {
            agreementApi.acceptAgreement(value);
            return null;
        }, null);
    }

    @Override
    public boolean hasMode(int value) {
        return (Boolean) callWithFallback("AGREEMENT_MANAGER", "IS_AGREEMENT_REQUIRED", () -> agreementApi.isAgreementRequired(value), Boolean.FALSE);
    }
}

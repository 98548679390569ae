package app.kpi2;

/**
 * Server side of the alerting manager, bound by EQualOneService as "ALERTING_MANAGER": the stub's
 * transactions reach the alerting manager through this holder's AlertUtils.
 */
public final class ServiceHolder extends AlertingManagerApi.AlertingManagerStub {
    public final AlertUtils alertUtils;

    public ServiceHolder(AlertUtils alertUtils) {
        this.alertUtils = alertUtils;
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.alerting.IAlertingManagerApi");
    }
}

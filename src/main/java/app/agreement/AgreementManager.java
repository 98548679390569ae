/*
 * Keeps the accepted license and privacy agreement versions in a private SharedPreferences file
 * and reports each change. Until a version is stored, the getters return -1, and the outdated
 * checks compare a candidate version with the stored one. Each setter stores the version with a
 * timestamp, then sends a boot KPI request tagged with the reason through the provider host's
 * configManager.
 */
package app.agreement;

import app.kpi2.JsonUtil;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import boot.BootEvent;
import app.kpi2.BundledRequest;
import app.kpi2.KpiProviderHost;
import app.kpi2.NoOpRule;
import app.kpi2.BaseManager;
import app.kpi2.TicketSource;
import app.kpi2.KpiRecorder;

import app.versioning.AgreementVersionStore;

import event.model.EventType2;


public final class AgreementManager extends BaseManager implements AgreementVersionStore, TicketSource {
    public final SharedPreferences mPreferences;
    public final KpiProviderHost mProviderHost;
    
    public AgreementManager(Context context, KpiProviderHost kpiProviderHost) {
        super(context, new NoOpRule());
        // Mode 0 is Context.MODE_PRIVATE; every getter and setter below reads and writes this one
        // file.
        mPreferences = context.getSharedPreferences("com.v3d.zalveren.versioning", 0);
        mProviderHost = kpiProviderHost;
    }
    
    @Override
    public final void doConfigure(EventType2 eventType) { }
    
    @Override
    public final void doStart() { }
    
    @Override
    public final int getLicenseVersion() {
        // -1 stands for never set, so isLicenseOutdated(0) is true because 0 > -1.
        return mPreferences.getInt("license_version", -1);
    }
    
    @Override
    public final int getPrivacyVersion() {
        return mPreferences.getInt("privacy_version", -1);
    }
    
    @Override
    public final boolean isLicenseOutdated(int i) {
        // Only a strictly newer version counts: with 3 stored, i = 3 gives false and i = 4 gives
        // true.
        return i > getLicenseVersion();
    }
    
    @Override
    public final boolean isPrivacyOutdated(int i) {
        return i > getPrivacyVersion();
    }
    
    public final void notifyAgreementChanged(BootEvent reason) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", Boolean.FALSE);
        JsonUtil.send(new BundledRequest(bundle, KpiRecorder.getInstance().createBootKpi(reason, mProviderHost)), mProviderHost.configManager);
    }
    
    @Override
    public final void setLicenseVersion(int i) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after the setter already sees i; the notification is sent after that
        // update.
        mPreferences.edit().putInt("license_version", i).putLong("license_version_date", System.currentTimeMillis()).apply();
        notifyAgreementChanged(BootEvent.LICENSE_CHANGED);
    }
    
    @Override
    public final void setPrivacyVersion(int i) {
        mPreferences.edit().putInt("privacy_version", i).putLong("privacy_version_date", System.currentTimeMillis()).apply();
        notifyAgreementChanged(BootEvent.PRIVACY_CHANGED);
    }
    
    @Override
    public final String getName() {
        return "agreement_manager";
    }
}

/*
 * Pulls an alert out of an IPC Bundle and looks up the alerting manager through KernelHelper.
 * compute hands back the inherited binder field.
 */
package app.kpi2;

import android.os.Bundle;

import com.v3d.zalveren.BaseAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQAlert;

import androidx.core.os.BundleCompat;

/**
 * The type Alert manager.
 */
public final class AlertUtils extends BinderSupplier {

    /**
     * Returns the parcelable stored under BUNDLE_KEY_ALERT only when it is a BaseAlert. A null
     * Bundle, a missing entry or another EQAlert type all give null.
     */
    public static BaseAlert extractAlert(AlertUtils _manager, Bundle _data) {
        if (_data != null) {
            // The class loader is set before reading so the Bundle can unparcel the alert classes
            // with this app's loader.
            _data.setClassLoader(AlertUtils.class.getClassLoader());

            EQAlert eqAlert = BundleCompat.getParcelable(_data, "BUNDLE_KEY_ALERT", EQAlert.class);
            if (eqAlert instanceof BaseAlert) {
                return (BaseAlert) eqAlert;
            }
        }
        return null;
    }

    public static AlertSource getAlertingManager(AlertUtils _manager) {
        return (AlertSource) KernelHelper.getManager2("alerting_manager");
    }

    @Override
    public Object compute() {
        return binder;
    }
}

/*
 * Passes a platform MeasurementManager to AsterModifyFragment; the lint suppressions silence
 * new-API and class-verification warnings for this class.
 */
package app.measurement.api;

import android.adservices.measurement.MeasurementManager;
import android.annotation.SuppressLint;

@SuppressLint({"NewApi", "ClassVerificationFailure"})
public final class SdkExtensionsMeasurementImpl extends AsterModifyFragment {
    public SdkExtensionsMeasurementImpl(MeasurementManager measurementManager) {
        super(measurementManager);
    }
}

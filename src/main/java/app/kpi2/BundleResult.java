/*
 * Pairs a Bundle with a result object, passed unchanged to RequestParameter.
 */
package app.kpi2;

import android.os.Bundle;

public final class BundleResult extends RequestParameter {
    public BundleResult(Bundle data, Object result) {
        super(data, result);
    }
}

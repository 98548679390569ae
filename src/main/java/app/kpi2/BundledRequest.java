/*
 * Thin RequestParameter subclass that passes a body, with or without Bundle extras, to the
 * superclass.
 */
package app.kpi2;

import android.os.Bundle;

public final class BundledRequest
        extends RequestParameter {

    public BundledRequest(Bundle extras, Object body) {
        super(extras, body);
    }

    public BundledRequest(Object body) {
        super(body);
    }
}

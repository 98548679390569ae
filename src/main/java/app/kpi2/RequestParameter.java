/*
 * A request parameter in one of two layouts chosen by the constructor: type 0 keeps a HashMap of
 * post infos in params and a HashMap of headers in payload, and type 1 keeps a Bundle in params
 * and any object in payload.
 */
package app.kpi2;

import android.os.Bundle;

import java.util.HashMap;

public abstract class RequestParameter {
    public final Object payload;
    public int type;
    public Cloneable params;

    public RequestParameter() {
        this.type = 0;
        this.params = new HashMap();
        this.payload = new HashMap();
    }

    @Override
    public final String toString() {
        // The casts depend on type matching params; any non-zero type reads params as a Bundle, so
        // changing type alone makes toString throw ClassCastException.
        switch (this.type) {
            case 0:
                return "Parameter{mPostInfos=" + ((HashMap) this.params) + ", mHeaderInfos=" + ((HashMap) this.payload) + '}';
            default:
                return String.valueOf("Object = " + this.payload + "; Bundle params = " + ((Bundle) this.params));
        }
    }

    public RequestParameter(Object obj) {
        this.type = 1;
        this.params = new Bundle();
        this.payload = obj;
    }

    public RequestParameter(Bundle bundle, Object obj) {
        this(obj);
        // Runs the one-argument constructor first, then replaces its empty Bundle with the given
        // one.
        this.params = bundle;
    }
}

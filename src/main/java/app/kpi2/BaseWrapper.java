/*
 * Passes the given object straight to the BaseBinding constructor and adds nothing else.
 */
package app.kpi2;

public final class BaseWrapper extends BaseBinding {
    public BaseWrapper(Object obj) {
        super(obj);
    }
}

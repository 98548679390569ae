/*
 * get() returns compute(), which subclasses implement; binder is kept for their use.
 */
package app.kpi2;

import android.os.Binder;

public abstract class BinderSupplier implements ValueSupplier2 {
    public Binder binder;

    @Override
    public final Object get() {
        return this.compute();
    }

    public abstract Object compute();
}

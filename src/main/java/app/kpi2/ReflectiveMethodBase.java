/*
 * Gives subclasses a shared ReflectionInvoker and ready-made one-element parameter-type arrays for
 * a single primitive long or int argument, built once per instance.
 */
package app.kpi2;

public abstract class ReflectiveMethodBase extends TelephonyManagers {
    public final ReflectionInvoker invoker;
    public final Class[] intParameterTypes;
    public final Class[] longParameterTypes;

    public ReflectiveMethodBase(ReflectionInvoker reflectionInvoker) {
        this.longParameterTypes = new Class[]{Long.TYPE};
        this.intParameterTypes = new Class[]{Integer.TYPE};
        this.invoker = reflectionInvoker;
    }
}

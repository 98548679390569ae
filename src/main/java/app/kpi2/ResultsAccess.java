package app.kpi2;

/**
 * Standard manager supplier for results.
 */
public final class ResultsAccess extends BinderSupplier {

    /**
     * Constructor
     */
    public ResultsAccess() { /* empty */ }

    /**
     * The access argument is not used; the cast throws ClassCastException if the "results_manager"
     * entry is not a SessionState.
     */
    public static SessionState getResultsManager(ResultsAccess access) {
        // Return session state
        return (SessionState) KernelHelper.getManager2("results_manager");
    }

    @Override
    public Object compute() {
        return this.binder;
    }
}

package app.kpi2;

/**
 * Exposes a ResultsAccess through the result manager API.
 */
public final class ResultManagerStub extends ResultManagerApi.ResultManagerBase {

    /**
     * The wrapped {@link ResultsAccess} object.
     */
    public final ResultsAccess resultManager;

    /**
     * Create new result manager Stub wrapping the given result manager
     *
     * @param resultManager
     *            the wrapped result manager
     */
    public ResultManagerStub(ResultsAccess resultManager) {

        // Init
        this.resultManager = resultManager;
        // Registers this object under this descriptor. Clients must ask for the same string.
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.result.IResultManagerApi");
    }


}

package app.kpi2;

/**
 * A client's scenario callback as the scenario manager keeps it: the binder service it came
 * through, the remote callback, and the scenario id it was given for.
 */
public final class ScenarioCallbackWrapper {
    public final OnClickManagerStub service;
    public final ServiceListener remote;
    public final int token;

    public ScenarioCallbackWrapper(OnClickManagerStub service, ServiceListener remote, int token) {
        this.service = service;
        this.remote = remote;
        this.token = token;
    }
}

package app.kpi2;

/**
 * The session object CallbackRegistry keeps under id 1400: it holds the information service the
 * calls go to; like the other proxies, isReady always reports true.
 */
public final class InformationApiCallback implements ReadinessCheck {
    public InformationService informationManager;

    @Override // app.kpi2.ReadinessCheck
    public final boolean isReady() {
        return true;
    }
}

/*
 * ServiceListener stub holding no state; isReady always returns true and nothing more.
 */
package app.services.proxy;

import api.ServiceListener;

import app.kpi2.ReadinessCheck;

public final class ServiceEnabledStubE implements ServiceListener, ReadinessCheck {
    @Override // api.ServiceListener
    public final boolean isReady() {
        return true;
    }
}

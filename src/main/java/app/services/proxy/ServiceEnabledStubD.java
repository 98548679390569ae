/*
 * DaoProvider stub holding no state; isReady always returns true and nothing more.
 */
package app.services.proxy;

import api.DaoProvider;

import app.kpi2.ReadinessCheck;

public final class ServiceEnabledStubD implements DaoProvider, ReadinessCheck {
    @Override // api.DaoProvider
    public final boolean isReady() {
        return true;
    }
}

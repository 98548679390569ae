/*
 * Implements CursorSource by forwarding every state and mode call unchanged to an
 * AuxiliaryManagerService, with isReady fixed at true.
 */
package app.services.proxy;

import api.CursorSource;

import app.kpi2.ReadinessCheck;

public final class DelegatingSource implements CursorSource, ReadinessCheck {
    /**
     * Must be assigned before use: each method dereferences it without a check, so an unset source
     * throws NullPointerException on the first call.
     */
    public managers.AuxiliaryManagerService source;

    @Override // api.CursorSource
    public final int getState() {
        return this.source.getState();
    }

    @Override // api.CursorSource
    public final boolean hasState(int value) {
        return this.source.hasState(value);
    }

    @Override // api.CursorSource
    public final boolean hasMode(int value) {
        return this.source.hasMode(value);
    }

    @Override // api.CursorSource
    public final int getMode() {
        return this.source.getMode();
    }

    @Override // api.CursorSource
    public final void setMode(int value) {
        this.source.setMode(value);
    }

    @Override // app.kpi2.ReadinessCheck
    public final boolean isReady() {
        return true;
    }

    @Override // api.CursorSource
    public final void setState(int value) {
        this.source.setState(value);
    }
}

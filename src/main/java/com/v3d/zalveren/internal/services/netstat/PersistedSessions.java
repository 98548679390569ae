package com.v3d.zalveren.internal.services.netstat;

import java.util.ArrayList;

/**
 * The open connectivity sessions as stored in NetworkConnectivityMultiState.log, one entry per SIM
 * slot index (null for a slot with no session).
 */
public final class PersistedSessions {
    public final ArrayList<NetworkConnectivitySession> sessions;

    public PersistedSessions(ArrayList<NetworkConnectivitySession> sessions) {
        this.sessions = sessions;
    }
}

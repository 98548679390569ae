package app.chat.ui;

import java.util.Map;

import com.evdedex.infra.messaging_ui.fragment.a_2;

public final class PermissionResultCallback implements e.a_2 {
    public final a_2 fragment;

    public PermissionResultCallback(a_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        Map<String, Boolean> results = (Map<String, Boolean>) obj;
        a_2 fragment = this.fragment;
        fragment.V = false;

        boolean allGranted = true;
        for (Boolean granted : results.values()) {
            // An empty result map leaves this true, so the pending action still runs.
            allGranted &= granted;
        }

        if (allGranted) {
            PendingAction task = fragment.i0;
            if (task != null) {
                task.run();
            }
        }

        // Cleared on every outcome, so a pending action runs at most once.
        fragment.i0 = null;
    }
}

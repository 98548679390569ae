/*
 * Context wrapper that holds a directory together with a preferences wrapper opened under a fixed
 * name for pending KPIs; it only stores both for callers.
 */
package app.kpi2;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

import app.prefs2.PrefsWrapper;

public final class PendingKpiContext extends ContextWrapper {
    public final File directory;
    public final PrefsWrapper pendingKpiStore;

    public PendingKpiContext(File file, Context context) {
        super(context);
        this.pendingKpiStore = new PrefsWrapper(context, "com.v3d.vallelix.pending_kpis");
        this.directory = file;
    }
}

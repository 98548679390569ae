/*
 * Adds no behaviour of its own; all four constructor arguments go straight to CubeRegistry.
 */
package app.kpi2;

import android.content.Context;

public final class CubeDatabase extends CubeRegistry {
    public CubeDatabase(Context context, String str, int i, String str2) {
        super(context, str, i, str2);
    }
}

/*
 * Final subclass of CubeRegistry that only forwards its four constructor arguments.
 */
package app.kpi2;

import android.content.Context;

public final class DatabaseOpenHelper extends CubeRegistry {
    public DatabaseOpenHelper(Context context, String name, int version, String folder) {
        super(context, name, version, folder);
    }
}

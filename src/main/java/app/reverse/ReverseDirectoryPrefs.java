package app.reverse;

import android.content.Context;

import app.settings.BasePrefs;

/**
 * The reverse directory's stored counters: how many calls the remote reverse directory has
 * identified by name (SuccessfulReverseDirectoryIdentificationCount), mirrored in successCount.
 */
public final class ReverseDirectoryPrefs extends BasePrefs {
    public static ReverseDirectoryPrefs instance;
    public int successCount;

    public ReverseDirectoryPrefs(Context context) {
        super(context);
    }

    @Override
    public final String getPrefsName() {
        return "ReverseDirectory";
    }
}

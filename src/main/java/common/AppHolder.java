package common;

import android.content.Context;

import spam.ConfigSource;

/**
 * The application context and the anti-spam config source, set once by MainApplication at
 * start-up (main process) for the code that has no context of its own.
 */
public final class AppHolder {
    public static AppHolder instance;

    public final Context context;
    public final ConfigSource configSource;

    public AppHolder(Context context, ConfigSource configSource) {
        this.context = context;
        this.configSource = configSource;
    }
}

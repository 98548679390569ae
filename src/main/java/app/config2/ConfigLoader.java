/*
 * Base class for loaders that produce a ServerConfiguration. A subclass opens its own source in
 * loadConfiguration2 and hands the stream to readConfiguration, which parses it with
 * ServerConfigParser.parse. load wraps this step, and call forwards to load so a loader can run as
 * a Callable.
 */
package app.config2;

import android.content.Context;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import alerting.log.LogUtils;

import app.error.TestCodeException;

public abstract class ConfigLoader implements Callable<ServerConfiguration> {

    public final Context context;

    public ConfigLoader(Context context, ServerConfigParser parser) {
        this.context = context;
    }

    /**
     * The path is plain string concatenation, so the File may not exist; whoever opens it must
     * handle FileNotFoundException.
     */
    public static File getConfigFile(Context context) {
        return new File(context.getFilesDir() + "/com.v3d.vallelix.config.xml");
    }

    /**
     * A null from loadConfiguration2 is not treated as an error: it is logged as up to date and
     * returned as null.
     */
    public final ServerConfiguration load() throws TestCodeException {
        ServerConfiguration configuration = loadConfiguration2();
        if (configuration != null) {
            LogUtils.logInfo("V3D-EQ-CONFIG", "New config");
            return configuration;
        }
        LogUtils.logInfo("V3D-EQ-CONFIG", "Config is uptodate");
        return null;
    }

    @Override
    public final ServerConfiguration call() throws TestCodeException {
        return load();
    }

    public final ServerConfiguration readConfiguration(FileInputStream stream) throws TestCodeException {
        LogUtils.logDebug("V3D-EQ-CONFIG", "loadFromStream()");
        try {
            ServerConfiguration configuration = ServerConfigParser.parse(stream);
            return configuration;
        } catch (Exception exception) {
            LogUtils.logError("V3D-EQ-CONFIG", "Failed to parse configuration (" + exception + ")");
            throw new TestCodeException(6000, "Failed to parse XML to JSON", exception);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public abstract ServerConfiguration loadConfiguration2() throws TestCodeException;
}

/*
 * Loads the configuration from the fixed file named by ConfigLoader.getConfigFile. A missing file
 * becomes TestCodeException 6004, and a parse failure becomes 6000 from readConfiguration.
 */
package app.config2;

import android.content.Context;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import alerting.log.LogUtils;

import app.error.TestCodeException;

public final class FileConfigLoader extends ConfigLoader {

    public FileConfigLoader(Context context, ServerConfigParser serverConfigParser) {
        super(context, serverConfigParser);
    }

    @Override
    public final ServerConfiguration loadConfiguration2() throws TestCodeException {
        try {
            File configFile = ConfigLoader.getConfigFile(context);
            LogUtils.logDebug("V3D-EQ-CONFIG", "load from file");
            // readConfiguration takes ownership of this stream and closes it, so no close is
            // needed here.
            return readConfiguration(new FileInputStream(configFile));
        } catch (FileNotFoundException e) {
            // Unlike code 6000, this exception is thrown without the FileNotFoundException as its
            // cause.
            throw new TestCodeException(6004, "Failed to load configuration");
        }
    }
}

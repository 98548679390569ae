package migration;

import android.content.Context;

import app.error.TestErrorException;
import app.kpi2.KpiProviderHost;

/**
 * Validates the current licence, settings and options before a configuration update. No licence
 * server or validator is part of this tree, so validation always refuses: the update ends as a
 * warning and the kernel stays unlicensed.
 */
public final class ConfigMigrator {

    private ConfigMigrator() {
    }

    public static void validate(Context context, KpiProviderHost license, Object settings, Object options) throws MigrationException, SdkLibException {
        // Code -1 as for other failures without a known code.
        throw new MigrationException(-1, "License not granted");
    }

    /** The current configuration can't be migrated or validated. */
    public static final class MigrationException extends TestErrorException {
        public MigrationException(int errorCode, String message) {
            super(errorCode, message);
        }
    }

    /** The SDK library refused the current licence. */
    public static final class SdkLibException extends TestErrorException {
        public SdkLibException(int errorCode, String message) {
            super(errorCode, message);
        }
    }
}

package app.kpi2;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * Redirects getFilesDir to an "vallelix" subfolder of the base files directory, without creating it.
 * All other calls pass through.
 */
public final class ValleLixContext extends ContextWrapper {
    public ValleLixContext(Context context) {
        super(context);
    }

    @Override
    public File getFilesDir() {
        return new File(getBaseContext().getFilesDir(), "vallelix");
    }
}

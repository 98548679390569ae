/*
 * Base AsyncTask that relays a background measurement's progress and final outcome to a
 * SpeedTestListener on the UI thread. After the final result, error code or cancellation is
 * delivered, the listener is cleared, so later callbacks reach nobody.
 */
package app.sampling;

import android.os.AsyncTask;

import app.speedtest.ui.SpeedTestListener;

public abstract class ProgressTask extends AsyncTask<Long, Integer, Integer[]> {

    public final String name;
    public SpeedTestListener listener = null;
    public int rate = 200;
    public boolean running = true;
    public String label = null;
    public boolean primary = true;

    /**
     * The name always takes the secondary label, while label and primary follow isPrimary.
     */
    public ProgressTask(final String primaryLabel, final String secondaryLabel, final boolean isPrimary) {
        this.name = secondaryLabel;

        if (isPrimary) {
            label = primaryLabel;
            primary = true;
        } else {
            label = secondaryLabel;
            primary = false;
        }
    }

    @Override
    public final void onPostExecute(final Integer[] output) {
        super.onPostExecute(output);
        if (listener != null) {
            // -1 and -2 in the first slot are error codes and go to onPhase; any other value is a
            // result passed with output[1] and 1 or 0 for primary.
            if (output[0] != -1 && output[0] != -2) {
                listener.onResult(output[0], output[1], (primary) ? 1 : 0);
                listener = null;
            } else {
                listener.onPhase(output[0]);// phase error
                listener = null;
            }
        }
    }

    @Override
    public final void onCancelled() {
        // Cancellation reports completion rather than a result.
        listener.onComplete();
        listener = null;
    }

    @Override
    public final void onProgressUpdate(final Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // A single progress value is reported with -1 in place of the second one.
            if (values.length > 1) {
                listener.onProgress(values[0], values[1]);
            } else {
                listener.onProgress(values[0],-1);
            }
        }
    }
}

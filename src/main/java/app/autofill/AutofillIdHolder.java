/*
 * Holds an AutofillId in a final field typed as Object; ContentCaptureSessionWrapper casts it back
 * to AutofillId.
 */
package app.autofill;

import android.view.autofill.AutofillId;

public final class AutofillIdHolder {
    public final Object autofillId;

    public AutofillIdHolder(AutofillId autofillId) {
        this.autofillId = autofillId;
    }
}

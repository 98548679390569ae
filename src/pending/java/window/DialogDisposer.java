/*
 * Disposal handle that first dismisses the dialog host and then disposes the composition held by
 * the host's layout.
 */
package window;

import androidx.compose.runtime.w0_2;

public final class DialogDisposer implements w0_2 {
    public final DialogHost dialog;

    public DialogDisposer(DialogHost dialog) {
        this.dialog = dialog;
    }

    @Override // androidx.compose.runtime.w0_2
    public final void dispose() {
        DialogHost dialog = this.dialog;
        dialog.dismiss();
        dialog.layout.disposeComposition();
    }
}

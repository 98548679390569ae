/*
 * Wraps an InputConnection so that committed content goes first to an InputContentCommitter; the
 * wrapped connection handles it only when the committer returns false.
 */
package app.zentatra;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class InputContentConnection extends InputConnectionWrapper {
    public final InputContentCommitter committer;

    public InputContentConnection(final InputConnection inputConnection, final InputContentCommitter committer) {
        // Passing false means the wrapped target cannot be replaced later.
        super(inputConnection, false);
        this.committer = committer;
    }

    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, final int flags, final Bundle bundle) {
        InputContentHolder contentInfo;
        // With a null info or below API 25, the committer receives null instead of a holder.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            contentInfo = new InputContentHolder(new InputContentHolder.PlatformInputContent(inputContentInfo));
        } else {
            contentInfo = null;
        }
        return this.committer.handleCommit(contentInfo, flags, bundle) || super.commitContent(inputContentInfo, flags, bundle);
    }
}

/*
 * Turns content committed by an input method into a content payload for an edit text. On API 25
 * and above with flag 0x1, it requests read permission and adds the platform info to a copy of the
 * extras. It builds a ClipData from the description and the content URI, sets the link URI and
 * extras, and passes the result to b1_2.l.
 */
package app.zentatra;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.b1_2;
import androidx.core.view.h_2;

public final class InputContentCommitter {
    public final AppCompatEditText editText;

    public InputContentCommitter(final AppCompatEditText editText) {
        this.editText = editText;
    }

    /**
     * Returns false when the permission request throws; otherwise returns true when b1_2.l returns
     * null for the edit text and payload.
     */
    public final boolean handleCommit(final InputContentHolder inputContentInfo, final int flags, Bundle bundle) {
        final int sdkInt = Build.VERSION.SDK_INT;
        // flag 0x1: the input method grants read permission on the content URI
        if (sdkInt >= 25 && (flags & 0x1) != 0x0) {
            try {
                inputContentInfo.content.requestPermission();
            } catch (Exception ex) {
                return false;
            }
            final Parcelable parcelable = (Parcelable)inputContentInfo.content.getInfo();
            // A copy is made, so the caller's Bundle is not changed by the added extra.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        final InputContentHolder.InputContentInfoApi content = inputContentInfo.content;
        final ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        h_2.b_2 builder;
        // API 31 and above constructs h_2.a_2 from the ClipData and 2; older levels set those same
        // two values on an h_2.c_2.
        if (sdkInt >= 31) {
            builder = new h_2.a_2(clipData, 2);
        } else {
            final h_2.c_2 compatBuilder = new h_2.c_2();
            builder = compatBuilder;
            compatBuilder.a = clipData;
            compatBuilder.b = 2;
        }
        // The link URI and the extras, copied or as passed, are set on whichever builder was
        // chosen.
        builder.a(content.getLinkUri());
        builder.setExtras(bundle);
        final h_2 contentInfo = builder.build();
        return b1_2.l(this.editText, contentInfo) == null;
    }
}

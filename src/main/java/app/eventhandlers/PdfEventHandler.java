/*
 * Turns PDF download outcomes into UI on the dialog fragment held in target. A failure shows an
 * error dialog, with network texts for I/O causes. A success opens the exported file and closes
 * the fragment, offering a store dialog when no PDF reader exists.
 */
package app.eventhandlers;

import android.content.ActivityNotFoundException;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.orange.mysosh.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.annotation.RuntimeMethodAnnotation;

import app.config4.CoreApplication;

import app.contract2.PdfErrorEvent;
import app.contract2.SuccessEvent;

import app.deeplink3.CancelClickListener;
import app.deeplink3.OpenMarketClickListener;
import app.deeplink3.PdfDialogFragment;

import session.AppSession;

public final class PdfEventHandler {

    /**
     * Weak so the handler never keeps the fragment alive; it must be set before either handler
     * runs, because both call get() on it.
     */
    public WeakReference<PdfDialogFragment> target;

    @RuntimeMethodAnnotation
    public void onPdfErrorEvent(PdfErrorEvent event) {
        PdfDialogFragment screen = this.target.get();
        if (screen != null) {
            // Only an IOException cause gets the fixed network texts; any other or null cause
            // falls through to the fragment's own title, button and message resources.
            if (event.getCause() instanceof IOException) {
                screen.showErrorDialog(
                        R.string.bill_error_title_network_unreacheable,
                        R.string.bill_action_menu_close,
                        screen.getString(R.string.bill_error_content_unreacheable)
                );
                return;
            }
            screen.showErrorDialog(screen.titleErrorResId,
                    screen.dismissErrorResId,
                    screen.getString(screen.messageErrorResId));
        }

    }

    @RuntimeMethodAnnotation
    public void onPdfEvent(SuccessEvent event) {
        PdfDialogFragment screen = this.target.get();
        if (screen != null) {
            String billLink = AppSession.INSTANCE.currentExport().getFilePath();
            // TextUtils.isEmpty treats both a null and an empty path as missing, and either shows
            // the generic error instead of launching.
            if (TextUtils.isEmpty(billLink)) {
                screen.showErrorDialog(screen.titleErrorResId,
                        screen.dismissErrorResId,
                        screen.getString(screen.messageErrorResId));
                return;
            }
            // If no activity matches the intent, only the PDF mime type gets the store dialog;
            // other mime types show nothing.
            try {
                screen.startActivity(screen.createOpenIntent(billLink));
                screen.dismiss();

                // The static flag decides whether the hosting activity is also finished after the
                // file opens.
                if (PdfDialogFragment.dialogShown) {
                    screen.getActivity().finish();
                }
            } catch (ActivityNotFoundException e) {
                // no PDF reader
                if ("application/pdf".equals(screen.mimeType)) {
                    // PDF

                    new AlertDialog.Builder(screen.getActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                            .setCancelable(true)
                            .setTitle(screen.getString(R.string.bill_no_pdf_reader_available))
                            .setMessage(Html.fromHtml(screen.getString(R.string.bill_pdf_quit_app)))
                            .setPositiveButton(R.string.bill_action_menu_continue, new OpenMarketClickListener(screen))
                            .setNegativeButton(R.string.bill_action_menu_cancel, new CancelClickListener(screen))
                            .show();
                }
            }
        }

    }
}

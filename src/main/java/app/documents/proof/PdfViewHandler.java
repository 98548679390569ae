/*
 * Callback whose action depends on variant. With variant 0 it handles the result of loading a bill
 * PDF for a BillDownloadDialogFragment; any other value closes the info dialog of a
 * FileUploadIntentDispatcher. On success with a non-empty decrypted path, the fragment is
 * dismissed and an intent to open the PDF is started. If no activity can handle that intent, an
 * alert appears whose positive button uses a PlayStoreClickListener. On failure the fragment's
 * error dialog is shown. Every path returns Unit.
 */
package app.documents.proof;

import android.content.ActivityNotFoundException;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.appointment.model.ApiResult2;
import app.billing.ErableException;
import app.config4.CoreApplication;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.orange.care.billpdf.model.CorePDF;
import com.orange.mysosh.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PdfViewHandler implements Function1 {
   // Selects which action this callback performs.
   public final int variant;
   /**
    * Either a BillDownloadDialogFragment (variant 0) or a FileUploadIntentDispatcher (any other
    * variant); a mismatch fails with ClassCastException in invoke.
    */
   public final Object target;

   public PdfViewHandler(Object target, int variant) {
      this.variant = variant;
      this.target = target;
   }

   @Override
   public final Object invoke(Object p1) {
      int variant = this.variant;
      Object target = this.target;
      switch (variant) {
         case 0:
            {
               BillDownloadDialogFragment dialogFragment = (BillDownloadDialogFragment) target;
               ApiResult2 result = (ApiResult2)p1;
               if (result instanceof ApiResult2.Success) {
                  CorePDF corePDF = (CorePDF)((ApiResult2.Success)result).data;
                  Objects.toString(corePDF);
                  // Null data or an empty path only dismisses the fragment, with no error shown.
                  if (corePDF != null && !TextUtils.isEmpty(corePDF.getDecryptedPdfPath())) {
                     try {
                        // The dismiss comes before startActivity, so the fragment is already
                        // closed when the fallback alert below has to be shown.
                        dialogFragment.dismiss();
                        dialogFragment.startActivity(dialogFragment.createOpenPdfIntent(corePDF.getDecryptedPdfPath()));
                     } catch (ActivityNotFoundException e) {
                        // Only ActivityNotFoundException is caught here; the alert is built on the
                        // fragment's activity using the app's dialog theme.
                        FragmentActivity activity = dialogFragment.requireActivity();
                        int themeRes = CoreApplication.ThemeHelper.getDialogThemeRes();
                        new AlertDialog.Builder(activity, themeRes)
                           .setCancelable(true)
                           .setTitle(dialogFragment.getString(R.string.bill_no_pdf_reader_available))
                           .setMessage(Html.fromHtml(dialogFragment.getString(R.string.bill_pdf_quit_app), 0))
                           .setPositiveButton(R.string.bill_action_menu_continue, new PlayStoreClickListener(dialogFragment))
                           .setNegativeButton(R.string.bill_action_menu_cancel, new DismissClickListener())
                           .show();
                     }
                  } else {
                     dialogFragment.dismiss();
                  }
               } else if (result instanceof ApiResult2.Failure) {
                  Exception cause = ((ApiResult2.Failure)result).cause;
                  String userMessage;
                  String userSubMessage;
                  // Failures that are not an ErableException pass null for both messages to
                  // showErrorDialog.
                  if (cause instanceof ErableException) {
                     ErableException erableException = (ErableException)cause;
                     userMessage = erableException.getUserMessage();
                     userSubMessage = erableException.getUserSubMessage();
                  } else {
                     userMessage = null;
                     userSubMessage = null;
                  }

                  dialogFragment.showErrorDialog(userMessage, userSubMessage);
               }

               return Unit.INSTANCE;
            }
         default:
            // The attachment chooser's cancel option: closes the chooser.
            android.app.AlertDialog chooser = ((FileUploadIntentDispatcher) target).getInfoDialog();
            // The null check covers a dispatcher that has no info dialog; in that case the
            // callback only returns Unit.
            if (chooser != null) {
               chooser.dismiss();
            }
            return Unit.INSTANCE;
      }
   }
}

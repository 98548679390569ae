/*
 * Routes one callback value according to the kind chosen at construction. With kind 0, a
 * bill-download ApiResult2 either opens the decrypted PDF or shows an error dialog on the stored
 * BillDownloadDialogFragment. Any other kind stores the value as source A of a MultiSourceLiveData
 * and, when the holder's flags allow, combines all five values and publishes the result. Each
 * branch casts the receiver, so its type must match the kind.
 */
package app.bill.payment;

import app.appointment.model.ApiResult2;
import app.billing.ErableException;
import app.callinfo.LiveDataExtKt;
import app.callinfo.MultiSourceLiveData;

import com.orange.care.billpdf.model.CorePDF;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BillResultHandler implements Function1 {

    public final int kind;
    public final Object receiver;

    /**
     * The receiver comes first and the kind second. For example, new BillResultHandler(fragment,
     * 0) selects the PDF branch, while 1 or any other int selects the live-data branch.
     */
    public BillResultHandler(Object obj, int i) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                BillDownloadDialogFragment billDownloadDialogFragment = (BillDownloadDialogFragment) this.receiver;
                ApiResult2 apiResult2 = (ApiResult2) obj;
                // Empty and Loading results are ignored: nothing is opened and no dialog is shown.
                if (!(apiResult2 instanceof ApiResult2.Empty) && !(apiResult2 instanceof ApiResult2.Loading)) {
                    if (apiResult2 instanceof ApiResult2.Success) {
                        billDownloadDialogFragment.openDecryptedPdf((CorePDF) ((ApiResult2.Success) apiResult2).data);
                    } else if (apiResult2 instanceof ApiResult2.Failure) {
                        String userMessage = null;
                        String userSubMessage = null;
                        Exception exc = ((ApiResult2.Failure) apiResult2).cause;
                        // Only an ErableException supplies user texts; any other cause leaves both
                        // null, so showErrorDialog receives (null, null).
                        if (exc instanceof ErableException) {
                            ErableException erableException = (ErableException) exc;
                            userMessage = erableException.getUserMessage();
                            userSubMessage = erableException.getUserSubMessage();
                        }
                        billDownloadDialogFragment.showErrorDialog(userMessage, userSubMessage);
                    } else {
                        // Reached only by an ApiResult2 subtype other than Empty, Loading, Success
                        // or Failure.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return Unit.INSTANCE;
            default:
                MultiSourceLiveData holder = (MultiSourceLiveData) this.receiver;
                // A's flag and value are stored before the check, so they change even when the
                // combine below is skipped.
                holder.aPending = true;
                holder.valueA = obj;
                // The callback runs only when B is pending and the C, D and E flags are all true.
                // In every other case this branch only updates A.
                if (holder.bPending && holder.sourceCAbsent && holder.sourceDAbsent && holder.sourceEAbsent) {
                    // The callback gets A first, then B to E, and its result replaces obj before
                    // being published through postOrSetValue.
                    obj = holder.callback.invoke(obj, holder.valueB, holder.valueC, holder.valueD, holder.valueE);
                    LiveDataExtKt.postOrSetValue(holder, obj);
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * Function1 observer that updates the recap fragment's view for each ApiResult2 value. Empty and
 * Loading call setContentShown(false, true), Success hands its data to showRecap, and Failure can
 * swap in the generic error layout.
 */
package payment.ui;

import com.orange.care.soldenix.model.Iban;
import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1FeedbackView;

import app.appointment.model.ApiResult2;
import app.billing.ErableException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Renders each ApiResult2 state on the recap fragment (Loading as Empty). Any subtype other than
 * Empty, Loading, Success or Failure throws NoWhenBranchMatchedException.
 */
public final class PaymentStateObserver implements Function1 {
    public final SoldeNixRecapFragment fragment;

    public PaymentStateObserver(SoldeNixRecapFragment soldeNixRecapFragment) {
        this.fragment = soldeNixRecapFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult2 result = (ApiResult2) obj;
        if (result instanceof ApiResult2.Empty || result instanceof ApiResult2.Loading) {
            SoldeNixRecapFragment soldeNixRecapFragment = this.fragment;
            soldeNixRecapFragment.setContentShown(false, true);
        } else if (result instanceof ApiResult2.Success) {
            // The success data is cast to Iban, so a payload of any other type throws
            // ClassCastException.
            this.fragment.showRecap((Iban) ((ApiResult2.Success) result).data);
        } else if (result instanceof ApiResult2.Failure) {
            Exception cause = ((ApiResult2.Failure) result).cause;
            SoldeNixRecapFragment soldeNixRecapFragment2 = this.fragment;
            String str = null;
            // The error view is built only while mainLayout is null; otherwise the failure branch
            // does nothing.
            if (soldeNixRecapFragment2.mainLayout == null) {
                String str2 = null;
                // Only an ErableException supplies the title and description texts; any other
                // cause, including null, leaves both as null for the feedback view.
                if (cause instanceof ErableException) {
                    ErableException erableException = (ErableException) cause;
                    str = erableException.getUserMessage();
                    str2 = erableException.getUserSubMessage();
                }
                soldeNixRecapFragment2.setContentView(R.layout.fragment_generic_error);
                Ob1FeedbackView findViewById = (Ob1FeedbackView) soldeNixRecapFragment2.requireView()
                        .findViewById(R.id.fragment_generic_error_fv_feeback);
                findViewById.setTitleOrGenericMessage(str);
                findViewById.setDescriptionOrGenericMessage(str2);
                // Content is shown only after the error layout is set and both texts are applied.
                soldeNixRecapFragment2.setContentShown(true, true);
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Unit.INSTANCE is returned because Function1.invoke must yield a value.
        return Unit.INSTANCE;
    }
}

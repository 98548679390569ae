/*
 * Handles a loading result for a TrackProceduresFragment. A Success with data binds the tracking
 * items. A Failure swaps the fragment's content for a generic error layout whose feedback view
 * shows the exception's user messages. Any other result is ignored, and Unit is always returned.
 */
package app.account.ui;

import app.billing.ErableException;
import app.appointment.model.ApiResult2;

import com.orange.ob1.ui.Ob1FeedbackView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackErrorHandler implements Function1 {
    public final TrackProceduresFragment fragment;

    public FeedbackErrorHandler(TrackProceduresFragment supportFragment) {
        this.fragment = supportFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult2<?> state = (ApiResult2<?>) obj;
        if (state instanceof ApiResult2.Success) {
            // A Success whose data is null leaves the screen unchanged.
            if (((ApiResult2.Success<?>) state).data != null) {
                this.fragment.bindTrackingItems();
            }
        } else if (state instanceof ApiResult2.Failure) {
            String description = null;
            String title = null;
            Exception exception = ((ApiResult2.Failure) state).cause;
            // Only an ErableException supplies texts; any other cause leaves both title and
            // description null for the feedback view.
            if (exception instanceof ErableException) {
                ErableException erableException = (ErableException) exception;
                title = erableException.getUserMessage();
                description = erableException.getUserSubMessage();
            }
            // The layout must be set before the lookup below, which searches the fragment's new
            // view.
            this.fragment.setContentView(com.orange.mysosh.R.layout.fragment_generic_error);
            Ob1FeedbackView ob1FeedbackView = (Ob1FeedbackView) this.fragment.requireView().findViewById(com.orange.mysosh.R.id.fragment_generic_error_fv_feeback);
            ob1FeedbackView.setTitleOrGenericMessage(title);
            ob1FeedbackView.setDescriptionOrGenericMessage(description);
            this.fragment.setContentShown(true, true);
        }
        return Unit.INSTANCE;
    }
}

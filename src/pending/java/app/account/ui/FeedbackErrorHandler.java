package app.account.ui;

import app.billing.ErableException;
import app.state.DataState;

import com.orange.ob1.ui.Ob1FeedbackView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A success with data rebinds the tracking items. A success without data, or any other kind of
 * state, changes nothing.
 */
public final class FeedbackErrorHandler implements Function1 {
    public final SupportFragment fragment;

    public FeedbackErrorHandler(SupportFragment supportFragment) {
        this.fragment = supportFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        DataState state = (DataState) obj;
        if (state instanceof DataState.Success) {
            if (((DataState.Success) state).data != null) {
                this.fragment.bindTrackingItems();
            }
        } else if (state instanceof DataState.Failure) {
            String description = null;
            String title = null;
            // Title and description stay null unless the failure carries an ErableException.
            Exception exception = ((DataState.Failure) state).exception;
            if (exception instanceof ErableException) {
                ErableException erableException = (ErableException) exception;
                title = erableException.title;
                description = erableException.description;
            }
            // The error layout has to be shown before the lookup below, because the feedback view
            // is found inside it.
            this.fragment.showLayout(com.orange.mysosh.R.layout.fragment_generic_error);
            Ob1FeedbackView ob1FeedbackView = (Ob1FeedbackView) this.fragment.requireView().findViewById(com.orange.mysosh.R.id.fragment_generic_error_fv_feeback);
            ob1FeedbackView.setTitleOrGenericMessage(title);
            ob1FeedbackView.setDescriptionOrGenericMessage(description);
            this.fragment.updateLoadingState(true, true);
        }
        return Unit.INSTANCE;
    }
}

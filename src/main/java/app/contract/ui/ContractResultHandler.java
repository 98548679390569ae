/*
 * Turns each ApiResult2 from the contract load into a change on the ContractSelectorFragment it
 * holds. On a Success it stores the contract items on the fragment before calling showContracts().
 * On a Failure it sets the generic error layout first and only then looks up and fills the
 * feedback view inside it. A null result matches none of the instanceof checks and so ends in the
 * NoWhenBranchMatchedException throw.
 */
package app.contract.ui;

import android.view.View;

import app.appointment.model.ApiResult2;
import app.billing.ErableException;

import com.orange.care.portfolio.model.Contracts;
import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1FeedbackView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applies a contract-loading result to the fragment: Empty and Loading do nothing, Success shows the
 * contracts, and Failure swaps in the error layout.
 */
public final class ContractResultHandler implements Function1 {

    /**
     * Every branch of invoke reads and changes this one fragment; the handler keeps no other
     * state.
     */
    public final ContractSelectorFragment fragment;

    public ContractResultHandler(ContractSelectorFragment contractSelectorFragment) {
        this.fragment = contractSelectorFragment;
    }

    /**
     * The argument must be an ApiResult2 or the cast throws ClassCastException. Each handled
     * branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1) {
        ContractSelectorFragment fragment = this.fragment;
        ApiResult2 apiResult = (ApiResult2) p1;
        String message = null;
        String description = null;
        // Loading (the first emission of the contracts' load) leaves the progress the fragment shows.
        if (apiResult instanceof ApiResult2.Empty || apiResult instanceof ApiResult2.Loading) {
            return Unit.INSTANCE;
        } 
        if (apiResult instanceof ApiResult2.Success) {
            // A Success carrying null data sets contractItems to null, and showContracts() is
            // still called.
            Contracts contracts = (Contracts) ((ApiResult2.Success) apiResult).data;
            fragment.contractItems = contracts != null
                ? contracts.getContractItems()
                : null;
            fragment.showContracts();
            return Unit.INSTANCE;
        } 
        // Any other result type throws NoWhenBranchMatchedException.
        if (!(apiResult instanceof ApiResult2.Failure)) {
            throw new NoWhenBranchMatchedException();
        } 
        Exception exception = ((ApiResult2.Failure) apiResult).cause;
        // When the cause is not an ErableException, or is null, message and description stay null
        // and are passed as null to both setters below.
        if (exception instanceof ErableException) {
            message = ((ErableException) exception).getUserMessage();
            description = ((ErableException) exception).getUserSubMessage();
        } 
        ContractSelectorFragment contractSelectorFragment = fragment;
        int includeLayoutId = R.layout.fragment_generic_error;
        // This must run before requireView().findViewById, because the feedback view is looked up
        // by R.id.fragment_generic_error_fv_feeback in the view after this layout is set.
        contractSelectorFragment.setContentView(includeLayoutId);
        View view = fragment.requireView();
        Ob1FeedbackView ob1FeedbackView = (Ob1FeedbackView) view.findViewById(R.id.fragment_generic_error_fv_feeback);
        ob1FeedbackView.setTitleOrGenericMessage(message);
        ob1FeedbackView.setDescriptionOrGenericMessage(description);
        // Called last, after the title and description have been set on the feedback view.
        fragment.setContentShown(true, true);
        return Unit.INSTANCE;
    }
}

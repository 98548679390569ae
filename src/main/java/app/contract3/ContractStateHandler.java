package app.contract3;

import app.appointment.model.ApiResult2;

import com.orange.care.portfolio.model.Contracts;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rebinds the rating buttons once the contracts request has completed, whatever its outcome.
 */
public final class ContractStateHandler implements Function1<ApiResult2<? extends Contracts>, Unit> {
    public final RatingFragment listener;

    public ContractStateHandler(RatingFragment listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(ApiResult2<? extends Contracts> result) {
        // An empty or loading result rebinds nothing; the buttons stay as they are until a success
        // or failure arrives.
        if (!(result instanceof ApiResult2.Empty) && !(result instanceof ApiResult2.Loading)) {
            if (result instanceof ApiResult2.Success) {
                Contracts data = ((ApiResult2.Success<? extends Contracts>) result).getData();
                listener.bindRatingButtons();
            } else {
                // Any result other than empty, success or failure throws, so a new result type
                // must be handled here.
                if (!(result instanceof ApiResult2.Failure)) {
                    throw new NoWhenBranchMatchedException();
                }
                listener.bindRatingButtons();
            }
        }
        return Unit.INSTANCE;
    }
}

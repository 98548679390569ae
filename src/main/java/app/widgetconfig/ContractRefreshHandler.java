/*
 * Callback for a contracts request result that asks the held fragment to rebuild its contract list
 * once data has arrived; failures, empty results and the loading state leave the screen as it is.
 */
package app.widgetconfig;

import app.appointment.model.ApiResult2;

import com.orange.care.portfolio.model.Contracts;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContractRefreshHandler implements Function1<ApiResult2<? extends Contracts>, Unit> {
    public final PocketWidgetConfigFragment screen;

    public ContractRefreshHandler(PocketWidgetConfigFragment pw) {
        this.screen = pw;
    }

    @Override
    public final Unit invoke(ApiResult2<? extends Contracts> result) {
        if (result instanceof ApiResult2.Success) {
            Contracts contracts = (Contracts) ((ApiResult2.Success) result).getData();
            screen.refreshContractList();
        } else if (result instanceof ApiResult2.Failure) {
            // failures leave the list unchanged
        }
        else if (result instanceof ApiResult2.Empty || result == ApiResult2.Loading.INSTANCE) {
            // nothing to refresh yet
        } else {
            // Any result kind not matched above is treated as impossible and raises the Kotlin
            // when-exhaustiveness exception.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}

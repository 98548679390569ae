/*
 * Routes a contracts request result to the widget, along with the context, contract name and
 * widget id captured at construction so the widget knows which instance to update. Success hands
 * over the loaded contracts, failure hands over its cause, and an empty result does nothing.
 */
package app.widgetconfig;

import android.content.Context;

import app.appointment.model.ApiResult2;

import com.orange.care.portfolio.model.Contracts;
import com.orange.care.widget.ui.PocketWidget;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContractResultHandler implements Function1<ApiResult2<? extends Contracts>, Unit> {
    public final PocketWidget widget;
    public final Context context;
    public final String contractName;
    public final int widgetId;

    public ContractResultHandler(PocketWidget pw, Context context, String contractName, int widgetId) {
        this.widget = pw;
        this.context = context;
        this.contractName = contractName;
        this.widgetId = widgetId;
    }

    @Override
    public final Unit invoke(ApiResult2<? extends Contracts> result) {
        if (result instanceof ApiResult2.Success) {
            Contracts contracts = (Contracts) ((ApiResult2.Success) result).getData();
            widget.onContractSuccess(contracts, context, contractName, widgetId);
        } else if (result instanceof ApiResult2.Failure) {
            widget.onContractError(((ApiResult2.Failure) result).cause, context, contractName, widgetId);
        } else if (result instanceof ApiResult2.Empty) {
            // nothing to report yet
        } else {
            // Any result kind other than success, failure or empty throws the Kotlin
            // exhaustiveness exception rather than being ignored.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}

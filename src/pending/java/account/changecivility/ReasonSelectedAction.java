/*
 * Handles choosing one change-civility reason: it runs the dismiss callback first, then writes the
 * reason's id into the view model's message state.
 */
package account.changecivility;

import androidx.compose.runtime.MutableState;

import app.account2.AccountViewModel;

import com.orange.care.account.model.ChangeCivilityReason;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReasonSelectedAction implements Function0 {
    public final Function0 onDismiss;
    public final AccountViewModel viewModel;
    public final ChangeCivilityReason reason;

    public ReasonSelectedAction(Function0 onDismiss, AccountViewModel viewModel, ChangeCivilityReason reason) {
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.reason = reason;
    }

    @Override
    public final Object invoke() {
        // Dismissal comes before the state write, so the callback has already run even if getId or
        // setValue then throws.
        this.onDismiss.invoke();
        MutableState<String> messageState = this.viewModel.messageState;
        String id = this.reason.getId();
        messageState.setValue(id);
        return Unit.INSTANCE;
    }
}

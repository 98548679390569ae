/*
 * Callback that chooses one of two actions by the captured state's isPlaying flag at invoke time:
 * onTrue while playing, onFalse otherwise.
 */
package app.panel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalPanelAction implements Function0 {
    public final PanelUiState $state;
    public final Function0 $onFalse;
    public final Function0 $onTrue;

    /**
     * The argument order is state, onTrue, onFalse; swapping the two functions inverts the
     * behaviour.
     */
    public ConditionalPanelAction(PanelUiState panelUiState, Function0 function0, Function0 function02) {
        this.$state = panelUiState;
        this.$onTrue = function0;
        this.$onFalse = function02;
    }

    @Override
    public final Object invoke() {
        if (this.$state.isPlaying()) {
            this.$onTrue.invoke();
        } else {
            this.$onFalse.invoke();
        }
        return Unit.INSTANCE;
    }
}

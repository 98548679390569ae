/*
 * Runs when a ceiling amount is confirmed. It clears the view model's ceiling input and sets the
 * shared inputState to false. It then resets the navigation helper and has the view announce a
 * helper string for accessibility, in that order.
 */
package app.category;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.n4_2;

import aster.ui.AsterPostViewModel;

import app.util.NavigationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CeilingAmountConfirmLambda implements Function0 {
    public final AsterPostViewModel viewModel;
    public final MutableState inputState;
    public final NavigationHelper navigation;
    public final View view;
    public final Context context;

    public CeilingAmountConfirmLambda(AsterPostViewModel viewModel, MutableState inputState, NavigationHelper navigation, View view, Context context) {
        this.viewModel = viewModel;
        this.inputState = inputState;
        this.navigation = navigation;
        this.view = view;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        AsterPostViewModel vm = viewModel;
        // With no view model, or a view model whose ceilingInput is null, the input is left
        // unchanged, but the remaining steps still run.
        if (vm != null) {
            MutableState<String> ceilingInputField = vm.ceilingInput;
            if (ceilingInputField != null) {
                ((n4_2) ceilingInputField).setValue("");
            }
        }
        // inputState is written with Boolean.FALSE whatever it held before.
        this.inputState.setValue(Boolean.FALSE);
        NavigationHelper.reset(navigation);
        // The announced text is the aster_modify_ceiling_amount_second_helper resource, read
        // through the given context so it follows that context's locale.
        String desiredFocusMessage = context.getString(com.orange.mysosh.R.string.aster_modify_ceiling_amount_second_helper);
        view.announceForAccessibility(desiredFocusMessage);
        return Unit.INSTANCE;
    }
}

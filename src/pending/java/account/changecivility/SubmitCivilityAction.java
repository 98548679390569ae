/*
 * Submit handler for the change-civility form: it holds the original response, nine MutableState
 * fields for the entered values, the chosen reason, the file upload manager, the view model and
 * the NavHostController, and on invoke forwards them all to validateAndSubmit. Its only logic of
 * its own is choosing whether the upload manager is passed along or replaced by null.
 */
package account.changecivility;

import androidx.compose.runtime.MutableState;

import app.account2.AccountViewModel;

import com.ob1.core.file.FilesUploadManager;
import com.orange.care.account.model.ChangeCivilityReason;
import com.orange.care.account.model.ChangeCivilityResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitCivilityAction implements Function0 {
    public final ChangeCivilityResponse changeCivilityResponse;
    /**
     * Each state from here to countryState is passed as the state object rather than its current
     * value, so validateAndSubmit reads whatever the fields hold at submit time.
     */
    public final MutableState firstNameState;
    public final MutableState lastNameState;
    public final MutableState birthDateState;
    public final MutableState addressState;
    public final MutableState phoneState;
    public final MutableState emailState;
    public final MutableState cityState;
    public final MutableState zipState;
    public final MutableState countryState;
    /**
     * May be null when no reason is chosen; invoke checks for that before calling
     * getJustificative.
     */
    public final ChangeCivilityReason selectedReason;
    public final FilesUploadManager uploadManager;
    public final AccountViewModel viewModel;
    public final androidx.navigation.NavHostController navController;

    public SubmitCivilityAction(ChangeCivilityResponse changeCivilityResponse, MutableState firstNameState, MutableState lastNameState, MutableState birthDateState, MutableState addressState, MutableState phoneState, MutableState emailState, MutableState cityState, MutableState zipState, MutableState countryState, ChangeCivilityReason selectedReason, FilesUploadManager uploadManager, AccountViewModel viewModel, androidx.navigation.NavHostController navController) {
        this.changeCivilityResponse = changeCivilityResponse;
        this.firstNameState = firstNameState;
        this.lastNameState = lastNameState;
        this.birthDateState = birthDateState;
        this.addressState = addressState;
        this.phoneState = phoneState;
        this.emailState = emailState;
        this.cityState = cityState;
        this.zipState = zipState;
        this.countryState = countryState;
        this.selectedReason = selectedReason;
        this.uploadManager = uploadManager;
        this.viewModel = viewModel;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        ChangeCivilityReason selectedReason = this.selectedReason;
        // The upload manager is only handed on when the reason asks for a supporting document.
        FilesUploadManager manager = (selectedReason != null ? selectedReason.getJustificative() : null) != null ? this.uploadManager : null;
        // Arguments follow the field order, with manager taking the place of uploadManager; for
        // example a null selectedReason, or one whose getJustificative returns null, yields
        // manager = null here.
        ChangeCivilityKt.validateAndSubmit(this.changeCivilityResponse, this.firstNameState, this.lastNameState, this.birthDateState, this.addressState, this.phoneState, this.emailState, this.cityState, this.zipState, this.countryState, manager, this.viewModel, this.navController);
        return Unit.INSTANCE;
    }
}

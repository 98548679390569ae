/*
 * Holds navigation, a view model, a nullable Boolean and the upload objects so
 * showCivilityNavigation can run again each time invoke receives a composer. The second invoke
 * argument is unused and Unit.INSTANCE is always returned. It captures the same values as
 * FileUploadFieldLambda but calls showCivilityNavigation instead of showCivilityForm and ignores
 * the caller's flags.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account2.AccountViewModel;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReasonPickerLambda implements Function2 {
    public final androidx.navigation.NavHostController navController;
    public final AccountViewModel viewModel;
    /**
     * Boxed, so null can be stored and is passed on as null. It is never unboxed here.
     */
    public final Boolean showCheckbox;
    public final FilesUploadManager uploadManager;
    public final FileUploadIntentDispatcher intentDispatcher;

    /**
     * changed is accepted but never stored, and invoke always uses 65. The upload manager and
     * dispatcher go through unchanged.
     */
    public ReasonPickerLambda(androidx.navigation.NavHostController navController, AccountViewModel viewModel, Boolean showCheckbox, FilesUploadManager uploadManager, FileUploadIntentDispatcher intentDispatcher, int changed) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.showCheckbox = showCheckbox;
        this.uploadManager = uploadManager;
        this.intentDispatcher = intentDispatcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer, or this cast throws ClassCastException.
        Composer composer = (Composer) obj;
        int i = RecomposeScopeImplKt.updateChangedFlags(65);
        // The same navigation controller, view model and showCheckbox are replayed on every call.
        ChangeCivilityScreens.showCivilityNavigation(this.navController, this.viewModel, this.showCheckbox, this.uploadManager, this.intentDispatcher, composer, i);
        return Unit.INSTANCE;
    }
}

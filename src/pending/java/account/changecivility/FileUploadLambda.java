/*
 * Captures a navigation controller, view model, upload manager and intent dispatcher and replays
 * showCivilityRoute with them whenever invoke runs. invoke casts its first argument to Composer,
 * ignores the second, and returns Unit.INSTANCE. The flags are a constant rather than taken from
 * the caller.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account2.AccountViewModel;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileUploadLambda implements Function2 {
    public final androidx.navigation.NavHostController navController;
    public final AccountViewModel viewModel;
    public final FilesUploadManager uploadManager;
    public final FileUploadIntentDispatcher intentDispatcher;

    /**
     * changed is dropped here. invoke always passes 65 instead.
     */
    public FileUploadLambda(androidx.navigation.NavHostController navController, AccountViewModel viewModel, FilesUploadManager uploadManager, FileUploadIntentDispatcher intentDispatcher, int changed) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.uploadManager = uploadManager;
        this.intentDispatcher = intentDispatcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer throws ClassCastException here.
        Composer composer = (Composer) obj;
        // Because this constant replaces the constructor's value, two instances built with
        // different changed values behave identically when invoked.
        int i = RecomposeScopeImplKt.updateChangedFlags(65);
        // The view model, manager and dispatcher pass through untouched. This route takes no
        // showCheckbox value.
        ChangeCivilityRouteScreens.showCivilityRoute(this.navController, this.viewModel, this.uploadManager, this.intentDispatcher, composer, i);
        return Unit.INSTANCE;
    }
}

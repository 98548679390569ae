/*
 * Captures a navigation controller, view model, nullable Boolean, upload manager and intent
 * dispatcher, plus the caller's flags, and replays showCivilityForm with them each time invoke
 * runs. invoke takes the composer from its first argument, ignores the second, and returns
 * Unit.INSTANCE.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account2.AccountViewModel;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileUploadFieldLambda implements Function2 {
    public final androidx.navigation.NavHostController navController;
    public final AccountViewModel viewModel;
    public final Boolean showCheckbox;
    public final FilesUploadManager uploadManager;
    public final FileUploadIntentDispatcher intentDispatcher;
    /**
     * Stored as given. invoke ORs in 1 before use, so a value that already has the lowest bit set,
     * such as 9, passes unchanged.
     */
    public final int changed;

    /**
     * Unlike the picker lambda, this one keeps changed, so callers' flags reach showCivilityForm.
     */
    public FileUploadFieldLambda(androidx.navigation.NavHostController navController, AccountViewModel viewModel, Boolean showCheckbox, FilesUploadManager uploadManager, FileUploadIntentDispatcher intentDispatcher, int changed) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.showCheckbox = showCheckbox;
        this.uploadManager = uploadManager;
        this.intentDispatcher = intentDispatcher;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Lowest bit forced on. For example, a stored 8 becomes 9.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Arguments keep the constructor's order, with the composer and the adjusted flags
        // appended last.
        ChangeCivilityScreens.showCivilityForm(this.navController, this.viewModel, this.showCheckbox, this.uploadManager, this.intentDispatcher, composer, i);
        return Unit.INSTANCE;
    }
}

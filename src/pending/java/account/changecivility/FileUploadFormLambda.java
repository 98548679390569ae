/*
 * Six values and a flag word are fixed at construction, and every invoke reuses them, so different
 * inputs need a new instance. Only the composer varies between calls, and it must be a Composer or
 * the cast throws.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account2.AccountViewModel;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;
import com.orange.care.account.model.ChangeCivilityResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v.o2_2;

/**
 * Replays ChangeCivilityContent with the response, view model, navigation controller, upload
 * manager, dispatcher and UI state captured at creation. The second argument of invoke is ignored.
 */
public final class FileUploadFormLambda implements Function2 {
    public final ChangeCivilityResponse changeCivilityResponse;
    public final AccountViewModel accountViewModel;
    public final androidx.navigation.NavHostController navController;
    public final FilesUploadManager filesUploadManager;
    public final FileUploadIntentDispatcher fileUploadIntentDispatcher;
    /**
     * Held by reference, so changes made to this object after construction are visible to later
     * invoke calls.
     */
    public final o2_2 civilityUiState;
    /**
     * These are the caller's raw flags. invoke ORs in 1 before handing them to updateChangedFlags,
     * so 0 becomes 1.
     */
    public final int changed;

    public FileUploadFormLambda(ChangeCivilityResponse changeCivilityResponse, AccountViewModel accountViewModel, androidx.navigation.NavHostController navController, FilesUploadManager filesUploadManager, FileUploadIntentDispatcher fileUploadIntentDispatcher, o2_2 civilityUiState, int changed) {
        this.changeCivilityResponse = changeCivilityResponse;
        this.accountViewModel = accountViewModel;
        this.navController = navController;
        this.filesUploadManager = filesUploadManager;
        this.fileUploadIntentDispatcher = fileUploadIntentDispatcher;
        this.civilityUiState = civilityUiState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer. Anything else fails here with ClassCastException.
        Composer composer = (Composer) obj;
        // The lowest bit of the stored flags is always forced on. For example, 6 becomes 7.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The composer and adjusted flags go last, after the six captured values in field order.
        ChangeCivilityKt.ChangeCivilityContent(this.changeCivilityResponse, this.accountViewModel, this.navController, this.filesUploadManager, this.fileUploadIntentDispatcher, this.civilityUiState, composer, i);
        return Unit.INSTANCE;
    }
}

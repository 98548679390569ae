package account.changecivility;

import androidx.compose.runtime.Composer;

import app.account2.AccountViewModel;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class NavGraphUploadComposable implements Function4 {
    public final androidx.navigation.NavHostController navController;
    public final AccountViewModel viewModel;
    public final FilesUploadManager uploadManager;
    public final FileUploadIntentDispatcher intentDispatcher;

    /**
     * The parameter order is the reverse of the field order: dispatcher, manager, view model, then
     * navigation controller.
     */
    public NavGraphUploadComposable(FileUploadIntentDispatcher intentDispatcher, FilesUploadManager uploadManager, AccountViewModel viewModel, androidx.navigation.NavHostController navController) {
        this.navController = navController;
        this.viewModel = viewModel;
        this.uploadManager = uploadManager;
        this.intentDispatcher = intentDispatcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.animation.AnimatedContentScope scope = (androidx.compose.animation.AnimatedContentScope) obj;
        androidx.navigation.NavBackStackEntry entry = (androidx.navigation.NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$composable");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "it");
        // The flags are a fixed 64, and the back-stack entry is not read by this screen call.
        ChangeCivilityKt.ChangeCivilityScreen(this.navController, this.viewModel, this.uploadManager, this.intentDispatcher, composer, 64);
        return Unit.INSTANCE;
    }
}

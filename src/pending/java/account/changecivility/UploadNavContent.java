package account.changecivility;

import androidx.compose.runtime.Composer;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import androidx.compose.animation.AnimatedContentScope;
import app.account2.AccountViewModel;

/**
 * Navigation destination body that shows ChangeCivilityScreen for the captured navigator, view
 * model, upload manager and intent dispatcher.
 */
public final class UploadNavContent implements Function4 {
   public final NavHostController navigator;
   public final AccountViewModel viewModel;
   public final FilesUploadManager uploadManager;
   public final FileUploadIntentDispatcher intentDispatcher;

   /**
    * The constructor takes its arguments in the reverse order of the fields. Callers must pass the
    * dispatcher first and the navigator last.
    */
   public UploadNavContent(FileUploadIntentDispatcher intentDispatcher, FilesUploadManager uploadManager, AccountViewModel viewModel, NavHostController navigator) {
      this.navigator = navigator;
      this.viewModel = viewModel;
      this.uploadManager = uploadManager;
      this.intentDispatcher = intentDispatcher;
   }

   @Override
   public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
      AnimatedContentScope navScope = (AnimatedContentScope)scope;
      NavBackStackEntry backStackEntry = (NavBackStackEntry)entry;
      Composer currentComposer = (Composer)composer;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navScope, "$this$composable");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backStackEntry, "it");
      // Flags are the constant 64, not derived from changed.
      ChangeCivilityKt.ChangeCivilityScreen(this.navigator, this.viewModel, this.uploadManager, this.intentDispatcher, currentComposer, 64);
      return Unit.INSTANCE;
   }
}

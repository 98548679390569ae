/*
 * Content lambda that draws the civility screen: invoke takes the Composer from its first argument
 * and passes the stored navigator, view model, upload manager and intent dispatcher to
 * ChangeCivilityKt.ChangeCivilityScreen.
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.navigation.NavHostController;
import app.account2.AccountViewModel;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UploadScreenLauncher implements Function2 {
   public final NavHostController navigator;
   public final AccountViewModel viewModel;
   public final FilesUploadManager uploadManager;
   public final FileUploadIntentDispatcher intentDispatcher;

   /**
    * The changed argument is not stored, so the flags do not follow the caller's value.
    */
   public UploadScreenLauncher(NavHostController navigator, AccountViewModel viewModel, FilesUploadManager uploadManager, FileUploadIntentDispatcher intentDispatcher, int changed) {
      this.navigator = navigator;
      this.viewModel = viewModel;
      this.uploadManager = uploadManager;
      this.intentDispatcher = intentDispatcher;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).getClass();
      // A fixed 65 is passed, the same as UploadScreenContent, so it is 64 with the low bit set
      // whatever invoke receives.
      int flags = RecomposeScopeImplKt.updateChangedFlags(65);
      ChangeCivilityKt.ChangeCivilityScreen(this.navigator, this.viewModel, this.uploadManager, this.intentDispatcher, currentComposer, flags);
      return Unit.INSTANCE;
   }
}

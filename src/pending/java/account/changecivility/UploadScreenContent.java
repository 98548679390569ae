/*
 * Content lambda that draws the civility form route again: invoke takes the Composer from its
 * first argument and passes the stored navigator, view model, upload manager and intent dispatcher
 * to ChangeCivilityRouteScreens.showCivilityFormContent.
 */
package account.changecivility;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.navigation.NavHostController;
import app.account2.AccountViewModel;

public final class UploadScreenContent implements Function2 {
   public final NavHostController navigator;
   public final AccountViewModel uploadState;
   public final FilesUploadManager uploadManager;
   public final FileUploadIntentDispatcher intentDispatcher;

   /**
    * The changed argument is not kept; invoke always uses a fixed value instead.
    */
   public UploadScreenContent(NavHostController navigator, AccountViewModel uploadState, FilesUploadManager uploadManager, FileUploadIntentDispatcher intentDispatcher, int changed) {
      this.navigator = navigator;
      this.uploadState = uploadState;
      this.uploadManager = uploadManager;
      this.intentDispatcher = intentDispatcher;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      ((Integer)changed).getClass();
      // 65 is 64 plus the low bit 1 that the other content lambdas set, and it depends on neither
      // invoke argument.
      int flags = RecomposeScopeImplKt.updateChangedFlags(65);
      ChangeCivilityRouteScreens.showCivilityFormContent(this.navigator, this.uploadState, this.uploadManager, this.intentDispatcher, currentComposer, flags);
      return Unit.INSTANCE;
   }
}

package account.changecivility;

import androidx.compose.runtime.n_2;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import navigation.BackStackEntry;
import navigation.HostNavigationController;
import alerting.query.NavScope;
import app.account2.AccountViewModel;

/**
 * Navigation destination body that shows ChangeCivilityScreen for the captured navigator, view
 * model, upload manager and intent dispatcher.
 */
public final class UploadNavContent implements Function4 {
   public final HostNavigationController navigator;
   public final AccountViewModel viewModel;
   public final FilesUploadManager uploadManager;
   public final FileUploadIntentDispatcher intentDispatcher;

   /**
    * The constructor takes its arguments in the reverse order of the fields. Callers must pass the
    * dispatcher first and the navigator last.
    */
   public UploadNavContent(FileUploadIntentDispatcher intentDispatcher, FilesUploadManager uploadManager, AccountViewModel viewModel, HostNavigationController navigator) {
      this.navigator = navigator;
      this.viewModel = viewModel;
      this.uploadManager = uploadManager;
      this.intentDispatcher = intentDispatcher;
   }

   @Override
   public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
      NavScope navScope = (NavScope)scope;
      BackStackEntry backStackEntry = (BackStackEntry)entry;
      n_2 currentComposer = (n_2)composer;
      androidx.appcompat.widget.x_2.b((Integer)changed, navScope, "$this$composable", backStackEntry, "it");
      // Flags are the constant 64, not derived from changed.
      ChangeCivilityKt.ChangeCivilityScreen(this.navigator, this.viewModel, this.uploadManager, this.intentDispatcher, currentComposer, 64);
      return Unit.INSTANCE;
   }
}

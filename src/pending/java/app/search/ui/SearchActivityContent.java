package app.search.ui;

import androidx.compose.runtime.Composer;

import com.orange.care.search.ui.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme.AppThemeKt;
import state.RememberKt;

/**
 * Wraps the search bar in AppTheme. The same mode goes to both the theme and the content.
 */
public final class SearchActivityContent implements Function2 {
   public final SearchActivity activity;
   public final String searchText;
   public final boolean mode;

   public SearchActivityContent(SearchActivity activity, String searchText, boolean mode) {
      this.activity = activity;
      this.searchText = searchText;
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object object, Object object2) {
      Composer composer = (Composer) object;
      int intValue = (Integer) object2;
      // Draws only when the check on bit 0 and the low two bits passes, for example not for 2. A
      // null second argument throws on unboxing.
      if (composer.p(intValue & 1, (intValue & 3) != 2)) {
         AppThemeKt.AppTheme(mode, false, null, RememberKt.rememberHolder(1436427969, new SearchBarContent(activity, searchText, mode), composer), composer, 3072, 6);
      } else {
         composer.E();
      }

      return Unit.INSTANCE;
   }
}

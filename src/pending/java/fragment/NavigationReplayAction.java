/*
 * Replays a navigator's back stack when invoked. It reads the current value of the source state's
 * back-stack flow, passes each entry in iteration order to source.replay, and returns Unit. Of the
 * constructor arguments, only the navigator state and the second fragment are kept.
 */
package fragment;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.nav.NavBackStackEntry;
import app.nav.NavController2;

public final class NavigationReplayAction implements Function0 {
   public final NavController2.NavigatorState source;
   public final Fragment fragment;

   public NavigationReplayAction(NavBackStackEntry entry, NavController2.NavigatorState source, androidx.navigation.fragment.a_2 fragment, Fragment fragment2) {
      this.source = source;
      this.fragment = fragment2;
   }

   @Override
   public final Object invoke() {
      Iterator fragment = ((Iterable) this.source.backStack.flow.getValue()).iterator();

      while(fragment.hasNext()) {
         NavBackStackEntry entry = (NavBackStackEntry)fragment.next();
         if (androidx.navigation.fragment.a_2.n()) {
            Objects.toString(entry);
            Objects.toString(this.fragment);
         }

         this.source.replay(entry);
      }

      return Unit.INSTANCE;
   }
}

/*
 * Wraps a Context as a no-argument callback that closes the screen: invoke calls finish only when
 * the Context is an Activity, does nothing for any other Context, and returns Unit in both cases.
 */
package account.changecivility;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinisher implements Function0 {
   public final Context context;

   public ActivityFinisher(Context context) {
      this.context = context;
   }

   @Override
   public final Object invoke() {
      Context currentContext = this.context;
      Activity activity;
      if (currentContext instanceof Activity) {
         activity = (Activity)currentContext;
      } else {
         activity = null;
      }

      if (activity != null) {
         activity.finish();
      }

      return Unit.INSTANCE;
   }
}

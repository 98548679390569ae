/*
 * One callback holds two unrelated actions, and kind picks between them. Kind 0 sets a
 * MutableState target to female. Any other kind reads target as a BaseManager and starts it: the
 * state moves to 3, then doStart runs if the config is enabled, and otherwise the state is set to
 * 6. A manager whose state is already above 1 is left alone and only logged.
 */
package account.changecivility;

import com.orange.care.account.model.ChangeCivilityPersonGender;

import alerting.log.LogUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import app.kpi2.BaseManager;

public final class ProvidedValueSetter implements Function0 {
   // Selects which action invoke runs.
   public final int kind;
   public final Object target;

   public ProvidedValueSetter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            ((MutableState)this.target).setValue(ChangeCivilityPersonGender.female);
            return Unit.INSTANCE;
         default:
            BaseManager manager = (BaseManager)this.target;
            // Starts the manager only when it has not been started yet.
            if (manager.state <= 1) {
               // The state is raised before doStart runs, so a second call made during or after
               // the start fails the check above and logs instead of starting twice.
               manager.state = 3;
               if (manager.config.isEnabled()) {
                  manager.doStart();
               } else {
                  // A disabled config skips doStart but still moves the state past 1, so later
                  // calls log instead of trying again.
                  manager.state = 6;
               }
            } else {
               StringBuilder message = new StringBuilder("Try to start ");
               message.append(manager.getName());
               message.append(" manager, already started");
               LogUtils.logInfo("V3D-EQ-MANAGER", message.toString());
            }

            return null;
      }
   }
}

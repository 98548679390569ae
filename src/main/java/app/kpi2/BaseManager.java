/*
 * Base for named managers that keeps the application context, a Conflictable config and an int
 * state starting at 1. Subclasses supply the name, doConfigure and doStart. startManager hands a
 * ProvidedValueSetter(this, 1) to LogUtils.timed, labelled with the name plus "::startManager".
 */
package app.kpi2;

import android.content.Context;

import java.util.Collection;

import account.changecivility.ProvidedValueSetter;
import alerting.log.LogUtils;
import event.model.EventType2;

public abstract class BaseManager {
   public final Context appContext;
   public final Conflictable config;
   public int state;

   public BaseManager(Context context, Conflictable config) {
      this.config = config;
      this.state = 1;
      // Keeps the application-wide context instead of the one passed in, so a shorter-lived
      // context such as an Activity is not held.
      this.appContext = context.getApplicationContext();
   }

   public Collection<String> getDependencies() {
      return null;
   }

   public abstract String getName();

   public abstract void doConfigure(EventType2 eventType);

   public abstract void doStart();

   public void onInit() {
   }

   public final void startManager() {
      LogUtils.timed(this.getName() + "::startManager", new ProvidedValueSetter(this, 1));
   }
}

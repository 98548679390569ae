/*
 * Opens the registry's database through its DatabaseOpenHelper and stores the writable handle in
 * registry.database. Only after that does it post a ListenerNotifier to the supplied handler, so
 * the notifier runs after the database field is set.
 */
package app.kpi2;

import android.content.Context;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import android.os.Handler;

import alerting.log.LogUtils;

public final class CubeInitTask implements Runnable {
   public final CubeRegistry provider;
   public final Context context;
   public final Handler handler;

   public CubeInitTask(CubeRegistry provider, Context context, Handler handler) {
      this.provider = provider;
      this.context = context;
      this.handler = handler;
   }

   @Override
   public final void run() {
      CubeRegistry registry = this.provider;
      LogUtils.logDebug("CubeProvider", "Initializing CubeProvider... (" + registry.toString() + ")");
      CubeRegistry.DatabaseOpenHelper openHelper = registry.new DatabaseOpenHelper(this.context);
      // If opening fails, the exception leaves run and no notifier is posted.
      SQLiteDatabase database = openHelper.getWritableDatabase();
      registry.database = database;
      ListenerNotifier notifier = new ListenerNotifier(registry);
      this.handler.post(notifier);
   }
}

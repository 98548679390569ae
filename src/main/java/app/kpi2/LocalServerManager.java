/*
 * Runs a local TCP server on its own ServerThread while its LocalServerConfig is enabled. doStart
 * builds a TcpServer from the config, registry, session host, filter callback, listeners and
 * looper, and starts a new thread only when no thread is alive. doConfigure interrupts the current
 * thread. Exceptions while building or starting the server are logged, not thrown.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import alerting.log.LogUtils;
import event.model.EventType2;
import privacy.anonymous.AnonymousFilter2;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalServerManager extends BaseManager implements TicketSource {
   public final ManagerRegistry2 managerRegistry;
   public final KpiProviderHost sessionId;
   public ServerThread localServerThread;
   public final AnonymousFilter2 callback;
   public final List listeners;
   public final Looper looper;
   public final AtomicInteger pendingCount = new AtomicInteger(0);

   public LocalServerManager(Context context, LocalServerConfig config, ManagerRegistry2 managerRegistry, KpiProviderHost sessionId, AnonymousFilter2 callback, List listeners, Looper looper) {
      super(context, config);
      this.managerRegistry = managerRegistry;
      this.sessionId = sessionId;
      this.callback = callback;
      this.listeners = listeners;
      this.looper = looper;
   }

   @Override
   public final String getName() {
      return "ANITE CLIENT";
   }

   @Override
   public final void doConfigure(EventType2 eventType) {
      // Interrupting does not clear localServerThread; doStart replaces it only once that thread
      // is no longer alive.
      if (this.localServerThread != null) {
         this.localServerThread.interrupt();
      }

      LogUtils.logInfo("V3D-EQ-MANAGER", "Service stopped");
   }

   @Override
   public final void doStart() {
      LocalServerConfig currentConfig = (LocalServerConfig)this.config;
      if (currentConfig.enabled) {
         // A live thread is left untouched, so calling doStart twice in a row starts one server.
         if (this.localServerThread == null || !this.localServerThread.isAlive()) {
            try {
               // LocalServerCallback receives this manager, giving the server a way to call back
               // into it.
               TcpServer server = new TcpServer(this.appContext, currentConfig, this.managerRegistry, this.sessionId, this.callback, this.listeners, this.looper, new LocalServerCallback(this));
               this.localServerThread = new ServerThread(server);
               if (!this.localServerThread.isAlive()) {
                  this.localServerThread.start();
               }
            } catch (Exception e) {
               LogUtils.logError("V3D-EQ-MANAGER", "Failed to init local server : " + e);
            }
         }
      }

   }
}

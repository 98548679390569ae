/*
 * Stops the kernel in a fixed order: it stops the task runner, stops the registry's services with
 * DQA_STOPPED_OR_KILLED, sets status 20, then reports progress 1. Each step that uses a nullable
 * field is skipped when that field is null.
 */
package app.kpi2;

import app.test.TestStateListener;
import event.model.EventType2;
import kotlin.jvm.functions.Function0;

public final class StopAction implements Function0 {


      public final BasicKernel owner;

      public StopAction(BasicKernel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
          Kernel2 kernel;
          // The BasicKernel owner is used through its Kernel2 type, and it must not be null.
          kernel = this.owner;
          TaskManager pluginManager = kernel.pluginManager;
          if (pluginManager != null) {
              PersistedTaskRunner worker = pluginManager.taskRunner;
              if (worker != null) {
                  worker.stop();
              }
          }

        ManagerRegistry2 registry = kernel.registry;
        if (registry != null) {
            registry.stopServices(EventType2.DQA_STOPPED_OR_KILLED);
        }

        // The status is set only after the workers and services are stopped.
        kernel.setStatus(20);

          TestStateListener  s = kernel.configuration;


          if (s != null) {
              s.onProgress(1);
          }

          // Returns null as the Function0 result.
          return null;
    }
}

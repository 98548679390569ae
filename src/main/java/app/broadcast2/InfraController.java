package app.broadcast2;

import android.content.Context;

import app.chat.InitConfig;
import app.states.State;
import statemachine.DispatchQueue;
import statemachine.StateMachine;

/**
 * The messaging SDK's infrastructure, one per process: its state machine, whose own thread runs
 * the SDK-wide steps (the logout) one after the other.
 */
public final class InfraController {

    public static final InfraController instance = new InfraController();

    public final StateMachine stateMachine = new StateMachine("InfraStateMachine") {
    };

    private InfraController() {
        stateMachine.state = new State("Idle") {
        };
        stateMachine.queue = new DispatchQueue("InfraStateMachine", stateMachine);
    }

    /**
     * The logout as the state machine runs it: when the SDK was never set up, the context its
     * teardown needs is given first; then the task (the messaging session's logout task) clears
     * the session.
     */
    public final class LogoutStep implements Runnable {
        public final Context context;
        public final InitConfig initConfig;
        public final Runnable task;

        public LogoutStep(Context context, InitConfig initConfig, Runnable task) {
            this.context = context;
            this.initConfig = initConfig;
            this.task = task;
        }

        @Override
        public void run() {
            AnalyticsConfig config = AnalyticsConfig.instance;
            if (config.context == null) {
                config.context = context.getApplicationContext();
            }
            task.run();
        }
    }
}

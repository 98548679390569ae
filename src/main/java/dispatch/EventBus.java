package dispatch;

import android.content.Context;

import com.orange.mysosh.R;

import app.agent.OpenSocketTask;
import app.audio.BroadcastSender;
import app.audio.CacheFactory;
import app.broadcast2.AnalyticsConfig;
import app.broadcast2.Callback2;
import app.agent.TaskListener;
import app.broadcast2.ForegroundServiceManager;
import app.conversation2.AmsConnection;
import app.conversation2.ConfigHolder;
import app.conversation2.ValueWrapper;
import app.messaging.callbacks.ErrorCategory;
import app.messaging.callbacks.ErrorType;
import app.states.State;
import request2.LpTagRequest;
import statemachine.StateAction;
import statemachine.StateMachine;
import transitions.SocketProblemEvent;

/**
 * The connection state machine of one brand: disconnected -> connecting (the socket is opened)
 * -> connected, and back to disconnected on a disconnect, a socket problem or a lost network. A socket
 * problem while connected, or the network coming back, reconnects a brand that is in the foreground.
 */
public final class EventBus extends StateMachine {
    public final ConfigHolder config;
    /** Kind 1 ValueWrapper (an empty list) the connection hands in. */
    public final ValueWrapper pending;
    public final ForegroundServiceManager foreground;
    public final String brandId;
    /** Kind 0 ValueWrapper: its value is the AmsConnection this machine drives. */
    public final ValueWrapper listener;

    public final State disconnected = new Disconnected();
    public final State connecting = new Connecting();
    public final State connected = new Connected();

    public EventBus(ConfigHolder config, ValueWrapper pending, ForegroundServiceManager foreground, String brandId, ValueWrapper listener) {
        super("ConnectionStateMachine");
        this.config = config;
        this.pending = pending;
        this.foreground = foreground;
        this.brandId = brandId;
        this.listener = listener;
        this.state = disconnected;
    }

    public final AmsConnection connection() {
        return (AmsConnection) listener.value;
    }

    public final class Disconnected extends State {
        Disconnected() {
            super("Disconnected");
        }

        @Override
        public void onEnter() {
            AmsConnection connection = connection();
            connection.connecting = false;
            AmsConnection.handleDisconnected(connection);
        }

        @Override
        public void startConnecting() {
            transitionTo(connecting);
        }

        @Override
        public void networkAvailable() {
            // The network is back: a brand in the foreground connects again.
            if (foreground.brands.contains(brandId)) {
                transitionTo(connecting);
            }
        }
    }

    public final class Connecting extends State {
        /** Counts the connect attempts, so that a late answer of an earlier attempt is ignored. */
        private volatile int attempt;

        Connecting() {
            super("Connecting");
        }

        @Override
        public void onEnter() {
            AmsConnection connection = connection();
            connection.connecting = true;
            final int current = ++attempt;
            // the chat's banner hears that a connect begins (ConnectionBroadcastReceiver)
            BroadcastSender.sendAction("BROADCAST_START_CONNECTING");
            // The platform's domain service (lptag_domain) first tells the brand's service addresses,
            // kept in its ServiceConfig (asyncMessagingEnt is the socket's host); then the socket opens.
            Context context = AnalyticsConfig.instance.context;
            new LpTagRequest(context.getString(R.string.lptag_domain), brandId, null, CacheFactory.getCacheManager(context),
                    new Callback2<LpTagRequest.ServiceMap, Exception>() {
                        @Override
                        public void onSuccess(LpTagRequest.ServiceMap map) {
                            if (EventBus.this.state != connecting || attempt != current) {
                                return;
                            }
                            ServiceConfig services = config.getConfig().getConnectionParamsCache(brandId);
                            for (String service : map.services.keySet()) {
                                services.applyUpdate(map.services, service, null);
                            }
                            openSocket(connection);
                        }

                        @Override
                        public void onError(Exception error) {
                            postAction(new SocketProblemEvent("SocketProblemEvent"));
                        }
                    }).execute();
        }

        private void openSocket(AmsConnection connection) {
            OpenSocketTask task = new OpenSocketTask(config.getConfig(), connection.context.connections);
            task.parameter = brandId;
            task.listener = new TaskListener() {
                @Override
                public void onSuccess() {
                    postAction(new StateAction("SocketOpenedEvent") {
                        @Override
                        public void apply(State state) {
                            state.socketOpened();
                        }
                    });
                }

                @Override
                public void onError(ErrorType errorType, ErrorCategory errorCategory, Exception exception) {
                    postAction(new SocketProblemEvent("SocketProblemEvent"));
                }
            };
            task.execute();
        }

        @Override
        public void socketOpened() {
            transitionTo(connected);
        }

        @Override
        public void socketProblem() {
            transitionTo(disconnected);
        }

        @Override
        public void disconnect() {
            transitionTo(disconnected);
        }

        @Override
        public void networkLost() {
            transitionTo(disconnected);
        }
    }

    public final class Connected extends State {
        Connected() {
            super("Connected");
        }

        @Override
        public void onEnter() {
            connection().connecting = false;
        }

        @Override
        public void socketProblem() {
            // A brand in the foreground reconnects at once; the others wait for startConnecting.
            transitionTo(foreground.brands.contains(brandId) ? connecting : disconnected);
        }

        @Override
        public void disconnect() {
            transitionTo(disconnected);
        }

        @Override
        public void networkLost() {
            transitionTo(disconnected);
        }
    }
}

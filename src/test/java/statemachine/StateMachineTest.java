package statemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.events.StartConnectingEvent;
import app.states.State;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import transitions.DisconnectEvent;

/**
 * The connection state machine's base: transitions run exit before enter, and actions posted to
 * its queue reach the state current when they run.
 */
@RunWith(RobolectricTestRunner.class)
public class StateMachineTest {

    static final class Recorder extends StateMachine {
        final List<String> log = new ArrayList<>();
        Recorder() {
            super("Recorder");
        }
    }

    static class Step extends State {
        final Recorder machine;
        Step(String name, Recorder machine) {
            super(name);
            this.machine = machine;
        }
        @Override public void onEnter() { machine.log.add("enter " + name); }
        @Override public void onExit() { machine.log.add("exit " + name); }
        @Override public void disconnect() { machine.log.add("disconnect " + name); }
    }

    @Test
    public void transitionWithExitsOldEntersNewThenAppliesActionToNew() {
        Recorder machine = new Recorder();
        machine.state = new Step("connected", machine);
        machine.transitionWith(new Step("disconnected", machine), new DisconnectEvent("DisconnectEvent"));
        assertEquals(List.of("exit connected", "enter disconnected", "disconnect disconnected"), machine.log);
    }

    @Test
    public void postedEventRunsOnQueueAgainstCurrentState() throws Exception {
        Recorder machine = new Recorder();
        CountDownLatch started = new CountDownLatch(1);
        machine.state = new Step("disconnected", machine) {
            @Override public void startConnecting() {
                machine.transitionTo(new Step("connecting", machine));
                started.countDown();
            }
        };
        machine.queue = new DispatchQueue("StateMachineTest", machine);
        machine.postAction(new StartConnectingEvent());
        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertEquals("connecting", machine.state.toString());
        assertEquals(List.of("exit disconnected", "enter connecting"), machine.log);
    }
}

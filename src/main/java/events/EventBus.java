package events;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The agent's in-process event bus: post hands the event, on the posting thread, to every
 * registered subscriber of its class.
 */
public final class EventBus {
    private static final CopyOnWriteArrayList<Subscriber<?>> subscribers = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    /** A subscriber registered twice still gets each event once. */
    public static void register(Subscriber<?> subscriber) {
        subscribers.addIfAbsent(subscriber);
    }

    public static void unregister(Subscriber<?> subscriber) {
        subscribers.remove(subscriber);
    }

    public static void post(Object event) {
        for (Subscriber<?> subscriber : subscribers) {
            subscriber.deliver(event);
        }
    }

    /** Receives the events of one class, with the name of that class as their type. */
    public abstract static class Subscriber<T> {
        private final Class<T> eventClass;

        public Subscriber(Class<T> eventClass) {
            this.eventClass = eventClass;
        }

        public abstract void onBroadcast(T event, String type);

        final void deliver(Object event) {
            if (eventClass.isInstance(event)) {
                onBroadcast(eventClass.cast(event), event.getClass().getName());
            }
        }
    }
}

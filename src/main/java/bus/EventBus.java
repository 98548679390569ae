package bus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process bus of the agent: a posted event reaches every registered subscriber of its class,
 * on the posting thread.
 */
public final class EventBus {
    public static final CopyOnWriteArrayList<Subscriber> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    public static void register(Subscriber subscriber) {
        SUBSCRIBERS.addIfAbsent(subscriber);
    }

    public static void unregister(Subscriber subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void post(Object event) {
        for (Subscriber subscriber : SUBSCRIBERS) {
            if (subscriber.eventClass.isInstance(event)) {
                subscriber.onBroadcast(event, event.getClass().getName());
            }
        }
    }

    public abstract static class Subscriber<T> {
        public final Class<T> eventClass;

        public Subscriber(Class<T> eventClass) {
            this.eventClass = eventClass;
        }

        public abstract void onBroadcast(T event, String type);
    }
}

package events;

/**
 * An event of a brand's client that a ClientListener hears; its callers read no member of it.
 */
public interface ClientEvent {
}

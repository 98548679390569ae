package item;

/** The item that app.statestore.StateStore holds and filters; no code reads a member of it. */
public final class StoreItem {
}

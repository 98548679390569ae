package app.test;

/**
 * An event filter the agent's binder accepts and reports, by ordinal. No filter is named anywhere
 * in the tree, so every ordinal a client sends is refused as unknown.
 */
public enum FilterSpec {
}

package livedata;

/**
 * A source of live data the agent's binder accepts, by ordinal. No source is named anywhere in the
 * tree, so every ordinal a client sends is refused as unknown.
 */
public enum LiveDataSource {
}

package modifier;

/** The scope handed to callbacks.Callbacks, which ignores it: no member of it is called. */
public interface ModifierScope {
}

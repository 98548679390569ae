package math.core;

/** The base of math.convert.GenericSetAdapter; its subclass calls no member of it. */
public abstract class BaseSet<S> {
}

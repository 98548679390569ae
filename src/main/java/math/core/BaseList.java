package math.core;

/** The base of math.convert.GenericListAdapter; its subclass calls no member of it. */
public abstract class BaseList<S> {
}

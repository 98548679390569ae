/*
 * Final generic subclass of BaseSet that declares no members of its own.
 */
package math.convert;

import math.core.BaseSet;

public final class GenericSetAdapter<S> extends BaseSet<S> {
}

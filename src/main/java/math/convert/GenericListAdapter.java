/*
 * Final generic subclass of BaseList that declares no members of its own.
 */
package math.convert;

import math.core.BaseList;

public final class GenericListAdapter<S> extends BaseList<S> {
}

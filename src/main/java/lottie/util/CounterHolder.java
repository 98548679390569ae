/*
 * Holds one mutable int that callers can share and update.
 */
package lottie.util;

public final class CounterHolder {
    public int value ;
}

/*
 * Mutable holder for three public int fields, each zero after the no-argument constructor.
 */
package app;

public final class IntTriple {

    public int first;

    public int second;

    public int third;

    public IntTriple() {
    }
}

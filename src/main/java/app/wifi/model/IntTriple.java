/*
 * Immutable group of three int values, each a public final field set once by the constructor.
 */
package app.wifi.model;

/**
 * Triplet d'entiers.
 */
public final class IntTriple {
    public final int first;
    public final int second;
    public final int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

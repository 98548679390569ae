/*
 * Mutable holder pairing a public key string with a public value string.
 */
package app.image2;

public final class TextPair {
    public String key;
    public String value;
}

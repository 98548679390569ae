/*
 * Appends the label and then the value to the builder, and returns the builder's whole text.
 */
package app.text3;

public final class TextFormat {
    public static String appendPair(int value, String label, StringBuilder sb) {
        sb.append(label);
        sb.append(value);
        return sb.toString();
    }
}

/*
 * Holds one mutable string in a public field, initially null.
 */
package directory;

public final class TextHolder {

    public String text;

    public TextHolder() {
    }
}

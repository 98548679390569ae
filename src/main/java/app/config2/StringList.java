/*
 * An ArrayList of strings under its own name, with no added behavior.
 */
package app.config2;

import java.util.ArrayList;

public final class StringList extends ArrayList<String> {}

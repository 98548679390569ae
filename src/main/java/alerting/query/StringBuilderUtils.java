/*
 * Appends two strings, in order, to a caller's builder and returns the builder's full text.
 */
package alerting.query;

public final class StringBuilderUtils {
	public static String appendStrings(String firstString, String secondString, StringBuilder oldStringBuilder) {
		oldStringBuilder.append(firstString);
		oldStringBuilder.append(secondString);
		return oldStringBuilder.toString();
	}
}

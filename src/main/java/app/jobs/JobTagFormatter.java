/*
 * Joins an int's decimal text and a string, int first: 7 and "a" give "7a".
 */
package app.jobs;

public final class JobTagFormatter {
    public static String joinIntAndString(int id, String str) {
        return id + str;
    }
}

/*
 * Joins four strings in order through one StringBuilder and returns the result.
 */
package app.db.sqlite;

public final class Strings4 {

   public static String concat(String first, String second, String third, String fourth) {
      first = (new StringBuilder(first)).append(second).append(third).append(fourth).toString();
      return first;
   }
}

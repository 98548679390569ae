/*
 * Turns a signed millisecond count into compact unit text inside a shared static char buffer, then
 * prints it. print holds the static lock for both steps because encodeDuration and appendUnit
 * write straight into that one buffer. encodeDuration splits the value into days, hours, minutes,
 * seconds and milliseconds, and appendUnit writes each unit's digits and suffix.
 */
package app.listener;

import java.io.PrintWriter;

public final class DurationFormatter {

   /**
    * Guards buffer, so any caller of encodeDuration outside print must hold it too.
    */
   public static final Object lock = new Object();
   public static char[] buffer = new char[24];


   public static void print(long duration, PrintWriter writer) {
      synchronized (lock) {
         int length = encodeDuration(duration);
         // Only the first length chars are copied, so text left in the buffer by an earlier,
         // longer duration is never printed.
         writer.print(new String(buffer, 0, length));
      }
   }

   // Writes the duration into the buffer as sign, days, hours, minutes, seconds and milliseconds, e.g. "+1d2h3m4s5ms"
   public static int encodeDuration(long duration) {
      if (buffer.length < 0) {
         buffer = new char[0];
      }

      char[] chars = buffer;
      // Zero prints as a bare "0", with no sign and no units.
      if (duration == 0L) {
         chars[0] = '0';
         return 1;
      }

      int sign;
      // 43 and 45 are the char codes of '+' and '-'.
      if (duration > 0L) {
         sign = 43;
      } else {
         duration = -duration;
         sign = 45;
      }

      // Worked example: -61000 gives sign '-', millis 0 and seconds 61; that becomes 1 minute and
      // 1 second, and the output is "-1m1s0ms" with length 8.
      int millis = (int) (duration % 1000L);
      int seconds = (int) Math.floor(duration / 1000L);
      int days;
      if (seconds > 86400) {
         days = seconds / 86400;
         seconds -= 86400 * days;
      } else {
         days = 0;
      }

      int hours;
      if (seconds > 3600) {
         hours = seconds / 3600;
         seconds -= hours * 3600;
      } else {
         hours = 0;
      }

      int minutes;
      if (seconds > 60) {
         minutes = seconds / 60;
         seconds -= minutes * 60;
      } else {
         minutes = 0;
      }

      chars[0] = (char) sign;
      // Days start right after the sign. Each later unit passes always=true once the position has
      // moved past 1, so a zero unit that follows a written unit still appears.
      int position = appendUnit(chars, days, 'd', 1, false, 0);
      position = appendUnit(chars, hours, 'h', position, position != 1, 0);
      position = appendUnit(chars, minutes, 'm', position, position != 1, 0);
      position = appendUnit(chars, seconds, 's', position, position != 1, 0);
      // Milliseconds are always written. The 'm' here and the 's' stored next together form "ms".
      position = appendUnit(chars, millis, 'm', position, true, 0);
      chars[position] = 's';
      return position + 1;
   }

   /**
    * Returns the index just after the suffix. A non-positive amount is skipped unless always is
    * set. With always set, zeroPad of 2 or 3 forces leading zeros, but encodeDuration passes 0 on
    * every call.
    */
   public static int appendUnit(char[] chars, int amount, char suffix, int position, boolean always, int zeroPad) {
      if (!always && amount <= 0) {
         return position;
      }

      int next;
      if (always && zeroPad >= 3 || amount > 99) {
         int hundreds = amount / 100;
         chars[position] = (char) (hundreds + 48);
         next = position + 1;
         amount -= hundreds * 100;
      } else {
         next = position;
      }

      // When position != next, a hundreds digit was already written, so the tens digit must follow
      // even if it is zero; for example, 105 gives '1','0','5'.
      if (always && zeroPad >= 2 || amount > 9 || position != next) {
         int tens = amount / 10;
         chars[next] = (char) (tens + 48);
         next++;
         amount -= tens * 10;
      }

      // Adding 48 turns a single digit into its '0'..'9' char.
      chars[next] = (char) (amount + 48);
      chars[next + 1] = suffix;
      return next + 2;
   }
}

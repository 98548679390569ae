/*
 * Pairs a normalized phone number with its spam type; equality and hashing depend on the number
 * alone.
 */
package app.spam;

import app.lookup.NormalizedPhoneNumber;

import spam.SpamStatus;

import java.util.Objects;

public final class SpamNumberEntry {
   public final NormalizedPhoneNumber phoneNumber;
   public final SpamStatus spamType;

   public SpamNumberEntry(NormalizedPhoneNumber number, SpamStatus type) {
      this.phoneNumber = number;
      this.spamType = type;
   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof SpamNumberEntry)) {
         return false;
      } else {
         SpamNumberEntry other = (SpamNumberEntry)obj;
         // The type is not compared, so two entries for one number with different types are equal.
         // When both reach a HashSet, add keeps the first and drops the second.
         if(!Objects.equals(this.phoneNumber, other.phoneNumber)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
	      return Objects.hash(new Object[]{this.phoneNumber});
	   }

   @Override
   public final String toString() {
      return "{Number=" + this.phoneNumber + ", Type=" + this.spamType + "}";
   }
}

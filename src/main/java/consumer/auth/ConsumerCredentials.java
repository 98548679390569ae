/*
 * Holds a consumer id and an issuer in final fields that may both be null. The no-argument
 * constructor sets both to empty strings, and toString prints them in braces.
 */
package consumer.auth;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsumerCredentials {
   @Nullable
   public final String consumerId;
   @Nullable
   public final String issuer;

   public ConsumerCredentials() {
      this("", "");
   }

   public ConsumerCredentials(@Nullable String consumerId, @Nullable String issuer) {
      this.consumerId = consumerId;
      this.issuer = issuer;
   }

   @NotNull
   public String toString() {
      return "{consumerId=" + this.consumerId + ", issuer=" + this.issuer + "}";
   }
}

/*
 * Checked exception that carries a transfer state, a detail text and a response code alongside an
 * optional cause.
 */
package speedtest2;

public final class TransferException extends Exception {
   public final int state;
   public final String detail;
   public final int responseCode;

   public TransferException(int state, int responseCode, String detail, Throwable cause) {
      super(cause);
      this.state = state;
      this.detail = detail;
      this.responseCode = responseCode;
   }

   /**
    * Stores its int as responseCode, with state -1 and an empty detail.
    */
   public TransferException(int responseCode, Exception cause) {
      this(-1, responseCode, "", cause);
   }
}

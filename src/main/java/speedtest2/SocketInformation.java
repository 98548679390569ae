/*
 * Holds the final outcome of one socket transfer as immutable fields: a state code, the HTTP
 * response code and message, a byte count, three timestamps and an error. toString renders the
 * state code by name, together with the response code, message and byte count.
 */
package speedtest2;

import app.window.StringAppendHelper;

public final class SocketInformation {
   public final int transferState;
   public final int responseCode;
   public final String httpMessage;
   public final long bytesTransferred;
   public final long sentTime;
   public final Long startTime;
   public final Long endTime;
   public final Throwable error;

   public SocketInformation(int transferState, int responseCode, String httpMessage, long bytesTransferred, long sentTime, Long startTime, Long endTime, Throwable error) {
      this.transferState = transferState;
      this.responseCode = responseCode;
      this.httpMessage = httpMessage;
      this.bytesTransferred = bytesTransferred;
      this.sentTime = sentTime;
      this.startTime = startTime;
      this.endTime = endTime;
      this.error = error;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("ShooterSocketInformation{");
      sb.append("transfert state=");
      String s = "INVALID_PARAMETERS";

      // Codes 1 to 10 each map to one name; the initial value of s is either overwritten or
      // discarded by the throw.
      switch (this.transferState) {
         case 1:
            s = "INVALID_PARAMETERS";
            break;
         case 2:
            s = "DNS_FAILED_EXCEPTION";
            break;
         case 3:
            s = "DNS_FAILED_TIMEOUT";
            break;
         case 4:
            s = "CONNECTION_FAILED_EXCEPTION";
            break;
         case 5:
            s = "CONNECTION_FAILED_TIMEOUT";
            break;
         case 6:
            s = "MSCORE_HEADER_NOT_FOUND";
            break;
         case 7:
            s = "HTTP_SETUP_EXCEPTION";
            break;
         case 8:
            s = "TRANSFER_EXCEPTION";
            break;
         case 9:
            s = "TRANSFER_FINISHED";
            break;
         case 10:
            s = "ABORTED";
            break;
         default:
            // throw null raises a NullPointerException, so toString fails for any state outside 1
            // to 10.
            throw null;
      }

      sb.append(s);
      sb.append(", ");
      sb.append("mHttpResponseCode=");
      sb.append(this.responseCode);
      sb.append(", ");
      sb.append("mHttpMessage=");
      sb.append(this.httpMessage);
      sb.append(", ");
      sb.append("mBytesTransferred=");
      // The three timestamps and the error are not part of the text.
      return StringAppendHelper.appendLongAndChar(sb, this.bytesTransferred, '}');
   }
}

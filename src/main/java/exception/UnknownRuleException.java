package exception;

/** A voice status rule of the server configuration whose identifier is not known. */
public class UnknownRuleException extends Exception {
  public UnknownRuleException(String message) {
    super(message);
  }
}

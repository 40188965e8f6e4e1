package woo.core.exception;

/** A malformed import line. */
public class BadEntryException extends Exception {

  public BadEntryException(String entry) {
    super("Bad entry: " + entry);
  }
}

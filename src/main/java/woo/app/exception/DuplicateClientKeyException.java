package woo.app.exception;

/** A client key already in use. */
public class DuplicateClientKeyException extends Exception {

  public DuplicateClientKeyException(String key) {
    super("Duplicate client key: " + key);
  }
}

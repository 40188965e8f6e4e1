package woo.app.exception;

/** A product key already in use. */
public class DuplicateProductKeyException extends Exception {

  public DuplicateProductKeyException(String key) {
    super("Duplicate product key: " + key);
  }
}

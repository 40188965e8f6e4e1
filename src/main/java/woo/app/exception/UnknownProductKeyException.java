package woo.app.exception;

/** An unknown product key. */
public class UnknownProductKeyException extends Exception {

  public UnknownProductKeyException(String key) {
    super("Unknown product key: " + key);
  }
}

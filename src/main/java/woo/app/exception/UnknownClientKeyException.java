package woo.app.exception;

/** An unknown client key. */
public class UnknownClientKeyException extends Exception {

  public UnknownClientKeyException(String key) {
    super("Unknown client key: " + key);
  }
}

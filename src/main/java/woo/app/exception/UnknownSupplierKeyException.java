package woo.app.exception;

/** An unknown supplier key. */
public class UnknownSupplierKeyException extends Exception {

  public UnknownSupplierKeyException(String key) {
    super("Unknown supplier key: " + key);
  }
}

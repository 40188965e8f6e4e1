package woo.app.exception;

/** A supplier key already in use. */
public class DuplicateSupplierKeyException extends Exception {

  public DuplicateSupplierKeyException(String key) {
    super("Duplicate supplier key: " + key);
  }
}

/*
 * Checked exception whose message carries the refused supplier key.
 */
package woo.app.exception;

/** An inactive supplier. */
public class UnauthorizedSupplierException extends Exception {

  public UnauthorizedSupplierException(String key) {
    super("Unauthorized supplier: " + key);
  }
}

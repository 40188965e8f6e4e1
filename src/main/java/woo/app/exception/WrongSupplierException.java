/*
 * Checked exception naming both keys when a product belongs to a different supplier.
 */
package woo.app.exception;

/** A product of another supplier. */
public class WrongSupplierException extends Exception {

  public WrongSupplierException(String supplierKey, String productKey) {
    super("Product " + productKey + " is not from supplier " + supplierKey);
  }
}

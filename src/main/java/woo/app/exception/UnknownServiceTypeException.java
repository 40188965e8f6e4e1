/*
 * Checked exception carrying the rejected service type text, matched case-sensitively.
 */
package woo.app.exception;

/** An unknown service type. */
public class UnknownServiceTypeException extends Exception {

  public UnknownServiceTypeException(String type) {
    super("Unknown service type: " + type);
  }
}

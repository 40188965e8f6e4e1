/*
 * Checked exception whose message carries the rejected service level text.
 */
package woo.app.exception;

/** An unknown service level. */
public class UnknownServiceLevelException extends Exception {

  public UnknownServiceLevelException(String level) {
    super("Unknown service level: " + level);
  }
}

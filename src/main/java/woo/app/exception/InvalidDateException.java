package woo.app.exception;

/** A negative date step. */
public class InvalidDateException extends Exception {

  public InvalidDateException(int days) {
    super("Invalid date step: " + days);
  }
}

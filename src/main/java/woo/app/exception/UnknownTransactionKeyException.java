/*
 * Checked exception whose message carries the unknown integer transaction key.
 */
package woo.app.exception;

/** An unknown transaction key. */
public class UnknownTransactionKeyException extends Exception {

  public UnknownTransactionKeyException(int key) {
    super("Unknown transaction key: " + key);
  }
}

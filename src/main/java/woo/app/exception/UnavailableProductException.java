package woo.app.exception;

/** More than the stock of a product. */
public class UnavailableProductException extends Exception {

  public UnavailableProductException(String key, int requested, int available) {
    super("Unavailable product: " + key + " (requested " + requested + ", available " + available + ")");
  }
}

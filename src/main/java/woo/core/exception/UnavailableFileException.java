package woo.core.exception;

/** A file that could not be loaded. */
public class UnavailableFileException extends Exception {

  public UnavailableFileException(String filename) {
    super("Unavailable file: " + filename);
  }
}

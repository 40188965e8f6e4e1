package woo.core.exception;

/** A file that could not be imported. */
public class ImportFileException extends Exception {

  public ImportFileException(String filename) {
    super("Cannot import file: " + filename);
  }
}

package woo.core.exception;

/** No file is associated with the store. */
public class MissingFileAssociationException extends Exception {

  public MissingFileAssociationException() {
    super("No file associated with the store");
  }
}

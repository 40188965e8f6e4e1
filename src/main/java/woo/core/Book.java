/*
 * Book product whose name, description and author follow the common product fields, in that order,
 * in its description.
 */
package woo.core;

/**
 * Book.
 */
public class Book extends Product {

  private String _name;
  private String _description;
  private String _author;

  public Book(String id, String name, String description, String author, String supplierID,
      int price, int quantity, int threshold) {
    super(id, supplierID, price, quantity, threshold);
    _name = name;
    _description = description;
    _author = author;
  }

  @Override
  public String getProductType() {
    // Sale compares this exact tag to give books a three-day discount window.
    return "BOOK";
  }

  @Override
  public String getPDescription() {
    return super.getPDescription() +"|"+ _name +"|"+ _description +"|"+ _author;
  }
}

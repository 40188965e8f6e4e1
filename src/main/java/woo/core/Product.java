package woo.core;

import java.io.Serializable;

/**
 * Product: a book, a box or a container.
 */
public abstract class Product implements Serializable {

  /** Unique product identifier. */
  private String _id;
  private String _supplierID;
  private int _price;
  private int _quantity;
  private int _threshold;

  public Product(String id, String supplierID, int price, int quantity, int threshold) {
    _id = id;
    _supplierID = supplierID;
    _price = price;
    _quantity = quantity;
    _threshold = threshold;
  }

  public String getID() {
    return _id;
  }

  public String getSupplierID() {
    return _supplierID;
  }

  public int getPrice() {
    return _price;
  }

  public void changePrice(int price) {
    _price = price;
  }

  public int getCurrentQuantity() {
    return _quantity;
  }

  /**
   * @param delta added to the stock: negative for sales, positive for orders
   */
  public void setCurrentQuantity(int delta) {
    _quantity += delta;
  }

  /**
   * @return "BOOK", "BOX" or "CONTAINER"
   */
  public abstract String getProductType();

  /**
   * @return a string with the format
   * <type>|<product ID>|<supplier ID>|<price>|<threshold>|<stock>
   */
  public String getPDescription() {
    return getProductType() +"|"+ _id +"|"+ _supplierID +"|"+ _price +"|"+ _threshold +"|"+ _quantity;
  }
}

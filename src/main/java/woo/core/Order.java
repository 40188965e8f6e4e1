package woo.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An order of products from a supplier.
 */
public class Order extends Transaction {

  private String _supplierID;
  private int _baseValue;

  /** The order's lines, product to quantity, in the order added. */
  private Map<Product, Integer> _lines = new LinkedHashMap<>();

  public Order(int id, String supplierID, String productID, int quantity) {
    super(id, productID, quantity);
    _supplierID = supplierID;
  }

  /**
   * @return the keys of the ordered products
   */
  public List<String> getAllOrderProducts() {
    List<String> keys = new ArrayList<>();
    for (Product product: _lines.keySet())
      keys.add(product.getID());
    return keys;
  }

  /**
   * @return the quantity of the product's line, 0 when none
   */
  public int getProductQuantity(Product product) {
    return _lines.getOrDefault(product, 0);
  }

  /**
   * Sets the quantity of the product's line.
   */
  public void addProduct(Product product, int quantity) {
    _lines.put(product, quantity);
  }

  /** Sets the base value to the sum of price times quantity over the lines. */
  public void setOrderBaseValue() {
    _baseValue = 0;
    for (Map.Entry<Product, Integer> line: _lines.entrySet())
      _baseValue += line.getKey().getPrice() * line.getValue();
  }

  /**
   * @return a string with the format
   * <id>|<supplier>|<base>|<payment date>, then a line <product>|<quantity> for each product
   */
  @Override
  public String getTransactionDescription() {
    String description = getTransactionID() +"|"+ _supplierID +"|"+ _baseValue +"|"
        + getTransactionPaymentDate();
    for (Map.Entry<Product, Integer> line: _lines.entrySet())
      description += "\n" + line.getKey().getID() +"|"+ line.getValue();
    return description;
  }
}

/*
 * Holds a store's whole state: the date, the next transaction id, suppliers, clients and products
 * keyed by text, and sales and orders keyed by number. The per-key helpers each call a getX lookup
 * and read one field, so they need a stored key. Importing reads a text file line by line and
 * hands each line to a Parser, which adds entries back into this store.
 */
package woo.core;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import woo.core.exception.BadEntryException;

/**
 * The store: its date, suppliers, clients, products and transactions.
 */
public class Store implements Serializable {

  /** The store's date. */
  private int _date;

  /** The id of the next transaction. */
  private int _nextTid;

  /** Suppliers, clients and products, by key in any case. */
  private Map<String, Supplier> _suppliers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  /**
   * As with suppliers, case-insensitive ordering makes "c1" and "C1" one key and returns key lists
   * sorted ignoring case. A put under a key differing only in case replaces the value but keeps
   * the first spelling.
   */
  private Map<String, Client> _clients = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private Map<String, Product> _products = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  /** Sales and orders, by id. */
  private Map<Integer, Sale> _sales = new TreeMap<>();
  /**
   * Both maps are keyed by the transaction's own id, which callers take from _nextTid, e.g. sale
   * 0, order 1, sale 2.
   */
  private Map<Integer, Order> _orders = new TreeMap<>();

  public int getDate() {
    return _date;
  }

  /**
   * Adds days as given, with no check of its sign.
   */
  public void addDate(int days) {
    _date += days;
  }

  /**
   * A caller reads the id here and then calls addNextTid; neither addSale nor addOrder advances
   * it.
   */
  public int getNextTid() {
    return _nextTid;
  }

  public void addNextTid() {
    _nextTid++;
  }

  /** Supplier methods */

  public List<String> getAllSuppliers() {
    // A new list each call, so callers can change it without touching the map.
    return new ArrayList<>(_suppliers.keySet());
  }

  public void addSupplier(Supplier supplier) {
    _suppliers.put(supplier.getID(), supplier);
  }

  public Supplier getSupplier(String key) {
    return _suppliers.get(key);
  }

  /**
   * Maps a key in any case to the spelling the stored supplier reports, e.g. "s1" to "S1".
   */
  public String supplierID(String key) {
    return getSupplier(key).getID();
  }

  /**
   * The active state comes back as text, not a boolean.
   */
  public String supplierActive(String key) {
    return getSupplier(key).isActive();
  }

  public void supplierChangeState(String key, boolean state) {
    getSupplier(key).changeState(state);
  }

  public String supplierDescription(String key) {
    return getSupplier(key).getSDescription();
  }

  /** Client methods */

  public List<String> getAllClients() {
    return new ArrayList<>(_clients.keySet());
  }

  public void addClient(Client client) {
    _clients.put(client.getID(), client);
  }

  public Client getClient(String key) {
    return _clients.get(key);
  }

  public String clientID(String key) {
    return getClient(key).getID();
  }

  public ClientStatus clientStatus(String key) {
    return getClient(key).getClientStatus();
  }

  public String clientDescription(String key) {
    return getClient(key).getCDescription();
  }

  /** Product methods */

  public List<String> getAllProducts() {
    return new ArrayList<>(_products.keySet());
  }

  public void addProduct(Product product) {
    _products.put(product.getID(), product);
  }

  public Product getProduct(String key) {
    return _products.get(key);
  }

  public String productID(String key) {
    return getProduct(key).getID();
  }

  public int productPrice(String key) {
    return getProduct(key).getPrice();
  }

  public void productChangePrice(String key, int price) {
    getProduct(key).changePrice(price);
  }

  public int productCurrentQuantity(String key) {
    return getProduct(key).getCurrentQuantity();
  }

  public String productDescription(String key) {
    return getProduct(key).getPDescription();
  }

  /** Transaction methods */

  public void addSale(Sale sale) {
    _sales.put(sale.getTransactionID(), sale);
  }

  public void addOrder(Order order) {
    _orders.put(order.getTransactionID(), order);
  }

  public Sale getSale(int key) {
    return _sales.get(key);
  }

  public Order getOrder(int key) {
    return _orders.get(key);
  }

  public int saleID(int key) {
    return getSale(key).getTransactionID();
  }

  public int orderID(int key) {
    return getOrder(key).getTransactionID();
  }

  public String saleDescription(int key) {
    return getSale(key).getTransactionDescription();
  }

  public String orderDescription(int key) {
    return getOrder(key).getTransactionDescription();
  }

  /**
   * @return the ids of all sales and orders, in order
   */
  public List<Integer> getAllTransactions() {
    // Merging into one sorted map gives ids ascending across both kinds: sales {0, 2} and orders
    // {1} give [0, 1, 2].
    TreeMap<Integer, Transaction> all = new TreeMap<>(_sales);
    all.putAll(_orders);
    return new ArrayList<>(all.keySet());
  }

  public List<Integer> getAllSales() {
    return new ArrayList<>(_sales.keySet());
  }

  public List<Integer> getAllOrders() {
    return new ArrayList<>(_orders.keySet());
  }

  /**
   * Hands each line of the file to the parser.
   *
   * @param filename the import file
   * @param parser the parser that fills this store
   */
  public void importFile(String filename, Parser parser) throws IOException, BadEntryException {
    // The reader is closed even when a line fails.
    try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
      String line;
      // A BadEntryException from the parser ends the loop, and entries from earlier lines stay in
      // the store.
      while ((line = in.readLine()) != null)
        parser.parseLine(line);
    }
  }
}

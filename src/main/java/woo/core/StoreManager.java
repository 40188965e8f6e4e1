package woo.core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import woo.app.exception.DuplicateClientKeyException;
import woo.app.exception.DuplicateProductKeyException;
import woo.app.exception.DuplicateSupplierKeyException;
import woo.app.exception.InvalidDateException;
import woo.app.exception.UnauthorizedSupplierException;
import woo.app.exception.UnavailableProductException;
import woo.app.exception.UnknownClientKeyException;
import woo.app.exception.UnknownProductKeyException;
import woo.app.exception.UnknownServiceLevelException;
import woo.app.exception.UnknownServiceTypeException;
import woo.app.exception.UnknownSupplierKeyException;
import woo.app.exception.UnknownTransactionKeyException;
import woo.app.exception.WrongSupplierException;
import woo.core.exception.BadEntryException;
import woo.core.exception.ImportFileException;
import woo.core.exception.MissingFileAssociationException;
import woo.core.exception.UnavailableFileException;

/**
 * Store manager.
 */
public class StoreManager {

  /** Current filename. */
  private String _filename = "";

  /** The store itself. */
  private Store _store = new Store();

  /** To create objects from textual descriptions */
  private Parser _parser = new Parser(_store);

  /**
  * @return the date
  */
  public int getDate() {
    return _store.getDate();
  }

  /**
  * @param days to advance
  */
  public void advanceDate(int days) throws InvalidDateException{
    // Zero days is accepted and still recomputes the payable values, while negative values are
    // rejected.
    if (days >= 0) {
      _store.addDate(days);
      // Once the date moves, every stored sale has its payable value recomputed from the new date,
      // its product type and its client's status.
      for (int saleNumber : getAllSales()) {
        getSale(saleNumber).setSalePayValue(getDate(), getProduct(getSale(saleNumber).
                                            getTransactionProductID()).getProductType(), 
                                            getClient(getSale(saleNumber).getSaleClientID()).getClientStatus());
      }
    } else {
      throw new InvalidDateException(days);
    }
  }
  
  /** Supplier methods */

  /**
  * @param key
  * throws DuplicateSupplierKeyException
  */
  public void registSupplier(String key) throws DuplicateSupplierKeyException {
    // This only checks for a clash, and the supplier is added separately with addSupplier. Keys
    // match case-insensitively, so "s1" clashes with "S1".
    for (String supplier: _store.getAllSuppliers()) {
      if (supplier.equalsIgnoreCase(key)) {
        throw new DuplicateSupplierKeyException(key);
      }
    } 
  }
  
  /**
  * @param key
  * throws UnknownSupplierKeyException
  */
  public void checkSupplier(String key) throws UnknownSupplierKeyException {
    for (String supplier: _store.getAllSuppliers()) {
      if (supplier.equalsIgnoreCase(key)) {
        return;
      } 
    } throw new UnknownSupplierKeyException(key);
  }

  /**
  * @param key
  * @param name
  * @param address
  */
  public void addSupplier(String key, String name, String address) {
    // New suppliers always start active.
    Supplier supplier = new Supplier(key,name,address,true);
    _store.addSupplier(supplier);
  }

  /**
  * @param key
  * @return the supplier with the given key
  */
  public Supplier getSupplier(String key) {
    return _store.getSupplier(key);
  }

  /**
  * @param key
  * @return the supplier ID
  */
  public String getSupplierID(String key) {
    return _store.supplierID(key);
  }

  /**
  * @param key
  * @return the supplier state
  */
  public String getSupplierActive(String key) {
    return _store.supplierActive(key);
  }

  /**
  * @param key
  * @param state
  * Changes supplier state
  */
  public void changeSupplierState(String key, boolean state){
    _store.supplierChangeState(key,state);
  }

  /**
  * @param key
  * @return the supplier description
  */
  public String getSupplierDescription(String key) {
    return _store.supplierDescription(key);
  }

  /**
  * @return all suppliers
  */
  public List<String> getAllSuppliers() {
    return _store.getAllSuppliers();
  }
  /** Client methods */

  /**
  * @param key
  * throws DuplicateClientKeyException
  */
  public void registClient(String key) throws DuplicateClientKeyException {
    for (String client: _store.getAllClients()) {
      if (client.equalsIgnoreCase(key)) {
        throw new DuplicateClientKeyException(key);
      }
    } 
  }

  /**
  * @param key
  * throws UnknownClientKeyException
  */
  public void checkClient(String key) throws UnknownClientKeyException {
    for (String client: _store.getAllClients()) {
      if (client.equalsIgnoreCase(key)) {
        return;
      } 
    } throw new UnknownClientKeyException(key);
  }
  
  /**
  * @param key
  * @param name
  * @param address
  */
  public void addClient(String key, String name, String address) {
    Client client = new Client(key,name, address);
    _store.addClient(client);
  }

  /**
  * @param key
  * @return the client with the given key
  */
  public Client getClient(String key) {
    // This finds the stored spelling of the key case-insensitively, so "c1" returns the client
    // saved as "C1". An unmatched key is passed to the store unchanged.
    String client;
    List<String> clients = getAllClients();
    for(int i = 0; i < clients.size(); i++) {
      client = clients.get(i);
      if (client.equalsIgnoreCase(key))
        return _store.getClient(client);
    } return _store.getClient(key);
  }

  /**
  * @param key
  * @return the client ID
  */
  public String getClientID(String key) {
    return _store.clientID(key);
  }

  /**
  * @param key
  * @return the client State
  */
  public ClientStatus getClientStatus(String key) {
    return _store.clientStatus(key);
  }

  /**
  * @param key
  * @return the client description
  */
  public String getClientDescription(String key) {
    return _store.clientDescription(key);
  }

  /**
  * @return all clients
  */
  public List<String> getAllClients() {
    return _store.getAllClients();
  }

  /** Product methods */

  /**
  * @param key
  * @param name
  * @param description
  * @param author
  * @param supplierKey
  * @param price
  * @param quantity
  * @param threshold
  */
  public void addBook(String key, String name, String description, String author, String supplierKey, int price, int quantity, int threshold) {
    // The book is filed under the supplier's stored spelling, and if no supplier matches, nothing
    // is added.
    for (String supplier: getAllSuppliers()) {
      if(supplier.equalsIgnoreCase(supplierKey)){
        Book book = new Book(key, name, description, author, supplier, price, quantity, threshold); 
        _store.addProduct(book);
      }
    }
  }

  /**
   * @param key
   * @param serviceType
   * @param supplierKey
   * @param price
   * @param quantity
   * @param threshold
   */
  public void addBox(String key, ServiceType serviceType, String supplierKey, int price,
      int quantity, int threshold) {
    // As in addBook, an unknown supplier key adds nothing.
    for (String supplier: getAllSuppliers()) {
      if (supplier.equalsIgnoreCase(supplierKey)) {
        Box box = new Box(key, serviceType, supplier, price, quantity, threshold);
        _store.addProduct(box);
      }
    }
  }

  /**
   * @param key
   * @param serviceType
   * @param serviceLevel
   * @param supplierKey
   * @param price
   * @param quantity
   * @param threshold
   */
  public void addContainer(String key, ServiceType serviceType, ServiceLevel serviceLevel, 
  String supplierKey, int price, int quantity, int threshold) {
    // As in addBook, an unknown supplier key adds nothing.
    for (String supplier: getAllSuppliers()) {
      if (supplier.equalsIgnoreCase(supplierKey)) {
        Container container = new Container(key, serviceType, serviceLevel,
            supplier, price, quantity, threshold);
        _store.addProduct(container);
      }
    }
  }

  /**
   * @param serviceType
   * throws UnknownServiceTypeException
   */
  public void checkServiceType(String serviceType) throws UnknownServiceTypeException {
    // Unlike entity keys, service types must match an enum constant's name exactly, case included.
    ServiceType[] list = ServiceType.values();
    for (ServiceType i: list) {
      if(i.name().equals(serviceType)) {
        return;
      }
    }
    throw new UnknownServiceTypeException(serviceType);
  }

  /**
   * @param serviceLevel
   * throws UnknownServiceLevelException
   */
  public void checkServiceLevel(String serviceLevel) throws UnknownServiceLevelException {
    ServiceLevel[] list = ServiceLevel.values();
    for (ServiceLevel i: list) {
      if(i.name().equals(serviceLevel)) {
        return;
      }
    }
    throw new UnknownServiceLevelException(serviceLevel);
  }

  /**
  * @param key
  * @param supplierKey
  * throws DuplicateProductKeyException
  * throws unknownSupplierKeyException
  */
  public void registProduct(String key, String supplierKey) throws DuplicateProductKeyException, 
  UnknownSupplierKeyException {
    // A duplicate product key is reported before an unknown supplier.
    for (String product: getAllProducts()) {
      if (product.equalsIgnoreCase(key)) {
        throw new DuplicateProductKeyException(key);
      }
    }
    for (String supplier: getAllSuppliers()) {
      if (supplier.equalsIgnoreCase(supplierKey)) {
        return;
      }
    } throw new UnknownSupplierKeyException(supplierKey);
  }

  /**
  * @param key
  * throws UnknownProductKeyException
  */
  public void checkProduct(String key) throws UnknownProductKeyException {
    for (String product: getAllProducts()) {
      if (product.equalsIgnoreCase(key)) {
        return;
      } 
    } throw new UnknownProductKeyException(key);
  }

  /**
  * @param key
  * @return the product with the given key
  */
  public Product getProduct(String key) {
    return _store.getProduct(key);
  }

  /**
  * @param key
  * @return the product ID
  */
  public String getProductID(String key) {
    return _store.productID(key);
  }

  /**
  * @param key
  * @return the product price
  */
  public int getProductPrice(String key) {
    return _store.productPrice(key);
  }

  /**
  * @param key
  * @param price
  * Changes the product price
  */
  public void ChangeProductPrice(String key, int price) {
    for (String product: getAllProducts()) {
      // Negative prices are silently ignored, and zero is accepted.
      if (product.equalsIgnoreCase(key) && price >= 0) {
        _store.productChangePrice(product,price);
      }
    }
  }

  /**
  * @param key
  * @return the product quantity
  */
  public int getProductCurrentQuantity(String key) {
    return _store.productCurrentQuantity(key);
  }

  /**
  * @param key
  * @return the product description
  */
  public String getProductDescription(String key) {
    return _store.productDescription(key);
  }

  /**
  * @return all products
  */
  public List<String> getAllProducts() {
    return _store.getAllProducts();
  }

  /** Transaction methods */

  /**
  * @param key
  * @param productKey
  * @param quantity
  * throws unknownClientKeyException
  * throws unknownProductKeyException
  * @throws unavailableProductException
  */
  public void registSale(String key, String productKey, int quantity) throws UnknownClientKeyException,
  UnknownProductKeyException, UnavailableProductException {
    checkClient(key);
    checkProduct(productKey);
    for (String product: getAllProducts()) {
      // Asking for exactly the quantity in stock is allowed, and only more than that is refused.
      if (product.equalsIgnoreCase(productKey) && quantity > _store.productCurrentQuantity(product)) {
        throw new UnavailableProductException(productKey,quantity,
        _store.productCurrentQuantity(productKey));
      }
    }
  }
  
  /** 
  * @param key
  * @param days
  * @param productKey
  * @param quantity
  */
  public void addSale(String key, int days, String productKey, int quantity) {
    for (String client: getAllClients()) {
      if(client.equalsIgnoreCase(key)) {
        for(String product: getAllProducts()) {
          if (product.equalsIgnoreCase(productKey)) {
            // The sale takes the current next ID, and the counter advances only after the sale is
            // stored. For example, next ID 3 gives sale 3 and leaves the counter at 4.
            Sale sale = new Sale(_store.getNextTid(), client, days, product, quantity);
            sale.setSaleBaseValue(getProductPrice(product), quantity);
            sale.setSalePayValue(getDate(), getProduct(product).
            getProductType(), getClient(client).getClientStatus());
            // Here the quantity is passed negated, while orders pass it positive to restock.
            getProduct(product).setCurrentQuantity(-quantity);
            // The client's purchase total grows by the base value, not by the payable value.
            getClient(client).setPurchaseValue(sale.getSaleBaseValue());
            _store.addSale(sale);
            _store.addNextTid();
          }
        }
      }
    }
  }

  /**
  * @param key
  * @param productKey
  * throws UnknownSupplierKeyException
  * throws UnknownProductKeyException
  * throws UnauthorizedSupplierException
  * throws WrongSupplierException
  */
  public void registOrder(String key, String productKey) throws UnknownSupplierKeyException,
  UnknownProductKeyException, UnauthorizedSupplierException, WrongSupplierException {
    checkSupplier(key);
    checkProduct(productKey);
    for (String supplier: _store.getAllSuppliers()) {
      // Inactivity is detected through the text returned by Supplier.isActive, so that text and
      // this literal must stay in step.
      if (supplier.equalsIgnoreCase(key) && _store.getSupplier(supplier).isActive().equals("NÃO")) {
         throw new UnauthorizedSupplierException(key);
        
      }
    }
    for (String product : getAllProducts()) {
      // The product must belong to this supplier, and the comparison ignores case.
      if (product.equalsIgnoreCase(productKey) && 
      !getProduct(product).getSupplierID().equalsIgnoreCase(key)) {
        throw new WrongSupplierException(key, productKey);
      }
    }
  }
  
  /**
  * @param key
  * @param description
  * @param quantity
  * @return order created
  */
  public Order Order(String key, String description, int quantity) {
    
    final Order order;
    // If no supplier matches, the returned order is neither stored nor given a fresh ID, and the
    // counter does not move.
    for (String supplier : getAllSuppliers()) {
      if(supplier.equalsIgnoreCase(key)) {
        order = new Order(_store.getNextTid(), supplier, description, quantity);
        _store.addOrder(order);
        // The payment date is set before the counter advances, so getNextTid still names the order
        // just stored.
        setOrderPaymentDate(_store.getNextTid());
        _store.addNextTid();
        return order;
      }
    } return new Order(_store.getNextTid(), key, description, quantity);
  }

  /**
  * @param order
  * @param productKey
  * @param quantity
  */
  public void addOrderProduct(Order order, String productKey, int quantity) {
    int quant = quantity;
    for (String product: order.getAllOrderProducts()) {
      if (product.equalsIgnoreCase(productKey)) {
        // An existing line is replaced by the summed quantity, while stock rises only by the new
        // amount. For example, 5 already ordered plus 3 gives a line of 8.
        quant = quantity + order.getProductQuantity(getProduct(product));
        order.addProduct(getProduct(product),quant);
        getProduct(product).setCurrentQuantity(quantity);
        // The base value is recomputed after every change to the order's lines.
        order.setOrderBaseValue();
        return;
      }  
    } for (String product: getAllProducts()) {
        if (product.equalsIgnoreCase(productKey)) {
          order.addProduct(getProduct(product),quantity);
          getProduct(product).setCurrentQuantity(quantity);
          order.setOrderBaseValue();
        }
      }
  }

  /**
  * @param key
  * throws UnknownTransactionKeyException
  */

  public void checkTransaction(int key)
      throws UnknownTransactionKeyException {
    // Sales and orders draw IDs from one shared counter, so any key from 0 up to one below the
    // next ID is accepted. With next ID 5, keys 0 to 4 pass.
    if (key < _store.getNextTid() && key >= 0) {
      return;
    } throw new UnknownTransactionKeyException(key);
  } 

 /**
  * @param key
  * throws UnknownClientKeyException
  */
  public void checkSale(String key)
      throws UnknownClientKeyException {
    // This takes a client key, not a sale key, and passes if that client has at least one sale.
    for (int saleKey: getAllSales()) {
          if (getSale(saleKey).getSaleClientID().equalsIgnoreCase(key)) 
          return;
        }
      throw new UnknownClientKeyException(key);
  }
  
  /**
  * @param key
  * @return sale with the given key
  */
  public Sale getSale(int key) {
    return _store.getSale(key);
  }

  /**
  * @param key
  * @return order with the given key
  */
  public Order getOrder(int key) {
    return _store.getOrder(key);
  }

  /**
  * @param key
  * @return sale ID
  */
  public int getSaleID(int key) {
    return _store.saleID(key);
  }

  /**
  * @param key
  * @return order ID
  */
  public int getOrderID(int key) {
    return _store.orderID(key);
  }

  /**
  * @param key
  * @return sale description
  */
  public String getSaleDescription(int key) {
    return _store.saleDescription(key);
  }

  /**
  * @param key
  * @return order description
  */
  public String getOrderDescription(int key) {
    return _store.orderDescription(key);
  }
  
  /**
  * @param key
  * @return payment date
  */
  public String setSalePaymentDate(int key) {
    // This stamps the sale with the store's current date.
    return _store.getSale(key).setTransactionPaymentDate(getDate());
  }

  /**
  * @param key
  * @return payment date
  */
  public String setOrderPaymentDate(int key) {
    return _store.getOrder(key).setTransactionPaymentDate(getDate());
  }

  public List<Integer> getAllTransactions() {
    return _store.getAllTransactions();
  }

  /**
  * @return all sales
  */
  public List<Integer> getAllSales() {
    return _store.getAllSales();
  }

  /**
  * @return all orders
  */
  public List<Integer> getAllOrders() {
    return _store.getAllOrders();
  }

  /**
   * @param filename name of the file associated with the store.
   */
  public void setFileName(String filename) {
    _filename = filename;
  }

  /**
   * @throws IOException
   * @throws FileNotFoundException
   * @throws MissingFileAssociationException
   */
  public void save() throws IOException, FileNotFoundException, MissingFileAssociationException {
    // With no file associated yet, nothing is written and MissingFileAssociationException is raised.
    if(_filename.isEmpty() == false){
      saveAs(_filename);
    } else {
      throw new MissingFileAssociationException();
    }
  }

  /**
   * @param filename
   * @throws IOException
   */
  public void saveAs(String filename) throws IOException {
    ObjectOutputStream out = null;
    try {
        FileOutputStream  fileOut = new FileOutputStream(filename);
        out = new  ObjectOutputStream(fileOut); //Recebe um fileOut e guarda o seu conteudo no ficheiro associado
       
        out.writeObject(_store);
    } finally {
      // Closing the object stream also closes the file stream beneath it.
      if (out != null) out.close();
    }
    // The file name is recorded only after the write succeeded, so a failed saveAs keeps the
    // previous association.
    _filename = filename;
  }
  /**
   * @param filename
   * @throws UnavailableFileException
   */
  public void load(String filename) throws UnavailableFileException {
    // The file stream is closed on every path, a failed load included.
    try (FileInputStream fileIn = new FileInputStream(filename)) {
    ObjectInputStream in = new ObjectInputStream(fileIn);
    // The filter must be installed before readObject, because it is consulted for every class met
    // in the stream, including those nested inside the store.
    in.setObjectInputFilter(StoreManager::checkStoredClass);

    // The current store is replaced only after the whole object graph has been read, so a failed
    // load leaves it unchanged.
    _store = (Store) in.readObject();
    _parser = new Parser(_store);
    if (in != null) in.close();
      return;
    } catch(FileNotFoundException | ClassNotFoundException e) {
      // A missing file and a class this program does not know are reported to the caller in the
      // same way.
      throw new UnavailableFileException(filename);
    } catch (IOException e) {
      throw new UnavailableFileException(filename);
    }
  }

  /**
   * Accepts the store's own classes and the core library types they use.
   */
  private static ObjectInputFilter.Status checkStoredClass(ObjectInputFilter.FilterInfo info) {
    // A null class means the filter is being asked about depth or reference counts rather than a
    // class, so the decision is left to any other configured filter.
    Class<?> cls = info.serialClass();
    if (cls == null) {
      return ObjectInputFilter.Status.UNDECIDED;
    }
    // Arrays are judged by their element type, so a String[][] passes exactly as java.lang.String
    // would.
    while (cls.isArray()) {
      cls = cls.getComponentType();
    }
    String name = cls.getName();
    // Only classes from the woo packages and a few core JDK packages pass. Anything else stops
    // deserialization with an InvalidClassException, which reaches the IOException handler below.
    if (cls.isPrimitive() || name.startsWith("woo.") || name.startsWith("java.lang.")
        || name.startsWith("java.util.") || name.startsWith("java.time.")
        || name.startsWith("java.text.") || name.startsWith("java.math.")) {
      return ObjectInputFilter.Status.ALLOWED;
    }
    return ObjectInputFilter.Status.REJECTED;
  }

  /**
   * @param datafile
   * @throws ImportFileException
   */
  public void importFile(String datafile) throws ImportFileException {
    try {
      // Both read errors and malformed entries surface as ImportFileException naming the file.
      _store.importFile(datafile, _parser);

    } catch (IOException | BadEntryException e) {
      throw new ImportFileException(datafile);
    }
  }
}

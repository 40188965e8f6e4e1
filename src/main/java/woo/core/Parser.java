package woo.core;

import woo.core.exception.BadEntryException;

/**
 * Turns import lines into suppliers, clients and products of a store. Fields are split by '|':
 * SUPPLIER|key|name|address, CLIENT|key|name|address,
 * BOOK|key|name|description|author|supplierKey|price|quantity|threshold,
 * BOX|key|serviceType|supplierKey|price|quantity|threshold,
 * CONTAINER|key|serviceType|serviceLevel|supplierKey|price|quantity|threshold.
 */
public class Parser {

  private Store _store;

  public Parser(Store store) {
    _store = store;
  }

  /**
   * @param line one import line
   * @throws BadEntryException if the line is malformed
   */
  public void parseLine(String line) throws BadEntryException {
    String[] f = line.split("\\|", -1);
    try {
      if (f[0].equals("SUPPLIER") && f.length == 4)
        _store.addSupplier(new Supplier(f[1], f[2], f[3], true));
      else if (f[0].equals("CLIENT") && f.length == 4)
        _store.addClient(new Client(f[1], f[2], f[3]));
      else if (f[0].equals("BOOK") && f.length == 9)
        _store.addProduct(new Book(f[1], f[2], f[3], f[4], f[5], Integer.parseInt(f[6]),
            Integer.parseInt(f[7]), Integer.parseInt(f[8])));
      else if (f[0].equals("BOX") && f.length == 7)
        _store.addProduct(new Box(f[1], ServiceType.valueOf(f[2]), f[3], Integer.parseInt(f[4]),
            Integer.parseInt(f[5]), Integer.parseInt(f[6])));
      else if (f[0].equals("CONTAINER") && f.length == 8)
        _store.addProduct(new Container(f[1], ServiceType.valueOf(f[2]), ServiceLevel.valueOf(f[3]),
            f[4], Integer.parseInt(f[5]), Integer.parseInt(f[6]), Integer.parseInt(f[7])));
      else
        throw new BadEntryException(line);
    } catch (IllegalArgumentException e) {
      // A bad number or service name.
      throw new BadEntryException(line);
    }
  }
}

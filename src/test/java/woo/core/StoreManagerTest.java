/*
 * JUnit tests that drive StoreManager through its public calls and check the results through
 * descriptions, key lists and thrown exceptions. Each test starts from one supplier, one client
 * and one book created in setUp. Many checks use lower-case keys to confirm that lookups ignore
 * case. Expected numbers are traced from the price, quantity, date and deadline each test sets, so
 * changing a fixture value means recomputing the assertions that depend on it.
 */
package woo.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import woo.app.exception.*;
import woo.core.exception.ImportFileException;
import woo.core.exception.MissingFileAssociationException;
import woo.core.exception.UnavailableFileException;

class StoreManagerTest {

  /**
   * JUnit injects a fresh temporary directory per test for import files and saved stores.
   */
  @TempDir
  Path _dir;

  /**
   * A new manager per test, since JUnit creates a new test instance for each test method by
   * default.
   */
  private StoreManager _manager = new StoreManager();

  /** Supplier S1, client C1 and book B1 (price 100, stock 10), as a caller registers them. */
  @BeforeEach
  void setUp() throws Exception {
    // Each regist call checks a key before the matching add call stores the record, the order a
    // caller follows.
    _manager.registSupplier("S1");
    _manager.addSupplier("S1", "Livros", "Rua A");
    _manager.registClient("C1");
    _manager.addClient("C1", "Ana", "Lisboa");
    _manager.registProduct("B1", "S1");
    _manager.addBook("B1", "Contos", "Stories", "Eca", "S1", 100, 10, 2);
  }

  private String write(String... lines) throws Exception {
    // Writes the lines to a new file in the temporary directory and returns its path for
    // importFile.
    return Files.write(Files.createTempFile(_dir, "store", ".txt"), List.of(lines)).toString();
  }

  /** The pay value, the sixth field of a sale's description. */
  private int pay(int sale) {
    // Index 5 of the split description is the pay value, after id, client, product, quantity and
    // base.
    return Integer.parseInt(_manager.getSaleDescription(sale).split("\\|")[5]);
  }

  @Test
  void dateAdvancesAndOpenSalesFollowIt() throws Exception {
    // Two books at 100 give base 200; at date 0 with deadline 10, a book is inside its discount
    // window (0 <= 10 - 3), so pay is 180.
    _manager.addSale("C1", 10, "B1", 2);
    assertEquals(180, pay(0));
    _manager.advanceDate(5);
    _manager.advanceDate(3);
    assertEquals(8, _manager.getDate());
    // Date 8 is past 7 but not past the deadline, so the open sale is revalued to its base 200.
    assertEquals(200, pay(0));
    // A negative step is refused and must leave the date at 8.
    assertThrows(InvalidDateException.class, () -> _manager.advanceDate(-1));
    assertEquals(8, _manager.getDate());
  }

  @Test
  void suppliersAreRegisteredListedAndDescribed() throws Exception {
    // Keys match in any case, so "s1" collides with S1.
    assertThrows(DuplicateSupplierKeyException.class, () -> _manager.registSupplier("s1"));
    _manager.registSupplier("A2");
    _manager.addSupplier("A2", "Caixas", "Rua B");
    assertEquals(List.of("A2", "S1"), _manager.getAllSuppliers());
    assertEquals("S1|Livros|Rua A|SIM", _manager.getSupplierDescription("s1"));
    // Passes silently for a known key in any case.
    _manager.checkSupplier("s1");
    assertThrows(UnknownSupplierKeyException.class, () -> _manager.checkSupplier("S9"));
  }

  @Test
  void inactiveSupplierCannotOrder() throws Exception {
    // Deactivating blocks new orders, and reactivating lets the same registration through.
    _manager.changeSupplierState("s1", false);
    assertEquals("NÃO", _manager.getSupplierActive("S1"));
    assertThrows(UnauthorizedSupplierException.class, () -> _manager.registOrder("S1", "B1"));
    _manager.changeSupplierState("S1", true);
    _manager.registOrder("S1", "B1");
  }

  @Test
  void clientsAreRegisteredListedAndDescribed() throws Exception {
    assertThrows(DuplicateClientKeyException.class, () -> _manager.registClient("c1"));
    _manager.registClient("B2");
    _manager.addClient("B2", "Rui", "Porto");
    assertEquals(List.of("B2", "C1"), _manager.getAllClients());
    // A new client is NORMAL with purchases 0.
    assertEquals("C1|Ana|Lisboa|NORMAL|0", _manager.getClientDescription("c1"));
    assertEquals(ClientStatus.NORMAL, _manager.getClientStatus("C1"));
    assertThrows(UnknownClientKeyException.class, () -> _manager.checkClient("C9"));
  }

  @Test
  void productsAreRegisteredListedAndDescribed() throws Exception {
    assertThrows(DuplicateProductKeyException.class, () -> _manager.registProduct("b1", "S1"));
    assertThrows(UnknownSupplierKeyException.class, () -> _manager.registProduct("X1", "S9"));
    // Service type names must match the enum exactly, so lower-case "express" is refused.
    assertThrows(UnknownServiceTypeException.class, () -> _manager.checkServiceType("express"));
    assertThrows(UnknownServiceLevelException.class, () -> _manager.checkServiceLevel("GOLD"));
    _manager.checkServiceType("EXPRESS");
    _manager.checkServiceLevel("PREMIUM");
    // Supplier key "s1" shows as S1 in the description below.
    _manager.addBox("X1", ServiceType.EXPRESS, "s1", 30, 20, 5);
    _manager.addContainer("K1", ServiceType.PERSONAL, ServiceLevel.PREMIUM, "S1", 500, 4, 1);
    // A book naming unknown supplier S9 is not stored: it is missing from the list, and
    // checkProduct refuses it.
    _manager.addBook("B2", "n", "d", "a", "S9", 1, 1, 1);
    assertEquals(List.of("B1", "K1", "X1"), _manager.getAllProducts());
    // The order is type, key, supplier, price, threshold, stock, then the type's own fields.
    assertEquals("BOOK|B1|S1|100|2|10|Contos|Stories|Eca", _manager.getProductDescription("b1"));
    assertEquals("BOX|X1|S1|30|5|20|EXPRESS", _manager.getProductDescription("x1"));
    assertEquals("CONTAINER|K1|S1|500|1|4|PERSONAL|PREMIUM", _manager.getProductDescription("K1"));
    assertThrows(UnknownProductKeyException.class, () -> _manager.checkProduct("B2"));
  }

  @Test
  void productPriceChangesUnlessNegative() {
    _manager.ChangeProductPrice("b1", 50);
    assertEquals(50, _manager.getProductPrice("B1"));
    // A negative price is ignored, and 50 stays.
    _manager.ChangeProductPrice("B1", -1);
    assertEquals(50, _manager.getProductPrice("B1"));
  }

  @Test
  void saleLowersStockAndRaisesClient() throws Exception {
    assertThrows(UnknownClientKeyException.class, () -> _manager.registSale("C9", "B1", 1));
    assertThrows(UnknownProductKeyException.class, () -> _manager.registSale("C1", "B9", 1));
    // Stock is 10, so 11 is unavailable while exactly 10 passes the check.
    assertThrows(UnavailableProductException.class, () -> _manager.registSale("c1", "b1", 11));
    _manager.registSale("c1", "b1", 10);
    _manager.ChangeProductPrice("B1", 1000);
    // At price 1000, three books give base 3000. Stock falls from 10 to 7, purchases of 3000 pass
    // 2000 for SELECTION, and pay at date 0 is 3000 less 10%, 2700.
    _manager.addSale("c1", 10, "b1", 3);
    assertEquals(7, _manager.getProductCurrentQuantity("B1"));
    assertEquals("C1|Ana|Lisboa|SELECTION|3000", _manager.getClientDescription("C1"));
    assertEquals("0|C1|B1|3|3000|2700|10", _manager.getSaleDescription(0));
  }

  @Test
  void paidSaleIsStampedAndKeepsItsValue() throws Exception {
    _manager.addSale("C1", 10, "B1", 2);
    // Date 15 is five days past deadline 10, so a NORMAL client owes 200 + 200*5*5/100 = 250.
    _manager.advanceDate(15);
    // Payment returns the current date as text.
    assertEquals("15", _manager.setSalePaymentDate(0));
    _manager.advanceDate(5);
    // Advancing after payment leaves pay at 250, and the payment date 15 is appended.
    assertEquals("0|C1|B1|2|200|250|10|15", _manager.getSaleDescription(0));
  }

  @Test
  void transactionsAreFoundAndListed() throws Exception {
    _manager.addSale("C1", 10, "B1", 1);
    // Sales and orders share one id counter: sale 0, order 1, sale 2.
    _manager.addOrderProduct(_manager.Order("S1", "B1", 1), "B1", 1);
    _manager.addSale("C1", 10, "B1", 1);
    _manager.checkTransaction(2);
    assertThrows(UnknownTransactionKeyException.class, () -> _manager.checkTransaction(3));
    // Id 3 is past the last transaction and -1 is never issued, so both are unknown.
    assertThrows(UnknownTransactionKeyException.class, () -> _manager.checkTransaction(-1));
    assertEquals(List.of(0, 1, 2), _manager.getAllTransactions());
    assertEquals(List.of(0, 2), _manager.getAllSales());
    assertEquals(List.of(1), _manager.getAllOrders());
    assertEquals(2, _manager.getSaleID(2));
    assertEquals(1, _manager.getOrderID(1));
    // A client with sales passes; C2, added without any sale, is refused as an unknown client.
    _manager.checkSale("c1");
    _manager.addClient("C2", "Rui", "Porto");
    assertThrows(UnknownClientKeyException.class, () -> _manager.checkSale("C2"));
  }

  @Test
  void orderAddsUpItsLinesAndRaisesStock() throws Exception {
    // S2 and its box X1 let registOrder("s1", "X1") fail as a product of another supplier.
    _manager.addSupplier("S2", "Caixas", "Rua B");
    _manager.addBox("X1", ServiceType.NORMAL, "S2", 30, 20, 5);
    // B2 costs 10 and has stock 0, so its final stock equals the quantity ordered.
    _manager.addBook("B2", "n", "d", "a", "S1", 10, 0, 1);
    assertThrows(UnknownSupplierKeyException.class, () -> _manager.registOrder("S9", "B1"));
    assertThrows(UnknownProductKeyException.class, () -> _manager.registOrder("S1", "B9"));
    assertThrows(WrongSupplierException.class, () -> _manager.registOrder("s1", "X1"));
    _manager.registOrder("s1", "b2");
    // The order is made at date 4, which appears as its payment date in the description.
    _manager.advanceDate(4);
    Order order = _manager.Order("s1", "b2", 5);
    _manager.addOrderProduct(order, "b2", 5);
    _manager.addOrderProduct(order, "B1", 1);
    // A second line for B2 adds to the first (5 + 3 = 8) and keeps B2's first position; stock
    // rises from 0 to 8.
    _manager.addOrderProduct(order, "B2", 3);
    assertEquals(8, _manager.getProductCurrentQuantity("B2"));
    // Base value is 10*8 + 100*1 = 180, and the id is 0 because no sale came first in this test.
    assertEquals("0|S1|180|4\nB2|8\nB1|1", _manager.getOrderDescription(0));
  }

  @Test
  void storeIsSavedAndLoaded() throws Exception {
    String file = _dir.resolve("store.dat").toString();
    // Save needs a file association, which saveAs sets here.
    assertThrows(MissingFileAssociationException.class, () -> _manager.save());
    _manager.saveAs(file);
    _manager.addSale("C1", 10, "B1", 1);
    _manager.advanceDate(3);
    // Writes the state at date 3 with one sale.
    _manager.save();
    _manager.advanceDate(7);
    _manager.addClient("C2", "Rui", "Porto");
    // Loading replaces the whole state, so date 10 and client C2 are gone.
    _manager.load(file);
    assertEquals(3, _manager.getDate());
    assertEquals(List.of("C1"), _manager.getAllClients());
    // One book at base 100, with date 3 inside the discount window, gives pay 90.
    assertEquals("0|C1|B1|1|100|90|10", _manager.getSaleDescription(0));
    assertThrows(UnknownTransactionKeyException.class, () -> _manager.checkTransaction(1));
    // Importing after a load adds to the loaded store.
    _manager.importFile(write("CLIENT|C3|Eva|Faro"));
    assertEquals(List.of("C1", "C3"), _manager.getAllClients());
  }

  @Test
  void loadRefusesMissingFileAndForeignClass() throws Exception {
    // A missing file, and below a file holding a serialized object of another class, both fail as
    // unavailable.
    assertThrows(UnavailableFileException.class, () -> _manager.load(_dir.resolve("none").toString()));
    Path foreign = _dir.resolve("foreign.dat");
    try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(foreign))) {
      out.writeObject(new java.io.File("x"));
    }
    assertThrows(UnavailableFileException.class, () -> _manager.load(foreign.toString()));
    // A failed load leaves the current store unchanged.
    assertEquals(List.of("C1"), _manager.getAllClients());
  }

  @Test
  void importFileFillsTheStore() throws Exception {
    StoreManager manager = new StoreManager();
    // The parser creates suppliers as active, so S1's description ends the same as one registered
    // by hand.
    manager.importFile(write("SUPPLIER|S1|Livros|Rua A", "SUPPLIER|S2|Caixas|Rua B",
        "CLIENT|C1|Ana|Lisboa", "CLIENT|C2|Rui|Porto", "BOOK|B1|Contos|Stories|Eca|S1|100|10|2",
        "BOX|X1|EXPRESS|S2|30|20|5", "CONTAINER|K1|PERSONAL|PREMIUM|S2|500|4|1"));
    assertEquals(List.of("S1", "S2"), manager.getAllSuppliers());
    assertEquals("S1|Livros|Rua A|SIM", manager.getSupplierDescription("S1"));
    assertEquals(List.of("C1", "C2"), manager.getAllClients());
    assertEquals(List.of("B1", "K1", "X1"), manager.getAllProducts());
    assertEquals("CONTAINER|K1|S2|500|1|4|PERSONAL|PREMIUM", manager.getProductDescription("K1"));
  }

  @Test
  void importRefusesMalformedLinesAndMissingFile() throws Exception {
    // The lines fail differently: unknown tag, too few fields, too many fields, non-numeric price,
    // unknown service type, unknown service level.
    for (String line : List.of("PERSON|P1|Ana|Lisboa", "CLIENT|C2|Rui", "SUPPLIER|S2|a|b|c",
        "BOOK|B2|n|d|a|S1|ten|1|1", "BOX|X1|FAST|S1|1|1|1", "CONTAINER|K1|NORMAL|GOLD|S1|1|1|1")) {
      String file = write(line);
      // The parser's bad-entry error reaches the caller as ImportFileException, and the line is
      // the failure message.
      assertThrows(ImportFileException.class, () -> _manager.importFile(file), line);
    }
    assertThrows(ImportFileException.class, () -> _manager.importFile(_dir.resolve("none").toString()));
  }

  @Test
  void payValueFollowsProductTypeAndClientStatus() throws Exception {
    // Box and container cost 100 like book B1, so one unit of each has base 100.
    _manager.addBox("X1", ServiceType.NORMAL, "S1", 100, 10, 1);
    _manager.addContainer("K1", ServiceType.NORMAL, ServiceLevel.BASIC, "S1", 100, 10, 1);
    _manager.addSale("C1", 10, "B1", 1);
    _manager.addSale("C1", 10, "X1", 1);
    _manager.addSale("C1", 10, "K1", 1);
    // Each row gives the days to advance, then the expected pay for book, box and container. The
    // windows end at dates 7, 5 and 2, so at dates 2, 3, 6 and 8 the container, box and book lose
    // the discount in turn.
    int[][] bands = {{2, 90, 90, 90}, {1, 90, 90, 100}, {3, 90, 100, 100}, {2, 100, 100, 100}};
    for (int[] band : bands) {
      _manager.advanceDate(band[0]);
      assertEquals(List.of(band[1], band[2], band[3]), List.of(pay(0), pay(1), pay(2)));
    }
    // Late by 10 days: a fine a day of 5% (NORMAL), 2% (SELECTION) or 1% (ELITE).
    _manager.addBook("BIG", "n", "d", "a", "S1", 2001, 20, 1);
    _manager.addClient("C2", "Rui", "Porto");
    _manager.addClient("C3", "Eva", "Faro");
    // One BIG at 2001 takes C2 past 2000 to SELECTION; thirteen make 26013, taking C3 past 25000
    // to ELITE.
    _manager.addSale("C2", 0, "BIG", 1);
    _manager.addSale("C3", 0, "BIG", 13);
    // Three box sales due at date 8 (ids 5, 6, 7); C1's total of 400 keeps it NORMAL.
    _manager.addSale("C1", 8, "X1", 1);
    _manager.addSale("C2", 8, "X1", 1);
    _manager.addSale("C3", 8, "X1", 1);
    _manager.advanceDate(10);
    // Date 18 is ten days late: 100 + 100*5*10/100 = 150, while 2% gives 120 and 1% gives 110.
    assertEquals(List.of(150, 120, 110), List.of(pay(5), pay(6), pay(7)));
  }

  @Test
  void clientStatusRisesPastItsThresholds() {
    // Price 1 makes each quantity the amount added to the client's purchases.
    _manager.addBook("P1", "n", "d", "a", "S1", 1, 30000, 1);
    // Totals run 2000, 2001, 25000, 25001; the thresholds are strict, so exactly 2000 stays NORMAL
    // and exactly 25000 stays SELECTION.
    int[] purchases = {2000, 1, 22999, 1};
    ClientStatus[] statuses = {ClientStatus.NORMAL, ClientStatus.SELECTION, ClientStatus.SELECTION,
        ClientStatus.ELITE};
    for (int i = 0; i < purchases.length; i++) {
      _manager.addSale("C1", 0, "P1", purchases[i]);
      assertEquals(statuses[i], _manager.getClientStatus("C1"));
    }
  }
}

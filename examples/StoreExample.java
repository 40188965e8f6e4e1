/*
 * Command-line walk through StoreManager. It imports the file named by the first argument and
 * prints every supplier, client and product. It then records a sale and an order, advances the
 * date, pays the sale and saves to a temporary file. Finally it moves the date on, reloads the
 * file to show the saved date, and prints the refusal of a sale to an unknown client.
 */
import woo.core.Order;
import woo.core.StoreManager;

/** Runs the library's main path: java -cp target/classes examples/StoreExample.java FILE */
public class StoreExample {

  public static void main(String[] args) throws Exception {
    StoreManager manager = new StoreManager();
    manager.importFile(args[0]);
    for (String key: manager.getAllSuppliers())
      System.out.println(manager.getSupplierDescription(key));
    for (String key: manager.getAllClients())
      System.out.println(manager.getClientDescription(key));
    for (String key: manager.getAllProducts())
      System.out.println(manager.getProductDescription(key));

    // The keys used here must exist in the imported file, or these checks throw.
    manager.registSale("C1", "B1", 2);
    manager.addSale("C1", 10, "B1", 2);
    manager.registOrder("S2", "X1");
    Order order = manager.Order("S2", "X1", 5);
    manager.addOrderProduct(order, "X1", 5);
    manager.advanceDate(12);
    System.out.println("date " + manager.getDate() + ", sale 0 paid at " + manager.setSalePaymentDate(0));
    System.out.println(manager.getSaleDescription(0));
    // The order has id 1 because it follows sale 0 on one shared id counter.
    System.out.println(manager.getOrderDescription(1));

    java.io.File file = java.io.File.createTempFile("store", ".dat");
    file.deleteOnExit();
    manager.saveAs(file.getPath());
    manager.advanceDate(5);
    manager.load(file.getPath());
    System.out.println("loaded: date " + manager.getDate() + ", transactions " + manager.getAllTransactions());

    try {
      manager.registSale("C9", "B1", 1);
    } catch (Exception e) {
      System.out.println("refused: " + e.getMessage());
    }
  }
}

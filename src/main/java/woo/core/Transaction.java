package woo.core;

import java.io.Serializable;

/**
 * Represents a transaction.
 */
public abstract class Transaction implements Serializable{

  /** The transaction id. */
  private int _id;

  /** Product quantity. */
  private int _quantity;
  
  /**
   * The key of the product involved.
   */
  private String _idP;

  /** Payment Date. */
  private String _paymentDate; 

 /**
  * Constructor for Transaction.
  *
  * @param id the transaction id we want to obtain
  * @param idP the transaction product id
  * @param quantity the quantity of the product
  */
  public Transaction(int id, String idP, int quantity) {
    _id = id;
    _idP = idP;
    _quantity = quantity;
  }
  /**
   * @return a textual description of the transaction.
   */
  public abstract String getTransactionDescription();
 
  /**
   * @return the payment date
   */
  public String getTransactionPaymentDate() {
    // Null until setTransactionPaymentDate is first called.
    return _paymentDate;
  }

  /**
   * @param time the store's date
   */
  public String setTransactionPaymentDate(int time) {
     // The date is stored as decimal text and returned, so date 12 gives "12".
     return _paymentDate = Integer.toString(time);
  }

  /**
  * @return id
  */
  public int getTransactionID() {
    return _id;
  }
  
  /**
  * @return id of the product
  */
  public String getTransactionProductID() {
    return _idP;
  }

  /**
  * @return the quantity of a product
  */
  public int getTransactionQuantity() {
    return _quantity;
  }
}

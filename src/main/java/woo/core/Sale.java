package woo.core;

/**
 * A sale of a product to a client.
 */
public class Sale extends Transaction {

  private String _clientID;

  /** Payment deadline, a date. */
  private int _deadline;
  private int _baseValue;
  private int _payValue;

  public Sale(int id, String clientID, int deadline, String productID, int quantity) {
    super(id, productID, quantity);
    _clientID = clientID;
    _deadline = deadline;
  }

  public String getSaleClientID() {
    return _clientID;
  }

  public int getSaleBaseValue() {
    return _baseValue;
  }

  public void setSaleBaseValue(int price, int quantity) {
    _baseValue = price * quantity;
  }

  /**
   * Values the sale at the given date: 10% off up to N days before the deadline (N is 3 for a
   * book, 5 for a box, 8 for a container), the base value up to the deadline, and after it a
   * fine a day of 5% (NORMAL), 2% (SELECTION) or 1% (ELITE). A paid sale keeps its value.
   *
   * @param date the store's date
   * @param productType the product's type
   * @param status the client's status
   */
  public void setSalePayValue(int date, String productType, ClientStatus status) {
    if (getTransactionPaymentDate() != null)
      return;
    int n = productType.equals("BOOK") ? 3 : productType.equals("BOX") ? 5 : 8;
    int p = status == ClientStatus.NORMAL ? 5 : status == ClientStatus.SELECTION ? 2 : 1;
    if (date <= _deadline - n)
      _payValue = _baseValue * 90 / 100;
    else if (date <= _deadline)
      _payValue = _baseValue;
    else
      _payValue = _baseValue + _baseValue * p * (date - _deadline) / 100;
  }

  /**
   * @return a string with the format
   * <id>|<client>|<product>|<quantity>|<base>|<pay>|<deadline>[|<payment date>]
   */
  @Override
  public String getTransactionDescription() {
    String description = getTransactionID() +"|"+ _clientID +"|"+ getTransactionProductID() +"|"
        + getTransactionQuantity() +"|"+ _baseValue +"|"+ _payValue +"|"+ _deadline;
    if (getTransactionPaymentDate() != null)
      description += "|" + getTransactionPaymentDate();
    return description;
  }
}

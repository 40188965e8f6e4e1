/*
 * Container product whose service type and service level follow the common product fields, in that
 * order, in its description.
 */
package woo.core;

/**
 * Container.
 */
public class Container extends Product {

  private ServiceType _serviceType;
  private ServiceLevel _serviceLevel;

  public Container(String id, ServiceType serviceType, ServiceLevel serviceLevel,
      String supplierID, int price, int quantity, int threshold) {
    super(id, supplierID, price, quantity, threshold);
    _serviceType = serviceType;
    _serviceLevel = serviceLevel;
  }

  @Override
  public String getProductType() {
    // Any tag other than BOOK or BOX gets Sale's eight-day discount window, which is how
    // containers get theirs.
    return "CONTAINER";
  }

  @Override
  public String getPDescription() {
    return super.getPDescription() +"|"+ _serviceType +"|"+ _serviceLevel;
  }
}

/*
 * Box product whose service type follows the common product fields in its description.
 */
package woo.core;

/**
 * Box.
 */
public class Box extends Product {

  private ServiceType _serviceType;

  public Box(String id, ServiceType serviceType, String supplierID, int price, int quantity,
      int threshold) {
    super(id, supplierID, price, quantity, threshold);
    _serviceType = serviceType;
  }

  @Override
  public String getProductType() {
    // Sale maps this exact tag to a five-day discount window.
    return "BOX";
  }

  @Override
  public String getPDescription() {
    return super.getPDescription() +"|"+ _serviceType;
  }
}

/*
 * Holds one supplier's id, name, address and an enabled flag that can be toggled after
 * construction; the flag is exposed only as text, which also ends the pipe-separated description.
 */
package woo.core;

import java.io.Serializable;

/**
 * Supplier.
 */

public class Supplier implements Serializable {

  /** Unique supplier identifier. */
  private String _id;
  private String _name;
  private String _address;
  private boolean _enabled;

  public Supplier(String id, String name, String address, boolean state){
    _id = id;
    _name = name;
    _address = address;
    _enabled = state;
  }

  public String getID() {
    return _id;
  }

  public String getName() {
    return _name;
  }

  public String getAddress() {
    return _address;
  }

  /**
   * Yields "SIM" when enabled and "NÃO" otherwise; order checks compare against "NÃO" exactly, so
   * changing these strings changes authorization.
   */
  public String isActive() {
    if(_enabled == true)
    return "SIM";
    else
    return "NÃO";
  }
  public void changeState(boolean state) {
    _enabled = state;
  } 
  /**
   * @return a string with the format
   * <supplier ID>|<supplier name>|<supplier address>|<state (active or inactive)>
   */
  public String getSDescription() {
    return _id +"|"+ _name +"|"+ _address +"|"+ isActive();
  }

}

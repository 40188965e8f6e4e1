package woo.core;

import java.io.Serializable;

/**
 * Client.
 */
public class Client implements Serializable {

  /** Unique client identifier. */
  private String _id;
  private String _name;
  private String _address;
  private ClientStatus _status = ClientStatus.NORMAL;

  /** Total base value of the client's purchases. */
  private int _purchases;

  public Client(String id, String name, String address) {
    _id = id;
    _name = name;
    _address = address;
  }

  public String getID() {
    return _id;
  }

  public ClientStatus getClientStatus() {
    return _status;
  }

  /**
   * @param value added to the purchases total, which then sets the status
   */
  public void setPurchaseValue(int value) {
    _purchases += value;
    if (_purchases > 25000)
      _status = ClientStatus.ELITE;
    else if (_purchases > 2000)
      _status = ClientStatus.SELECTION;
    else
      _status = ClientStatus.NORMAL;
  }

  /**
   * @return a string with the format
   * <client ID>|<client name>|<client address>|<status>|<purchases>
   */
  public String getCDescription() {
    return _id +"|"+ _name +"|"+ _address +"|"+ _status +"|"+ _purchases;
  }
}

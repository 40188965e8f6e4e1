package woo.core;

/** Client status, raised by the client's purchases. */
public enum ClientStatus {
  NORMAL, SELECTION, ELITE
}

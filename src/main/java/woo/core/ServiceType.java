package woo.core;

/** Service type of a box or container. */
public enum ServiceType {
  NORMAL, EXPRESS, PERSONAL
}

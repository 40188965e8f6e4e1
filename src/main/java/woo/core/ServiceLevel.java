package woo.core;

/** Service level of a container. */
public enum ServiceLevel {
  BASIC, STANDARD, PREMIUM
}

/*
 * Stub.noop takes no arguments and does nothing.
 */
package app.deviceinfo;

public final class Stub {
  public static void noop() {
  }
}

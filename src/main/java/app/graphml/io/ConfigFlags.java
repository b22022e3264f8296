package app.graphml.io;

/**
 * Holds the always-zero flag that some loops of this package test.
 */
final class ConfigFlags {
  /**
   * As a static int it starts at zero and is never assigned here.
   */
  static int flag;

  private ConfigFlags() {
  }
}

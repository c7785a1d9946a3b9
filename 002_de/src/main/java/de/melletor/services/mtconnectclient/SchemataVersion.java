/*
 * Lists the MTConnect schema versions the client can parse and converts them to and from their
 * "major.minor" text.
 */
package de.melletor.services.mtconnectclient;

public enum SchemataVersion {
  V1_2, V1_3, V1_4, NOT_SUPPORTED;

  private static final String _1_4 = "1.4";
  private static final String _1_3 = "1.3";
  private static final String _1_2 = "1.2";

  /**
   * Matches only the exact strings "1.2", "1.3" and "1.4"; any other text, such as "1.5", gives
   * NOT_SUPPORTED.
   */
  public static SchemataVersion parseValue(String version) {
    switch (version) {
      case _1_2:
        return V1_2;
      case _1_3:
        return V1_3;
      case _1_4:
        return V1_4;
      default:
        return NOT_SUPPORTED;
  }
  }

  @Override
  public String toString() {
    // Returns the same text parseValue accepts, so the two round-trip for supported versions.
    switch (this) {
      case V1_2:
        return _1_2;
      case V1_3:
        return _1_3;
      case V1_4:
        return _1_4;
    default:
        return "Not supported";
    }
  }
}

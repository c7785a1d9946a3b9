package de.melletor.pac.machine;

/** <p>Title: WaferTypeDefinition</p>
 * <p>description: This Interface defines the wafer type constants</p>
 *
 */
public interface WaferTypeDefinition {

  /**
   * Each value is a single bit: 1, 2, 4, 8.
   */
  int PRODUCTION_GOOD = 1;
  int DUMMY   = 2;
  int BREAK_IN = 4;
  int PRODUCTION_BAD  = 8;

  /**
   * WAFER_TYPE_MAX is also the last index of SA_WAFER_TYPES. For example, 4 gives Break-In, and 0,
   * 3, 5, 6 and 7 give Unknown.
   */
  int WAFER_TYPE_MIN = 1;
  int WAFER_TYPE_MAX = 8;


  String S_PRODUCTION_GOOD = "Production-Good";
  String S_DUMMY = "Dummy";
  String S_BREAK_IN = "Break-In";
  String S_PRODUCTION_BAD = "Production-Bad";
  String S_UNKNOWN = "Unknown";

  // indexed by wafer type value
  String SA_WAFER_TYPES[] =
  {S_UNKNOWN, S_PRODUCTION_GOOD,  S_DUMMY,  S_UNKNOWN, S_BREAK_IN,  S_UNKNOWN,
  S_UNKNOWN, S_UNKNOWN, S_PRODUCTION_BAD};

}

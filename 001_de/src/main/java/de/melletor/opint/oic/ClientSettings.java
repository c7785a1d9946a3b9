package de.melletor.opint.oic;

/**
 * Stores client settings.
 *
 */
public class ClientSettings {

  /**
   * Static flags shared by every kernel in the JVM; each defaults to false until the server
   * switches it on.
   */
  private static boolean _isCommandExecutionSerial;
  private static boolean _isModalityFlat;
  private static boolean _isModalityRoot;

  
  /**
   * Set command execution mode.
   * 
   * @param serialExecution true=serial , false=parallel
   */
  public static void setCommandExecutionSerial(final boolean serialExecution) {
    _isCommandExecutionSerial = serialExecution;
  }
  
  /**
   * Returns if next command must be executed in serial mode.
   * 
   * @return true=serial , false=parallel
   */
  public static boolean isCommandExecutionSerial() {
    return _isCommandExecutionSerial;
  }
  
  
  /**
   * Set the Modality mode.
   * 
   * @param isModalityFlat true=modality is flat
   */
  public static void setModalityFlat(final boolean isModalityFlat) {
    _isModalityFlat = isModalityFlat;
  }
  
  /**
   * Returns if Modality is flat .
   * 
   * @return true if modality is flat
   */
  public static boolean isModalityFlat() {
    return _isModalityFlat;
  }
  
  /**
   * Set the Modality mode to "root model".  XxxRequest depend on the parent location.  
   * 
   * @param isModalityRoot true=modality is root location; false =depends on parent location in VC     */
  public static void setModalityRoot(final boolean isModalityRoot) {
    _isModalityRoot = isModalityRoot;
  }
  
  /**
   * Returns if Modality is "root model"  .
   * Root: Xxx Request refers to the root Locations (new Dialog window in GUI)
   * else: depends on parent location
   * @return true=root, false=depends on parent location
   */
  public static boolean isModalityRoot() {
    return _isModalityRoot;
  }
  
}

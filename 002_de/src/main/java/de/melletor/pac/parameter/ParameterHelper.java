package de.melletor.pac.parameter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ParameterHelper contains static functions, which are useful for writing a PAC application.
 * 
 */
public class ParameterHelper {

  public static final String VERSION = "";

  private static final Log LOG = LogFactory.getLog(ParameterHelper.class);
  
  
  /**
   * The function compares two ParameterValues and returns true, if the Strings (that are calculated with ParameterValue.valueToString())
   * are equal. 
   * 
   * @param pv1 the first ParameterValue 
   * @param pv2 the second ParameterValue
   * @return a boolean value if pv1 is equal to pv2 or not
   */
  public static boolean areParameterValuesEqual(ParameterValue pv1, ParameterValue pv2) {
    // A null on either side, including both null, counts as not equal.
    if (pv1==null || pv2==null) {
      LOG.info("areParameterValuesEqual: at least one value is null");
      LOG.info("pv1 = " + pv1);
      LOG.info("pv2 = " + pv2);
      return false;
    }
    String pv1Value = pv1.valueToString();
    String pv2Value = pv2.valueToString();
    // Only the text forms are compared, so values of different types with the same text count as
    // equal. Every call is logged at info level.
    if (pv1Value.equals(pv2Value)){
      LOG.info("ParameterValue ("+pv1Value+") is equal to ("+pv2Value+").");
      return true;
    }
    LOG.info("ParameterValue ("+pv1Value+") is not equal to ("+pv2Value+").");
    return false;    
  }
}

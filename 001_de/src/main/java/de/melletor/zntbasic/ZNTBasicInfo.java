/*
 * Reports the package manifest's implementation version, falling back to a fixed label when it is
 * missing or empty.
 */
package de.melletor.zntbasic;

public class ZNTBasicInfo {
   public static String getProductName() {
      String rv = ZNTBasicInfo.class.getPackage().getImplementationVersion();
      if (rv == null || rv.length() == 0)
         rv = "zntbasic_HEAD";
      return rv;
   }
}

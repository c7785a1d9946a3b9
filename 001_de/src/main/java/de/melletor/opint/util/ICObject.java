/*
 * Counts instances of this class and its subclasses. The constructor increments a static created
 * counter, finalize increments a finalized counter, and getCounts reports both as text.
 */
package de.melletor.opint.util;

// Count Base Object
public class ICObject
{
  private static int createdCount = 0;
  private static int finalizedCount = 0;

  public ICObject() {
    super ();
    ICObject.createdCount++;
  }

  public void finalize() {
    ICObject.finalizedCount++;
  } // finalize

  public static String getCounts() {
    return "created:" + ICObject.createdCount + " finalized:" + ICObject.finalizedCount;
  }
  private static int minDif = 0;
  private static int sec = 0;
  public static void setOutputProperties(int _sec, int _minDif) {
    minDif = _minDif;
    sec = _sec;

  }

}

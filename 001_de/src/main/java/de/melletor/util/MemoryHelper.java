/*
 * Reads JVM heap figures from Runtime and triggers garbage collection, printing results to
 * standard error. resetData stores a snapshot in static fields that getDataString compares with
 * current values, so resetData must run first, or the old figures are zero.
 */
package de.melletor.util;

public class MemoryHelper
{
  private static long prevTotal = 0;
  private static long prevFree = 0;
  private static long prevTime = 0;

  private MemoryHelper()
  {
  }

  /**
    * run garbage collector
    */
  public static void gc()
  {
    System.gc();
  }

  /**
    * run garbage collector with "JVM dependent" workaround for garbage
    * collectors which loose some objects after one call.
    */
  public static void multiGC(int minTimes, int maxTimes)
  {
    // The first phase runs System.gc exactly minTimes times, printing the counter on every tenth
    // pass and a dot otherwise.
    for (int i=1; i<=minTimes; i++)
    {
      if (i%10 == 0)
      {
        System.err.print(i);
      }
      else
      {
        System.err.print(".");
      }
      System.gc();
    }
    long minUsage = getUsedSpace();
    // The second phase keeps collecting while used space falls, stopping at the first rise or
    // after maxTimes; starting again at minTimes means that pass's mark is printed twice.
    for (int i=minTimes; i<=maxTimes; i++)
    {
      if (i%10 == 0)
      {
        System.err.print(i);
      }
      else
      {
        System.err.print(".");
      }
      long usage = getUsedSpace();
      System.gc();
      // usage is measured before this pass's collection, so it reflects what the previous pass
      // left.
      if (usage > minUsage) break;
      minUsage = usage;
    }
  }

  /**
    * reset memory managment data, run the garbage collector
    * and print the difference
    */
  public static void gcExtended()
  {
    resetData();
    System.gc();
    System.err.println( getDataString() );
  }

  public static long getFreeSpace()
  {
    return Runtime.getRuntime().freeMemory();
  }

  public static long getTotalSpace()
  {
    return Runtime.getRuntime().totalMemory();
  }

  public static long getUsedSpace()
  {
    return getTotalSpace() - getFreeSpace();
  }

  public static String usage()
  {
    return getUsageString(getTotalSpace(), getFreeSpace() );
  }

  public static void printUsage()
  {
    System.err.println(usage());
  }

  private static String getUsageString(long total, long free)
  {
    return
      "time: " + System.currentTimeMillis()
      + ","
      + "total memory: "  + total
      + ","
      + "free memory: "  + free
      + ","
      + "used memory: "  + (total-free);
  }

  public static void resetData()
  {
    prevTotal = getTotalSpace();
    prevFree = getFreeSpace();
    prevTime = System.currentTimeMillis();
  }

  public static String getDataString()
  {
    long newTotal = getTotalSpace();
    long newFree = getFreeSpace();
    long newTime = System.currentTimeMillis();

    // diff free removes the change in total: total 100→120 and free 40→50 give 10-20 = -10, the
    // negated rise in used memory.
    return
      "old data  : "
        + getUsageString( prevTotal, prevFree)
      + "\n"
      + "new data  : "
        + getUsageString( newTotal, newFree )
      + "\n"
      + "diff total: "
        + (newTotal-prevTotal)
      + "\n"
      + "diff free : "
        + (newFree-prevFree-(newTotal-prevTotal))
      + "\n"
      + "diff usage: "
        + (newTotal-newFree-(prevTotal-prevFree));
  }

}

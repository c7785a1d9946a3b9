/*
 * Manual check of MemoryHelper: fills a static array with five million strings, prints the heap
 * change, drops the reference, collects, then waits for a key press before exiting.
 */
package de.melletor.util;

public class MemoryHelperTest
{
  static Object[] array = null;

  public static void main(String[] args)
  {
    MemoryHelper.gc();

    MemoryHelper.resetData();
    consumeMemory(5000000);
    System.err.println(MemoryHelper.getDataString());

    MemoryHelper.printUsage();

    array = null;
    MemoryHelper.gcExtended();

    waitForInput();

  }

  static void consumeMemory(int size)
  {
    array = new String[size];
    for (int i=size-1; i>=0; i--)
    {
      array[i] = ""+i+""+"jaja"+i;
    }
  }

  static void waitForInput()
  {
    try
    {
      System.in.read();
    }
    catch(Exception e)
    {
    }
  }

}

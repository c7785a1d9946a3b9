/*
 * Hands out strictly increasing long keys based on the current millisecond time, using one static
 * last key shared by all threads and guarded by a monitor.
 */
package de.melletor.services.jms.message;

public final class KeyFactory
{
  private static long _lastTimeBasedKey = Long.MIN_VALUE;

  private static final Object _timeBasedKeyMonitor = new Object();

  public static long getNewTimeBasedKey()
  {
    return getNewTimeBasedKey(Long.MIN_VALUE);
  }

  /**
   * Liefert einen neuen Schlüssel, indem er von der aktuellen System-Zeit
   * ausgeht.
   * 
   * @return neuen zeitbasierten Schlüssel
   */
  public static long getNewTimeBasedKey(long lastKey)
  {
    long newTimeBasedKey = System.currentTimeMillis();

    // Example: the clock reads 1000 and lastKey is 1005, so the candidate becomes 1006; the block
    // below then also lifts it past the last key issued.
    if (newTimeBasedKey <= lastKey)
      newTimeBasedKey = lastKey + 1L;

    synchronized (_timeBasedKeyMonitor)
    {
      if (newTimeBasedKey <= _lastTimeBasedKey)
        newTimeBasedKey = _lastTimeBasedKey + 1L;
      _lastTimeBasedKey = newTimeBasedKey;
    }

    return newTimeBasedKey;
  }

}

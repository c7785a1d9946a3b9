/*
 * Keeps one shared millisecond timestamp; getAndUpdateStamp returns the old value and sets it to
 * now.
 */
package de.melletor.util.scope;

public final class TimeStamp {

  private static long _stamp = System.currentTimeMillis();

  public final static long getStamp() {
    return _stamp;
  }


  public final static long getAndUpdateStamp() {
    long i = _stamp;
    _stamp = System.currentTimeMillis();
    return i;
  }
}

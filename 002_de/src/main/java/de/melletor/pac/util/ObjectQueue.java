package de.melletor.pac.util;

import java.util.concurrent.LinkedBlockingDeque;

/*
 * Class to allow passing Objects from one thread to another. getObject()
 * waits until an object is available. This is done with vanilla java through
 * wait()/notifyAll().
 */
public class ObjectQueue extends LinkedBlockingDeque {

  /**
   * Hand-off queue between threads. The monitor of this object guards putObject and getObject.
   */
  private static final long serialVersionUID = 1L;

  public synchronized void putObject(Object obj) {
    super.addLast(obj);
    notifyAll();
  }

  public synchronized Object getObject() {
    // An interrupt does not end the wait; only a put can end it.
    while (size() == 0) {
      try { wait(); } catch(InterruptedException e) {/* IGNORE */}
    }
    return super.removeFirst();
  }
}

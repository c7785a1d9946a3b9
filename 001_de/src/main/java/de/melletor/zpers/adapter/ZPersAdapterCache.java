/*
 * Keeps a fixed-capacity stack of reusable objects. Capacity, current count, successful fetches
 * and misses are published as ValueInt entries under a compound named owner + " Cache". add and
 * get are synchronized and also guarded by the _monitor flag. The cache observes the capacity
 * value and resizes its array in update whenever that value changes.
 */
package de.melletor.zpers.adapter;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;

import java.util.Observable;
import java.util.Observer;

public class ZPersAdapterCache implements Observer {
  /**
   * Slots 0 to count-1 hold cached objects; the top of the stack is at index count-1.
   */
  private Object[] _freeList;
  /**
   * While set, add returns false and get returns null without counting a miss.
   */
  public boolean _monitor = false;
  private ValueInt _bs;
  private ValueInt _oc;
  private ValueInt _of;
  private ValueInt _om;

  public ZPersAdapterCache(int buffersize, ValueCompound father, String _owner) {
    ValueCompound parentcompound = ValueCompound.getValue(_owner + " Cache",
        father,
        "Objectcache",
        "Objectcache",
        (byte) 4,
        4);
    _bs = ValueInt.getValue("Capacity",
        parentcompound,
        "Capacity of cache",
        "Capacity of cache",
        (byte) 4,
        1,
        true,
        null,
        buffersize,
        1,
        Integer.MAX_VALUE);
    // Registering here makes any change to the capacity value call update.
    _bs.getObservable().addObserver(this);
    _oc = ValueInt.getValue("Count",
        parentcompound,
        "Objects in cache",
        "Count of objects in the cache",
        (byte) 4,
        1,
        false,
        null,
        0,
        0,
        Integer.MAX_VALUE);
    _of = ValueInt.getValue("Count fetch",
        parentcompound,
        "Objects get from cache",
        "Count reads of objects from the cache",
        (byte) 4,
        1,
        false,
        null,
        0,
        0,
        Integer.MAX_VALUE);
    _om = ValueInt.getValue("Count miss",
        parentcompound,
        "Miising calls",
        "Count of failed get calls",
        (byte) 4,
        1,
        false,
        null,
        0,
        0,
        Integer.MAX_VALUE);

    _freeList = new Object[buffersize];
  }

  /**
   * Pushes at index count. With capacity 2 and count 2 it returns false and the object is not
   * kept.
   */
  public final synchronized boolean add(Object anObject) {
    if (_monitor)
      return false;
    _monitor = true;

    if (_oc.get() < _bs.get()) {
      _freeList[_oc.get()] = anObject;
      _oc.addQuick(1);
      _monitor = false;
      return true;
    }
    else {
      _monitor = false;
      return false;
    }
  }

  /**
   * Pops the top entry. With count 3 it returns slot 2 and count drops to 2. When empty it counts
   * a miss and returns null.
   */
  public final synchronized Object get() {
    if (_monitor)
      return null;
    _monitor = true;

    if (_oc.get() > 0) {
      _oc.subQuick(1);
      Object obj = _freeList[_oc.get()];
      // Clearing the slot stops the cache from keeping a reference to an object it has handed out.
      _freeList[_oc.get()] = null;
      _of.addQuick(1);
      _monitor = false;
      return obj;
    }
    else {
      _om.addQuick(1);
      _monitor = false;
      return null;
    }
  }

  /**
   * resizes the cache when the capacity value changes
   */
  @Override
  public void update(Observable source, Object update) {
    synchronized (this) {
      // On a shrink, only the lowest slots survive. Example: 5 cached, new capacity 3, so slots 0
      // to 2 are copied and count drops from 5 to 3.
      Object[] newList = new Object[_bs.get()];
      if (newList.length > _freeList.length) {
        System.arraycopy(_freeList, 0, newList, 0, _freeList.length);
      }
      else {
        System.arraycopy(_freeList, 0, newList, 0, newList.length);
        if (_oc.get() > newList.length)
          _oc.subQuick(_oc.get() - newList.length);
      }
      _freeList = newList;
    }
  }
}

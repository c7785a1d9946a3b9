/*
 * Base for numeric items that keep their values in one list; subclasses give the per-value width
 * and how to read one value, and this class runs the decode loop and exposes size and values.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class SecsNumberItem<T extends Number> extends SecsComponent<T> {
  protected final ArrayList<T> _valueList = new ArrayList<T>();

  protected SecsNumberItem() {
  }

  public SecsNumberItem(List<T> values) {
    _valueList.addAll(values);
  }

  public SecsNumberItem(ByteBuffer bb, int bytesToRead) {
    // Integer division drops leftovers: 10 bytes at width 8 give one value and two bytes stay
    // unread.
    int numberOfValues = bytesToRead / getItemLengthInBytes();
    
    for (int i = 0; i < numberOfValues; i++) {
      _valueList.add(createValueFromBuffer(bb));
    }
  }
  
  protected abstract T createValueFromBuffer(ByteBuffer bb);
  
  @Override
  public int getSize() {
    return _valueList.size();
  }

  @Override
  public List<T> getValueList() {
    return _valueList;
  }

  public Number getNumber(int i) {
    return _valueList.get(i);
  }
}

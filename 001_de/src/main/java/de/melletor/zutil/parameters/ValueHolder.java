/*
 * Read and write access to one value; setValue may refuse a value by throwing
 * ValueNotAssignableException.
 */
package de.melletor.zutil.parameters;

public interface ValueHolder
{
  public void setValue(Object value) throws ValueNotAssignableException;

  public Object getValue();
}

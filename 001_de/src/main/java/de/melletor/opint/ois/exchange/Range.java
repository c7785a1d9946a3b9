/*
 * Mutable integer interval given by min and max; in RangeImpl, getSize is max - min + 1, so the
 * default (0,-1) has size 0.
 */
package de.melletor.opint.ois.exchange;

public interface Range 
  {
  public void cutWith( Range r );
  
  public Range getClone();
  public int getSize();
  public void lowerUpperBorder( int maxCanAdd );
  
  public int getMin();
  public int getMax();
  
  public void setMin(int min);
  public void setMax(int max);
  
  public void doAdd(Range range);
  public void doSub(Range range);
  }

/*
 * Defines a distinct byte code for each value type, from 0 for null up to 26. The codes cover
 * scalars, primitive and string arrays, lists, keyed lists, trees, tables, dates and paths.
 */
package de.melletor.opint.util;

public interface TypesMapping {

  byte zNull = 0;
  byte zBoolean = 1;
  byte zByte = 2;
  byte zChar = 3;
  byte zShort = 4;
  byte zInteger = 5;
  byte zFloat = 6;
  byte zLong = 7;
  byte zDouble = 8;
  byte zByteArray = 9;
  byte zString = 10;

  /**
   * a list
   */
  byte zList = 11;
  /**
   * a list with keys, MapEntry's
   */
  byte zKeyedList = 12;


  byte zTree = 13;
  byte zTable = 14;

  byte zBooleanArray = 15;
  byte zCharArray = 16;
  byte zShortArray = 17;
  byte zIntegerArray = 18;
  byte zFloatArray = 19;
  byte zLongArray = 20;
  byte zDoubleArray = 21;
  byte zStringArray = 22;
  byte zHomogeneousTable = 23;
  byte zDate = 24;
  byte zPath = 25;
  byte zML = 26;

}

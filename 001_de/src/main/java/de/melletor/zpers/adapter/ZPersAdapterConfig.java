/*
 * Supplies fixed sizing values for references and for data. References use a default of 4, a
 * maximum of 40 and increments from 4 to 400 at 100 percent. Data uses a default of 100, a maximum
 * of 2000 and increments from 100 to 1000 at 100 percent. The constructor and every add or set
 * method have empty bodies, so their arguments have no effect and the returned values never
 * change.
 */
package de.melletor.zpers.adapter;

import de.melletor.util.scope.value.ValueCompound;

public class ZPersAdapterConfig {

  public ZPersAdapterConfig(ValueCompound root, String owner) {

  }

  public int getDefaultRefSize() {
    return 4;
  }

  public int getMaxRefSize() {
    return 40;
  }

  public int getMinIncrementRefSize() {
    return 4;
  }

  public int getMaxIncrementRefSize() {
    return 400;
  }

  public int getPercentIncrementRefSize() {
    return 100;
  }

  public void addIncrementRefSize(int val) {
  }

  public void addDecrementRefSize(int val) {
  }

  public void addCountIncrementRefSize() {
  }

  public void addCountDecrementRefSize() {
  }

  public void setFinalRefSize(int inc) {
  }

  public int getDefaultDataSize() {
    return 100;
  }

  public int getMaxDataSize() {
    return 2000;
  }

  public int getMinIncrementDataSize() {
    return 100;
  }

  public int getMaxIncrementDataSize() {
    return 1000;
  }

  public int getPercentIncrementDataSize() {
    return 100;
  }

  public void addIncrementDataSize(int val) {
  }

  public void addDecrementDataSize(int val) {
  }

  public void addCountIncrementDataSize() {
  }

  public void addCountDecrementDataSize() {
  }

  public void setFinalDataSize(int inc) {
  }
}

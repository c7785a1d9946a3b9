package de.melletor.opint.instructions.c2s;

/**
 * This class carries the location of ZML data to be loaded.
 */

public class SInstr_ZML extends SInstruction {

  public SInstr_ZML() {
    super(T_ZML);
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String newVal) {
    location = newVal;
  }

  private String location;
}

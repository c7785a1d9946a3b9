/*
 * Line view of an ArrayOfBoolean parameter for list display, giving its name qualified with an
 * empty string, a fixed type label and its attribute value, each read from the model on every
 * call.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

/**
 * The name and type getters build a new ZString on each call, while getAttrValue returns what the
 * model's getAttributeValue gives. The cast in getArrayOfBoolean needs the constructor's model to
 * be an ArrayOfBoolean.
 */
public final class VMArrayOfBooleanLine extends VMParameterValueLine {
  //----------------------------------------------------------------------
  // ATTRIBUTE STATIC
  //
  public static final String VERSION = "";

  //----------------------------------------------------------------------
  // METHOD
  //
  //----------------------------------------------------------------------
  public VMArrayOfBooleanLine(ArrayOfBoolean model) {
  //----------------------------------------------------------------------
    super(model);
  }

  //----------------------------------------------------------------------
  private ArrayOfBoolean getArrayOfBoolean() {
  //----------------------------------------------------------------------
    return (ArrayOfBoolean) getModel();
  }

  //----------------------------------------------------------------------
  public ZModel getAttrNameQualifiedTo() {
  //----------------------------------------------------------------------
    return new ZString(getArrayOfBoolean().nameQualifiedTo(""));
  }

  //----------------------------------------------------------------------
  public ZModel getAttrType() {
  //----------------------------------------------------------------------
    return new ZString(" (ArrayOfBoolean): ");
  }

  //----------------------------------------------------------------------
  public ZModel getAttrValue() {
  //----------------------------------------------------------------------
    return getArrayOfBoolean().getAttributeValue();
  }
}

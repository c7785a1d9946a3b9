/*
 * Line view of an ArrayOfNumeric parameter for list display. It gives the name qualified with an
 * empty string, a fixed type label and the parameter's attribute value, each read from the model
 * on every call.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

public final class VMArrayOfNumericLine extends VMParameterValueLine
{
  //----------------------------------------------------------------------
  // ATTRIBUTE STATIC
  //
  public static final String VERSION = "";

  //----------------------------------------------------------------------
  // METHOD
  //
  //----------------------------------------------------------------------
  public VMArrayOfNumericLine(ArrayOfNumeric model)
  //----------------------------------------------------------------------
  {
    super(model);
  }

  //----------------------------------------------------------------------
  private ArrayOfNumeric getArrayOfNumeric()
  //----------------------------------------------------------------------
  {
    // The cast needs the model given to the constructor to be an ArrayOfNumeric.
    return (ArrayOfNumeric)getModel();
  }

  //----------------------------------------------------------------------
  public ZModel getAttrNameQualifiedTo()
  //----------------------------------------------------------------------
  {
    return new ZString(getArrayOfNumeric().nameQualifiedTo(""));
  }

  //----------------------------------------------------------------------
  public ZModel getAttrType()
  //----------------------------------------------------------------------
  {
    // A new ZString with the fixed label is built on each call.
    return new ZString(" (ArrayOfNumeric): ");
  }

  //----------------------------------------------------------------------
  public ZModel getAttrValue()
  //----------------------------------------------------------------------
  {
    // Returns what the model's getAttributeValue gives, without wrapping it.
    return getArrayOfNumeric().getAttributeValue();
  }
}

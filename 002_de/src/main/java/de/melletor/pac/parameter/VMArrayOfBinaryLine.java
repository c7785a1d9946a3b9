/*
 * Line view of an ArrayOfBinary parameter for list display. It gives the name qualified with an
 * empty string, a fixed type label and the parameter's attribute value. Each is read from the
 * model on every call.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

public final class VMArrayOfBinaryLine extends VMParameterValueLine
{
  //----------------------------------------------------------------------
  // METHOD
  //
  //----------------------------------------------------------------------
  public VMArrayOfBinaryLine(ArrayOfBinary model)
  //----------------------------------------------------------------------
  {
    super(model);
  }

  //----------------------------------------------------------------------
  private ArrayOfBinary getArrayOfBinary()
  //----------------------------------------------------------------------
  {
    // The cast requires the model given to the constructor to be an ArrayOfBinary.
    return (ArrayOfBinary)getModel();
  }

  //----------------------------------------------------------------------
  public ZModel getAttrNameQualifiedTo()
  //----------------------------------------------------------------------
  {
    return new ZString(getArrayOfBinary().nameQualifiedTo(""));
  }

  //----------------------------------------------------------------------
  public ZModel getAttrType()
  //----------------------------------------------------------------------
  {
    // A new ZString with the fixed label, including its surrounding spaces and colon, is built on
    // each call.
    return new ZString(" (ArrayOfBinary): ");
  }

  //----------------------------------------------------------------------
  public ZModel getAttrValue()
  //----------------------------------------------------------------------
  {
    // Returns whatever the model's getAttributeValue gives, without wrapping it.
    return getArrayOfBinary().getAttributeValue();
  }
}

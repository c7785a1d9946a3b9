/*
 * Pairs two parameter values with an info label, then reports whether they differ and prints both
 * side by side. Either side may be null. The name getters then return an empty string and the
 * other getters return null. isDifferent treats two null sides as equal and exactly one null side
 * as a difference. toString joins the label with each side's name, type, value text and assigned
 * control algorithm name, in the form "side 1 -> side 2".
 */
package de.melletor.pac.parameter;

public class ParameterValueDiff {

  private ParameterValue _pv1;
  private ParameterValue _pv2;
  private String _info;

  public ParameterValueDiff(ParameterValue pv1, ParameterValue pv2, String info) {
    _pv1 = pv1;
    _pv2 = pv2;
    _info = info;
  }

  /**
   * A missing side gives an empty name here, while the type, value and CA getters give null, which
   * toString prints as "null".
   */
  public String getParameterValue1Name() {
    if (_pv1 != null)
      return _pv1.getParameterDefinition().nameQualifiedTo(null);
    else
      return "";
  }

  public String getParameterValue2Name() {
    if (_pv2 != null)
      return _pv2.getParameterDefinition().nameQualifiedTo(null);
    else
      return "";
  }

  public String getParameterValue1Type() {
    if (_pv1 == null)
      return null;
    else
      return _pv1.getParameterDefinition().getType_2();
  }

  public String getParameterValue1CaName() {
    if (_pv1 == null)
      return null;
    else
      return _pv1.getAssignedControlAlgorithmName();
  }

  public String getParameterValue2CaName() {
    if (_pv2 == null)
      return null;
    else
      return _pv2.getAssignedControlAlgorithmName();
  }

  public String getParameterValue2Type() {
    if (_pv2 == null)
      return null;
    else
      return _pv2.getParameterDefinition().getType_2();
  }

  public String getParameter1Value() {
    if (_pv1 == null)
      return null;
    else 
      return _pv1.valueToString();
  }

  public String getParameter2Value() {
    if (_pv2 == null)
      return null;
    else 
      return _pv2.valueToString();
  }

  /**
   * With both sides present, checks run in a fixed order: value text first, then definition type,
   * then assigned CA name, and the first mismatch returns true. For example, values "5" and "5"
   * with equal types but CA names "A" and "B" give true at the third check.
   */
  public boolean isDifferent() {
    if ((_pv1 == null) && (_pv2 == null))
      return false;
    else if ((_pv1 == null) || (_pv2 == null))
      return true;
    else if (!getParameter1Value().equals(getParameter2Value()))
      return true;
    else if (!getParameterValue1Type().equals(getParameterValue2Type()))
      return true;
    else if (!getParameterValue1CaName().equals(getParameterValue2CaName()))
      return true;
    else
      return false;
  }

  public String toString() {
    return _info + ": " + getParameterValue1Name() + " [" + getParameterValue1Type() + "]: " + getParameter1Value() + " assigned CA(" + getParameterValue1CaName() + ") -> " + getParameterValue2Name() + " [" + getParameterValue2Type() + "]: " + getParameter2Value() + " assigned CA(" + getParameterValue2CaName() + ").";
  }
}

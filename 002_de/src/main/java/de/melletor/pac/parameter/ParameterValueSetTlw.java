/*
 * Supplies the cells and per-cell rendering hints for a table listing one ParameterValueSet, one
 * value per row. The first four columns are the name in the configured language, the value, the
 * unit and the assigned control algorithm. When any value's definition has a SECS VID, two more
 * columns show that VID and a display type. Only column 3, the CA column, gets rendering
 * properties. It is either disabled or a comma-delimited combo of the valid algorithm names.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.Named;
import de.melletor.pac.PacConfig;

import java.util.Properties;

public class ParameterValueSetTlw implements RenderedTableLineWrapper {
  private static final ZConstantString EMPTY_ZCSTR = ZConstantString.getConstant("");
  private final Properties _noCaProps;

  private final ParameterValueSet _pvs;

  /**
   * Computed once in the constructor; values added to the set later do not change the column
   * count.
   */
  private boolean _containsSecsParameters;

  ParameterValueSetTlw(ParameterValueSet pvs) {
    _pvs = pvs;
    _noCaProps = new Properties();
    _noCaProps.put("enable", "false");

    _containsSecsParameters = checkContainsSecsParameters();
  }

  public int getElementCount() {
    // Positions 4 and 5 in getElementAt are reached only when the six-column layout was chosen at
    // construction.
    return _containsSecsParameters ? 6 : 4;
  }

  public ZModel getElementAt(ZModel element, int pos, int row) {
    ParameterValue pv = (ParameterValue) element;

    switch (pos) {
      case 0:
        return ZConstantString.getConstant(pv.nameQualifiedTo(PacConfig.getLanguage()));
      case 1:
        return pv.getAttributeValue();
      case 2:
        ParameterDefinition pd = pv.getParameterDefinition();
        if (pd != null)
          return pd.getZUnit();
        return EMPTY_ZCSTR;
      case 3:
        return pv.getZAssignedControlAlgorithmName();
      case 4:
        ParameterDefinition secsPd = pv.getParameterDefinition();
        String secsVID = secsPd != null ? secsPd.getSecsVID() : null;
        // Rows whose definition has no VID show a single space.
        return ZConstantString.getConstant(secsVID != null ? secsVID : " ");
      case 5:
        String type = pv.getTypeToDisplay();
        return ZConstantString.getConstant(type == null ? "" : type);
      default:
        return ZConstantString.getConstant("invalid column " + pos);
    }
  }

  public Properties getRenderingProperties(ZModel rowElement, ZModel element, int row, int column) {
    // The value is read from the set by row index, so table rows must follow the set's order.
    ParameterValue pv = _pvs.getParameterValue(row);
    ParameterDefinition parameterDefinition = pv.getParameterDefinition();

    ZKeyedList caList = new ZKeyedList();
    if (parameterDefinition != null) {
      // add list of CAs which use this parameter
      caList.addContentsOf(parameterDefinition.getValidControlAlgorithmNameList());
    }

    switch (column) {
      case 3:
        // CA:
        if ((caList.getElementCount() <= 0) && (((ZString) element).getStringValue().length() <= 0)) {
          return _noCaProps;
        }
        Properties prop = new Properties();
        prop.put("type", "combo");
        prop.put("delimiter", ",");
        // Each name is prefixed with the delimiter, so names A and B give ",A,B", whose first
        // entry is empty.
        String values = "";
        for (int i = 0; i < caList.getElementCount(); i++) {
          values += "," + ((Named) caList.getElementAt(i)).getName();
        }
        prop.put("values", values);
        return prop;
      default:
        return null;
    }
  }

  private boolean checkContainsSecsParameters() {
    for (int i = 0; i < _pvs.getSize(); i++) {
      ParameterValue currentParameterValue = _pvs.getParameterValue(i);
      ParameterDefinition currentParameterDefinition = currentParameterValue.getParameterDefinition();

      if (currentParameterDefinition != null && currentParameterDefinition.getSecsVID() != null) {
        return true;
      }
    }

    return false;
  }
}

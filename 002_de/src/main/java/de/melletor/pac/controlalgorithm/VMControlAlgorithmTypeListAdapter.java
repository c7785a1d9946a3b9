/*
 * Exposes a ControlAlgorithmType as a ZListModel of its parameter sets, named after the type. Each
 * list call is forwarded to the type when it is made, so the list always reflects the type's
 * current parameter sets without holding a copy of them.
 */
package de.melletor.pac.controlalgorithm;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;

import java.util.Enumeration;

/**
 * Adapts a control algorithm type as a list of its parameter sets.
 */
public class VMControlAlgorithmTypeListAdapter extends ZComplexType
        implements ZListModel
{

  public static final String VERSION = "";

  private ControlAlgorithmType cat;

  public VMControlAlgorithmTypeListAdapter(ControlAlgorithmType cat)
  {
    super(ZConstantString.getConstant(cat.getName()));
    this.cat = cat;
  }

  public Enumeration elements()
  {
    return cat.parameterSets();
  }

  public int getElementCount()
  {
    return cat.getParameterSetCount();
  }

  public ZModel getElementAt(int index)
  {
    return cat.getParameterSet(index);
  }

}

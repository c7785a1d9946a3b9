package de.melletor.pac.controlalgorithm;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;

import java.util.Enumeration;

/**
 * A view for a ctrl alg manager that shows only control algs and
 * parameter sets
 */
public class VMControlAlgorithmManagerListAdapter extends ZComplexType
        implements ZListModel
{

  public static final String VERSION = "";



  /**
   * Fly-weight list that contains just the adapted models
   */
  private ZList list = new ZList();

  public VMControlAlgorithmManagerListAdapter(ControlAlgorithmManager cam)
  {
    super(ZConstantString.getConstant(cam.getName()));
    list.addElement(cam.getAttrControlAlgorithms());
    list.addElement(cam.getAttrParameterSets());
  }

  public Enumeration elements()
  {
    return list.elements();
  }

  public int getElementCount()
  {
    return list.getElementCount();
  }

  public ZModel getElementAt(int index)
  {
    return list.getElementAt(index);
  }

}

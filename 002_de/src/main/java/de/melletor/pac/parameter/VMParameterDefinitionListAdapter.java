/*
 * Presents a parameter definition as one list named after it. The list holds the default value,
 * the limit list and the valid control-algorithm name list, each added only when it is not null.
 * For a DefinitionSet its definition list follows; for a DefinitionSequence its sequence
 * definition follows. The constructor fills the list once, and the three ZListModel methods only
 * read from it.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;

import java.util.Enumeration;

//------------------- class VMParameterDefinitionListAdapter ----------

public class VMParameterDefinitionListAdapter extends ZComplexType
                                           implements ZListModel
{

	public static final String VERSION = "";

	/**
	 * Holds the references gathered in the constructor. If the definition later returns a
	 * different attribute object, this list does not show it.
	 */
	private ZList listAdapter = new ZList(3);

	public VMParameterDefinitionListAdapter(ParameterDefinition pd)
	{
		super(ZConstantString.getConstant(pd.getName()));
		ZModel zm = pd.getAttrDefaultValue();
		if(zm != null) listAdapter.addElement(zm);
		zm = pd.getAttrParameterLimitList();
    if(zm != null) listAdapter.addElement(zm);
		zm = pd.getAttrValidControlAlgorithmNameList();
		if(zm != null) listAdapter.addElement(zm);
    if(pd instanceof DefinitionSet)
		{
			listAdapter.addElement(((DefinitionSet)pd).getAttrParameterDefinitionList());
		}
    if(pd instanceof DefinitionSequence)
		{
      listAdapter.addElement(((DefinitionSequence)pd).getAttrSequenceDefinition());
		}
	}

  public Enumeration elements()
	{
    return listAdapter.elements();
	}

  public int getElementCount()
  {
    return listAdapter.getElementCount();
  }

  public de.melletor.ZModels.ZModel getElementAt(int index)
  {
    return listAdapter.getElementAt(index);
  }

}

/*
 * Presents a ProcessJobManager as a fixed three-element list model, named after the manager. The
 * elements are its container map, its special processes and its process run information, in that
 * order. The three list methods delegate to an internal ZList filled once in the constructor.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;

import java.util.Enumeration;

public class VMProcessJobManagerListAdapter extends ZComplexType implements ZListModel
{
	public static final String VERSION="";
	
	private ProcessJobManager pjm;
	private ZList list;
	
	public VMProcessJobManagerListAdapter(ProcessJobManager pjm)
	{
		super(ZConstantString.getConstant(pjm.getName()));
		this.pjm=pjm;
		list=new ZList();
		// The insertion order fixes the indices: 0 is the container map, 1 the special processes
		// and 2 the run information.
		list.addElement(pjm.getAttrMachineToProcessJobContainerMap());
		list.addElement(pjm.getAttrSpecialProcesses());
		list.addElement(pjm.getAttrProcessRunInformationContainer());
	}

	public Enumeration elements()
	{
		return(list.elements());
	}

	public int getElementCount()
	{
		return(list.getElementCount());
	}

	public ZModel getElementAt(int index)
	{
		return(list.getElementAt(index));
	}
}

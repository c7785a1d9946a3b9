/*
 * Presents one process job container as a single list model holding its active tree list and its
 * finished tree list, stored in a keyed list. The elements, count and index methods all forward to
 * that keyed list, which receives the active trees before the finished trees.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;

import java.util.Enumeration;

public class VMProcessJobContainerListAdapter
extends ZComplexType
implements ZListModel
{
	private static final long serialVersionUID = 1L;
	public final static String VERSION = "";
	
	private ZKeyedList _processJobs = new ZKeyedList(ZConstantString.getConstant("ProcessJobContainer"));
	
	public VMProcessJobContainerListAdapter(ProcessJobContainer processJobContainer)
	{
		super(ZConstantString.getConstant("ProcessJobTrees"));
		_processJobs.put(processJobContainer.getAttrProcessJobTrees());
		_processJobs.put(processJobContainer.getAttrFinishedProcessJobTrees());			
	}

	public Enumeration elements()
	{
		return _processJobs.elements();
	}

	public int getElementCount()
	{
		return _processJobs.getElementCount();
	}

	public ZModel getElementAt(int index)
	{
		return _processJobs.getElementAt(index);
	}

}

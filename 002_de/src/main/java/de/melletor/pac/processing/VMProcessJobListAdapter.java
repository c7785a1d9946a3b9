/*
 * Wraps one process job as a list model with two entries, its process group and its run
 * information, added in that order, so index 0 is the group and index 1 the run information. A
 * delete command for the wrapped job sits alongside the list methods.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.util.error.ErrorManager;

import java.io.Serializable;
import java.util.Enumeration;

public class VMProcessJobListAdapter
extends ZComplexType
implements Serializable, ZListModel<ZModel>
{
	private static final long serialVersionUID = 1L;
	public final static String VERSION = "";
	
	/**
	 * Filled only in the constructor; the list methods just read from it, so the adapter keeps
	 * showing those two entries.
	 */
	private ZList<ZModel> _list = new ZList<ZModel>();
	private ProcessJob _job;

	public VMProcessJobListAdapter(ProcessJob processJob)
	{
		super(processJob.getZIdentifier());
		_list.addElement(processJob.getAttrProcessGroup());
		_list.addElement(processJob.getAttrProcessRunInformation());
		_job = processJob;
	}
	
	public Enumeration<ZModel> elements()
	{
		return _list.elements();
	}

	public ZModel getElementAt(int index)
	{
		return _list.getElementAt(index);
	}

	public int getElementCount()
	{
		return _list.getElementCount();
	}
	
	/**
	 * After the rights check, shows an input dialog prefilled with the job's identifier; only when
	 * that dialog reports valid input is the job deleted through the manager, and a failure there
	 * is logged through ErrorManager without a message to the user.
	 */
	public void doMthdDelete(ZMethodInvoker invoker)	
	{
		if(!ProcessAutomationController.checkRights(invoker, getClass(), "Delete"))
		{
			return;
		}
		
		PacInputDialog dialog = 
			new PacInputDialog(
				invoker
				, "User Input Request"
				, ZConstantString.getConstant("Do you really want to delete")
				, _job.getZIdentifier().getZIdentifier()
				, 1);
				
		if(dialog.isInputValid())
		{			
			try
			{											
				ProcessJobManager.getProcessJobManager().deleteProcessJob(_job);	
			}
			catch(Throwable t)
			{
				ErrorManager.handleError(t, this);
			}
		}
	}

}

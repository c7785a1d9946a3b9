/*
 * Provides the view model for a ProcessJob: each attribute getter forwards to the matching
 * attribute getter on the wrapped job. getViewDesign returns this class's own name as the design
 * key.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public class VMProcessJob
	extends VMNamedViewableCopyableEditable
	implements ZCompositeModel

{

	/**
	 * Transient, so Java serialization skips it; the constructor is the only place it is set.
	 */
	private transient ProcessJob processJob;


	public VMProcessJob(ProcessJob processJob)
	{
		super(processJob);
		// Keeps its own reference because the getters below call job-specific methods.
		setProcessJob(processJob);
	
	}
	
	
	private void setProcessJob(ProcessJob processJob)
	{
		this.processJob = processJob;
	}

	
	private ProcessJob getProcessJob()
	{
		return this.processJob;
	}

	
	public ZModel getAttrManagedJobStateString()
	{
		return getProcessJob().getAttrManagedJobStateString();
	}
	  

	public ZModel getAttrProcessGroup()
	{
		return getProcessJob().getAttrProcessGroup();
	}
	  

	public ZModel getAttrProcessRunInformation()
	{
		return getProcessJob().getAttrProcessRunInformation();
	}
	  

	public ZModel getAttrProcessJobTreeNode()
	{
		return getProcessJob().getAttrProcessJobTreeNode();
	}
	  

	public String getViewDesign()
	{
		 return VMProcessJob.class.getName();
	}
	
	
}

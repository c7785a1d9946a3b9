/*
 * Wraps a ProcessJobTree as a view model: its attributes go to the view, and its actions work on
 * the node selected in the tree. Each lifecycle action checks the invoker's rights and reads the
 * selection from the root selection wrapper. It then requires a ProcessJob and reports the
 * requested transition to the global ProcessJobManager. The manager may reject a transition with
 * InvalidStateTransitionException, which is shown to the user; other failures go to ErrorManager.
 * Creation works on a ProcessJobTreeNode instead and appends a new job to it.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMPacTree;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.material.ProcessGroup;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public class VMProcessJobTree extends VMPacTree implements ZCompositeModel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so it is not part of the serialized form; all attribute getters read the tree
	 * through it.
	 */
	private transient ProcessJobTree processJobTree;
		
	public VMProcessJobTree(ProcessJobTree processJobTree)
	{
		super(processJobTree);
		setProcessJobTree(processJobTree);
	}
	
	private void setProcessJobTree(ProcessJobTree processJobTree)
	{
		this.processJobTree=processJobTree;
	}
	
	private ProcessJobTree getProcessJobTree()
	{
		return(processJobTree);
	}

	// get attributes
	
	public ZModel getAttrLotCompleted()
	{
		return(getProcessJobTree().getAttrLotCompleted());
	}

	public ZModel getAttrCreationDate()
	{
		return(getProcessJobTree().getAttrCreationDate());
	}

	public ZModel getAttrLot()
	{
		return(getProcessJobTree().getAttrLot());
	}

	public ZModel getAttrRecipeTree()
	{
		return(getProcessJobTree().getAttrRecipeTree());
	}

	public ZModel getAttrMachineTree()
	{
		return(getProcessJobTree().getAttrMachineTree());
	}

	public ZModel getAttrPriority()
	{
		return(getProcessJobTree().getAttrPriority());
	}
	
	// methods
	
	public void doMthdCancelProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"CancelProcessJob"))
			return;

		// The cast requires the root attribute to be a ZSingleSelectionTreeWrapper; getSelection
		// returns the node the user picked, which may be any node type.
		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		// Only a ProcessJob node qualifies; a tree node or an empty selection leads to the "Not a
		// valid selection!" message.
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
			try
			{
				// The manager is reached through its static accessor, not through this tree, so
				// every tree reports to the same manager.
				ProcessJobManager.getProcessJobManager().informProcessJobIsCancelled(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				// A rejected state change is shown with the exception's own text, and the job is
				// left as the manager keeps it.
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	// counter for the default names of new process jobs
	private static int _jobCount = 0;
	
	public void doMthdCreateProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"CreateProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		// Creation needs a ProcessJobTreeNode as the parent, unlike the other actions, which need
		// a ProcessJob.
		if(zModel!=null && zModel instanceof ProcessJobTreeNode)
		{
			ProcessJobTreeNode ptn=(ProcessJobTreeNode)zModel;
			try
			{
				// Post-increment of the static counter: the first call in the process proposes
				// "ProcessJob 0" and the next proposes "ProcessJob 1". The counter is shared by
				// all instances and advances even when the dialog is cancelled.
				ZString name = new ZString("ProcessJob "+_jobCount++);
				PacInputDialog dialog=new PacInputDialog(invoker,"Create ProcessJob",ZConstantString.getConstant("Please enter Job id"),name,1);
		    	if(!dialog.isInputValid()) return;
		    	
		    	MaterialManager materialManager = ProcessAutomationController.getProcessAutomationController().getMaterialManager();
		    	// Candidate process groups come from the controller's MaterialManager, fetched
		    	// with fixed arguments.
		    	ZKeyedList components = materialManager.getListOfMaterialComponents(2,0, 1000);
		    	PacListSelection listSelection=new PacListSelection(invoker,"Select ProcessGroup",ZConstantString.getConstant("Please select a ProcessGroup"),components,1);
		    	if(!listSelection.isInputValid()) return;
		    	
		    	// The cast requires the chosen component to be a ProcessGroup; any other element
		    	// type fails and goes to ErrorManager.
		    	ProcessGroup processGroup = (ProcessGroup)listSelection.getSelectedElement();
		    	
		    	ProcessJob job = new ProcessJob(name.getStringValue(),ptn,processGroup);
		    	// The new job is appended at the back of the selected node's jobs.
		    	ptn.addProcessJobBack(job);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdQueueProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"QueueProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
			try
			{
				// Asks the manager to move the selected job to queued; the manager decides whether
				// that transition is allowed.
				ProcessJobManager.getProcessJobManager().informProcessJobIsQueued(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdActivateProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"ActivateProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
			try
			{
				// Asks the manager to mark the selected job active; a rejected transition is shown
				// as a message.
				ProcessJobManager.getProcessJobManager().informProcessJobIsActive(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdPauseProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"PauseProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
			try
			{
				// Requests the pausing state for the selected job through the manager.
				ProcessJobManager.getProcessJobManager().informProcessJobIsPausing(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdResumeProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"ResumeProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
			try
			{
				// Resuming is reported as "not pausing"; the manager checks that transition.
				ProcessJobManager.getProcessJobManager().informProcessJobIsNotPausing(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdCompleteProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"CompleteProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
			try
			{
				// Asks the manager to mark the selected job completed.
				ProcessJobManager.getProcessJobManager().informProcessJobIsCompleted(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdAbortProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"AbortProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
			try
			{
				// Asks the manager to mark the selected job aborted.
				ProcessJobManager.getProcessJobManager().informProcessJobIsAborted(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdStopProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"StopProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
			try
			{
				// Asks the manager to mark the selected job stopped.
				ProcessJobManager.getProcessJobManager().informProcessJobIsStopped(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdDeleteProcessJob(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"DeleteProcessJob"))
			return;

		ZModel zModel=((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if(zModel!=null && zModel instanceof ProcessJob)
		{
			ProcessJob processJob=(ProcessJob)zModel;
    		// The job's identifier is shown in the confirmation; nothing is removed unless the
    		// user confirms.
    		String processJobName=processJob.getZIdentifier().getZID();
	    	PacInputDialogOk inputDialog=new PacInputDialogOk(invoker,"Request",ZConstantString.getConstant("Delete "+processJobName+"\nAre you sure ?"),1);
    		if(!inputDialog.isInputValid()) return;
			try
			{
				// Deletion goes through the manager as a state transition, so it can be refused
				// like the other actions.
				ProcessJobManager.getProcessJobManager().informProcessJobIsDeleted(processJob);
			}
			catch(InvalidStateTransitionException f)
			{
				new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(f.getMessage()),3);
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		else
		{
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not a valid selection!"),3);
		}
	}
	
	public void doMthdRefresh(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"Refresh"))
			return;

       	// After the rights check, this only shows a message; the tree is not touched.
       	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Not implemented now!"),3);
	}	
	
	public String getViewDesign()
	{
		// The class name serves as the view design key.
		return(VMProcessJobTree.class.getName());
	}
}

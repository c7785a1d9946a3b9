/*
 * Dialog model that defines a named special process from a machine tree, one of its recipe trees,
 * one of its machines and a preferred lot ID, and stores it through the ProcessJobManager. The
 * machine-tree list drives the other two: the constructor and modelChanged set machineTreeSelected
 * and call update, which rebuilds the recipe-tree and machine lists for that tree and preselects
 * their first entries. emptyList acts as a sentinel selection when no machine tree exists.
 * doMthdCreate and doMthdClose each pass a rights check before acting.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.SingleSelectionChangedEvent;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.views.PacViewBase;
import de.melletor.util.error.ErrorManager;

public class CreateSpecialProcess extends PacViewBase implements ModelChangedListener
{
	 private static final long serialVersionUID = 1L;
	public static final String VERSION="";
	
	private static final String CREATE_SPECIAL_PROCESS = "CREATE_SPECIAL_PROCESS";
	private static final String SPECIAL_PROCESS = "SPECIAL_PROCESS";
	private static final String ALREADY_EXIST = "ALREADY_EXIST";
	private static final String CREATED = "CREATED";
	private static final String CAN_NOT_CREATE_SP_PROCESS = "CAN_NOT_CREATE_SP_PROCESS";
	private static final String FIELD_NAME_EMPTY = "FIELD_NAME_EMPTY";
	
	MachineManager machineMgr;
	RecipeManager recipeMgr;
	ProcessJobManager processJobMgr;
	
	ZString processName=new ZString();
	ZString lotIdPrefer=new ZString();

	private ZListModel machTrees;
	
	// selektierter MashinenBaum, Default ist der erste
	private ZModel machineTreeSelected=null;

	// Masinenbäume
	private ZSingleSelectionListWrapper listMachineTree = null;
	
	// Rezeptbäume
	private ZSingleSelectionListWrapper listRecipeTree = null;
	
	// Maschinen
	private ZSingleSelectionListWrapper listMachine = null;
	
	/**
	 * Sentinel used as both list and selection when there are no machine trees; update and
	 * modelChanged compare against it by reference.
	 */
	private ZSingleSelectionListWrapper emptyList = new ZSingleSelectionListWrapper(new ZList());
	
	/**
	 * Identifiers for the three lists; modelChanged matches an event source against
	 * LISTMACHINETREE by reference.
	 */
	private ZConstantString LISTMACHINETREE = ZConstantString.getConstant("ListMachineTree");
	private ZConstantString LISTRECIPETREE = ZConstantString.getConstant("ListRecipeTree");
	private ZConstantString LISTMACHINE = ZConstantString.getConstant("ListMachine");

	public CreateSpecialProcess(MachineManager mgr)
	{
		machineMgr=mgr;
		recipeMgr=MachineManager.getRecipeManager();
		processJobMgr=MachineManager.getProcessJobManager();
		
		machTrees = (ZListModel)mgr.getAttrMachineTrees();
		listMachineTree = new ZSingleSelectionListWrapper(LISTMACHINETREE,machTrees);
		// The listener is added before the empty check; with no trees this wrapper is replaced by
		// emptyList, which gets no listener here.
		listMachineTree.addModelChangedListener(this);
		if (listMachineTree.getElementCount()>0)
		{
			listMachineTree.setSelection(0);
			machineTreeSelected=machTrees.getElementAt(0);
		}
		else
		{
			listMachineTree=emptyList;
			machineTreeSelected=emptyList;
		}
		
		// Fills the recipe-tree and machine lists for the initial selection, or leaves them empty
		// for the sentinel.
		update();
	}

	/**
	 * Looks up a display text by key; messages below are built by concatenating such texts with
	 * the process name.
	 */
	public static String trans(String id)
	{
		return PacConfig.getTranslationString(id);
	}
	
	public void modelChanged(ModelChangedEvent e)
	{
		ZModel newSelection=null;
		
		if ( e instanceof SingleSelectionChangedEvent)
		{
			// Only selection changes of the machine-tree list matter, and nothing is rebuilt when
			// the selected tree is the same object as before.
			if (((SingleSelectionChangedEvent)e).getSource().getZIdentifier()==LISTMACHINETREE)
			{
				if (listMachineTree.getElementCount()>0)
				{
					newSelection=(ZModel)listMachineTree.getSelectedElement();
				}
				else
				{
					newSelection=emptyList;
				}
				if (newSelection!=machineTreeSelected)
				{
					machineTreeSelected=newSelection;
					update();
					// update assigns new wrapper objects to listRecipeTree and listMachine, so
					// these events tell bound views that the RecipeTree and Machine attributes
					// changed.
					fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "RecipeTree"));
					fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "Machine"));
				}
			}
		}

	}	
	
	public ZModel getAttrName()
	{
		return processName;
	}

	public ZModel getAttrMachineTree()
	{
		return listMachineTree;
	}
	
	public ZModel getAttrRecipeTree()
	{
		return listRecipeTree;
	}
	
	public ZModel getAttrMachine()
	{
		return listMachine;
	}
	
	public ZModel getAttrLotIDPrefer()
	{
		return lotIdPrefer;
	}
	
	///////////////////////////////////////////////////
	
	public void doMthdCreate(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, this.getClass(), "Create"))
		{
			return;
		}			
	
		// The name is checked for an existing special process before the empty-name check, so an
		// empty name is looked up first.
		if (processJobMgr.getSpecialProcess(getProcessName().getStringValue()) != null)
		{
			new PacModalMessage(invoker, 
					trans(CREATE_SPECIAL_PROCESS),
					ZConstantString.getConstant(trans(SPECIAL_PROCESS)+getProcessName().getStringValue()+trans(ALREADY_EXIST)),
					3);
			return;
		}
		
		if (!getProcessName().getStringValue().equals(""))
		{
			try
			{
			// The special process stores the ZIDs of the selected recipe tree, machine tree and
			// machine rather than the objects; any Throwable here shows the failure message and
			// goes to ErrorManager.
			processJobMgr.addSpecialProcess(new SpecialProcess(getProcessName().getStringValue(), listRecipeTree.getSelectedElement().getZIdentifier().getZID(), listMachineTree.getSelectedElement().getZIdentifier().getZID(), listMachine.getSelectedElement().getZIdentifier().getZID(), getLotIdPrefer().getStringValue()));
			new PacModalMessage(invoker, 
					trans(CREATE_SPECIAL_PROCESS),
					ZConstantString.getConstant(trans(SPECIAL_PROCESS)+getProcessName().getStringValue()+trans(CREATED)),
					5);
			
			}
			catch (Throwable t)
			{
				new PacModalMessage(invoker, 
						trans(CREATE_SPECIAL_PROCESS),
						ZConstantString.getConstant(trans(CAN_NOT_CREATE_SP_PROCESS)+getProcessName().getStringValue()+"'!"),
						3);
				ErrorManager.handleError(t, this);
			}
		}
		else
		{
			new PacModalMessage(invoker, 
					trans(CREATE_SPECIAL_PROCESS),
					ZConstantString.getConstant(trans(FIELD_NAME_EMPTY)),
					3);
		}
	}

	public void doMthdClose(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, this.getClass(), "Close"))
		{
			return;
		}	
		invoker.disconnectModel(this);
	}
	
	/**
	 * With the sentinel selected, both lists become empty. Otherwise the selected tree's ZID looks
	 * up its recipe container and machine tree, and each new list preselects index 0 when not
	 * empty.
	 */
	void update()
	{
		if (machineTreeSelected==emptyList)
		{
			listRecipeTree= new ZSingleSelectionListWrapper(LISTRECIPETREE, new ZList());
			listMachine= new ZSingleSelectionListWrapper(LISTMACHINE, new ZList());
			return;
		}
		listRecipeTree= new ZSingleSelectionListWrapper(LISTRECIPETREE,
				                                        (ZListModel)recipeMgr.getNamedRecipeContainer(machineTreeSelected.getZIdentifier().getZID()).getAttrRecipeTrees());
		if (listRecipeTree.getElementCount()>0)listRecipeTree.setSelection(0);
		
		listMachine= new ZSingleSelectionListWrapper(LISTMACHINE,
													 machineMgr.getMachineTree(machineTreeSelected.getZIdentifier().getZID()).getAllMachines());
		if (listMachine.getElementCount()>0)listMachine.setSelection(0);
	}
	
	ZString getProcessName()
	{
		return processName;
	}
	
	ZString getLotIdPrefer()
	{
		return lotIdPrefer;
	}
}

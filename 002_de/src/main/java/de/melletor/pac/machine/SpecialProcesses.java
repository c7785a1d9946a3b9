/*
 * Builds a tabbed view of special processes grouped by recipe tree category and offers add,
 * rename, remove, remove-all, announce and close actions on them. The constructor reads the
 * process job manager's special processes into a TreeMap keyed by translated category name. That
 * read can be limited to one machine and to released recipes. Each map entry then becomes one tab
 * holding a single-selection list, so tabs follow the map's key order. The action methods find the
 * current choice through getSelectedSpecialProcess, which reads the selected tab and then that
 * tab's selected element, and pass it to the process job manager. The map and tabs are filled once
 * at construction, and none of the action methods here refill them.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.processing.SpecialProcessSequence;
import de.melletor.pac.recipe.RecipeContainer;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.RecipeTreeCategory;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.users.PacView;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.uiControl.Tab;
import de.melletor.uiControl.TabbedPane;
import de.melletor.util.data.ObservableList;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class SpecialProcesses extends PacView<PacUser> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys passed to PacI18n.localize to build dialog titles and confirmation prompts, not display
	 * text themselves.
	 */
	protected static final String REQUEST = "REQUEST";
	protected static final String ARE_YOU_SURE = "ARE_YOU_SURE";
	
	/* SpecialProcessed Strings */
	protected static final String WITH_EXCEPTION = "WITH_EXCEPTION";
	protected static final String SPEC_PROC_ANNOUNCE = "SPEC_PROC_ANNOUNCE";
	protected static final String SPEC_PROC_ANNOUNCE_FAILED = "SPEC_PROC_ANNOUNCE_FAILED";
	protected static final String SPEC_PROC_NOT_AVALIAB_FOR_ANN = "SPEC_PROC_NOT_AVALIAB_FOR_ANN";
	protected static final String SPEC_PROC_REMOVE = "SPEC_PROC_REMOVE";
	protected static final String SPEC_PROCESS = "SPEC_PROCESS";
	protected static final String SPEC_PROC_REMOVE_FAILED = "SPEC_PROC_REMOVE_FAILED";
	protected static final String SPEC_PROC_REMOVE_NOT_AVALIAB = "SPEC_PROC_REMOVE_NOT_AVALIAB";
	
	private final ProcessJobManager _processJobMgr;
	private final MachineManager _machineMgr;
	/**
	 * A TreeMap keeps the keys sorted, so tab order follows the string order of the translated
	 * category names, not the order of RecipeTreeCategory.getCategories(); each list holds the
	 * processes of one category.
	 */
	private final Map<String, ZList<SpecialProcess>> _specialProcessMap = new TreeMap<String, ZList<SpecialProcess>>();
	private final TabbedPane _tabbedPane;
	
	/** Show all SpecialProcesses */
	public SpecialProcesses(final String userName,final String modelName,final ProcessJobManager processJobMgr){
		// A null machine name selects the branch that lists special processes of every machine.
		this(userName, modelName, processJobMgr, null, false);
	}
	
	/** Show all SpecialProcesses */
	public SpecialProcesses(final String userName,final String modelName,final ProcessJobManager processJobMgr,boolean displayReleasedOnly){
		this(userName, modelName, processJobMgr, null, displayReleasedOnly);
	}
	
	/** Show SpecialProcesses only for the specified machine name */
	public SpecialProcesses(final String userName,final String modelName,final ProcessJobManager processJobMgr,final String machineName){
		this(userName, modelName, processJobMgr, machineName, false);
	}
	
	/** Show SpecialProcesses only for the specified machine name */
	public SpecialProcesses(final String userName,final String modelName,final ProcessJobManager processJobMgr,final String machineName,boolean displayReleasedOnly){
		super(userName,modelName);
		_processJobMgr = processJobMgr;
		// The job manager's owner must be a ProcessAutomationController, otherwise this cast
		// throws ClassCastException.
		_machineMgr = ((ProcessAutomationController)processJobMgr.getOwner()).getMachineManager();
		
		// The map must be filled before the tabs are built, because tabs are made from it only
		// once; selectFirstElement reads the _tabbedPane field, so it has to run after the
		// assignment below.
		initializeSpecialProcessList(processJobMgr, machineName, displayReleasedOnly);
		
		_tabbedPane = createTabbedPane(_specialProcessMap);
		selectFirstElement(_tabbedPane);
	}

	/** Creates a tab for each category specified in the specialProcessMap. */
	private TabbedPane createTabbedPane(final Map<String, ZList<SpecialProcess>> specialProcessMap)
	{
		TabbedPane tabbedPane=new TabbedPane(TabbedPane.TabPlacement.TOP,TabbedPane.TabLayoutPolicy.WRAP_TAB_LAYOUT, null);
		ObservableList<Tab> tabs=tabbedPane.getTabs();
		
		Set<Entry<String, ZList<SpecialProcess>>> entrySet = specialProcessMap.entrySet();
		Iterator<Entry<String, ZList<SpecialProcess>>> iterator = entrySet.iterator();
		
		while(iterator.hasNext())
		{
			Entry<String, ZList<SpecialProcess>> entry = iterator.next();
			ZList<SpecialProcess> specialProcesses=entry.getValue();
			// The tab title is the map key, and the list is wrapped in a
			// ZSingleSelectionListWrapper, the type getSelectedSpecialProcess and
			// selectFirstElement later cast the tab content back to.
			tabs.add(new Tab(entry.getKey(),new ZSingleSelectionListWrapper(specialProcesses)));
		}
		
		return tabbedPane;
	}

	/** Selects the first Element of the first tab. */
	private void selectFirstElement(final TabbedPane tabbedPane)
	{
		ObservableList<Tab> tabs=tabbedPane.getTabs();
		
		// With no special processes the map is empty, no tab exists and nothing is selected, so
		// getSelectedSpecialProcess then returns null.
		if(tabs.size()>0)
		{
			_tabbedPane.getSelectionModel().setSelectedIndex(0);
			
			Tab tab=tabs.get(0);
			ZSingleSelectionListWrapper listWrapper=(ZSingleSelectionListWrapper)tab.getContent();
			
			if(listWrapper.getElementCount()>0)
			{				
				listWrapper.setSelection(0);
			}
		}
	}

	/** Transfers all SpecialProcesses to local lists. */
	private void initializeSpecialProcessList(final ProcessJobManager processJobMgr,final String machineName,boolean displayReleasedOnly)
	{
		// In the all-machines branch every process is passed on regardless of getType_2; only the
		// per-machine branch below filters on it.
		if(machineName==null||machineName.length()==0)
		{// show all specialProcesses
			getLogger().info("initializeSpecialProcessList(): Add all SpecialProcesses to list");
			Enumeration<SpecialProcess> specProcEnum=_processJobMgr.getAttrSpecialProcesses().elements();
			
			while(specProcEnum.hasMoreElements())
			{
				addSingleSpecialProcess(_specialProcessMap,specProcEnum.nextElement(),displayReleasedOnly);
			}
		}
		else
		{// show all specialProcesses for the given machine
			getLogger().info("initializeSpecialProcessList(): Initialize specialProcess list for " + machineName);
			
			ZKeyedList<SpecialProcess> allProcesses = _processJobMgr.getAttrSpecialProcesses();
			if(allProcesses!=null){
				Enumeration<SpecialProcess> specProcEnum=allProcesses.elements();
				while(specProcEnum.hasMoreElements()){
					SpecialProcess specProc=specProcEnum.nextElement();
					// In the per-machine view only processes whose getType_2 is 0 are listed.
					if(specProc.getType_2()!=0){
						continue;
					}
					
					// The match ignores case, so a process on machine "OVEN1" is listed for the
					// name "oven1".
					if(specProc.getMachineName().equalsIgnoreCase(machineName))
					{
						addSingleSpecialProcess(_specialProcessMap,specProc,displayReleasedOnly);
					}
				}
			}
		}
	}
	
	/**
	 * Sorts one process into the map. It is skipped when its machine has no recipe container, or
	 * when displayReleasedOnly is set and its recipe tree exists but is not released. Otherwise it
	 * goes under the first category its tree matches, or under PRODUCTION.
	 */
	private void addSingleSpecialProcess(final Map<String,ZList<SpecialProcess>> specialProcessesMap,final SpecialProcess specProc,boolean displayReleasedOnly)
	{
		RecipeContainer recCont1 = ProcessAutomationController.getProcessAutomationController().getRecipeManager()
				.getNamedRecipeContainer(specProc.getMachineName());
		
		// Processes whose machine has no recipe container are left out of the view with only a
		// debug log.
		if(recCont1==null)
		{
			logDebug("Error, no recipe container for machine "+specProc.getMachineName()+"!");
			return;
		}
		
		if(specProc.getRecipeName()!=null)
		{ // special process with recipe
      RecipeTree rtree = recCont1.getNamedRecipeTree(specProc.getRecipeName());
      
      // A missing recipe tree (null) passes this release check even with displayReleasedOnly set.
      if(rtree!=null&&displayReleasedOnly&&!rtree.isReleased()){
        logDebug("Recipe for special process "+specProc.getName()+" is not released!");
        return;
      }
      
      // This line is also reached when the release filter is off or the tree is missing, so the
      // message does not prove the recipe was checked.
      logDebug("Recipe for special process "+specProc.getName()+" is released!");
      
      boolean categoryFound=false;
			
			Iterator<de.melletor.pac.recipe.RecipeTreeCategory> categories = RecipeTreeCategory.getCategories();
			
			while(categories.hasNext())
			{
			  RecipeTreeCategory category = categories.next();
        if(rtree!=null&&rtree.isCategory(category))
        {
		      categoryFound=true;
		      
		      // The break means only the first matching category in getCategories() order gets the
		      // process, so a tree matching two categories appears in one tab only.
		      addSpecialProcess(specialProcessesMap, specProc, category);
		      break;
        }
			}

			// Recipes in no known category, or with no matching tree, fall back to the PRODUCTION tab.
			if(!categoryFound)
			{
	      getLogger().warn("Recipe tree category for recipe '"+specProc.getRecipeName()+"' of special process '"+specProc.getName()+"' is not supported. Add to PRODUCTION category.");
	      addSpecialProcess(specialProcessesMap, specProc, RecipeTreeCategory.PRODUCTION);
			}
		}
		else
		{
      logDebug("Add special process "+specProc.getName()+" without recipe to PRODUCTION category list");
		  // Processes without a recipe always go to the PRODUCTION list.
		  addSpecialProcess(specialProcessesMap, specProc, RecipeTreeCategory.PRODUCTION);
		}
	}
	
	private void addSpecialProcess(final Map<String,ZList<SpecialProcess>> specialProcessesMap,final SpecialProcess specProc,final RecipeTreeCategory recipeTreeCategory)
	{
	  // Lists are keyed by the translated name, so two categories with the same translation share
	  // one list and one tab.
	  String categoryName=recipeTreeCategory.getTranslatedName();
		ZList<SpecialProcess> list=specialProcessesMap.get(categoryName);
		
		// A list is created on the first process of a category, so only categories holding at
		// least one process get a tab.
		if(list==null)
		{
			list=new ZList<SpecialProcess>();
			specialProcessesMap.put(categoryName, list);
		}
		
		getLogger().info("Add special process "+specProc.getName()+" to list with category "+recipeTreeCategory.getName());
		
		list.addElement(specProc);
	}

	public TabbedPane getAttrSpecialProcesses()
	{
		return _tabbedPane;
	}
	
	/**
	 * Opens a CreateSpecialProcess model built on this view's machine manager in a context named
	 * "STANDARD".
	 */
	public void doMthdAdd(ZMethodInvoker invoker){
		invoker.connectModel(new CreateSpecialProcess(_machineMgr),new ZModelContext("STANDARD",true));
	}

	public void doMthdRemove(ZMethodInvoker invoker) {
		// Fetched before the try block so the catch block can put the process name into its error
		// message.
		SpecialProcess selectedSpecialProcess = getSelectedSpecialProcess();
		try {
	    if(selectedSpecialProcess==null) {
	    	new PacModalMessage(invoker,PacI18n.localize(SPEC_PROCESS),ZConstantString.getConstant("No special process selected"),3);
	    	return;
	    }

			// A process referenced by a special process sequence is refused with a message and
			// nothing is removed.
			SpecialProcessSequence sequence = _processJobMgr.getReferencedSpecialProcessSequence(selectedSpecialProcess);
			if(sequence!=null){
	    	new PacModalMessage(invoker,PacI18n.localize(SPEC_PROCESS),ZConstantString.getConstant("Special process '"+selectedSpecialProcess.getName()+"' can't be deleted, because it is referenced by '"+sequence.getName()+"'"),3);
	    	return;
			}
	    
			// The prompt is the localized remove text, the process name and the localized
			// are-you-sure text joined without separators.
			PacInputDialogOk inputDialog = new PacInputDialogOk(invoker,PacI18n.localize(REQUEST),ZConstantString.getConstant(PacI18n.localize(SPEC_PROC_REMOVE)+selectedSpecialProcess.getName()+PacI18n.localize(ARE_YOU_SURE)),1);

			if(!inputDialog.isInputValid())
			{
				return;
			}
			
			// Removal goes through the job manager by ZIdentifier; the local map and tabs of this
			// view are not changed here.
			_processJobMgr.removeSpecialProcess(selectedSpecialProcess.getZIdentifier());
			
		}
		catch (Throwable e) {
			ZPersSessionHelper.checkPoint();
			
			new PacModalMessage(invoker,PacI18n.localize(SPEC_PROCESS),
					ZConstantString.getConstant(PacI18n.localize(SPEC_PROC_REMOVE_FAILED)+	selectedSpecialProcess.getName()+PacI18n.localize(WITH_EXCEPTION)+e),3);
			logError("ERROR: doMthdRemove() failed with "+e.getMessage());
			ErrorManager.handleError(e,this);
		}
	}

	/**
	 * Returns the element selected in the currently selected tab, or null when the tab index is -1
	 * or beyond the tab count.
	 */
	SpecialProcess getSelectedSpecialProcess()
	{
		int selectedIndex = _tabbedPane.getSelectionModel().getSelectedIndex();
		
		if(selectedIndex>=0&&selectedIndex<_tabbedPane.getTabs().size())
		{
			Tab tab=(Tab)_tabbedPane.getTabs().get(selectedIndex);
			ZSingleSelectionListWrapper specialProcessList=(ZSingleSelectionListWrapper)(tab.getContent());
			SpecialProcess selectedElement = (SpecialProcess) specialProcessList.getSelectedElement();
			return selectedElement;
		}
		else
		{
			return null;
		}
	}

	public void doMthdRename(ZMethodInvoker invoker)
	{
		SpecialProcess selectedSpecialProcess = getSelectedSpecialProcess();
		
		if(selectedSpecialProcess==null)
		{
    	new PacModalMessage(invoker,PacI18n.localize(SPEC_PROCESS),ZConstantString.getConstant("No special process selected"),3);
    	return;
		}
		
		SpecialProcessSequence sequence = _processJobMgr.getReferencedSpecialProcessSequence(selectedSpecialProcess);
		if(sequence!=null){
    	new PacModalMessage(invoker,PacI18n.localize(SPEC_PROCESS),ZConstantString.getConstant("Special process '"+selectedSpecialProcess.getName()+"' can't be renamed,<br>because it is referenced by special process '"+sequence.getName()+"'"),3);
    	return;
		}
		
		// The same ZString is handed to the dialog pre-filled with the old name, and its value is
		// read back afterwards as the new name.
		ZString name=new ZString(selectedSpecialProcess.getName());
		
		PacInputDialog inputDialog=new PacInputDialog(invoker,
				"Rename Specialprocess: "+name.getStringValue(),
				ZConstantString.getConstant("Please insert new name:"),
				name,
				1);
		
		// Cancelling, an empty name or a whitespace-only one such as "   " (trimmed length 0)
		// leaves the process unchanged.
		if(!inputDialog.isInputValid()||name.getStringValue().trim().length()==0)
		{
			// operation canceled or no name
			return;
		}
		
		// The renamed process is a new SpecialProcess built from the new name and four values of
		// the old one: recipe name, machine tree name, machine name and lot id prefix.
		SpecialProcess specialProcess = new SpecialProcess(name.getStringValue(),
				selectedSpecialProcess.getRecipeName(),
				selectedSpecialProcess.getMachineTreeName(),
				selectedSpecialProcess.getMachineName(),
				selectedSpecialProcess.getLotIdPrefix());
		
		// Here the old process is removed by name, while doMthdRemove removes by ZIdentifier;
		// removal comes before the add, and no try block surrounds either call, so exceptions
		// reach the caller.
		_processJobMgr.removeSpecialProcess(selectedSpecialProcess.getName());
		_processJobMgr.addSpecialProcess(specialProcess);
	}
	
	/**
	 * One confirmation covers every process in this view's map. With a machine filter that means
	 * only that machine's listed processes. A failure on one process shows a message and the loop
	 * moves on to the next.
	 */
	public void doMthdRemoveAll(ZMethodInvoker invoker){
		PacInputDialogOk inputDialog = new PacInputDialogOk(invoker,PacI18n.localize(REQUEST),
				ZConstantString.getConstant(PacI18n.localize(SPEC_PROC_REMOVE)+" ALL "+PacI18n.localize(ARE_YOU_SURE)),
				1);
		if(!inputDialog.isInputValid()){
			return;
		}
		
		//Alle Listen Durchgehen
		Set<Entry<String, ZList<SpecialProcess>>> entrySet = _specialProcessMap.entrySet();
		Iterator<Entry<String, ZList<SpecialProcess>>> iter = entrySet.iterator();
		while (iter.hasNext()) {
			Entry<String, ZList<SpecialProcess>> entry = iter.next();
			/* Liste holen */
			ZList<SpecialProcess> specialProcessList = entry.getValue();
			// In jede Liste alle elemente durchgehen und entfernen
			for(int i=0;i<specialProcessList.getElementCount();i++){
				/* Element holen */
				SpecialProcess element = (SpecialProcess) specialProcessList.getElementAt(i);
				try {
					_processJobMgr.removeSpecialProcess(element.getZIdentifier());
				} catch (Throwable e) {
					// Nachricht über fehlgeschlagenes Entfernen
					new PacModalMessage(invoker,PacI18n.localize(SPEC_PROCESS),
							ZConstantString.getConstant(PacI18n.localize(SPEC_PROC_REMOVE_FAILED)+	element.getName()+PacI18n.localize(WITH_EXCEPTION)+e),3);
					logDebug("ERROR: doMthdRemove() failed with "+e);
					ErrorManager.handleError(e,this);
				}
			}
		}
	}
	
	public void doMthdAnnounce(ZMethodInvoker invoker)
	{
		SpecialProcess selectedSpecialProcess = getSelectedSpecialProcess();
		
		// Announcing needs a selected process that itself has at least one element; otherwise the
		// not-available message is shown.
		if(selectedSpecialProcess!=null&&selectedSpecialProcess.getElementCount()>0)
		{// something selected
			try
			{
				PacInputDialogOk inputDialog = new PacInputDialogOk(invoker,
						PacI18n.localize(SPEC_PROC_ANNOUNCE),
						ZConstantString.getConstant(PacI18n.localize(SPEC_PROC_ANNOUNCE)+selectedSpecialProcess.getName()+PacI18n.localize(ARE_YOU_SURE)),
						1);

				if(inputDialog.isInputValid())
				{
					// The job manager is given the numeric ZID from the process identifier, not
					// the identifier object.
					_processJobMgr.doSpecialProcess(selectedSpecialProcess.getZIdentifier().getZID());
				}
				else
				{
					logDebug("doMthdAnnounce():Confirm canceled");
					return;
				}
			}
			catch (Throwable e)
			{
				new PacModalMessage(invoker,PacI18n.localize(SPEC_PROCESS),
						ZConstantString.getConstant(PacI18n.localize(SPEC_PROC_ANNOUNCE_FAILED)+
						selectedSpecialProcess.getName()+PacI18n.localize(WITH_EXCEPTION)+e),3);
				logError("ERROR: doMthdAnnounce() failed with "+e.getMessage());
				ErrorManager.handleError(e,this);
			}
		}
		else
		{
			new PacModalMessage(invoker,PacI18n.localize(SPEC_PROCESS),ZConstantString.getConstant(PacI18n.localize(SPEC_PROC_NOT_AVALIAB_FOR_ANN)),3);
		}
	}
	
	public void doMthdClose(ZMethodInvoker invoker)
	{
		try
		{
			// A failure to unregister the model is only reported; the invoker is still
			// disconnected below.
			PacUserManager.getPacUserManager().removeModel(getUserName(), this);
		}
		catch (Throwable th)
		{
			ErrorManager.handleError(th, this);
		}

		// Disconnecting runs after the unregister attempt whether or not that attempt threw.
		invoker.disconnectModel(this);
	}
	
	/**
	 * Returns the live map held by this view, so changes made through it show up in
	 * getAttrSpecialProcesses' tabs only if the lists themselves notify the wrappers.
	 */
	Map<String,ZList<SpecialProcess>> getSpecialProcessLists()
	{
		return _specialProcessMap;
	}

	protected ProcessJobManager getProcessJobMgr() {
		return _processJobMgr;
	}

	protected MachineManager getMachineMgr() {
		return _machineMgr;
	}
}

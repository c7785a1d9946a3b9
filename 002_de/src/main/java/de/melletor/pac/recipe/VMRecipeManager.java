/*
 * Operator actions and UI attributes for the recipe manager. Each doMthd action first checks the
 * invoker's rights for its action name and stops silently when they are missing. It then gathers
 * input through modal dialogs and calls the wrapped RecipeManager. The actions create a recipe
 * tree from a dummy, create or delete a machine's recipe container, and export every recipe tree
 * of every container to PDL files in a chosen directory. The selection wrapper built in the
 * constructor is shared by the UI attribute and the delete action, which reads its selected
 * container.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.io.AsciiOutput;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.util.PacSelectDialog;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.commons.logging.LogFactory;

public class VMRecipeManager extends VMNamedViewableCopyableEditable
		implements ZCompositeModel {

	private static final long serialVersionUID = 1L;
	public static final String VERSION = "";

	// =======================
	// Constants (NLS)
	// =======================

	public static final String VMREC_MAN_EXPORT_ALLRECTREES = "VMRecipeManager.EXPORT_ALLRECTREES";
	public static final String VMREC_MAN_PLEASE_ENTER_DIR = "VMRecipeManager.PLEASE_ENTER_DIR";

	// =======================
	// State:
	// =======================

	private transient RecipeManager recipeManager;

	/**
	 * Wraps the manager's machine-to-container list so the UI can select one container; the delete
	 * action acts on that selection.
	 */
	private transient ZSingleSelectionListWrapper machineToRecipeContainerMap;
	
	int cloneIndex = 1;

	public VMRecipeManager(RecipeManager recipeManagerReference) {
		super(recipeManagerReference);
		setRecipeManager(recipeManagerReference);

		// Requires the manager attribute to be a ZListModel, and the wrapper is built only here.
		ZListModel zListModel = (ZListModel) getRecipeManager()
				.getAttrMachineToRecipeContainerMap();
		machineToRecipeContainerMap = new ZSingleSelectionListWrapper(
				zListModel);

	}

	private void setRecipeManager(RecipeManager recipeManagerReference) {
		recipeManager = recipeManagerReference;
	}

	private RecipeManager getRecipeManager() {
		return recipeManager;
	}

	/**
	 * Looks up the display text for a translation key through PacConfig.
	 */
	public static String trans(String id) {
		return PacConfig.getTranslationString(id);
	}

	public ZModel getAttrInitialized() {
		return getRecipeManager().getAttrInitialized();
	}

	public ZModel getAttrManagerStateString() {
		return getRecipeManager().getAttrManagerStateString();
	}

	public ZModel getAttrOwner() {
		return getRecipeManager().getAttrOwner();
	}

	public ZModel getAttrMachineToRecipeContainerMap() {
		return machineToRecipeContainerMap;
	}	

	/**
	 * Asks for four names in order: dummy tree, clone tree, recipe step and machine. It passes
	 * them, together with the fixed keyed list from createTestList, to the manager.
	 */
	public void doMthdCreateRecipeTreeFromDummy(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
		"CreateRecipeTreeFromDummy"))
		return;
				
		// If any of the dialogs is not confirmed, no recipe tree is created.
		String recipeTreeName = "";
		String cloneName = "";
		String recipeStepName = "";
		String machineName = "";
		
		try {
			
			// One input object serves all four dialogs, so each answer is read right after its
			// dialog, before the next dialog can overwrite it.
			ZString input = new ZString(""); 
			PacInputDialog dialog = new PacInputDialog(invoker,
			"Create recipeTree from Dummy",
			ZConstantString.getConstant("Please type dummy recipeTreeName:"), input,
			1);
	
			if (!dialog.isInputValid())
				return;
			recipeTreeName = input.getStringValue();
			
			dialog = new PacInputDialog(invoker,
			"Create recipeTree from Dummy",
			ZConstantString.getConstant("Please type clone recipeTreeName:"), input,
			1);
	
			if (!dialog.isInputValid())
				return;
			cloneName = input.getStringValue();
	
			dialog = new PacInputDialog(invoker,
			"Create recipeTree from Dummy",
			ZConstantString.getConstant("Please type recipeStepName:"), input,
			1);
	
			if (!dialog.isInputValid())
				return;
			recipeStepName = input.getStringValue();
			
			dialog = new PacInputDialog(invoker,
			"Create recipeTree from Dummy",
			ZConstantString.getConstant("Please type machineName:"), input,
			1);
	
			if (!dialog.isInputValid())
				return;
			machineName = input.getStringValue();
			
			// Any exception from the dialogs or the manager is handed to ErrorManager rather than
			// propagated.
			getRecipeManager().createRecipeTreeFromDummy(recipeTreeName,cloneName, recipeStepName, machineName,createTestList());
		} 
		catch (Exception e) {
			ErrorManager.handleError(e, this);
		}			
	}
	  /**
	   * Builds a fixed keyed list of string values, including one nested keyed list, which is
	   * passed as parameter data when a tree is created from a dummy. All values are plain
	   * strings, and arrays are written as comma-separated text, e.g. three booleans as
	   * "true,true,false".
	   */
	  public ZKeyedList createTestList(){
		  logInfo("<<<<<<             >>>>>>");
		  logInfo("<<<<<< Version 1.3 >>>>>>");
		  logInfo("<<<<<<             >>>>>>");
		  ZKeyedList zkl = new ZKeyedList(ZConstantString.getConstant("MyZKL"));
		  zkl.put(new  ZString(ZConstantString.getConstant("Pathjadecrecipeparam"), "John"));
		  zkl.put(new  ZString(ZConstantString.getConstant("RMSTestInt"), "4"));
		  zkl.put(new  ZString(ZConstantString.getConstant("RMSTestDouble"), "4.4"));
		  zkl.put(new  ZString(ZConstantString.getConstant("RMSTestBoolean"), "true"));
		  zkl.put(new  ZString(ZConstantString.getConstant("RMSTestStringArray"), "St1,St2,St3,St4,St5"));
		  zkl.put(new  ZString(ZConstantString.getConstant("RMSTestBooleanArray"), "true,true,false"));
		  
		  ZKeyedList zk_inner  = new ZKeyedList (ZConstantString.getConstant("MyZKL_inner"));
		  zk_inner.put(new  ZString(ZConstantString.getConstant("MyZKL_inner_RMSTestInt"), "5"));
		  zk_inner.put(new  ZString(ZConstantString.getConstant("MyZKL_inner_RMSTestDouble"), "5.5"));
		  zk_inner.put(new  ZString(ZConstantString.getConstant("MyZKL_inner_RMSTestBoolean"), "true"));
		  zk_inner.put(new  ZString(ZConstantString.getConstant("MyZKL_inner_RMSTestStringArray"), "St5,St6,St7,St8,St9"));
		  zk_inner.put(new  ZString(ZConstantString.getConstant("MyZKL_inner_RMSTestBooleanArray"), "true,true,true"));
		  // The inner list is added as a single element of the outer list.
		  zkl.put(zk_inner);
		  return zkl;
	  }
	public void doMthdCreateRecipeContainer(ZMethodInvoker invoker) {	
			
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"CreateRecipeContainer"))
			return;
	
		// Offers every machine tree of the machine manager in a fresh single-selection wrapper,
		// separate from the container selection field.
		MachineManager machineManager = (MachineManager) getRecipeManager()
				.getMachineManager();
		ZListModel machineTrees = (ZListModel) machineManager
				.getAttrMachineTrees();
		ZSingleSelectionListWrapper selectableMachineTrees = new ZSingleSelectionListWrapper(
				machineTrees);
	
		PacSelectDialog inputDialog = new PacSelectDialog(invoker,
				"Create RecipeContainer",
				ZConstantString.getConstant("Please select machine!"),
				selectableMachineTrees, 1);
	
		// The choice is read from the wrapper that was given to the dialog, and it counts only if
		// the dialog also reports valid input.
		MachineTree machineTree = (MachineTree) selectableMachineTrees
				.getSelectedElement();
	
		if (inputDialog.isInputValid() && machineTree != null) {
			String machineName = machineTree.getName();
	
			RecipeContainer recipeContainer = getRecipeManager()
					.getNamedRecipeContainer(machineName);
			// A machine gets at most one container through this action, so an existing one is
			// reported and nothing is created.
			if (recipeContainer != null) {
				new PacModalMessage(invoker, "Warning", ZConstantString
						.getConstant("RecipeContainer for the machine "
								+ machineTree.getName() + " already exist!"),
						3);
				return;
			} else {
				try {
					// Creating and adding are separate calls. A DuplicateItemException from either
					// is shown to the operator and logged, and any other Throwable goes to
					// ErrorManager.
					recipeContainer = getRecipeManager().createRecipeContainer(
							machineName);
					getRecipeManager().addRecipeContainer(recipeContainer);
				} catch (DuplicateItemException e) {
					new PacModalMessage(invoker, "Error", ZConstantString
							.getConstant(e.getMessage()),
							3);
					logError("DuplicateItemException: " + e.getMessage());
				} catch (Throwable t) {
					ErrorManager.handleError(t, this);
				}
			}
		}
	}

	public void doMthdDeleteRecipeContainer(ZMethodInvoker invoker) {	
			
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"DeleteRecipeContainer"))
			return;
	
		// Acts on the container currently selected in the shared wrapper; with no selection, a
		// message is shown instead.
		RecipeContainer recipeContainer = (RecipeContainer) machineToRecipeContainerMap
				.getSelectedElement();
	
		if (recipeContainer != null) {
			// Only empty containers can be deleted; a container that still holds recipe trees only
			// produces a warning.
			if (recipeContainer.getRecipeTreeCount() > 0) {
				new PacModalMessage(invoker, "Warning", ZConstantString
						.getConstant("RecipeContainer for machine "
								+ recipeContainer.getMachineName()
								+ " is not empty!"), 4);
			} else {
				String recipeContainerName = recipeContainer.getZIdentifier()
						.getZID();
				PacInputDialogOk inputDialog = new PacInputDialogOk(invoker,
						"Delete RecipeContainer",
						ZConstantString.getConstant("Delete "
								+ recipeContainerName + "\nAre you sure ?"),
						1);
	
				// Deletion needs explicit confirmation. The container is then removed by its
				// machine name, not by the identifier shown in the prompt.
				if (inputDialog.isInputValid()) {
					try {
						getRecipeManager().removeNamedRecipeContainer(
								recipeContainer.getMachineName());
	
					} catch (Throwable t) {
						ErrorManager.handleError(t, this);
					}
				}
			}
		} else {
			new PacModalMessage(invoker, "Delete RecipeContainer", ZConstantString
					.getConstant("Not a valid selection!"),
					3);
		}
	}

	public void doMthdExportAllRecipeTrees(ZMethodInvoker invoker)
	{	
			
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"ExportAllRecipeTrees"))
		{
			return;
		}
	
		Enumeration enumRC = null;
		RecipeContainer rc = null;
		Enumeration enumRT = null;
		RecipeTree rt = null;
		
		// The directory prompt starts at the user's home directory.
		String startDir = System.getProperty("user.home");
		ZString inputPath = new ZString(startDir);
		
		PacInputDialog dialog = new PacInputDialog(invoker,
				trans(VMRecipeManager.VMREC_MAN_EXPORT_ALLRECTREES),
				ZConstantString.getConstant(trans(VMRecipeManager.VMREC_MAN_PLEASE_ENTER_DIR)), inputPath,
				1);
		
		if (dialog.isInputValid())
		{
			// Test Path
			File testPath = new File(inputPath.getStringValue());
			// A path that does not exist or is not a directory only logs a message, and nothing is
			// exported.
			if (!testPath.isDirectory() | !testPath.exists()) 
			{
				logInfo("ERROR: Path for export is not a directory or doesn\u00ef\u00bf\u00bdt exist : "+inputPath.getStringValue());
				return;
			}
			
			
			logInfo("Try to export all RecipeTrees to : "+inputPath);
			// Walks every container and, inside each one, every recipe tree, writing one file per
			// tree into the same directory.
			enumRC = getRecipeManager().recipeContainerElements();			
			
			while(enumRC.hasMoreElements())
			{
				rc = (RecipeContainer)enumRC.nextElement();
				logInfo("RC "+rc.getMachineName());
				enumRT = rc.elements();
				
				while (enumRT.hasMoreElements())
				{	
					rt = (RecipeTree)enumRT.nextElement();	
					logInfo("      - RT "+rt.getZIdentifier().getZID());
					// Each tree is exported on its own, so a failed write is reported and the loop
					// continues with the next tree.
					exportRecipeTreePDL(rt, inputPath.getStringValue());
				}

			}
		}
	}
	
	/**
	 * Writes one recipe tree as ASCII PDL into the given directory. Exceptions are reported
	 * through ErrorManager instead of being thrown to the caller.
	 */
	public static void exportRecipeTreePDL(RecipeTree recipeTree, String path)
	{
		try {	
			
			// A null tree is only logged.
			if (recipeTree==null)
			{
				LogFactory.getLog(VMRecipeManager.class).info("ERROR: RecipeTree to exoprt null !");
				return;
			}
			
			AsciiOutput asciiOutput;
			String recipeTreeName = recipeTree.getZIdentifier().getZID();
			// The file name is the tree's identifier plus .pdl; for example, path /tmp and tree T1
			// give /tmp/T1.pdl.
			String fileString = path + "/" + recipeTreeName + ".pdl";

			try {
				// If the file cannot be opened, the error is reported and nothing is written.
				asciiOutput = new AsciiOutput(fileString);
			} catch (FileNotFoundException e) {
				ErrorManager.handleError(e, VMRecipeManager.class);
				return;
			} catch (IOException e) {
				ErrorManager.handleError(e, VMRecipeManager.class);
				return;
			}

			try {
				IOHelper.writeAscii(recipeTree, asciiOutput);				
			} catch (IOException e) {
				ErrorManager.handleError(e, VMRecipeManager.class);		
				return;
			}
		} catch (Exception e)
		{
			// Catches any other exception, such as a runtime failure while reading the tree's
			// identifier.
			ErrorManager.handleError(e, VMRecipeManager.class);
		}

	}
	
	/**
	 * The view design is named by this class's fully qualified name.
	 */
	public String getViewDesign() {
		return VMRecipeManager.class.getName();
	}
}

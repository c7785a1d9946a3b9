/*
 * Presents a Machine to the view layer and carries out the user's actions on it. Its resources are
 * wrapped in a single-selection list that the delete action reads. Create actions offer default
 * names from a counter shared by all instances. Export asks for a file through chooseFile and
 * confirms overwrites before writing ASCII. The recipe upload runs a chain of dialogs: container
 * lookup, recipe tree, equipment recipe name, then target file. Most failures end in a user
 * message, ErrorManager, or both, instead of propagating.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.AsciiOutput;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.recipe.RecipeContainer;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacListSelection;
import de.melletor.services.base.ServiceException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Virtual model for the view of a machine.
 */
public class VMMachine extends VMMachineItem
{
	private static final long serialVersionUID = 1L;

	// I18N constants
	private static final String VMMACH_CREATE_PROCRES = "VMMachine.CREATE_PROCRES";
	private static final String VMMACH_TYPE_PROCRES_NAME = "VMMachine.TYPE_PROCRES_NAME";
	private static final String VMMACH_PROCRES = "VMMachine.PROCRES";
	private static final String VMMACH_ALREADY_EXISTS = "VMMachine.ALREADY_EXISTS";
	private static final String VMMACH_OP_ADD_PROCRES_FAILED = "VMMachine.OP_ADD_PROCRES_FAILED";
	private static final String VMMACH_STOP_EXPORT = "VMMachine.STOP_EXPORT";
	private static final String VMMACH_EXPORT_MACHASCII = "VMMachine.EXPORT_MACHASCII";
	private static final String VMMACH_FILE_EXISTS_OVERWRITE = "VMMachine.FILE_EXISTS_OVERWRITE";
	private static final String VMMACH_UPL_RECIPE = "VMMachine.UPL_RECIPE";
	private static final String VMMACH_NOREC_FOR_MACHTRE = "VMMachine.NOREC_FOR_MACHTRE";
	private static final String VMMACH_SELECT_RECTREE = "VMMachine.SELECT_RECTREE";
	private static final String VMMACH_SELECT_RECIPENAME = "VMMachine.SELECT_RECIPENAME";
	private static final String VMMACH_FILE_RECIPELOC = "VMMachine.FILE_RECIPELOC";
	private static final String VMMACH_FILE_RECIPEOVERWR = "VMMachine.FILE_RECIPEOVERWR";
	private static final String VMMACH_NO_EQ_RECLIST = "VMMachine.NO_EQ_RECLIST";
	private static final String VMMACH_UPLOAD_SUCCESS = "VMMachine.UPLOAD_SUCCESS";
	private static final String VMMACH_UPLOAD_FAIL = "VMMachine.UPLOAD_FAIL";
	private static final String VMMACH_OP_ULREC_FAILEDON = "VMMachine.OP_ULREC_FAILEDON";
	private static final String VMMACH_CREATE_COMP_PROCRES = "VMMachine.CREATE_COMP_PROCRES";
	private static final String VMMACH_DELETE_MACHRESOURCE = "VMMachine.DELETE_MACHRESOURCE";

	/**
	 * Selection over the machine's resource list; doMthdDeleteMachineResource takes its target
	 * from here.
	 */
	private ZSingleSelectionListWrapper _selectableMachineResources;

	// counter for default names of new resources
	protected static int _resCount = 100;

	/**
	 * @param model
	 *        the model containing this VM
	 */
	public VMMachine(Machine model)
	{
		super(model);

		ZListModel<ZModel> machineResources = (ZListModel) getMachine().getAttrMachineResources();

		_selectableMachineResources = new ZSingleSelectionListWrapper(machineResources);
	}

	/**
	 * @return the model
	 */
	protected Machine getMachine()
	{
		return (Machine) model;
	}

	/**
	 * Get the communication handle from this machine.
	 * 
	 * @return Handle for communication
	 */
	public ZModel getAttrDeviceCommunication()
	{
		return ((Machine) model).getAttrDeviceCommunication();
	}

	public ZModel getAttrSelectableMachineResources()
	{
		return _selectableMachineResources;
	}

	public ZModel getAttrMachineState()
	{
		return getMachine().getMachineState();
	}

	// //////////////////////METHODES/////////////////////////
	// ///////////////////////////////////////////////////////

	/** Creates a resource in this machine */
	public void doMthdCreateProcessResource(ZMethodInvoker invoker)
	{
		PacUser user = getUser();
		try // with errormessage and exception
		{

			// The counter advances before the dialog opens, so a cancelled dialog still uses up a
			// number; the user may edit the proposed ZString in place.
			ZString name = new ZString("ProcessResource" + _resCount++);

			// input for ProcessResource name
			int inputResult = PacUserManager.getPacUserManager().getUserInput(user,
					PacI18n.localize(VMMACH_CREATE_PROCRES), PacI18n.localize(VMMACH_TYPE_PROCRES_NAME), PacI18n.localize("OK"), null,
					PacI18n.localize("CANCEL"), name, 0, 0);
			// Only a result of 1 is taken as confirmation; any other value leaves the machine
			// unchanged.
			if (inputResult != 1)
			{
				// cancel input
				return;
			}
			// user input ok, create resource
			if (getMachine().getResource(name.getStringValue()) == null)
			{
				ProcessResource res = new ProcessResource(name.getStringValue(), getMachine());
				getMachine().addResource(res);
			}
			// ProcessResource name already exists
			else
			{
				String message = PacI18n.localize(VMMACH_PROCRES) + name.getStringValue() + PacI18n.localize(VMMACH_ALREADY_EXISTS);
				user.showErrorMessage(message, false, true);
			}
		} // try; catch for exception while constructing Resource
		catch (Exception e)
		{
			// Any exception from input or construction is reported with the machine name and the
			// exception text.
			String message = PacI18n.localize(VMMACH_OP_ADD_PROCRES_FAILED) + getMachine().getName() + PacI18n.localize("WITH_EXCEPTION") + e;
			user.showErrorMessage(message, false, true);
		}
	}

	/**
	 * Shows a filedialog to choose a file-name.
	 * 
	 * @param modus
	 *        the file dialog mode
	 * @return Choosen filename or <CODE>null</CODE> if chosen cancel.
	 */
	private String chooseFile(ZMethodInvoker invoker, int modus)
	{
		// Result stays null when the dialog is not confirmed; the exception path also returns
		// null, so callers treat both alike.
		String choosenFile = null;

		String defaultFolder = IOHelper.getDefaultFolder();
		logInfo("Get default folder = " + defaultFolder);
		try
		{
			// start ZFileDialog
			logInfo("Starting ZFileDialog");
			ZFileDialog fileDialog = new ZFileDialog(invoker, modus);
			// set startocation if defaultFolder is already set
			if (defaultFolder != null)
			{
				// Without a remembered folder the dialog starts in its own default location.
				fileDialog.setDirectory(new ZString(defaultFolder));
			}
			fileDialog.show();

			// get choosen file
			if (fileDialog.isConfirmed())
			{
				choosenFile = fileDialog.getAbsoluteFilePath().getStringValue();

				logInfo("File (getPath())= " + choosenFile);

				ZString directory = fileDialog.getAttrDirectory();

				// memorize selected path
				IOHelper.setDefaultFolder(directory.getStringValue());
				logInfo("Set default folder = " + directory.getStringValue());
			}
			return choosenFile;
		}
		catch (Exception e)
		{
			logDebug("ZFileDialog exception: " + e.getMessage());
			ErrorManager.handleError(e, this);
			return null;
		}
	}

	/** Export the machine in an ascii-format. */
	public void doMthdExportMachineAscii(ZMethodInvoker invoker)
	{
		Machine machine = getMachine();
		// The ZID is used only in the log lines around the export.
		String machineName = machine.getZIdentifier().getZID();

		// Choose destination file
		String choosenFile = chooseFile(invoker, 2);
		if (choosenFile == null)
			return;

		// check file
		AsciiOutput asciiOutput = null;
		PacUser user = getUser();
		try
		{
			asciiOutput = new AsciiOutput(choosenFile);
		}
		catch (FileNotFoundException e)
		{
			// Directory not found!
			user.showErrorMessage(choosenFile + ": " + PacI18n.localize("DIR_NOT_FOUND"), false, true);
			return;
		}
		catch (IOException e)
		{
			user.showErrorMessage(PacI18n.localize(VMMACH_STOP_EXPORT), false, true);
			return;
		}

		// ask if file overwrite??
		if (asciiOutput.checkFile())
		{
			ZConstantString checkFileString = ZConstantString.getConstant(choosenFile);
			int result = PacUserManager.getPacUserManager().getUserInput(user,
					PacI18n.localize(VMMACH_EXPORT_MACHASCII), PacI18n.localize(VMMACH_FILE_EXISTS_OVERWRITE) + choosenFile + ") ?", "OK", null, "CANCEL",
					checkFileString, 0, 0);
			if (result != 1)
			{
				logInfo("File exist !! --> Cancel");
				return;
			}
			else
			{
				logInfo("File exist !! --> Overwrite File:" + choosenFile);
			}
		}

		// start export to file
		try
		{
			logInfo("Start with export " + machineName);
			// Write failures show the stop-export message; nothing else is reported.
			IOHelper.writeAscii(machine, asciiOutput);
			logInfo("Finish with export " + machineName);
		}
		catch (IOException e)
		{
			user.showErrorMessage(PacI18n.localize(VMMACH_STOP_EXPORT), false, true);
			return;
		}
	}

	/** Uploads a recipe from the equipment into a file. */
	public void doMthdUploadRecipe(ZMethodInvoker invoker)
	{

		PacUser user = getUser();

		try
		{

			// Get the recipe container of the machine tree
			String mtName = getMachine().getMachineTreeNode().getTree().getName();
			RecipeContainer container = MachineManager.getRecipeManager().getNamedRecipeContainer(mtName);
			// if no container is returned
			if (container == null)
			{
				user.showErrorMessage(PacI18n.localize(VMMACH_UPL_RECIPE), PacI18n.localize(VMMACH_NOREC_FOR_MACHTRE) + mtName, false, true);
				return;

			}

			// select a recipe tree of the container
			PacListSelection dialog = new PacListSelection(invoker, PacI18n.localize(VMMACH_UPL_RECIPE), ZConstantString
					.getConstant(PacI18n.localize(VMMACH_SELECT_RECTREE)), (ZListModel) container.getAttrRecipeTrees(), 1);
			// An invalid dialog input is treated as cancel and returns silently, unlike a null
			// selection which shows an error.
			if (!dialog.isInputValid())
				return;

			RecipeTree rTree = (RecipeTree) dialog.getSelectedElement();
			if (rTree == null)
			{
				user.showErrorMessage(PacI18n.localize(VMMACH_UPL_RECIPE), PacI18n.localize("NO_ELEMENT_SELECT"), false, true);
				return;
			}

			/* Get all recipes which are known by the equipment */
			String[] eqRecipeList = getMachine().getDeviceCommunication().uploadProcessProgramList();
			if (eqRecipeList == null)
			{
				user.showErrorMessage(PacI18n.localize(VMMACH_UPL_RECIPE), PacI18n.localize(VMMACH_NO_EQ_RECLIST), false, true);
				return;
			}

			ZList<ZModel> ppList = new ZList();
			// Null and empty names are dropped, so a result of {"A", "", null, "B"} offers only A
			// and B.
			for (int i = 0; i < eqRecipeList.length; i++)
				if (eqRecipeList[i] != null && eqRecipeList[i].length() > 0)
				{
					ppList.addElement(ZConstantString.getConstant(eqRecipeList[i]));
				}

			// .. summerize to a list for selection
			dialog = new PacListSelection(invoker, PacI18n.localize(VMMACH_UPL_RECIPE), ZConstantString
					.getConstant(PacI18n.localize(VMMACH_SELECT_RECIPENAME)), ppList, 1);
			if (!dialog.isInputValid())
				return;

			ZConstantString selectedElement = (ZConstantString) dialog.getSelectedElement();
			if (selectedElement == null)
			{
				user.showErrorMessage(PacI18n.localize(VMMACH_UPL_RECIPE), PacI18n.localize("NO_ELEMENT_SELECT"), false, true);
				return;
			}

			// Get back the path and name of output file
			int SAVE = 6;
			ZFileDialog recipeFileDialog = new ZFileDialog(invoker, SAVE, new ZString(PacI18n.localize(VMMACH_FILE_RECIPELOC)));
			// Without the "VMMachine.RecipePath" property the dialog starts in the current
			// directory ".".
			String recipePath = PropertyHelper.getProperty("VMMachine.RecipePath");
			if (recipePath == null)
				recipePath = ".";
			recipeFileDialog.setDirectory(new ZString(recipePath));
			recipeFileDialog.show();

			// upload the recipe into the chosen file
			if (recipeFileDialog.isConfirmed())
			{
				// path of the chosen file
				String fileName = recipeFileDialog.getAbsoluteFilePath().getStringValue();

				// ... check if the file exists
				File file = new File(fileName);
				// save becomes true only for an existing file: a non-empty one after the user
				// confirms, an empty one without asking.
				boolean save = false;

				if (file.exists() && file.length() != 0)
				{
					boolean result = user.showAreYouSureRequest(PacI18n.localize(VMMACH_UPL_RECIPE), PacI18n.localize(VMMACH_FILE_RECIPEOVERWR));
					if (result)
					{
						save = true;
					}
				}
				// ... an empty file is overwritten without asking
				else if (file.exists() && file.length() == 0)
				{
					save = true;
				}

				// ... save the result to file...
				if (save)
				{
					// selected equipment recipe id
					String eqRecipeId = selectedElement.getStringValue();

					// recipe tree node matching the machine's tree path
					LinkedBlockingDeque<String> path = getMachine().getMachineTreeNode().getNamePath();
					RecipeTreeNode treeNode = (RecipeTreeNode) rTree.getNodeForNamePath(path);

					try
					{
						// A ServiceException gives the upload-failed message; any other Throwable
						// falls through to the outer catch, which also calls ErrorManager.
						getMachine().getDeviceCommunication().uploadRecipe(treeNode, eqRecipeId, fileName);
						user.showInfoMessage(PacI18n.localize(VMMACH_UPL_RECIPE), PacI18n.localize(VMMACH_UPLOAD_SUCCESS), true, true);
					}
					catch (ServiceException se)
					{
						user.showErrorMessage(PacI18n.localize(VMMACH_UPL_RECIPE), PacI18n.localize(VMMACH_UPLOAD_FAIL), false, true);
					}
				}
			}

		}

		catch (Throwable e) // with errormessage and exception
		{
			ErrorManager.handleError(e, this);
			String message = PacI18n.localize(VMMACH_OP_ULREC_FAILEDON) + getMachine().getName() + PacI18n.localize("WITH_EXCEPTION") + e;
			user.showErrorMessage(PacI18n.localize(VMMACH_UPL_RECIPE), message, false, true);
		}
	}

	/** Creates a compositeresource in this machine */
	public void doMthdCreateCompositeProcessResource()
	{
		PacUser user = getUser();
		try
		{
			// input for ProcessResource name
			ZString name = new ZString("CompProcessRes" + _resCount++);
			int result = PacUserManager.getPacUserManager().getUserInput(user, PacI18n.localize(VMMACH_CREATE_COMP_PROCRES),
					PacI18n.localize(VMMACH_TYPE_PROCRES_NAME), PacI18n.localize("OK"), null, PacI18n.localize("CANCEL"), name, 0, 0);

			// create a process resource
			if (result == 1)
			{
				ProcessResource res = new CompositeProcessResource(name.getStringValue(), getMachine());
				getMachine().addResource(res);
			}
		}
		catch (Throwable e)
		{
			String message = PacI18n.localize(VMMACH_OP_ADD_PROCRES_FAILED) + getMachine().getName() + PacI18n.localize("WITH_EXCEPTION") + e;
			user.showErrorMessage(message, false, true);
		}
	}

	/**
	 * Delete the selected MachineResource
	 */
	public void doMthdDeleteMachineResource()
	{

		// Get the current selection
		getAttrSelectableMachineResources();
		// A null element means nothing is selected and the user gets an error instead of a prompt.
		MachineResource resource = (MachineResource) ((ZSingleSelectionListWrapper) getAttrSelectableMachineResources()).getSelectedElement();
		PacUser user = getUser();

		if (resource == null)
		{
			user.showErrorMessage(PacI18n.localize(VMMACH_DELETE_MACHRESOURCE), PacI18n.localize("NOT_VALID_SELECT"), false, true);
			return;
		}
		// check if we have to delete
		String resourceName = resource.getZIdentifier().getZID();
		// The confirmation shows the resource's ZID, while the removal below goes by getName().
		boolean result = user.showAreYouSureRequest(PacI18n.localize(VMMACH_DELETE_MACHRESOURCE), PacI18n.localize("DELETE") + resourceName
				+ PacI18n.localize("ARE_YOU_SURE"));
		if (!result)
		{
			return;
		}
		try
		{
			// A failed removal is only passed to ErrorManager; no message is shown to the user
			// here.
			getMachine().removeResource( resource.getName() );
		}
		catch (Throwable t)
		{
			ErrorManager.handleError(t, this);
		}
	}

	/** Resets the machine. */
	public void doMthdReset()
	{
		try
		{
			getMachine().reset();
		}
		catch (Throwable t)
		{
			// Reset failures are logged at debug level before going to ErrorManager.
			logDebug("ERROR: doMthdReset() failed with " + t);
			ErrorManager.handleError(t, this);
		}
	}

}

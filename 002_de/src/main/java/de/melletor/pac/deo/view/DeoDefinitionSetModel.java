/*
 * Backs the DEO administration tab: it lists the DEO definitions of one definition set with their
 * wiring counts, shows the binding parameters and script model of the selected DEO, and offers
 * import, add, delete and rename actions. setDeoWiringSet must be called before
 * setDeoDefinitionSet, because rebuilding the list reads wiring counts from the wiring set. Table
 * selection flows through DeoSelectionListener into updateSelectedDeoDefinition, which refills the
 * parameter table and the selected-definition attribute. Edits to the set mark the model dirty
 * through DeoDefinitionSetChangeListenerImpl. Add, delete and rename can save the set and, for
 * rename, the parent view's wiring set.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Button;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.DeoResourceHandler;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoDefinitionSetListener;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.util.DeoNameVerification;
import de.melletor.pac.deo.util.DeoOwnerFilters;
import de.melletor.pac.deo.util.ZListAdapter;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.deo.wiring.DeoWiringSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.pac.util.PacUserMessageBean;
import de.melletor.pac.views.tab.DirtyModel;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase.ActionEvent;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.ModelEntryImpl;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZFileTransferModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeoDefinitionSetModel extends DirtyModel
{
	private static final long serialVersionUID = 1L;
	private static final String SELECT_FILES_TO_IMPORT = "DeoDefinitionSetModel.SelectFilesToImport";
	private static final String DELETE_FAILED_DEO_REFERENCED = "DeoDefinitionSetModel.DeleteFailedReferenced";
	private static final String DELETE_ERROR_NO_DEO_SELECTED = "DeoDefinitionSetModel.DeleteDeoErrorNoDeoSelected";
	private static final String RENAME_ERROR_NO_DEO_SELECTED = "DeoDefinitionSetModel.RenameDeoErrorNoDeoSelected";
	static final String DELETE_DEO_REQUEST = "DeoDefinitionSetModel.DeleteDeoRequest";
	static final String DELETE_SHARED_DEO_NOT_ALLOWED = "DeoDefinitionSetModel.DeleteSharedDeoNotAllowed";
	static final String RENAME_SHARED_DEO_NOT_ALLOWED = "DeoDefinitionSetModel.RenameSharedDeoNotAllowed";
	private static final String DEFINITION_CHANGED = "DeoDefinitionSetModel.DEFINITION_CHANGED";
	private static final String SAVE_AND_CONTINUE = "DeoDefinitionSetModel.SaveAndContinue";
	private static final String SAVE_BEFORE_RENAME = "DeoDefinitionSetModel.SaveBeforeRename";
	private static final String WARNING_DEO_DEF_SET_WILL_BE_SAVED = "DeoDefinitionSetModel.WarningDeoDefSetWillBeSaved";

	/**
	 * Supplies the resource handler used to compare and save the definition set, and the shared
	 * handlers passed along when saving.
	 */
	private final DeoManager _deoManager;
	/**
	 * Row data of the DEO table, rebuilt in sorted order by initializeDeoList; table row indexes
	 * are used directly as indexes into this list.
	 */
	private final ZKeyedList<DeoDefinitionNodeModel> _availableDeos =
			new ZKeyedList<DeoDefinitionNodeModel>(ZConstantString.getConstant("Deos"));
	private final TableList<DeoDefinitionNodeModel> _deoDefinitionTable;
	private final DeoSelectionListener _triggerSelectionListener = new DeoSelectionListener();
	private final DeoDefinitionSetListener _deoDefinitionSetChangeListener = new DeoDefinitionSetChangeListenerImpl();
	private final TableList<BindingParameterModel> _deoParameterTable;
	/**
	 * Row data of the parameter table, holding the input parameters followed by the result
	 * parameters of the selected DEO, sorted together.
	 */
	private final ZList<BindingParameterModel> _deoParameters =
			new ZList<BindingParameterModel>(ZConstantString.getConstant("DeoParameters"));
	/**
	 * Lets the user pick groovy files; the chosen files go to _importFileListener, which reports
	 * back through importFinished.
	 */
	private final ZFileTransferModel _fileTransfer = new ZFileTransferModel();
	private final ImportFileListener _importFileListener;
	private DeoWiringSet _deoWiringSet;
	private DeoDefinitionSet _deoDefinitionSet;
	private final DeoAdministrationView _parentModel;
	private Button _importButton;
	private Button _addButton;
	private Button _deleteButton;
	private Button _renameButton;
	/**
	 * Either the selected script's groovy model, a constant string describing a non-script DEO, or
	 * null when nothing is selected.
	 */
	private ZModel _selectedDeoDefinitionModel;


	public DeoDefinitionSetModel(DeoAdministrationView parentModel, PacUser pacUser, DeoManager deoManager)
	{
		// Registers the view at PacConfig before the tables are built, so the view is known before
		// any table or button exists.
		super(pacUser, "DeoDefinitionSetModel", "DEOs");
		_parentModel = parentModel;
		_deoManager = deoManager;
		_importFileListener = new ImportFileListener(this, _deoManager);
		_fileTransfer.addFileTransferListener(_importFileListener);
		PacConfig.registerView(this);
		BindingParameterTlw bindingParameterTlw = new BindingParameterTlw();
		_deoParameterTable =
				new TableList<BindingParameterModel>(_deoParameters, bindingParameterTlw, bindingParameterTlw,
						bindingParameterTlw, null);
		_deoParameterTable.setClipboardEnabled(true);
		DeoDefinitionTlw deoDefinitionTlw = new DeoDefinitionTlw();
		_deoDefinitionTable =
				new TableList<DeoDefinitionNodeModel>(_availableDeos, deoDefinitionTlw, deoDefinitionTlw,
						deoDefinitionTlw, _triggerSelectionListener);
		_deoDefinitionTable.setFilterable(true);
		_deoDefinitionTable.setFilterTableInitiallyDisplayed(false);
		_deoDefinitionTable.setClipboardEnabled(true);
		_deoDefinitionTable.setFilters(new DeoOwnerFilters(deoManager));
		_deoDefinitionTable.setScrollToSelection(true);
		// Each handler's constructor stores its button in the matching button field, so the
		// handler objects are not kept here.
		new ImportDeoActionHandler();
		new AddDeoActionHandler();
		new RemoveDeoActionHandler();
		new RenameDeoActionHandler();
	}

	public DeoDefinitionSet getDeoDefinitionSet()
	{
		return _deoDefinitionSet;
	}

	/**
	 * Builds a button with a localized tooltip, the given click handler and an icon loaded from
	 * the classpath path.
	 */
	private Button initializeButton(final String toolTip, final EventListener<ActionEvent> eventHandler, final String icon)
	{
		Button button = new Button();
		button.setTooltip(PacI18n.localize(toolTip));
		button.setOnAction(eventHandler);
		button.setIcon(ImageUtil.loadImageIcon(icon));
		return button;
	}

	class ImportDeoActionHandler implements EventListener<ActionEvent>
	{
		private static final String IMPORT_ICON = "images/openicon/16x16/actions/document-import-2.png";
		private static final String IMPORT_BUTTON_TOOLTIP = "DeoDefinitionSetModel.ImportButtonToolTip";

		public ImportDeoActionHandler()
		{
			_importButton = initializeButton(IMPORT_BUTTON_TOOLTIP, this, IMPORT_ICON);
		}

		public void handle(ActionEvent event)
		{
			doMthdImportDeo();
		}
	}

	class AddDeoActionHandler implements EventListener<ActionEvent>
	{
		private static final String ADD_ICON = "images/openicon/16x16/actions/document-new-6.png";
		private static final String ADD_BUTTON_TOOLTIP = "DeoDefinitionSetModel.AddButtonToolTip";

		public AddDeoActionHandler()
		{
			_addButton = initializeButton(ADD_BUTTON_TOOLTIP, this, ADD_ICON);
		}

		public void handle(ActionEvent event)
		{
			doMthdAddDeo();
		}
	}

	class RemoveDeoActionHandler implements EventListener<ActionEvent>
	{
		private static final String DELETE_ICON = "images/openicon/16x16/actions/document-close-4.png";
		private static final String DELETE_BUTTON_TOOLTIP = "DeoDefinitionSetModel.DeleteButtonToolTip";

		public RemoveDeoActionHandler()
		{
			_deleteButton = initializeButton(DELETE_BUTTON_TOOLTIP, this, DELETE_ICON);
		}

		public void handle(ActionEvent event)
		{
			doMthdRemoveDeo();
		}
	}

	class RenameDeoActionHandler implements EventListener<ActionEvent>
	{
		private static final String RENAME_ICON = "images/openicon/16x16/actions/edit-rename.png";
		private static final String RENAME_BUTTON_TOOLTIP = "DeoDefinitionSetModel.RenameButtonToolTip";

		public RenameDeoActionHandler()
		{
			_renameButton = initializeButton(RENAME_BUTTON_TOOLTIP, this, RENAME_ICON);
		}

		public void handle(ActionEvent event)
		{
			// The empty text makes doMthdRenameDeo prefill the dialog with the selected DEO's
			// current id.
			doMthdRenameDeo("");
		}
	}

	class DeoDefinitionSetChangeListenerImpl implements DeoDefinitionSetListener
	{
		@Override
		public void deoDefinitionSetChanged()
		{
			// Rebuilds the whole DEO list from the set on every change, so the table always
			// mirrors the set's current content.
			initializeDeoList();
			// mark the model as dirty only if it is not already dirty
			if (!getDirtyFlag().isDirty())
			{
				getDirtyFlag().setDirty();
			}
		}

		@Override
		public void deoDefinitionChanged(DeoDefinition deoDefinition)
		{}

	}

	/**
	 * When the last listener is gone, the edited set is compared with what the resource handler
	 * holds, and the user is warned if they differ; nothing is saved here.
	 */
	@Override
	public synchronized void removeModelChangedListener(ModelChangedListener listener)
	{
		super.removeModelChangedListener(listener);
		if (!areModelChangedListenersRegistered())
		{
			// last listener removed: warn if the stored definition set differs from the edited one
			DeoResourceHandler deoResourceHandler = _deoManager.getDeoResourceHandler();
			if (!deoResourceHandler.compareDeoDefinitionSet(_deoDefinitionSet))
			{
				PacUser user = getUser();
				user.showWarningMessage(PacI18n.localize("WARN_MESSAGE"), PacI18n.localize(DEFINITION_CHANGED), false,
						true);
			}
		}
	}

	/**
	 * Builds new node models for every definition, then swaps the list content in one step. Only
	 * DeoScript definitions get a groovy script model; others get null. Reads _deoWiringSet, so
	 * that field must be set before this runs.
	 */
	private synchronized void initializeDeoList()
	{
		ZList<DeoDefinitionNodeModel> deoModels = new ZList<DeoDefinitionNodeModel>();
		List<DeoDefinition> deos = _deoDefinitionSet.getDeoDefinitions();
		for (DeoDefinition deo : deos)
		{
			DeoDefinitionGroovyScriptModel groovyScriptModel = null;
			if (deo instanceof DeoScript)
			{
				groovyScriptModel = new DeoDefinitionGroovyScriptModel(_parentModel, (DeoScript) deo, _deoWiringSet, _deoDefinitionSet);
			}
			int wiringCnt = _deoWiringSet.getDeoWiringCount(deo);
			deoModels.addElement(new DeoDefinitionNodeModel(deo, groovyScriptModel, wiringCnt));
		}
		_availableDeos.removeAllElements();
		_availableDeos.addContentsOf(new ZListAdapter<DeoDefinitionNodeModel>(deoModels).toSortedZList());
		// Tells the view that the tree and the selected-definition attributes must be read again
		// after the rebuild.
		updateAttrMethods("DeoDefinitionTree", "SelectedDeoDefinition");
	}

	/**
	 * @return table with the bindingparameters of the deo.
	 */
	public ZModel getAttrDeoParameters()
	{
		return _deoParameterTable;
	}

	/**
	 * @return selected deo definition.
	 */
	public ZModel getAttrSelectedDeoDefinition()
	{
		return _selectedDeoDefinitionModel;
	}

	private void setSelectedDeoDefinitionModel(ZModel model)
	{
		_selectedDeoDefinitionModel = model;
	}

	/**
	 * @return the table with all deos
	 */
	public TableList<DeoDefinitionNodeModel> getAttrDeoDefinitionTable()
	{
		return _deoDefinitionTable;
	}

	/**
	 * Provide the import button
	 * 
	 * @return The import button.
	 */
	public Button getAttrImportButton()
	{
		return _importButton;
	}

	/**
	 * Provide the rename button
	 * 
	 * @return The rename button.
	 */
	public Button getAttrRenameButton()
	{
		return _renameButton;
	}

	/**
	 * Provide the add button
	 * 
	 * @return The add button.
	 */
	public Button getAttrAddButton()
	{
		return _addButton;
	}

	/**
	 * Provide the delete button
	 * 
	 * @return The delete button.
	 */
	public Button getAttrDeleteButton()
	{
		return _deleteButton;
	}

	private class DeoSelectionListener implements TableSelectionListener<DeoDefinitionNodeModel>
	{
		@Override
		public void selectionChanged(TableList<DeoDefinitionNodeModel> source, byte type, int row, int column)
		{
			updateSelectedDeoDefinition(row);
		}

	}

	/**
	 * Must be set before setDeoDefinitionSet, since initializeDeoList asks this set for wiring
	 * counts.
	 */
	protected final void setDeoWiringSet(DeoWiringSet deoWiringSet)
	{
		_deoWiringSet = deoWiringSet;
	}

	/**
	 * Selects the row of the DEO with the given id in the DEO table.
	 *
	 * @param deoDefinitionId
	 */
	public void displaySelectedDeo(String deoDefinitionId)
	{
		ZListModel<DeoDefinitionNodeModel> deos = _deoDefinitionTable.getListModel();
		int selectionIndex = -1;
		for (int i = 0; i < deos.getElementCount(); i++)
		{
			DeoDefinitionNodeModel element = deos.getElementAt(i);
			DeoDefinition deoDefinition = element.getDeoDefinition();
			if (deoDefinition.getId().equals(deoDefinitionId))
			{
				selectionIndex = i;
			}
		}
		if (selectionIndex > -1)
		{
			_deoDefinitionTable.selectRow(selectionIndex, true);
		}
	}

	/**
	 * Only opens the file chooser; the import itself completes asynchronously through
	 * _importFileListener and importFinished.
	 */
	public void doMthdImportDeo()
	{
		try
		{
			_fileTransfer.requestFiles(PacI18n.localize(SELECT_FILES_TO_IMPORT), "Groovy Scripts",
					new String[]{"groovy"});
		}
		catch (IOException e)
		{
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * Re-reads the table selection; with no selected row (-1) the selected model is cleared and
	 * the view is refreshed.
	 */
	protected void updateSelectedDeoDefinition()
	{
		int selection = _deoDefinitionTable.getSelectedRow();
		if (selection >= 0)
		{
			updateSelectedDeoDefinition(selection);
		}
		else
		{
			setSelectedDeoDefinitionModel(null);
			updateAttrMethods("SelectedDeoDefinition");
		}
	}

	/**
	 * The parameter table is refilled before the selected model is set, so both reflect the same
	 * row.
	 */
	private void updateSelectedDeoDefinition(int row)
	{
		DeoDefinition deoDefinition = getDeoDefinition(row);
		updateBindingParameters(deoDefinition);
		updateSelectedDeoDefinitionModel(deoDefinition, row);
	}

	/**
	 * A script DEO shows the groovy model prepared in initializeDeoList. Any other DEO shows its
	 * description; an empty description falls back to the script class name, and if loading that
	 * class fails, the exception message is shown instead after reporting the error.
	 */
	private void updateSelectedDeoDefinitionModel(DeoDefinition deoDefinition, int row)
	{
		ZModel selectedDeoDefinitionModel;
		if (deoDefinition == null)
		{
			selectedDeoDefinitionModel = null;
		}
		else if (deoDefinition instanceof DeoScript)
		{
			DeoDefinitionNodeModel node = _availableDeos.getElementAt(row);
			selectedDeoDefinitionModel = node.getGroovyScriptModel();
		}
		else
		{
			String description = deoDefinition.getDescription();
			if (description.length() == 0)
			{
				try
				{
					description = deoDefinition.getScriptClass().getName();
				}
				catch (Exception e)
				{
					ErrorManager.handleError(e, this);
					description = e.getLocalizedMessage();
				}
			}
			selectedDeoDefinitionModel = ZConstantString.getConstant(description);
		}
		setSelectedDeoDefinitionModel(selectedDeoDefinitionModel);
		updateAttrMethods("SelectedDeoDefinition");
	}

	/**
	 * A null definition leaves the parameter table empty. Otherwise input and result parameters
	 * are merged into one list, then sorted together, so the two groups are not kept apart in the
	 * table.
	 */
	private void updateBindingParameters(DeoDefinition deoDefinition)
	{
		ZList<BindingParameterModel> bindingParameters = new ZList<BindingParameterModel>();
		if (deoDefinition != null)
		{
			bindingParameters.addContentsOf(convertToBindingParameterModel(deoDefinition.getInputBindingParameters()));
			bindingParameters.addContentsOf(convertToBindingParameterModel(deoDefinition.getResultBindingParameters()));
		}
		_deoParameters.removeAllElements();
		_deoParameters.addContentsOf(new ZListAdapter<BindingParameterModel>(bindingParameters).toSortedZList());
	}

	private ZListModel<BindingParameterModel> convertToBindingParameterModel(List<BindingParameter> bindingParameters)
	{
		ZList<BindingParameterModel> bindingParameterList = new ZList<BindingParameterModel>();
		for (BindingParameter bindingParameter : bindingParameters)
		{
			// Each parameter is wrapped with false as the second argument.
			bindingParameterList.addElement(new BindingParameterModel(bindingParameter, false));
		}
		return bindingParameterList;
	}

	/**
	 * @return The model for importing groovy script files.
	 */
	public ZModel getAttrFileTransfer()
	{
		return _fileTransfer;
	}

	/**
	 * Asks for confirmation first if unsaved changes exist, since adding a DEO saves the whole
	 * set. The wizard is shown modally and this call blocks until it closes. Only a created DEO is
	 * added, selected and saved; a cancelled wizard changes nothing.
	 */
	public void doMthdAddDeo()
	{
		if (!confirmDeoDefinitionSetSave())
		{
			return;
		}
		PacUser user = getUser();
		CreateDeoWizardView createDeoView = new CreateDeoWizardView(user, _deoDefinitionSet, _deoManager);
		ModelEntry modelEntry = new ModelEntryImpl(createDeoView.getName(), createDeoView, null, true);
		user.addModel(modelEntry);
		createDeoView.waitClose();
		DeoScript createdDeo = createDeoView.getCreatedDeo();
		if (createdDeo != null)
		{
			_deoDefinitionSet.addDeoDefinition(createdDeo);
			// Selection happens before saving, which lets the table show the new DEO even if the
			// save reports an error.
			displaySelectedDeo(createdDeo.getId());
			saveDeoDefinitionSet();
		}
		updateAttrMethods("SelectedDeoDefinition");
	}

	/**
	 * The dirty flag is reset only after a successful save; on a DeoConfigException it stays set
	 * and the error is reported.
	 */
	private void saveDeoDefinitionSet()
	{
		try
		{
			_deoManager.getDeoResourceHandler().saveDeoDefinitionSet(_deoDefinitionSet,
					_deoManager.getSharedDeoResourceHandlers());
			getDirtyFlag().resetDirty();
		}
		catch (DeoConfigException e)
		{
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * Refuses with a message if no row is selected or the DEO is shared. Otherwise a blocking
	 * confirm dialog asks the user, and its checkbox decides whether the script files are deleted
	 * and the set is saved.
	 */
	public void doMthdRemoveDeo()
	{
		DeoDefinition deoDefinition = getDeoDefinition(_deoDefinitionTable.getSelectedRow());
		PacUser user = getUser();
		if (deoDefinition == null)
		{
			user.showErrorMessage(PacI18n.localize(DELETE_ERROR_NO_DEO_SELECTED), false, true);
			return;
		}
		if (deoDefinition.isShared())
		{
			user.showErrorMessage(PacI18n.localize(DELETE_SHARED_DEO_NOT_ALLOWED), false, true);
			return;
		}
		DeleteDeoDialog deleteDeoDialog = new DeleteDeoDialog(user,
				PacI18n.localize(DELETE_DEO_REQUEST, deoDefinition.getId()));
		ModelEntry modelEntry = new ModelEntryImpl(deleteDeoDialog.getName(), deleteDeoDialog, null, true);
		user.addModel(modelEntry);
		deleteDeoDialog.waitClose();
		if (!deleteDeoDialog.isConfirmedWithYes())
		{
			return;
		}
		deleteDeo(deoDefinition, deleteDeoDialog.getDeleteOldDeoFiles().getValue());
	}

	/**
	 * Deleting files also saves the set, so the save confirmation is needed only in that case. Any
	 * wiring that still references the DEO blocks the removal and is listed in the error message.
	 * Without file deletion, the DEO is only removed from the in-memory set and the set stays
	 * unsaved.
	 */
	private void deleteDeo(DeoDefinition deoDefinition, boolean deleteFiles)
	{
		logInfo("Delete DEO " + deoDefinition + " (delete File: " + deleteFiles + ").");
		if (deleteFiles && !confirmDeoDefinitionSetSave())
		{
			return;
		}
		List<DeoWiring> wiringsWithDeoDefinitionRef = _deoWiringSet.getDeoWiringsWithDeoDefinitionRef(deoDefinition);
		if (wiringsWithDeoDefinitionRef.size() > 0)
		{
			StringBuffer errorMessage = new StringBuffer();
			errorMessage.append(PacI18n.localize(DELETE_FAILED_DEO_REFERENCED, deoDefinition.getId()));
			for (DeoWiring deoWiring : wiringsWithDeoDefinitionRef)
			{
				errorMessage.append(deoWiring);
				errorMessage.append("\n");
			}
			getUser().showErrorMessage(errorMessage.toString(), false, true);
			return;
		}
		_deoDefinitionSet.removeDeoDefinition(deoDefinition);
		// A failed file deletion is reported, but the definition stays removed from the set and
		// the save below still runs.
		if (deoDefinition instanceof DeoScript && deleteFiles)
		{
			try
			{
				((DeoScript) deoDefinition).deleteScript();
			}
			catch (DeoResourceConnectorException e)
			{
				ErrorManager.handleError(e, this);
			}
		}
		if (deleteFiles)
		{
			saveDeoDefinitionSet();
		}
		updateSelectedDeoDefinition();
	}

	/**
	 * Renaming creates a renamed copy of the script, moves every wiring reference to the new id
	 * and then deletes the old DEO. Only unshared script DEOs qualify. Pending changes in this
	 * model or in the wiring set model must first be saved through the parent view, after the user
	 * agrees twice.
	 */
	public void doMthdRenameDeo(String newDeoText)
	{
		DeoDefinition deoDefinition = getDeoDefinition(_deoDefinitionTable.getSelectedRow());
		PacUser user = getUser();
		if (deoDefinition == null)
		{
			user.showErrorMessage(PacI18n.localize(RENAME_ERROR_NO_DEO_SELECTED), false, true);
			return;
		}
		if (deoDefinition.isShared())
		{
			user.showErrorMessage(PacI18n.localize(RENAME_SHARED_DEO_NOT_ALLOWED), false, true);
			return;
		}
		if (!(deoDefinition instanceof DeoScript))
		{
			ErrorManager.handleError(new IllegalStateException("Only script DEOs can be renamed: "
					+ deoDefinition.getId()), this);
			return;
		}

		// The wiring set model is checked too, since the rename rewires references there and the
		// parent save writes both.
		boolean isDirty = _parentModel.getAttrDeoWiringSetModel().getDirtyFlag().isDirty() || getDirtyFlag().isDirty();
		if (isDirty)
		{
			if (!saveAndContinueWithRename())
			{
				return;
			}
			if (!confirmDeoDefinitionSetSave())
			{
				return;
			}
			try
			{
				_parentModel.doMthdSave();
			}
			catch (Exception e)
			{
				ErrorManager.handleError(e, this);
				return;
			}
		}

		// A null or empty argument means a first attempt, so the dialog starts with the current
		// id; a retry passes the rejected name.
		if (newDeoText == null || newDeoText.length() == 0)
		{
			newDeoText = deoDefinition.getId();
		}
		RenameDeoDialog renameDeoDialog = new RenameDeoDialog(user, newDeoText);
		ModelEntry modelEntry = new ModelEntryImpl(renameDeoDialog.getName(), renameDeoDialog, null, true);
		user.addModel(modelEntry);
		renameDeoDialog.waitClose();
		if (!renameDeoDialog.isOk())
		{
			return;
		}
		String newDeoId = renameDeoDialog.getAttrNewDeoName().getStringValue();
		try
		{
			// On an invalid name, the message is shown and the method calls itself with that name,
			// which runs the selection and dirty checks again and reopens the dialog prefilled
			// with what the user typed.
			DeoNameVerification.verify(newDeoId, _deoDefinitionSet);
		}
		catch (Exception ex)
		{
			user.showErrorMessage(ex.getMessage(), true, true);
			doMthdRenameDeo(newDeoId);
			return;
		}
		DeoScript groovyScript = (DeoScript) deoDefinition;
		DeoScript renamedGroovyScript = null;
		try
		{
			renamedGroovyScript = groovyScript.copyAndRename(newDeoId);
			// The copy is set to the same active version as the original script.
			renamedGroovyScript.setActiveVersion(groovyScript.getVersion());
		}
		catch (Exception e)
		{
			ErrorManager.handleError(e, this);
			return;
		}
		// The renamed script joins the set before the old one is removed, and rewiring must come
		// before deleteDeo, because deleteDeo refuses to remove a DEO that wirings still
		// reference.
		_deoDefinitionSet.addDeoDefinition(renamedGroovyScript);
		rewireDeo(deoDefinition, newDeoId);
		boolean deleteOldDeo = renameDeoDialog.getDeleteOldDeoFiles().getValue();
		deleteDeo(deoDefinition, deleteOldDeo);
		// The parent save runs only when old files were deleted; in that case deleteDeo has
		// already saved the definition set.
		if (deleteOldDeo)
		{
			try
			{
				_parentModel.doMthdSave();
			}
			catch (Exception e)
			{
				ErrorManager.handleError(e, this);
			}
		}
		displaySelectedDeo(renamedGroovyScript.getId());
	}

	/**
	 * Returns true without asking when nothing is unsaved; otherwise the result of the
	 * are-you-sure dialog decides.
	 */
	private boolean confirmDeoDefinitionSetSave()
	{
		if (!getDirtyFlag().isDirty())
		{
			return true;
		}
		return getUser().showAreYouSureRequest(PacI18n.localize("ARE_YOU_SURE"),
				PacI18n.localize(WARNING_DEO_DEF_SET_WILL_BE_SAVED));
	}

	/**
	 * Shows a blocking message with a save-and-continue button on the left and a cancel button on
	 * the right, and no center button. Only a return value of 1 lets the rename go on; any other
	 * value stops it.
	 */
	private boolean saveAndContinueWithRename()
	{
		String modelName = "SaveAndContinueRename";
		B3Button saveAndContinueBtn = new B3Button(PacI18n.localize(SAVE_AND_CONTINUE));
		PacUserMessageBean messageBean = new PacUserMessageBean();
		B3Button cancelBtn = messageBean.createCancelButton(false, false);
		messageBean.createOkButton(true, false);
		messageBean.setAutoClose(true);
		messageBean.setModelPath(modelName);
		messageBean.setRequestMessage(PacI18n.localize(SAVE_BEFORE_RENAME));
		messageBean.setButtonLeft(saveAndContinueBtn);
		messageBean.setButtonCenter(null);
		messageBean.setButtonRight(cancelBtn);
		PacUserMessage message = new PacUserMessage(getUser(), messageBean);
		ModelEntry modelEntry = new ModelEntryImpl(modelName, message, null, true);
		getUser().addModel(modelEntry);
		int response = message.waitReturn();
		switch (response)
		{
			case 1:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Replaces all references to the given DEO in the wirings with references to the DEO with the new id.
	 *
	 * @param deoDefinition
	 * @param newDeoId
	 */
	private void rewireDeo(DeoDefinition deoDefinition, String newDeoId)
	{
		getLogger().info("Rewire DEO: remove wirings for DEO '" + deoDefinition.getId() + "' and re-wire DEO '"
				+ newDeoId + "'");
		List<DeoWiring> wiringsWithDeoDefinitionRef = _deoWiringSet.getDeoWiringsWithDeoDefinitionRef(deoDefinition);
		for (DeoWiring wiring : wiringsWithDeoDefinitionRef)
		{
			replaceDeoReferencesWithNewDeoReference(deoDefinition, newDeoId, wiring, wiring.getDeoReferences());
			replaceDeoReferencesWithNewDeoReference(deoDefinition, newDeoId, wiring, wiring.getDeoErrorReferences());
		}
		DeoWiringSetModel deoWiringSetModel = _parentModel.getAttrDeoWiringSetModel();
		deoWiringSetModel.getDirtyFlag().setDirty();
		deoWiringSetModel.updateSelectedTrigger();
	}

	/**
	 * The copy keeps positions stable: each match is removed and its replacement is inserted at
	 * the same index, so the list size never changes. For example, renaming A to B in [A, X, A]
	 * gives [B, X, B] in the same order.
	 */
	public void replaceDeoReferencesWithNewDeoReference(DeoDefinition deoDefinition, String newDeoId,
			DeoWiring wiring, List<DeoReference> deoReferences)
	{
		// iterate over a copy since the original list is modified inside the loop
		List<DeoReference> copy = new ArrayList<DeoReference>();
		copy.addAll(deoReferences);
		for (int pos = 0; pos < copy.size(); pos++)
		{
			DeoReference oldDeoRef = copy.get(pos);
			String deoId = oldDeoRef.getDeoId();
			if (deoId.equals(deoDefinition.getId()))
			{
				List<BindingParameterDefinition> oldInputBindingParameterDefinitions =
						oldDeoRef.getInputBindingParameterDefinitions();
				List<BindingParameterDefinition> oldResultBindingParameterDefinitions =
						oldDeoRef.getResultBindingParameterDefinitions();
				// replace old DeoReference with new DeoReference acting on renamed DEO
				DeoReference newDeoRef =
						new DeoReference(oldDeoRef.getId(), newDeoId, oldDeoRef.isAsynchron(),
								oldDeoRef.isStopOnError(), oldInputBindingParameterDefinitions,
								oldResultBindingParameterDefinitions);
				newDeoRef.setExecute(oldDeoRef.isExecute());
				List<BindingParameter> oldBindingParameters = oldDeoRef.getBindingParameters();
				for (BindingParameter bindingParameter : oldBindingParameters)
				{
					newDeoRef.addBindingParameter(bindingParameter);
				}
				deoReferences.remove(oldDeoRef);
				deoReferences.add(pos, newDeoRef);
				getLogger().info(
						"Replace DEO wiring for DEO '" + deoId + "' (DeoReference id: " + oldDeoRef.getId() + ") in '"
								+ wiring.getId() + "' with renamed DEO '" + newDeoId + "'");
			}
		}
	}

	/**
	 * Returns null for -1 (no selection) or any row outside the list, which the callers treat as
	 * nothing selected.
	 */
	private DeoDefinition getDeoDefinition(int row)
	{
		if (row >= 0 && row < _availableDeos.getElementCount())
		{
			return _availableDeos.getElementAt(row).getDeoDefinition();
		}
		return null;
	}

	/**
	 * Sets the displayed DEO definition set and rebuilds the DEO list.
	 *
	 * @param deoDefinitionSet
	 */
	protected final void setDeoDefinitionSet(DeoDefinitionSet deoDefinitionSet)
	{
		if (_deoDefinitionSet != null)
		{
			_deoDefinitionSet.removeDeoDefinitionSetListener(_deoDefinitionSetChangeListener);
		}
		_deoDefinitionSet = deoDefinitionSet;
		_deoDefinitionSet.addDeoDefinitionSetListener(_deoDefinitionSetChangeListener);
		initializeDeoList();
	}

	/**
	 * Adds only scripts whose id is not yet in the set; existing ids keep their current
	 * definition. The map must hold at least one entry. The first entry of the map is then
	 * selected, and its mapped string is passed to initializeVersions of the selected model, which
	 * is cast to a groovy script model.
	 */
	public void importFinished(final HashMap<DeoScript, String> importedDeos)
	{
		for (DeoScript imported : importedDeos.keySet())
		{
			if (_deoDefinitionSet.getDeoDefinition(imported.getId()) == null)
			{
				_deoDefinitionSet.addDeoDefinition(imported);
			}
		}

		// HashMap iteration order is not defined, so which imported script counts as first is not
		// fixed.
		Map.Entry<DeoScript, String> firstImportedScript = importedDeos.entrySet().iterator().next();
		displaySelectedDeo(firstImportedScript.getKey().getId());
		DeoDefinitionGroovyScriptModel selectedScript = (DeoDefinitionGroovyScriptModel) _selectedDeoDefinitionModel;
		String version2Select = firstImportedScript.getValue();
		selectedScript.initializeVersions(version2Select);
	}

	/**
	 * Updates the displayed wiring count of each DEO.
	 */
	public void updateDeoWiringCount()
	{
		for (int i = 0; i < _availableDeos.getElementCount(); i++)
		{
			DeoDefinitionNodeModel element = _availableDeos.getElementAt(i);
			int wiringCount = _deoWiringSet.getDeoWiringCount(element.getDeoDefinition());
			if (element.getWiringCnt().getIntValue() != wiringCount)
			{
				element.getWiringCnt().setIntValue(wiringCount);
			}
		}
	}

	/**
	 * Redraws the table row of the given DEO definition.
	 *
	 * @param deoDefinition
	 */
	public void updateDeoDefinition(DeoDefinition deoDefinition)
	{
		ZListModel<DeoDefinitionNodeModel> listModel = _deoDefinitionTable.getListModel();
		for (int i = 0; i < listModel.getElementCount(); i++)
		{
			DeoDefinitionNodeModel currentNodeModel = listModel.getElementAt(i);
			if (currentNodeModel.getDeoDefinition().equals(deoDefinition))
			{
				_deoDefinitionTable.redraw(i);
				return;
			}

		}
	}
}

/*
 * Backs the editor view for one versioned script. It lists the script's versions, loads the
 * selected version's text into an editable string model, and offers buttons to validate, reload,
 * save, create a new version and activate the selected one. modelInitialize fills the version list
 * once and loads the active version's text. After that, each selection change goes through
 * VersionSelectionListener, which reloads the text, recomputes the button states and refreshes the
 * "Script" attribute. Edits to the text mark the parent definition set dirty through a listener
 * that is detached whenever the text is replaced by code. Activation validates the text, checks
 * parameter consistency against the active text and saves it; only after a successful save does it
 * record the new active version.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.definition.DeoScriptParameterComparator;
import de.melletor.pac.deo.definition.DeoScriptValidator;
import de.melletor.pac.deo.util.VersionComparator;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.deo.wiring.DeoWiringSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.views.tab.DirtyFlag;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.util.StackTracer;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;

import images.ImageConstants;

import java.util.Collections;
import java.util.List;

public class DeoDefinitionGroovyScriptModel 
extends PacView<PacUser> 
implements ModelLifecycleAware
{
	private static final long serialVersionUID = 1L;
	
	// constants for localization
	private static final String ACTIVATE = "DeoDefinitionGroovyScriptModel.Activate";
	private static final String CHANGE_ACTIVE_VERSION_NOT_ALLOWED = "DeoDefinitionGroovyScriptModel.ChangeActiveVersionNotAllowed";
	private static final String NEW_VERSION = "DeoDefinitionGroovyScriptModel.NewVersion";
	private static final String RELOAD = "RELOAD";
	private static final String RELOAD_WARNING = "DeoDefinitionGroovyScriptModel.ReloadWarning";
	private static final String SAVE = "SAVE";
	private static final String SAVE_WARNING_TITLE = "DeoDefinitionGroovyScriptModel.SaveWarningTitle";
	private static final String SAVE_WARNING_MESSAGE = "DeoDefinitionGroovyScriptModel.SaveWarning";
	private static final String UNDO_CHANGES = "UNDO_CHANGES";
	private static final String VALIDATE = "VALIDATE";
	
	private final DeoScript _deoGroovyScript;
	
	private final ZString _location = new ZString();
	private final ZString _activeVersion = new ZString();
	private final ZString _script = new ZString();
	/**
	 * Text of the active version as last loaded or activated. isScriptConsistent compares the
	 * editor text against it to detect parameter changes. It stays empty until a load of the
	 * active version or an activation sets it.
	 */
	private String _activeScriptContent = new String();
	
	private final ZList<ZConstantString> _versions = new ZList<ZConstantString>();
	/**
	 * Selection wrapper over _versions. The selection listener is attached to this wrapper, not to
	 * the list.
	 */
	private final ZSingleSelectionListWrapper<ZConstantString> _versionListSelection = new ZSingleSelectionListWrapper<ZConstantString>(_versions);
	private final VersionSelectionListener _versionSelectionHandler = new VersionSelectionListener();

	private final DeoDefinitionSet _deoDefinitionSet;
	private final DeoWiringSet _deoWiringSet;
	private final DeoAdministrationView _parentModel;
	/**
	 * Time of the last load, save or version creation. doMthdSave passes it to
	 * isModifiedOnFileSystem to detect changes made to the file since then.
	 */
	private long _lastModified;
	/**
	 * Whether the last doMthdSave call wrote the content to the file.
	 */
	private boolean _lastSaveSucceeded;
	private final Button _activateButton;
	private final Button _newVersionButton;
	private final Button _validateButton;
	private final Button _reloadButton;
	private final Button _saveButton;
	private final GroovyScriptContentChangedListener _groovyScriptContentChangedListener = new GroovyScriptContentChangedListener(); 
		
	/**
	 * Activate, reload and save start disabled. updateButtons sets their real states once
	 * modelInitialize runs.
	 */
	public DeoDefinitionGroovyScriptModel(DeoAdministrationView parentModel, DeoScript deoGroovyScript, DeoWiringSet deoWiringSet, DeoDefinitionSet deoDefinitionSet)
	{
		super(parentModel.getUser(), deoGroovyScript.getId());
		_parentModel = parentModel;
		resetModificationTime();
		_deoGroovyScript = deoGroovyScript;
		_deoWiringSet = deoWiringSet;
		_deoDefinitionSet = deoDefinitionSet;

		_location.setStringValue(_deoGroovyScript.getScriptPath());
		_activeVersion.setStringValue(_deoGroovyScript.getVersion());
		_activateButton = initButton(ACTIVATE, null, null, new ActivateVersionAction());
		_activateButton.setEnabled(false);
		_newVersionButton = initButton(NEW_VERSION, null, null, new NewVersionAction());
		_validateButton = initButton(null, VALIDATE, ImageConstants.VerifyIcon, new ValidateAction());
		_reloadButton = initButton(null, RELOAD, ImageConstants.ReloadIcon, new ReloadAction());
		_reloadButton.setEnabled(false);
		_saveButton = initButton(null, SAVE, ImageConstants.SaveIcon, new SaveAction());
		_saveButton.setEnabled(false);
	}

	/**
	 * Text, tooltip and image are each applied only when non-null, so callers pass null for
	 * whatever a button should not show. Text and tooltip are localization keys.
	 */
	private Button initButton(String text, String tooltip, ImageConstants image, EventListener<ButtonBase.ActionEvent> eventListener)
	{
		Button button = new Button();
		if (text != null)
			// text will only be set if given
			button.setText(PacI18n.localize(text));
		if (tooltip != null)
			// tooltip will only be set if given
			button.setTooltip(PacI18n.localize(tooltip));
		if (image != null)
			// icon will only be set if given
			button.setIcon(ImageUtil.loadImageIcon(image));
		button.setOnAction(eventListener);
		return button;
	}
	
	/**
	 * Rebuilds the version list and then selects version2Select. The selection listener is
	 * detached while the list is cleared and refilled, so those steps trigger no text reloads. It
	 * is reattached before selectVersion, so the final selection does load its text. If
	 * getVersions fails, the error is reported, and the method still reattaches the listener and
	 * makes a selection.
	 */
	public synchronized void initializeVersions(String version2Select)
	{
		_versionListSelection.removeModelChangedListener(_versionSelectionHandler);
		try
		{
			List<String> versions = _deoGroovyScript.getVersions();
			// Sorts the list returned by getVersions in place.
			Collections.sort(versions, new VersionComparator());
			
			// The new contents are collected in a separate list first, and containsKey drops
			// repeated entries. For example, two "3" entries appear once.
			ZList<ZConstantString> copy = new ZList<ZConstantString>();
			for (String version: versions)
			{
				ZConstantString versionZID = ZConstantString.getConstant(version);
				if (!copy.containsKey(versionZID))
				{
					copy.addElement(versionZID);
				}
			}
			_versions.removeAllElements();
			_versions.addContentsOf(copy);
		}
		catch (DeoResourceConnectorException e)
		{
			ErrorManager.handleError(e, this);
		}
		_versionListSelection.addModelChangedListener(_versionSelectionHandler);
		selectVersion(version2Select);
	}
	
	/**
	 * Selects the first entry whose id equals version. If none matches, it logs an error and falls
	 * back to index 0, but only when the list is not empty.
	 */
	private void selectVersion(String version)
	{
		for (int index=0; index<_versions.getElementCount(); index++)
		{
			String indexVersion = _versions.getElementAt(index).getZID();
			if (indexVersion.equals(version))
			{
				_versionListSelection.setSelection(index);
				return;
			}
		}
		logError("Version to select not found in the list of available version! Script: "+ _deoGroovyScript.getId());
		if (_versionListSelection.getElementCount() > 0)
		{
			_versionListSelection.setSelection(0);
		}
	}
	
	private void resetModificationTime()
	{
		_lastModified = System.currentTimeMillis();
	}
	
	/**
	 * Runs on each selection change. It loads the new version's text without the unsaved-changes
	 * prompt (checkForChange is false), so edits pending on the previously selected version are
	 * replaced.
	 */
	private class VersionSelectionListener implements ModelChangedListener
	{
		@Override
		public void modelChanged(ModelChangedEvent e)
		{
			setGroovyScriptText(false);
			updateButtons();
			updateAttrMethods(new String[] { "Script" });
		}
	}
	
	/**
	 * Unlike a selection change, this asks the user before discarding editor text that differs
	 * from the file.
	 */
	public void doMthdReload()
	{
		setGroovyScriptText(true);
	}
	
	/**
	 * Compares the selected id with the active version as strings. With nothing selected,
	 * getSelectedVersion yields "0".
	 */
	private boolean isSelectedVersionActive()
	{
		String selectedVersion = getSelectedVersion();
		String activeVersion = _activeVersion.getStringValue();
		return selectedVersion.equals(activeVersion);
	}

	/**
	 * Replaces the editor text with the selected version's file content. With checkForChange, the
	 * file is read first for comparison, and if the editor text differs the user must confirm;
	 * declining returns with the text untouched. The content listener is removed for the whole
	 * method and re-added in finally on every exit path, so a load never sets the dirty flag.
	 */
	private void setGroovyScriptText(boolean checkForChange)
	{
		_script.removeModelChangedListener(_groovyScriptContentChangedListener);
		String selectedVersion = getSelectedVersion();
		try
		{
			if (checkForChange)
			{
				String fileContent = _deoGroovyScript.loadScriptContent(selectedVersion);
				if (!_script.getStringValue().equals(fileContent))
				{
					boolean showAreYouSureRequest = getUser().showAreYouSureRequest(PacI18n.localize(UNDO_CHANGES) + "?", PacI18n.localize(RELOAD_WARNING));
					if(!showAreYouSureRequest)
					{
						return;
					}
				}
			}
			String newScriptContent = _deoGroovyScript.loadScriptContent(selectedVersion);
			_script.setStringValue(newScriptContent);
			// Only text loaded for the active version becomes the baseline that isScriptConsistent
			// compares against.
			if (isSelectedVersionActive())
			{
				_activeScriptContent = newScriptContent;
			}
			// After a load, a later save warns only about file changes made after this moment.
			resetModificationTime();
		}
		catch (Exception e)
		{
			// Any failure, including a failed read, is shown as a stack trace, and the editor text
			// keeps its previous value.
			showErrorMessage(StackTracer.getString(e));
			return;
		}
		finally
		{
			_script.addModelChangedListener(_groovyScriptContentChangedListener);
		}
	}
	
	/**
	 * For shared scripts, new version, activate and save are disabled, while reload and validate
	 * keep their states. Otherwise activate, save and reload are enabled only when the selected
	 * version differs from the active one, and the initial version "0" always counts as not
	 * active. Example: with active "2", selecting "2" turns all three off; selecting "3" turns
	 * them on; selecting "0" turns them on and disables new version.
	 */
	void updateButtons()
	{
		if (_deoGroovyScript.isShared())
		{
			_newVersionButton.setEnabled(false);
			_activateButton.setEnabled(false);
			_saveButton.setEnabled(false);
		}
		else
		{
			String activeVersion = _activeVersion.getStringValue();
			String selectedVersion = getSelectedVersion();
			boolean activeVersionIsNotSelected = !activeVersion.equals(selectedVersion);
			if (isInitialVersionSelected())
			{
				activeVersionIsNotSelected = true;
				_newVersionButton.setEnabled(false);
			}
			else
			{
				_newVersionButton.setEnabled(true);
			}
			_activateButton.setEnabled(activeVersionIsNotSelected);	
			_saveButton.setEnabled(activeVersionIsNotSelected);
			_reloadButton.setEnabled(activeVersionIsNotSelected);
		}
	}
	
	private boolean isInitialVersionSelected()
	{
		return getSelectedVersion().equals("0");
	}

	/**
	 * Returns "0", the initial version id, when nothing is selected.
	 */
	private String getSelectedVersion()
	{
		ZConstantString selectedElement = _versionListSelection.getSelectedElement();
		if (selectedElement == null)
			return "0";
		else
			return selectedElement.getZID();
	}
	
	/**
	 * Creates a version from the current editor text model, rebuilds the list and selects the
	 * returned number; through the selection listener, that selection loads the new version's
	 * text. If creation throws, the list and selection stay as they were and the stack trace is
	 * shown.
	 */
	public void doMthdCreateNewVersion()
	{
		try
		{
			String nextVersionNumber = _deoGroovyScript.createNewVersion(_script);
			initializeVersions(nextVersionNumber);
			resetModificationTime();
		}
		catch (Throwable e)
		{
			showErrorMessage(StackTracer.getString(e));
		}
	}

	@UiAttribute
	public Button getAttrNewVersionButton()
	{
		return _newVersionButton;
	}
	
	@UiAttribute
	public Button getAttrActivateButton()
	{
		return _activateButton;
	}
	
	@UiAttribute
	public Button getAttrReloadButton()
	{
		return _reloadButton;
	}

	@UiAttribute
	public Button getAttrSaveButton()
	{
		return _saveButton;
	}

	@UiAttribute
	public Button getAttrValidateButton()
	{
		return _validateButton;
	}

	public ZString getAttrActiveVersion()
	{
		return _activeVersion;
	}
	
	public ZModel getAttrScriptLocation()
	{
		return _location;
	}
	
	public ZSingleSelectionListWrapper<ZConstantString> getAttrVersions()
	{
		return _versionListSelection;
	}
	
	/**
	 * Counted from the wiring set on each call and returned as a constant string, so it reflects
	 * the current wirings.
	 */
	public ZModel getAttrWiredCount()
	{
		int wiredCount = _deoWiringSet.getDeoWiringCount(_deoGroovyScript);
		return ZConstantString.getConstant(Integer.toString(wiredCount));
	}
	
	/**
	 * Returns the editable _script for the initial version and for inactive versions. When the
	 * selected version is active or the script is shared, it returns a constant copy of the text,
	 * so the view cannot edit it. The "0" check comes first, so the initial version stays editable
	 * even when shared or active.
	 */
	public ZModel getAttrScript()
	{
		if (isInitialVersionSelected())
		{
			return _script;
		}

		else if (isSelectedVersionActive() || _deoGroovyScript.isShared())
		{
			return ZConstantString.getConstant(_script.getStringValue());
		}
		else
		{
			return _script;
		}
	}
	
	/**
	 * A failed validation or a declined consistency prompt returns before anything changes. The
	 * script's active version is set before saving, but _activeVersion only afterwards, because
	 * doMthdSave refuses to write the version _activeVersion names. If the save fails, the
	 * script's active version is set back to _activeVersion's value. On success, the definition
	 * set is marked dirty and told to display this script.
	 */
	public void doMthdActivateCurrentVersion() throws Exception
	{
		if (!isCurrentScriptValid())
		{
			return;
		}
		
		if (!isScriptConsistent())
		{
			return;
		}
		
		String selectedVersion = getSelectedVersion();

		// For the initial version, a real version is created from the editor text first. If the
		// selection is still "0" afterwards, creation failed and activation stops. Otherwise
		// version "0" is deleted and the newly selected version is activated.
		if (isInitialVersionSelected())
		{
			logInfo("Now you are activating initial version first time!");
			doMthdCreateNewVersion();
			if (isInitialVersionSelected())
			{
				return;
			}
			_deoGroovyScript.deleteScriptVersion("0");
			selectedVersion = getSelectedVersion();
		}
		
		_deoGroovyScript.setActiveVersion(selectedVersion);
		doMthdSave();
		if (!_lastSaveSucceeded)
		{
			_deoGroovyScript.setActiveVersion(_activeVersion.getStringValue());
			return;
		}
		_activeVersion.setStringValue(selectedVersion);
		_activeScriptContent = _script.getStringValue();
		updateButtons();
		
		DeoDefinitionSetModel deoDefinitionSetModel = _parentModel.getAttrDeoDefinitionSetModel();
		DirtyFlag dirtyFlag = deoDefinitionSetModel.getDirtyFlag();
		dirtyFlag.setDirty();
		deoDefinitionSetModel.displaySelectedDeo(_deoGroovyScript.getId());
	}

	/**
	 * Returns true unless the parameters differ, wirings reference this script and the user
	 * cancels the warning listing those wirings. The comparison uses DeoScriptParameterComparator
	 * on the active text and the editor text.
	 */
	private boolean isScriptConsistent()
	{
		DeoScriptParameterComparator deoGroovyScriptParameterComparator = new DeoScriptParameterComparator();
		String currentScript = _script.getStringValue();
		int compareResult = deoGroovyScriptParameterComparator.compare(_activeScriptContent, currentScript);
		if (compareResult != 0)
		{
			List<DeoWiring> deoWiringsWithDeoDefinitionRef = _deoWiringSet.getDeoWiringsWithDeoDefinitionRef(_deoGroovyScript);
			if (deoWiringsWithDeoDefinitionRef.size() > 0)
			{
				StringBuffer errorMessage = new StringBuffer();
				errorMessage.append("<br>In/out parameters have been changed!<br><br>DEO is used by following wirings:<br>");
				int cnt = 1;
				for (DeoWiring deoWiring: deoWiringsWithDeoDefinitionRef)
				{
					errorMessage.append("("+cnt++ +") ");
					errorMessage.append(deoWiring);
					errorMessage.append("<br>");
				}
				errorMessage.append("<br><b>Are you sure to activate new version?</b>");
				// The dialog height grows by 10 per wiring from 250 and is capped at 600. For
				// example, 5 wirings give 300, and 40 wirings give 650, capped to 600.
				int height = 250 + (deoWiringsWithDeoDefinitionRef.size() * 10);
				height = (height > 600) ? 600 : height;
				
				if (!getUser().showOkCancelDialog(tr("WARN_MESSAGE"), errorMessage.toString(), 400, height))
				{
					return false;
				}
			}
		}
		return true;
		
	}

	/**
	 * Clears _lastSaveSucceeded first, so every early return reports failure. It refuses to
	 * overwrite the active version unless the initial version "0" is selected. If the file changed
	 * on disk since _lastModified, it asks before overwriting. It then validates and writes the
	 * text. On success it sets the flag, resets the timestamp and notifies the definition set; any
	 * Throwable is reported instead.
	 */
	public void doMthdSave()
	{
		_lastSaveSucceeded = false;
		String selectedVersion = getSelectedVersion();
		String currentVersion = _activeVersion.getStringValue();

		if (!isInitialVersionSelected())
		{
			boolean currentVersionIsActive = selectedVersion.equals(currentVersion);
			if (currentVersionIsActive)
			{
				showErrorMessage(PacI18n.localize(CHANGE_ACTIVE_VERSION_NOT_ALLOWED, selectedVersion));
				return;
			}
		}
		
		if (_deoGroovyScript.isModifiedOnFileSystem(_lastModified, selectedVersion))
		{
			PacUser user = getUser();
			if (!user.showAreYouSureRequest(PacI18n.localize(SAVE_WARNING_TITLE), PacI18n.localize(SAVE_WARNING_MESSAGE)))
			{
				return;
			}
		}
		
		try
		{
			String content = _script.getStringValue();
			new DeoScriptValidator(_deoGroovyScript).validateScript(content, selectedVersion);
			_deoGroovyScript.setScriptContent(content, selectedVersion);
			_lastSaveSucceeded = true;
			resetModificationTime();
			_deoDefinitionSet.informDeoDefinitionChanged(_deoGroovyScript);
		}
		catch (Throwable e)
		{
			ErrorManager.handleError(e, this);
			showErrorMessage(StackTracer.getString(e));
		}
	}
	
	/**
	 * The result is discarded; a failed validation has already shown its message.
	 */
	public void doMthdValidate()
	{
		isCurrentScriptValid();
	}
	
	/**
	 * Validates the editor text against the selected version and returns false, after reporting
	 * the message, on any Throwable.
	 */
	private boolean isCurrentScriptValid()
	{
		try
		{
			new DeoScriptValidator(_deoGroovyScript).validateScript(_script.getStringValue(), getSelectedVersion());
			return true;
		}
		catch (Throwable e)
		{
			ErrorManager.handleError(e, this);
			showErrorMessage(e.getMessage());
			return false;
		}
	}
	
	/**
	 * Each action class forwards a button click to the matching doMthd method. Only
	 * ActivateVersionAction catches, because doMthdActivateCurrentVersion declares Exception.
	 */
	class ValidateAction implements EventListener<ButtonBase.ActionEvent>
	{
		@Override
		public void handle(ButtonBase.ActionEvent event)
		{
			doMthdValidate();
		}
	}

	class ReloadAction implements EventListener<ButtonBase.ActionEvent>
	{
		@Override
		public void handle(ButtonBase.ActionEvent event)
		{
			doMthdReload();
		}
	}

	class SaveAction implements EventListener<ButtonBase.ActionEvent>
	{
		@Override
		public void handle(ButtonBase.ActionEvent event)
		{
			doMthdSave();
		}
	}
	
	class ActivateVersionAction implements EventListener<ButtonBase.ActionEvent>
	{	
		@Override
		public void handle(ButtonBase.ActionEvent event)
		{
			try
			{
				doMthdActivateCurrentVersion();
			}
			catch (Exception e)
			{
				ErrorManager.handleError(e, this);
			}
		}
	}
	
	class NewVersionAction implements EventListener<ButtonBase.ActionEvent>
	{	
		@Override
		public void handle(ButtonBase.ActionEvent event)
		{
			doMthdCreateNewVersion();
		}
	}

	/**
	 * Detaches the content listener; the next setGroovyScriptText re-adds it.
	 */
	@Override
	public void modelCleanup()
	{
		_script.removeModelChangedListener(_groovyScriptContentChangedListener);
	}

	/**
	 * Versions and text are loaded only while the list is empty; later calls only refresh the
	 * buttons. The explicit load also attaches the content listener in its finally block.
	 */
	@Override
	public void modelInitialize()
	{
		if (_versions.size() == 0)
		{
			initializeVersions(_activeVersion.getStringValue());
			setGroovyScriptText(false);
		}
		updateButtons();
	}

	/**
	 * Marks the definition set tab dirty on each change to the editor text, but only while
	 * attached.
	 */
	private class GroovyScriptContentChangedListener implements ModelChangedListener
	{
		@Override
		public void modelChanged(ModelChangedEvent e)
		{
			_parentModel.getAttrDeoDefinitionSetModel().getDirtyFlag().setDirty();
		}
	}
}

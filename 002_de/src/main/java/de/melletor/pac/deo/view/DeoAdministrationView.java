/*
 * An administration view for DEO wiring and definitions. It lets the user edit, validate, save or
 * reload them and reports the results in a log view and in pop-ups. initialize takes the wiring
 * set and definition set from the resource handler's getResourceCopy and passes them to the wiring
 * and definition models. The save, validate and reload buttons call doMthdSave, doMthdValidate and
 * doMthdReinitialize, and each of these runs under _mutex. Both dirty flags are observed between
 * modelInitialize and modelCleanup, and update turns the save button on only while either flag is
 * dirty. Saving writes the sets back through the resource handler and then tells the trigger
 * providers and the system provider adapter.
 */
package de.melletor.pac.deo.view;

import de.melletor.pac.PacConfig;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.DeoResourceHandler;
import de.melletor.pac.deo.definition.CommonScript;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoDefinitionSetListener;
import de.melletor.pac.deo.definition.DeoDefinitionSetValidator;
import de.melletor.pac.deo.message.DeoMessage;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.system.SystemProviderAdapter;
import de.melletor.pac.deo.util.DeoValidationMonitoring;
import de.melletor.pac.deo.view.messagebox.DeoMessageBoxView;
import de.melletor.pac.deo.wiring.DeoWiringSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.pac.util.PacUserMessageBean;
import de.melletor.pac.views.tab.DirtyFlag;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.Label;
import de.melletor.uiControl.TabbedPane;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import images.ImageConstants;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DeoAdministrationView extends PacView<PacUser> implements Observer, ModelLifecycleAware {
    private static final long serialVersionUID = 1L;
    /**
     * Lock taken by initialize, doMthdSave, doMthdValidate and doMthdReinitialize, so loading,
     * saving, validating and reloading do not run at the same time through those paths.
     */
    private final Object _mutex = new Object();

    public static final String DEO_ADMINISTRATION_VIEW = "DeoManager";

    private static final String SAVE_WIRING_CONFIG_SUCCESS_INFO = "DeoAdministrationView.SAVE_WIRING_CONFIG_SUCCESS_INFO";
    private static final String SAVE_WIRING_CONFIG_SUCCESS = "DeoAdministrationView.SAVE_WIRING_CONFIG_SUCCESS";
    private static final String SAVE_WIRING_CONFIG_FAIL = "DeoAdministrationView.SAVE_WIRING_CONFIG_FAIL";
    private static final String VALIDATE_WIRING_SUCCESS = "DeoAdministrationView.VALIDATE_WIRING_SUCCESS";
    public static final String VALIDATE_WIRING_FAILED = "DeoAdministrationView.VALIDATE_WIRING_FAILED";
    private static final String VALIDATE_WIRING_FAILED_WITH = "DeoAdministrationView.VALIDATE_WIRING_FAILED_WITH";
    private static final String VALIDATE_WIRING_SUCCESS_INFO = "DeoAdministrationView.VALIDATE_WIRING_SUCCESS_INFO";
    private static final String VALIDATE_DEOS_SUCCESS = "DeoAdministrationView.VALIDATE_DEOS_SUCCESS";
    private static final String VALIDATE_DEOS_FAILED = "DeoAdministrationView.VALIDATE_DEOS_FAILED";
    private static final String VALIDATE_DEOS_FAILED_WITH = "DeoAdministrationView.VALIDATE_DEOS_FAILED_WITH";
    private static final String VALIDATE_DEO_SUCCESS_INFO = "DeoAdministrationView.VALIDATE_DEO_SUCCESS_INFO";
    private static final String WIRING_CHANGED = "DeoAdministrationView.WIRING_CHANGED";
    private static final String SAVE = "DeoAdministrationView.SAVE";
    private static final String SAVE_TOOLTIP = "DeoAdministrationView.SAVE_TOOLTIP";
    private static final String UNDO_CHANGES = "UNDO_CHANGES";
    private static final String VALIDATE = "VALIDATE";
    private static final String RELOAD = "RELOAD";
    private static final String RELOAD_ARE_YOU_SURE_MESSAGE = "DeoAdministrationView.ReloadAreYouSureMessage";
    private static final String VALIDATE_PENDING = "DeoAdministrationView.ValidatePending";
    private static final String RELOAD_PENDING = "DeoAdministrationView.ReloadPending";
    /**
     * Package-visible key for the label text shown when validation at startup is turned off.
     */
    static final String AUTO_VALIDATION_DISABLED = "DeoAdministrationView.AutoValidationDisabled";

    private final DeoManager _deoManager;

    /**
     * Null when validation at startup is enabled, so getAutoValidateLabel returns null in that
     * case.
     */
    private final Label _autoValidateLabel;

    private final Button _validateButton;
    private final Button _reloadButton;
    private final Button _saveButton;

    private final DeoWiringSetModel _wiringSetModel;
    private final DeoDefinitionSetModel _deoDefinitionSetModel;
    /**
     * Set by initialize and null until then; doMthdSave passes it to the resource handler, and the
     * change handler is registered on it.
     */
    private DeoDefinitionSet _deoDefinitionSetCopy;
    /**
     * Set by initialize and handed to both models; doMthdSave saves it together with the
     * definition set.
     */
    private DeoWiringSet _deoWiringSetCopy;
    /**
     * Registered on each definition set taken in initialize, so that definition edits refresh the
     * wiring side and trigger a revalidation.
     */
    private final DeoDefinitionChangeHandler _deoDefinitionChangeHandler = new DeoDefinitionChangeHandler();

    private final DeoTabbedPaneModelView _tabbedPaneViewModel;

    /**
     * Taken from the manager's resource handler in initialize, not from the copy, and shown in the
     * common script view.
     */
    private List<CommonScript> _commonGroovyScriptsCopy;

    private final CommonScriptView _commonGroovyScriptView;

    private final DeoLogMessagesView _deoLogMessagesView;

    private final DeoMessageBoxView _deoMessageBoxView;

    private SystemProviderAdapter _systemProviderAdapter;

    public DeoAdministrationView(PacUser pacUser, String modelName, DeoManager deoManager,
            SystemProviderAdapter systemProviderAdapter) {
        super(pacUser, modelName);

        _deoManager = deoManager;
        _systemProviderAdapter = systemProviderAdapter;
        
        PacConfig.registerView(this);

        // The label exists only when startup validation is off, to tell the user that no automatic
        // check ran.
        if (PacConfig.isDeoValidationAtStartupEnabled()) {
            _autoValidateLabel = null;
        } else {
            _autoValidateLabel = new Label(PacI18n.localize(AUTO_VALIDATION_DISABLED));
        }

        _validateButton = initButton(VALIDATE, VALIDATE, ImageConstants.VerifyIcon, new HandleValidateAction());
        _reloadButton = initButton(RELOAD, RELOAD, ImageConstants.ReloadIcon, new HandleReloadAction());
        _saveButton = initButton(SAVE, SAVE_TOOLTIP, ImageConstants.SaveIcon, new HandleSaveAction());

        // Save starts disabled; only update enables it, once a dirty flag reports a change.
        _saveButton.setEnabled(false);

        _wiringSetModel = new DeoWiringSetModel(pacUser, _deoManager);
        // The definition set model is the only child model that receives this view.
        _deoDefinitionSetModel = new DeoDefinitionSetModel(this, pacUser, _deoManager);

        _commonGroovyScriptView = new CommonScriptView();
        _deoLogMessagesView = new DeoLogMessagesView();
        _deoMessageBoxView = new DeoMessageBoxView(pacUser, "DeoMessageBoxView", _deoManager.getDeoMessageBox());

        // The tabbed pane wraps the wiring, definition, script, log and message box views, and
        // getTabbedPane exposes it.
        _tabbedPaneViewModel = new DeoTabbedPaneModelView(_wiringSetModel, _deoDefinitionSetModel,
                _commonGroovyScriptView, _deoLogMessagesView, _deoMessageBoxView);

    }

    /**
     * Both text and tooltip are i18n keys that are localized here; for validate and reload the
     * same key supplies both.
     */
    private Button initButton(String text, String tooltip, ImageConstants image,
            EventListener<ButtonBase.ActionEvent> eventListener) {
        Button button = new Button();
        button.setText(PacI18n.localize(text));
        button.setTooltip(PacI18n.localize(tooltip));
        button.setIcon(ImageUtil.loadImageIcon(image));
        button.setOnAction(eventListener);
        return button;
    }

    /**
     * completeInitialization decides whether startup validation and provider initialization run;
     * the remaining steps always run.
     */
    public void initialize(boolean completeInitialization) throws Exception {
        synchronized (_mutex) {
            DeoResourceHandler deoResourceHandler = _deoManager.getDeoResourceHandler();
            DeoResourceHandler resourceCopy = deoResourceHandler.getResourceCopy();
            _deoWiringSetCopy = resourceCopy.getDeoWiringSet();
            _deoDefinitionSetCopy = resourceCopy.getDeoDefinitionSet();
            // With this listener in place, later edits to these definitions reach
            // DeoDefinitionChangeHandler.
            _deoDefinitionSetCopy.addDeoDefinitionSetListener(_deoDefinitionChangeHandler);

            _wiringSetModel.setDeoWiringSet(_deoWiringSetCopy);
            _wiringSetModel.setDeoDefinitionSet(_deoDefinitionSetCopy);

            // validate(false) checks only the wiring, not the definition scripts; a failure is
            // logged and swallowed so the rest of initialization still runs.
            if (completeInitialization && PacConfig.isDeoValidationAtStartupEnabled()) {
                try {
                    validate(false);
                } catch (Exception e) {
                    logError(e.getMessage());
                }
            }

            // The message box gets the wiring dirty flag before it is refreshed.
            _deoMessageBoxView.setWiringSetDirtyFlag(_wiringSetModel.getDirtyFlag());
            _deoMessageBoxView.refreshMessageBox();

            _wiringSetModel.initializeGlobalBindingParameters();
            _wiringSetModel.initializeDeoList();
            if (completeInitialization) {
                // Providers are set up only on complete initialization.
                _wiringSetModel.initializeProviders(false);
            }

            // The definition model gets the same wiring and definition set instances as the wiring
            // model, so both work on one shared state.
            _deoDefinitionSetModel.setDeoWiringSet(_deoWiringSetCopy);
            _deoDefinitionSetModel.setDeoDefinitionSet(_deoDefinitionSetCopy);

            _commonGroovyScriptsCopy = deoResourceHandler.getCommonScripts();
            _commonGroovyScriptView.setGroovyScripts(_commonGroovyScriptsCopy);
        }
    }

    /**
     * Keeps the wiring model's DEO list and the visible reference tables in step with changes made
     * to the definition set.
     */
    class DeoDefinitionChangeHandler implements DeoDefinitionSetListener {

        @Override
        public void deoDefinitionSetChanged() {
            _wiringSetModel.initializeDeoList();
        }

        @Override
        public void deoDefinitionChanged(DeoDefinition deoDefinition) {
            // A single changed definition also updates that entry in the definition model and then
            // revalidates the wiring only.
            _wiringSetModel.initializeDeoList();
            _deoDefinitionSetModel.updateDeoDefinition(deoDefinition);
            // A validation failure goes to ErrorManager, and the finally block still redraws the
            // tables so they show the current state either way.
            try {
                validate(false);
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            } finally {
                DeoWiringModel deoWiringModel = _wiringSetModel.getAttrSelectedDeoWiring();
                // Nothing is redrawn when no wiring is selected or the selected wiring has no
                // selected reference tab.
                if (deoWiringModel != null) {
                    DeoWiringModel.DeoReferenceTabBaseModel deoReferenceTabBaseModel = deoWiringModel.getSelectedDeoReferenceTabBaseModel();
                    if (deoReferenceTabBaseModel != null) {
                        deoReferenceTabBaseModel.redrawDeoReferenceTable();
                        deoReferenceTabBaseModel.updateBindingParameterTables();
                    }
                }
            }
        }
    }

    @UiAttribute
    public TabbedPane getTabbedPane() {
        return _tabbedPaneViewModel.getModel();
    }

    @UiAttribute
    public Label getAutoValidateLabel() {
        return _autoValidateLabel;
    }

    @UiAttribute
    public Button getValidateButton() {
        return _validateButton;
    }

    @UiAttribute
    public Button getReloadButton() {
        return _reloadButton;
    }

    /**
     * Exposes the save button under the name Activate.
     */
    @UiAttribute
    public Button getActivateButton() {
        return _saveButton;
    }

    public DeoWiringSetModel getAttrDeoWiringSetModel() {
        return _wiringSetModel;
    }

    public DeoDefinitionSetModel getAttrDeoDefinitionSetModel() {
        return _deoDefinitionSetModel;
    }

    /**
     * Validation with scripts runs first; if it throws, nothing is saved, an error entry goes to
     * the log view and the exception is rethrown to the caller.
     */
    public void doMthdSave() throws Exception {
        try {
            synchronized (_mutex) {
                validate(true);

                // Saves the wiring and definition sets held since initialize, together with the
                // manager's shared handlers.
                _deoManager.getDeoResourceHandler().save(_deoWiringSetCopy, _deoDefinitionSetCopy,
                        _deoManager.getSharedDeoResourceHandlers());
                updateTriggerProviders();

                _deoLogMessagesView.getMessageHandler().addLogMessage(
                        DeoLogMessage.createInfoMessage(PacI18n.localize(SAVE_WIRING_CONFIG_SUCCESS),
                                PacI18n.localize(SAVE_WIRING_CONFIG_SUCCESS_INFO)));
                // The dirty flags are cleared only after the save and the provider notification,
                // so a failed save leaves the save button enabled.
                resetDirty();

                _wiringSetModel.updateSelectedTrigger();
                _systemProviderAdapter.modelingChanged();
            }
        } catch (Exception e) {
            _deoLogMessagesView.getMessageHandler().addLogMessage(
                    DeoLogMessage.createErrorMessage(PacI18n.localize(SAVE_WIRING_CONFIG_FAIL), e.getMessage()));
            throw e;
        }
    }

    /**
     * Each trigger provider is told that linked triggers changed; a failure in one provider is
     * handled and the loop goes on with the rest.
     */
    private void updateTriggerProviders() {
        List<TriggerProvider> triggerProviders = _deoManager.getDeoEventDispatcher().getTriggerProviders();
        for (TriggerProvider triggerProvider : triggerProviders) {
            try {
                triggerProvider.linkedTriggersChanged();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Full validation under the lock; the pending message is hidden in finally, even when
     * validation throws.
     */
    public void doMthdValidate() throws Exception {
        PacUserMessage infoMessage = showPendingMessage(PacI18n.localize(VALIDATE_PENDING));
        try {
            synchronized (_mutex) {
                validate(true);
            }
        } finally {
            infoMessage.hide();
        }
    }

    private PacUserMessage showPendingMessage(String message) {
        PacUserMessage infoMessage = getUser().showInfoMessage(message, false, false);
        // Sets "hide" as the name of the message's close method, the same method the callers
        // invoke in their finally blocks.
        infoMessage.setCloseMethodName("hide");
        return infoMessage;
    }

    /**
     * Reloads the manager, refreshes the selected definition, clears dirty flags and then
     * validates fully. The second updateSelectedTrigger runs only when validation does not throw.
     */
    public void doMthdReinitialize() throws Exception {
        PacUserMessage infoMessage = showPendingMessage(PacI18n.localize(RELOAD_PENDING));
        try {
            synchronized (_mutex) {
                _deoManager.reload(false);
                _deoDefinitionSetModel.updateSelectedDeoDefinition();
                resetDirty();
                _wiringSetModel.updateSelectedTrigger();
                validate(true);
                _wiringSetModel.updateSelectedTrigger();
            }
        } finally {
            infoMessage.hide();
        }
    }

    /**
     * Error counter and Validation-category messages are cleared first, so each run reports only
     * its own problems. The definition phase runs only when includingScripts is true, and the
     * wiring phase always runs, even after a definition failure. When both fail, the wiring
     * exception replaces the definition one and is the one thrown.
     */
    private void validate(boolean includingScripts) throws Exception {

        Exception deoDefinitionException = null;
        DeoValidationMonitoring.resetErrorCounter();
        _deoManager.getDeoMessageBox().removeMessages(DeoMessage.Category.Validation);

        if (includingScripts) {
            try {
                // Validates the set held by the definition model, which initialize set to the
                // definition set copy, and the validator reports into the manager's message box.
                DeoDefinitionSet deoDefinitionSet = _deoDefinitionSetModel.getDeoDefinitionSet();
                DeoDefinitionSetValidator deoDefinitionSetValidator = new DeoDefinitionSetValidator(deoDefinitionSet,
                        _deoManager.getDeoMessageBox());
                deoDefinitionSetValidator.validate();
                _deoLogMessagesView.getMessageHandler().addLogMessage(
                        DeoLogMessage.createInfoMessage(PacI18n.localize(VALIDATE_DEOS_SUCCESS),
                                PacI18n.localize(VALIDATE_DEO_SUCCESS_INFO)));
            } catch (Exception e) {
                validationError(e, VALIDATE_DEOS_FAILED, VALIDATE_DEOS_FAILED_WITH);
                deoDefinitionException = e;
            }
        }

        try {
            _wiringSetModel.validate();
            _deoLogMessagesView.getMessageHandler().addLogMessage(
                    DeoLogMessage.createInfoMessage(PacI18n.localize(VALIDATE_WIRING_SUCCESS),
                            PacI18n.localize(VALIDATE_WIRING_SUCCESS_INFO)));
        } catch (Exception e) {
            validationError(e, VALIDATE_WIRING_FAILED, VALIDATE_WIRING_FAILED_WITH);
            deoDefinitionException = e;
        }

        if (deoDefinitionException != null) {
            throw deoDefinitionException;
        }
    }

    /**
     * Each failure increments the monitoring counter once, adds an error log entry, shows a pop-up
     * on a separate thread and writes to the error log.
     */
    private void validationError(Exception e, String logMessageKey, String popupMessageKey) {
        DeoValidationMonitoring.incrementErrorCounter();
        _deoLogMessagesView.getMessageHandler().addLogMessage(
                DeoLogMessage.createErrorMessage(PacI18n.localize(logMessageKey), e.getMessage()));
        // The pop-up runs on its own thread, so validate goes on and can rethrow without waiting
        // for the dialog.
        new ErrorMessageThread(getUser(), PacI18n.localize(popupMessageKey, e.getMessage())).start();
        logError(e.getMessage());
    }

    /**
     * Clears both flags; with observers registered, update then sees both as clean.
     */
    protected void resetDirty() {
        _wiringSetModel.getDirtyFlag().resetDirty();
        _deoDefinitionSetModel.getDirtyFlag().resetDirty();
    }

    /**
     * Asks for confirmation only when something is dirty, and names the changed parts. With both
     * flags dirty the text is "DEO 'wiring' + 'definition'", and with only the definition dirty it
     * is "DEO 'definition'". Declining returns without reloading.
     */
    class HandleReloadAction implements EventListener<ButtonBase.ActionEvent> {

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                String dirtyComponents = null;

                if (getAttrDeoWiringSetModel().getDirtyFlag().isDirty()) {
                    dirtyComponents = "DEO 'wiring'";
                }
                if (getAttrDeoDefinitionSetModel().getDirtyFlag().isDirty()) {
                    if (dirtyComponents != null) {
                        dirtyComponents += " + 'definition'";
                    } else {
                        dirtyComponents = "DEO 'definition'";
                    }

                }

                if (dirtyComponents != null) {
                    boolean reload = getUser().showAreYouSureRequest(PacI18n.localize(UNDO_CHANGES) + "?", PacI18n
                            .localize(RELOAD_ARE_YOU_SURE_MESSAGE, dirtyComponents));
                    if (!reload) {
                        return;
                    }
                }

                doMthdReinitialize();

            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Button handler; validation failures already reported inside validate still reach
     * ErrorManager here.
     */
    class HandleValidateAction implements EventListener<ButtonBase.ActionEvent> {

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdValidate();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Button handler; a save failure is logged by doMthdSave and then handled here.
     */
    class HandleSaveAction implements EventListener<ButtonBase.ActionEvent> {

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            try {
                doMthdSave();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }

    }

    /**
     * Called when either observed dirty flag notifies; save is enabled exactly while at least one
     * flag is dirty, and both models recount their wirings.
     */
    @Override
    public void update(Observable o, Object arg) {
        boolean dirty = getAttrDeoDefinitionSetModel().getDirtyFlag().isDirty()
                || getAttrDeoWiringSetModel().getDirtyFlag().isDirty();
        _saveButton.setEnabled(dirty);
        _deoDefinitionSetModel.updateDeoWiringCount();
        _wiringSetModel.updateDeoWiringCount();
    }

    @Override
    public PacUser getUser() {
        return super.getUser();
    }

    /**
     * Observers are removed before the check; only unsaved wiring changes bring up a warning,
     * while definition-only changes do not.
     */
    @Override
    public void modelCleanup() {
        DirtyFlag wiringDirtyFlag = _wiringSetModel.getDirtyFlag();
        DirtyFlag deoDefinitionSetDirtyFlag = _deoDefinitionSetModel.getDirtyFlag();
        wiringDirtyFlag.deleteObserver(this);
        deoDefinitionSetDirtyFlag.deleteObserver(this);
        if (wiringDirtyFlag.isDirty()) {
            PacUser pacUser = getUser();
            String title = PacI18n.localize("WARN_MESSAGE");
            pacUser.showWarningMessage(title, PacI18n.localize(WIRING_CHANGED), false, true);
        }
    }

    /**
     * Observes both dirty flags from here until modelCleanup, and runs the wiring-only validation
     * when startup validation is enabled.
     */
    @Override
    public void modelInitialize() {
        _wiringSetModel.getDirtyFlag().addObserver(this);
        _deoDefinitionSetModel.getDirtyFlag().addObserver(this);
        if (PacConfig.isDeoValidationAtStartupEnabled()) {
            try {
                validate(false);
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    public DeoLogMessageHandler getLogMessageHandler() {
        return _deoLogMessagesView.getMessageHandler();
    }

    /**
     * Shows one error dialog for one user off the calling thread, wrapped in a persistence
     * session.
     */
    private static class ErrorMessageThread extends Thread {
        private final PacUser _user;
        private final String _errorMessage;

        public ErrorMessageThread(PacUser user, String errorMessage) {
            _user = user;
            _errorMessage = errorMessage;
        }

        @Override
        public void run() {
            // The session is opened before the dialog and confirmed in finally, so it is closed
            // even if showing the message throws.
            ZPersSessionHelper.startSession();
            try {
                PacUserMessageBean messageBean = new PacUserMessageBean();
                messageBean.setErrorMessage(_errorMessage);
                messageBean.resizeDialog();
                _user.showMessage(null, messageBean, false, true);
            } finally {
                ZPersSessionHelper.confirmSession();
            }
        }
    }
}

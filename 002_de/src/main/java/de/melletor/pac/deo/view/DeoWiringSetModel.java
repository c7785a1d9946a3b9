/*
 * Presentation model for a DEO wiring admin view. It shows a sorted table of available DEO
 * definitions, a tree of trigger providers, and the ordered DEO references wired to the selected
 * trigger. Selecting a trigger node in the tree triggers TriggerSelectionListener, which loads
 * that trigger's parameters and builds a DeoWiringModel over the matching DeoWiring. The button
 * handlers and doMthd methods then add, remove or reorder DEOs in that wiring and set the dirty
 * flag. setDeoWiringSet must precede setDeoDefinitionSet, and both must precede any trigger or DEO
 * selection, because those paths dereference both sets; modelInitialize attaches the listeners and
 * modelCleanup detaches them.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterSet;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.definition.DeoScriptValidator;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.message.DeoDefinitionMessage;
import de.melletor.pac.deo.message.DeoMessage;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.trigger.TriggerProviderChangedListener;
import de.melletor.pac.deo.util.DeoOwnerFilters;
import de.melletor.pac.deo.util.ZListAdapter;
import de.melletor.pac.deo.view.deoinfo.DeoDefinitionInfoPane;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.deo.wiring.DeoWiringSet;
import de.melletor.pac.deo.wiring.DeoWiringValidator;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.views.tab.DirtyModel;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;

import images.ImageConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeoWiringSetModel extends DirtyModel implements ModelLifecycleAware {
    private static final long serialVersionUID = 1L;

    private static final Log LOG = LogFactory.getLog(DeoWiringSetModel.class);

    private final DeoManager _deoManager;

    private static final String PROVIDERS_TREE = "WiringAdminView.ProvidersTreeName";
    private static final String REMOVE_SELECTED_DEO_BUTTON_TEXT = "DeoWiringSetModel.RemoveSelectedDeo.Button.Text";
    private static final String MOVE_DEO_UP_BUTTON_TEXT = "DeoWiringSetModel.MoveDeoUp.Button.Text";
    private static final String CLEANUP_ORPHAN_DEOREF_BUTTON_TEXT = "DeoWiringSetModel.CleanupOrphanDeoRefs.Button.Text";
    private static final String MOVE_DEO_DOWN_BUTTON_TEXT = "DeoWiringSetModel.MoveDeoDown.Button.Text";
    private static final String ASSIGN_SELECTED_DEO_BUTTON_TEXT = "DeoWiringSetModel.AssignSelectedDeo.Button.Text";

    /**
     * Backing list of the available DEO table, one entry per definition with its wiring count.
     * initializeDeoList replaces its contents and updateDeoWiringCount refreshes the counts in
     * place.
     */
    private final ZList<DeoDefinitionModelImpl> _availableDeos =
            new ZList<DeoDefinitionModelImpl>(ZConstantString.getConstant("AvailableDeos"));

    /**
     * Root list of provider nodes. It is shown through a virtual tree and a single-selection
     * wrapper, and initializeProviders empties and refills it on every refresh.
     */
    private final ZKeyedList<ProviderModel> _providersList =
            new ZKeyedList<ProviderModel>(ZConstantString.getConstant(PacI18n.localize(PROVIDERS_TREE)));

    /**
     * Its selection drives the trigger and wiring state; the selection listener is attached only
     * in modelInitialize, so selection changes before that call are not seen.
     */
    private final ZSingleSelectionTreeWrapper _providerTreeSelectionWrapper =
            new ZSingleSelectionTreeWrapper(new ZVirtualTree(_providersList));

    private final TriggerSelectionListener _triggerSelectionListener = new TriggerSelectionListener();

    private final TriggerProviderListener _triggerProviderListener = new TriggerProviderListener();

    /**
     * Set only when the tree selection is a TriggerNodeModel; cleared in modelCleanup.
     */
    private TriggerNodeModel _selectedTrigger;

    /**
     * Stays null until a trigger node with a non-null Trigger has been selected; most action
     * methods check it and do nothing while it is null.
     */
    private DeoWiringModel _selectedDeoWiring;

    private final TableList<BindingParameterModel> _globalParameterTable;
    private final ZList<BindingParameterModel> _globalParameters =
            new ZList<BindingParameterModel>(ZConstantString.getConstant("GlobalParameters"));

    private final TableList<BindingParameterModel> _triggerParameterTable;
    private final ZList<BindingParameterModel> _triggerParameters =
            new ZList<BindingParameterModel>(ZConstantString.getConstant("TriggerParameters"));

    private final TableWithDoubleClick<DeoDefinitionModelImpl> _availableDeoTable;

    /**
     * One bundle shared by every DeoWiringModel built here: global parameters are set at
     * initialisation, trigger parameters are replaced on each trigger selection, and the DEO and
     * DEO-reference slots are reset to null then.
     */
    private final BindingParameterSet _bindingParameterBundle = new BindingParameterSet();

    /**
     * Both sets are injected after construction through the protected setters, so they are null
     * while the constructor runs.
     */
    private DeoWiringSet _deoWiringSet;
    private DeoDefinitionSet _deoDefinitionSet;

    private final ZString _deoClassDescription = new ZString(ZConstantString.getConstant("DeoDescription"));

    /**
     * These buttons are assigned by the action-handler constructors called from the model
     * constructor, not by field initialisers.
     */
    private Button _cleanUpOrphanDeoRefs;
    private Button _moveDeoUp;
    private Button _moveDeoDown;
    private Button _assignDeo;
    private Button _removeDeo;

    private DeoTabbedPaneSwitcher _tabbedPaneSwitcher;

    private final DeoDefinitionInfoPane _deoDefinitionInfoPane;

    /**
     * Any provider list or provider change rebuilds the tree and also validates the whole wiring
     * set.
     */
    class TriggerProviderListener implements TriggerProviderChangedListener {
        @Override
        public void triggerProviderListChanged() {
            initializeProviders(true);
        }

        @Override
        public void triggerProviderChanged(final TriggerProvider triggerProvider) {
            initializeProviders(true);
        }
    }

    public DeoWiringSetModel(PacUser user, DeoManager deoManager

    ) {
        super(user, "DeoWiringSetModel", "Wiring");
        _deoManager = deoManager;

        PacConfig.registerView(this);

        _deoDefinitionInfoPane = new DeoDefinitionInfoPane();

        // global parameter table list
        BindingParameterTlw bindingParameterTlw = new BindingParameterTlw();

        // One wrapper object serves as line wrapper, column setting and table setting for both
        // parameter tables, which have no selection listener.
        _globalParameterTable = new TableList<BindingParameterModel>(_globalParameters, bindingParameterTlw,
                bindingParameterTlw, bindingParameterTlw, null);
        _globalParameterTable.setClipboardEnabled(true);

        _triggerParameterTable = new TableList<BindingParameterModel>(_triggerParameters, bindingParameterTlw,
                bindingParameterTlw, bindingParameterTlw, null);
        _triggerParameterTable.setClipboardEnabled(true);

        // available deo table list
        DeoDefinitionTlw deoModelTlw = new DeoDefinitionTlw();

        // The available-DEO table gets a selection listener that fills the info pane; double-click
        // handling is added later by setDeoTabbedPaneSwitcher.
        _availableDeoTable = new TableWithDoubleClick<DeoDefinitionModelImpl>(_availableDeos, deoModelTlw, deoModelTlw,
                deoModelTlw, new AvailableDeoSelectionListener());

        // A single handler object serves both drag-and-drop export and import for this table.
        AvailableDeoImportExportHandler deoImportExportHandler =
                new AvailableDeoImportExportHandler(_availableDeoTable);
        _availableDeoTable.setDnDExportHandler(deoImportExportHandler);
        _availableDeoTable.setDnDImportHandler(deoImportExportHandler);

        _availableDeoTable.setFilterable(true);
        _availableDeoTable.setFilterTableInitiallyDisplayed(false);
        _availableDeoTable.setFilters(new DeoOwnerFilters(deoManager));
        _availableDeoTable.setClipboardEnabled(true);
        _availableDeoTable.setScrollToSelection(true);


        // Each handler constructor creates its button and stores it in a field of this model; the
        // handler object is then reachable only through the button's action.
        new MoveDeoUpActionHandler();

        new MoveDeoDownActionHandler();

        new AssignDeoActionHandler();

        new RemoveDeoActionHandler();

        new CleanupOrphanInstanceHandler();

        initializeGlobalBindingParameters();
        // Validation is skipped here; the wiring set is still null at this point, so validate
        // would do nothing anyway.
        initializeProviders(false);
    }

    protected final void initializeGlobalBindingParameters() {
        final List<BindingParameter> globalParameters = _deoManager.getGlobalBindingParameters();
        _bindingParameterBundle.setGlobalBindingParameters(globalParameters);

        updateParameterTableList(globalParameters, _globalParameters);
    }

    /**
     * A new validator is built on each call from the current trigger providers, definition set,
     * global parameters and message box, so it reflects later changes to any of them.
     */
    protected DeoWiringValidator createDeoWiringValidator() {
        final List<TriggerProvider> triggerProviders = _deoManager.getDeoEventDispatcher().getTriggerProviders();
        return new DeoWiringValidator(triggerProviders, _deoDefinitionSet,
                _deoManager.getGlobalBindingParameters(), _deoManager.getDeoMessageBox());
    }

    @UiAttribute
    public Button getAssignDeoButton() {
        return _assignDeo;
    }

    @UiAttribute
    public Button getCleanupOrphanDeoRefsButton() {
        return _cleanUpOrphanDeoRefs;
    }

    @UiAttribute
    public Button getRemoveDeoButton() {
        return _removeDeo;
    }

    @UiAttribute
    public Button getMoveDeoDownButton() {
        return _moveDeoDown;
    }

    @UiAttribute
    public Button getMoveDeoUpButton() {
        return _moveDeoUp;
    }

    /**
     * Passes -1 as the index and leaves its meaning to DeoWiringModel.addDeo.
     */
    public synchronized void doMthdAssignSelectedDeo() {
        final DeoDefinitionModel selectedDeoModel = getSelectedDeoModel();
        assignDeo(selectedDeoModel, -1);
    }

    /**
     * Checks run in order: no DEO selected, then an unversioned DEO, then no trigger selected;
     * each failure shows an error message and leaves the wiring and dirty flag untouched.
     */
    public void assignDeo(DeoDefinitionModel selectedDeoModel, int index) {
        final PacUser pacUser = getUser();
        if (selectedDeoModel != null) {
            // A definition whose version string is exactly "0" is rejected, so only versioned
            // definitions can be wired.
            if (selectedDeoModel.getDeoDefinition().getVersion().equals("0")) {
                final String message = "Deo has still the intial version number.<br>"
                        + "Please create a defined version of DEO '" + selectedDeoModel.getDeoDefinition().getId()
                        + "' and try again.";
                pacUser.showErrorMessage(message, false, true);
                return;
            }

            // Requires a trigger having been selected. _selectedDeoWiring is only set in
            // selectedTriggerChanged.
            if (_selectedDeoWiring == null) {
                pacUser.showErrorMessage("No trigger selected!", false, true);
                return;
            }
            _selectedDeoWiring.addDeo(selectedDeoModel, index);
            getDirtyFlag().setDirty();

        }
        else {
            pacUser.showErrorMessage("No Deo selected!", false, true);
        }
    }

    /**
     * Silently ignored when no trigger is selected; otherwise the move is delegated and the model
     * is marked dirty without checking whether anything moved.
     */
    public void move(DeoReference deoReference, int toIndex) {
        if (_selectedDeoWiring != null) {
            _selectedDeoWiring.moveDeo(deoReference, toIndex);
            getDirtyFlag().setDirty();
        }
    }

    /**
     * The dirty flag is set only when removeSelectedDeo reports that a reference was actually
     * removed.
     */
    public synchronized void doMthdRemoveDeo() {
        if (_selectedDeoWiring != null) {
            boolean deoRemoved = _selectedDeoWiring.removeSelectedDeo();
            if (deoRemoved) {
                getDirtyFlag().setDirty();
            }
        }
    }

    /**
     * Unlike the doMthd variants this does not check _selectedDeoWiring, so callers must ensure a
     * trigger is selected first.
     */
    public void removeDeoReference(DeoReferenceModel deoRefModel) {
        _selectedDeoWiring.removeDeoReference(deoRefModel);
        getDirtyFlag().setDirty();
    }

    /**
     * Dirty only when moveDeoDown reports a real move, e.g. not when the selected reference is
     * already last.
     */
    public synchronized void doMthdMoveDeoDown() {
        if (_selectedDeoWiring != null) {
            boolean deoMoved = _selectedDeoWiring.moveDeoDown();
            if (deoMoved) {
                getDirtyFlag().setDirty();
            }
        }
    }

    /**
     * Dirty only when moveDeoUp reports a real move.
     */
    public synchronized void doMthdMoveDeoUp() {
        if (_selectedDeoWiring != null) {
            boolean deoMoved = _selectedDeoWiring.moveDeoUp();
            if (deoMoved) {
                getDirtyFlag().setDirty();
            }
        }
    }

    /**
     * Requires both a selected row and a tabbed pane switcher; with either missing the dereference
     * fails.
     */
    public synchronized void doMthdDisplaySelectedDeo() {
        DeoDefinitionModel selectedDeoModel = getSelectedDeoModel();
        _tabbedPaneSwitcher.switchToDeoDefinition(selectedDeoModel.getDeoDefinition().getId());
    }

    /**
     * The same switcher is handed to the table so that a double-click on a row switches to that
     * definition.
     */
    public void setDeoTabbedPaneSwitcher(DeoTabbedPaneSwitcher tabbedPaneSwitcher) {
        _tabbedPaneSwitcher = tabbedPaneSwitcher;
        _availableDeoTable.setTableDoubleClickListener(_tabbedPaneSwitcher);
    }

    public DeoTabbedPaneSwitcher getDeoTabbedPaneSwitcher() {
        return _tabbedPaneSwitcher;
    }

    public void doMthdRefreshProviders() {
        initializeProviders(true);
    }

    /**
     * The dispatcher's provider list is copied while holding its lock so iteration cannot overlap
     * changes made elsewhere. The visible list is cleared at once, filled with new ProviderModel
     * nodes only at the end, and any validation error, even an unchecked one, is passed to
     * ErrorManager so the refill still happens.
     */
    protected void initializeProviders(boolean validateWiring) {
        final ZKeyedList<ProviderModel> tree = new ZKeyedList<ProviderModel>();
        List<TriggerProvider> triggerProviders = _deoManager.getDeoEventDispatcher().getTriggerProviders();
        _providersList.removeAllElements();
        List<TriggerProvider> triggerProvidersCopy = new ArrayList<TriggerProvider>();
        synchronized (triggerProviders) {
            triggerProvidersCopy.addAll(triggerProviders);
        }
        for (TriggerProvider provider : triggerProvidersCopy) {
            tree.put(new ProviderModel(_deoManager, provider));
        }

        if (validateWiring) {
            try {
                validate();
            } catch (Throwable e) {
                ErrorManager.handleError(e, this);
            }
        }

        _providersList.addContentsOf(tree);
    }

    /**
     * Needs both sets: each definition is wrapped with its current wiring count from the wiring
     * set, and the models are sorted before they replace the table contents.
     */
    protected synchronized void initializeDeoList() {
        final ZList<DeoDefinitionModelImpl> deoModels = new ZList<DeoDefinitionModelImpl>();
        List<DeoDefinition> deos = _deoDefinitionSet.getDeoDefinitions();
        for (DeoDefinition deo : deos) {
            int wiringCnt = _deoWiringSet.getDeoWiringCount(deo);
            deoModels.addElement(new DeoDefinitionModelImpl(deo, wiringCnt));
        }

        _availableDeos.removeAllElements();
        _availableDeos.addContentsOf(new ZListAdapter<DeoDefinitionModelImpl>(deoModels).toSortedZList());
    }

    public TableList<DeoDefinitionModelImpl> getAttrAvailableDeoList() {
        return _availableDeoTable;
    }

    public ZModel getAttrTriggerProviderTree() {
        return _providerTreeSelectionWrapper;
    }

    public ZModel getAttrSelectedTrigger() {
        return _selectedTrigger;
    }

    public DeoWiringModel getAttrSelectedDeoWiring() {
        return _selectedDeoWiring;
    }

    public ZModel getAttrDeoDefinitionInfo() {
        return _deoDefinitionInfoPane;
    }

    public ZModel getAttrTriggerParameters() {
        return _triggerParameterTable;
    }

    public ZModel getAttrGlobalParameters() {
        return _globalParameterTable;
    }

    public ZModel getAttrSelectedDeoDescription() {
        return _deoClassDescription;
    }

    private class TriggerSelectionListener implements ModelChangedListener {
        public synchronized void modelChanged(final ModelChangedEvent event) {
            updateSelectedTrigger();
        }
    }

    /**
     * Selections that are not TriggerNodeModel leave the trigger and wiring unchanged. For a
     * trigger node with a null Trigger, the parameter table is cleared but _selectedDeoWiring
     * keeps its previous value.
     */
    protected void updateSelectedTrigger() {
        ZModel selection = _providerTreeSelectionWrapper.getSelection();

        if (selection instanceof TriggerNodeModel) {
            _selectedTrigger = (TriggerNodeModel) selection;

            Trigger selectedTrigger = _selectedTrigger.getTrigger();

            if (selectedTrigger != null) {
                // Parameters are loaded before the wiring model is built; in both branches the UI
                // attributes are refreshed afterwards.
                updateParameterTableList(selectedTrigger.getBindingParameters(), _triggerParameters);
                selectedTriggerChanged(selectedTrigger);
            }
            else {
                updateParameterTableList(new ArrayList<BindingParameter>(), _triggerParameters);
            }
            updateSelectedTriggerUIComponents();
        }
    }

    /**
     * The wiring is looked up by provider, category and trigger id; the null branch is unreachable
     * from updateSelectedTrigger, which only passes a non-null trigger.
     */
    private void selectedTriggerChanged(Trigger trigger) {
        if (trigger == null) {
            _selectedDeoWiring = null;
            return;
        }
        String triggerId = trigger.getId();
        String categoryId = trigger.getCategory().getId();
        String providerId = trigger.getProvider().getId();
        LOG.info("selectedTriggerChanged: triggerId=" + triggerId + ", category=" + categoryId + ", provider="
                + providerId);

        DeoWiring deoWiring = _deoWiringSet.getDeoWiring(providerId, categoryId, triggerId);

        // When no wiring exists yet, an empty one is created and added to the set, so merely
        // selecting a trigger adds an entry; the dirty flag is not set for this.
        if (deoWiring == null) {
            deoWiring = new DeoWiring(providerId, categoryId, triggerId, new ArrayList<DeoReference>());
            _deoWiringSet.addDeoWiring(deoWiring);
        }

        // DEO-level parameter slots are cleared so parameters from a previously selected trigger's
        // DEOs do not carry over.
        _bindingParameterBundle.setDeoBindingParameters(null);
        _bindingParameterBundle.setDeoRefBindingParameters(null);
        _bindingParameterBundle.setTriggerBindingParameters(trigger.getBindingParameters());

        _selectedDeoWiring = new DeoWiringModel(this, deoWiring, _deoDefinitionSet.getDeoDefinitions(),
                _bindingParameterBundle);
    }


    /**
     * Clears first, so a null parameter list leaves the table empty.
     */
    private void updateParameterTableList(List<BindingParameter> parameters, ZList<BindingParameterModel> tableList) {
        tableList.removeAllElements();
        addBindingParameterModels(parameters, tableList);
    }

    private void addBindingParameterModels(List<BindingParameter> parameters, ZList<BindingParameterModel> tableList) {
        if (parameters != null) {
            // Models are collected in a temporary list and added with one addContentsOf call
            // instead of one addElement per parameter.
            ZList<BindingParameterModel> parameterZList = new ZList<BindingParameterModel>();
            for (BindingParameter deoParameter : parameters) {
                parameterZList.addElement(new BindingParameterModel(deoParameter, false));
            }
            tableList.addContentsOf(parameterZList);
        }
    }

    /**
     * Does nothing until a wiring set has been injected; otherwise any DeoConfigException from the
     * validator reaches the caller.
     */
    protected final void validate() throws DeoConfigException {
        if (_deoWiringSet != null) {
            DeoWiringValidator deoWiringValidator = createDeoWiringValidator();
            deoWiringValidator.validate(_deoWiringSet);
        }
    }

    /**
     * Unlike validate, a failure here is only logged and never thrown to the caller.
     */
    protected void validateWiring(final DeoWiring wiring) {
        try {
            createDeoWiringValidator().validate(wiring);
            LOG.info("Validation of '" + wiring + "' was successful!");
        }
        catch (DeoConfigException e) {
            LOG.error(e.getMessage());
        }
    }

    /**
     * Returns null when no row is selected (negative index) or the index lies outside the list,
     * e.g. row 5 of a 5-element list.
     */
    private DeoDefinitionModel getSelectedDeoModel() {
        DeoDefinitionModel deoModel = null;
        int selectedRow = _availableDeoTable.getSelectedRow();
        if (selectedRow >= 0 && selectedRow < _availableDeos.getElementCount()) {
            deoModel = _availableDeos.getElementAt(selectedRow);
        }
        return deoModel;
    }

    /**
     * On each selection change it refreshes the info pane parameters and wired triggers, shows the
     * description and validates script definitions. The cleanup button is enabled only when
     * updateWiredTriggers reports invalid wirings.
     */
    class AvailableDeoSelectionListener implements TableSelectionListener<DeoDefinitionModelImpl> {
        public synchronized void selectionChanged(TableList<DeoDefinitionModelImpl> source, byte type, int row, int c) {
            DeoDefinitionModel selection = getSelectedDeoModel();
            if (selection != null) {
                DeoDefinition deoDefinition = selection.getDeoDefinition();
                List<DeoWiring> deoWirings = _deoWiringSet.getDeoWiringsWithDeoDefinitionRef(deoDefinition);

                _deoDefinitionInfoPane.updateDeoParameters(deoDefinition);
                boolean wiringsValid = _deoDefinitionInfoPane.updateWiredTriggers(deoWirings,
                        _deoManager.getDeoEventDispatcher());
                _cleanUpOrphanDeoRefs.setEnabled(!wiringsValid);

                _deoClassDescription.setStringValue(deoDefinition.getDescriptionHtml());

                validateDeoDefinition(deoDefinition);
            }
            else {
                _deoDefinitionInfoPane.clear();
                _deoClassDescription.setStringValue("");
            }
        }
    }

    /**
     * Validates the provided deo definition if its a script definition
     */
    private void validateDeoDefinition(DeoDefinition deoDefinition) {
        // Only DeoScript definitions are checked. On failure the error replaces the description as
        // a red paragraph, is added to the DEO message box and is passed to ErrorManager.
        if (deoDefinition instanceof DeoScript) {
            try {
                new DeoScriptValidator((DeoScript) deoDefinition).validate();
            }
            catch (DeoConfigException e) {
                // something is wrong with our script ...
                // print the error message in red and in the DMB
                _deoClassDescription.setStringValue("<p style=\"background-color:red\">" + e.getMessage() + "</p>");
                _deoManager.getDeoMessageBox().addMessage(new DeoDefinitionMessage(
                        "DEO '" + deoDefinition.getId() + "' has a problem.", deoDefinition, DeoMessage.Type.Error,
                        DeoMessage.Category.Validation, e.getMessage()));

                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Each wiring that references the selected definition is checked against the dispatcher. A
     * wiring whose trigger no longer exists is removed from the set and the model is marked dirty,
     * and the list is fetched again afterwards so the info pane shows only the remaining wirings.
     */
    public void doMthdCleanupOrphanDeoRefs() {
        int selection = _availableDeoTable.getSelectedRow();
        // Does nothing without a valid row selection, using the same bounds check as
        // getSelectedDeoModel.
        if (selection < 0 || selection >= _availableDeos.getElementCount()) {
            return;
        }
        DeoDefinitionModelImpl deoDefinitionModel = _availableDeos.getElementAt(selection);
        DeoDefinition deoDefinition = deoDefinitionModel.getDeoDefinition();
        List<DeoWiring> deoWirings = _deoWiringSet.getDeoWiringsWithDeoDefinitionRef(deoDefinition);
        Iterator<DeoWiring> iterator = deoWirings.iterator();

        while (iterator.hasNext()) {
            DeoWiring deoWiring = iterator.next();

            try {
                new DeoWiringValidator().validateWiredTriggersExists(_deoManager.getDeoEventDispatcher(), deoWiring);
            }
            catch (DeoConfigException e) {
                _deoWiringSet.removeDeoWiring(deoWiring);
                getDirtyFlag().setDirty();
            }
        }

        deoWirings = _deoWiringSet.getDeoWiringsWithDeoDefinitionRef(deoDefinition);
        _deoDefinitionInfoPane.updateWiredTriggers(deoWirings, _deoManager.getDeoEventDispatcher());

    }

    /**
     * The attribute names match the getAttrSelectedTrigger and getAttrSelectedDeoWiring getters,
     * so the view refreshes both after a trigger change.
     */
    private void updateSelectedTriggerUIComponents() {
        updateAttrMethods("SelectedTrigger", "SelectedDeoWiring");
    }

    /**
     * Unlike setDeoDefinitionSet this does not rebuild the DEO list, so it must be called first
     * for the wiring counts to come from this set.
     */
    protected final void setDeoWiringSet(DeoWiringSet deoWiringSet) {
        _deoWiringSet = deoWiringSet;
    }

    /**
     * Rebuilds the available DEO list at once, which reads the wiring set.
     */
    protected final void setDeoDefinitionSet(DeoDefinitionSet deoDefinitionSet) {
        _deoDefinitionSet = deoDefinitionSet;
        initializeDeoList();
    }

    /**
     * The tooltip argument is a localisation key, resolved through PacI18n before it is set.
     */
    private Button initializeButton(String toolTip, EventListener<ButtonBase.ActionEvent> eventHandler,
            ImageConstants icon) {
        final Button button = new Button();
        button.setTooltip(PacI18n.localize(toolTip));
        button.setOnAction(eventHandler);
        button.setIcon(ImageUtil.loadImageIcon(icon));
        return button;
    }


    /**
     * The cleanup button starts disabled, is enabled by the available-DEO selection listener when
     * orphan wirings are found, and is disabled again after each cleanup run.
     */
    class CleanupOrphanInstanceHandler implements EventListener<ButtonBase.ActionEvent> {
        public CleanupOrphanInstanceHandler() {
            _cleanUpOrphanDeoRefs = initializeButton(CLEANUP_ORPHAN_DEOREF_BUTTON_TEXT, this, ImageConstants.EditClearIcon);
            _cleanUpOrphanDeoRefs.setEnabled(false);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            doMthdCleanupOrphanDeoRefs();
            _cleanUpOrphanDeoRefs.setEnabled(false);
        }
    }

    /**
     * The handler constructors below follow the same pattern: create the button with a localised
     * tooltip and icon, store it in the model field, and forward clicks to the matching doMthd
     * method.
     */
    class MoveDeoUpActionHandler implements EventListener<ButtonBase.ActionEvent> {
        public MoveDeoUpActionHandler() {
            _moveDeoUp = initializeButton(MOVE_DEO_UP_BUTTON_TEXT, this, ImageConstants.ArrowUpIcon);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            DeoWiringSetModel.this.doMthdMoveDeoUp();
        }
    }

    class MoveDeoDownActionHandler implements EventListener<ButtonBase.ActionEvent> {
        public MoveDeoDownActionHandler() {
            _moveDeoDown = initializeButton(MOVE_DEO_DOWN_BUTTON_TEXT, this, ImageConstants.ArrowDownIcon);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            DeoWiringSetModel.this.doMthdMoveDeoDown();
        }
    }

    class AssignDeoActionHandler implements EventListener<ButtonBase.ActionEvent> {
        public AssignDeoActionHandler() {
            _assignDeo = initializeButton(ASSIGN_SELECTED_DEO_BUTTON_TEXT, this, ImageConstants.ArrowLeftIcon);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            DeoWiringSetModel.this.doMthdAssignSelectedDeo();
        }
    }

    class RemoveDeoActionHandler implements EventListener<ButtonBase.ActionEvent> {
        public RemoveDeoActionHandler() {
            _removeDeo = initializeButton(REMOVE_SELECTED_DEO_BUTTON_TEXT, this, ImageConstants.ArrowRightIcon);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            DeoWiringSetModel.this.doMthdRemoveDeo();
        }
    }

    /**
     * Detaches both listeners added in modelInitialize and drops the trigger and wiring selection;
     * the wiring and definition sets are kept.
     */
    @Override
    public void modelCleanup() {
        _providerTreeSelectionWrapper.removeModelChangedListener(_triggerSelectionListener);
        _deoManager.getDeoEventDispatcher().removeTriggerProviderChangedListener(_triggerProviderListener);
        _selectedDeoWiring = null;
        _selectedTrigger = null;
    }

    /**
     * Global parameters are reloaded on each initialisation; each call should be paired with
     * modelCleanup, otherwise the listeners are registered twice.
     */
    @Override
    public void modelInitialize() {
        initializeGlobalBindingParameters();
        _providerTreeSelectionWrapper.addModelChangedListener(_triggerSelectionListener);
        _deoManager.getDeoEventDispatcher().addTriggerProviderChangedListener(_triggerProviderListener);
    }


    /**
     * Table whose row action first switches to the row's DEO definition when a switcher is set,
     * then runs the normal row action.
     */
    private static class TableWithDoubleClick<T extends DeoDefinitionModelImpl> extends TableList<T> {
        private static final long serialVersionUID = 1L;

        private DeoTabbedPaneSwitcher _tabbedPaneSwitcher = null;

        public TableWithDoubleClick(ZListModel<T> list, TableLineWrapper wrapper, TableColumnSetting columnSetting,
                TableSetting tableSetting, TableSelectionListener<T> tableSelectionListener) {
            super(list, wrapper, columnSetting, tableSetting, tableSelectionListener);
        }

        @Override
        public void actionOnRow(ZMethodInvoker invoker, int row) {

            if(_tabbedPaneSwitcher != null){
                T element = getListModel().getElementAt(row);
                if (element != null) {
                    _tabbedPaneSwitcher.switchToDeoDefinition(element.getDeoDefinition().getId());
                }
            }
            super.actionOnRow(invoker, row);
        }

        public void setTableDoubleClickListener(DeoTabbedPaneSwitcher tabbedPaneSwitcher) {
            _tabbedPaneSwitcher = tabbedPaneSwitcher;
        }
    }
    /**
     * Selects the first row whose definition id matches; a null or empty id, or an id not in the
     * list, leaves the selection unchanged.
     */
    public void selectAvailableDeo(String deoId){
        if (deoId != null && !deoId.isEmpty()) {
            DeoDefinitionModel deoModel = null;
            for (int i = 0; i < _availableDeos.getElementCount(); i++) {
                deoModel = _availableDeos.getElementAt(i);
                if (deoId.equals(deoModel.getDeoDefinition().getId())) {
                    logDebug("Selected DEO " + deoId);
                    _availableDeoTable.selectRow(i, true);
                    break;
                }
            }
        }
    }

    /**
     * Recomputes each row's wiring count from the wiring set and writes only counts that changed,
     * e.g. a row showing 2 after one wiring was removed is set to 1.
     */
    public void updateDeoWiringCount(){
        for (int i = 0; i < _availableDeos.getElementCount(); i++) {
            DeoDefinitionModelImpl element = _availableDeos.getElementAt(i);
            int wiringCnt = _deoWiringSet.getDeoWiringCount(element.getDeoDefinition());
            if(element.getWiringCnt().getIntValue() != wiringCnt){
                element.getWiringCnt().setIntValue(wiringCnt);
            }
        }
    }
}

/*
 * Dialog view for assembling a new DeoScript. The available-parameters table and the return-type
 * list are filled from the bindings that DeoBindingModelSetBuilder extracts from the DeoManager.
 * The user moves bindings into the selected-parameters table by button, row action, drag and drop,
 * or a custom entry. Each binding that goes through insertInSelectedParameters becomes an editable
 * copy, and edits to its names re-run the duplicate and pattern checks. Preview and Finish both
 * verify the name and these checks before handing name, description, selected list and return type
 * to GroovyScriptCreator. Finish stores the result and closes the view, so callers read
 * getCreatedDeo after the view closes.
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
import de.melletor.ZStandardDialogs.tablelist.TableMultiSelectionListener;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.util.DeoBindingExcludeFilter;
import de.melletor.pac.deo.util.DeoCreationReturnParameter;
import de.melletor.pac.deo.util.DeoNameVerification;
import de.melletor.pac.deo.util.GroovyScriptCreator;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.pac.util.ImageUtil;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZGUIString;

import images.ImageConstants;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;

import org.apache.commons.logging.Log;

public class CreateDeoWizardView extends PacView<PacUser> {
    private static final long serialVersionUID = 1L;

    /**
     * Class name given to the first return-type entry, which has an empty binding name and is
     * selected by default.
     */
    public static final String RETURN_VOID = "void";

    private static final String VALIDATION_FAILED = "CreateDeoWizardView.ValidationFailed";
    private static final String DEO_DESCRIPTION = "CreateDeoWizardView.DeoDescription";
    private static final String VARIABLE_MUST_MATCH_REGEX = "CreateDeoWizardView.VariableMustMatchRegex";
    private static final String SELECT_BINDING_TOOLTIP_TEXT = "CreateDeoWizardView.SelectParameterTooltipText";
    private static final String REMOVE_BINDING_TOOLTIP_TEXT = "CreateDeoWizardView.RemoveParameterTooltipText";
    /**
     * A letter followed by letters or digits, for example "a1" passes while "1a", "my_var" and ""
     * fail; the anchors make the lazy quantifier behave like a plain one.
     */
    private static final String VALID_VARIABLE_NAME_REGEX = "^[a-zA-Z][a-zA-Z0-9]*?$";

    private final TableList<DeoBindingModel> _availableParametersTable;
    private final ZList<DeoBindingModel> _availableParametersList;
    private final TableList<DeoBindingModel> _selectedParametersTable;
    private final ZList<DeoBindingModel> _selectedParametersList;
    private Button _selectParameterButton;
    private Button _removeParameterButton;
    private Button _previewButton;
    private Button _confirmButton;
    private Button _addCustomParamButton;
    private final ZString _deoDescription = new ZString(PacI18n.localize(DEO_DESCRIPTION));
    /**
     * Kept as a ZGUIString rather than a ZString because the view moves keyboard focus to it at
     * startup and after a failed name check.
     */
    private final ZGUIString _deoName = new ZGUIString("");
    private final ZString _customParamName = new ZString();  
    private final ZString _customParamVariableName = new ZString();  
    private final ZString _customParamPackage = new ZString();  
    private final DeoDefinitionSet _deoDefinitionSet;
    private final DeoManager _deoManager;
    /**
     * Stays null until Finish builds a script without error, so it is null after cancel or any
     * failed attempt.
     */
    private DeoScript _createdDeo = null;
    private final ZList<DeoCreationReturnParameter> _returnTypes = new ZList<DeoCreationReturnParameter>();
    /**
     * Single-selection wrapper over _returnTypes; the index it selects feeds getReturnType and
     * from there the script creator.
     */
    private final ZSingleSelectionListWrapper<DeoCreationReturnParameter> _returnTypeList = new ZSingleSelectionListWrapper<DeoCreationReturnParameter>(
            _returnTypes);

    public CreateDeoWizardView(PacUser user, DeoDefinitionSet deoDefinitionSet, DeoManager deoManager) {
        super(user, "CreateDeoWizardView");

        // The handlers must create their buttons before the tables are built, because each table's
        // selection handler captures _removeParameterButton or _selectParameterButton, and
        // setDefaultButton below needs _confirmButton; reversing the order would hand null buttons
        // to those handlers.
        new SelectParameterActionHandler().init();
        new RemoveBindingActionHandler().init();
        new ConfirmActionHandler().init();
        new AddCustomParamActionHandler().init();
        new PreviewActionHandler().init();
        _availableParametersList = new ZList<DeoBindingModel>();
        _availableParametersTable = initAvailableBindingsTable();
        _selectedParametersList = new ZList<DeoBindingModel>();
        _selectedParametersTable = initSelectedBindingsTable();

        _deoDefinitionSet = deoDefinitionSet;
        _deoManager = deoManager;

        // Bindings of the logging type are excluded, so they appear neither as parameters nor as
        // return types.
        DeoBindingExcludeFilter filter = new DeoBindingExcludeFilter();
        filter.addClass2Exclude(Log.class);
        DeoBindingModelSet deoBindingModelSet = new DeoBindingModelSetBuilder().getDeoBindingModelSet(_deoManager,
                filter);

        initAvailableParameters(deoBindingModelSet);
        initReturnTypes(deoBindingModelSet);

        _confirmButton.setDefaultButton(true);

        _deoName.requestFocus();
    }

    private void initAvailableParameters(DeoBindingModelSet deoBindingModelSet) {
        Collection<DeoBindingModel> inputDeoBindingModels = deoBindingModelSet.getInputDeoBindingModels();

        for (DeoBindingModel deoBindingModel : inputDeoBindingModels) {
            _availableParametersList.addElement(deoBindingModel);
        }

        // Besides the extracted input bindings, a synthetic "Exception" binding of type Throwable,
        // tagged with source "RUNTIME", is always appended as the last available entry.
        DeoBindingModel runtimeException = new DeoBindingModel("Exception", Throwable.class.getName(), true);
        runtimeException.addSource("RUNTIME");
        _availableParametersList.addElement(runtimeException);
    }

    private void initReturnTypes(DeoBindingModelSet deoBindingModelSet) {
        Collection<DeoBindingModel> inputDeoBindingModels = deoBindingModelSet.getReplyDeoBindingModels();

        // The void entry goes in first so that setSelection(0) below makes "no return value" the
        // default, ahead of the reply bindings in their collection order.
        _returnTypes.addElement(new DeoCreationReturnParameter(new DeoBindingModel("", RETURN_VOID, false)));

        for (DeoBindingModel deoBindingModel : inputDeoBindingModels) {
            _returnTypes.addElement(new DeoCreationReturnParameter(deoBindingModel));
        }

        _returnTypeList.setSelection(0);
    }

    private TableList<DeoBindingModel> initSelectedBindingsTable() {
        // One DeoCreationSelectedTlw instance serves as line wrapper, column setting and table
        // setting alike.
        DeoCreationSelectedTlw deoCreationSelectedTlw = new DeoCreationSelectedTlw();
        TableList<DeoBindingModel> tableList = new TableList<DeoBindingModel>(_selectedParametersList,
                deoCreationSelectedTlw, deoCreationSelectedTlw, deoCreationSelectedTlw, null);
        tableList.setFilterable(true);
        tableList.setTableMultiSelectionListener(new BindingsTableSelectionHandler(_removeParameterButton));
        tableList.setFilterTableInitiallyDisplayed(false);
        tableList.setClipboardEnabled(true);
        // Drag and drop in both directions goes through one handler, which also receives this
        // view.
        SelectedDeoBindingModelImportExportHandler deoExportHandler = new SelectedDeoBindingModelImportExportHandler(
                tableList, this);
        tableList.setDnDExportHandler(deoExportHandler);
        tableList.setDnDImportHandler(deoExportHandler);
        // Any change reported by the table re-runs both name checks, so validity flags follow
        // additions and removals.
        tableList.addModelChangedListener(new SelectedParametersChangedListener());
        return tableList;
    }

    private TableList<DeoBindingModel> initAvailableBindingsTable() {
        DeoCreationAvailableTlw deoCreationAvailableTlw = new DeoCreationAvailableTlw();
        // Built as AvailableParametersTable so that a row action also adds that row's binding to
        // the selected list.
        TableList<DeoBindingModel> tableList = new AvailableParametersTable(_availableParametersList,
                deoCreationAvailableTlw, deoCreationAvailableTlw, deoCreationAvailableTlw, null);
        // Enables the select button only while rows in this table are selected; the button starts
        // disabled in SelectParameterActionHandler.init.
        tableList.setTableMultiSelectionListener(new BindingsTableSelectionHandler(_selectParameterButton));
        tableList.setFilterable(true);
        tableList.setFilterTableInitiallyDisplayed(false);
        tableList.setClipboardEnabled(true);
        AvailableDeoBindingModelImportExportHandler deoImportExportHandler = new AvailableDeoBindingModelImportExportHandler(
                tableList);
        tableList.setDnDExportHandler(deoImportExportHandler);
        tableList.setDnDImportHandler(deoImportExportHandler);
        return tableList;
    }

    class AvailableParametersTable extends TableList<DeoBindingModel> {
        private static final long serialVersionUID = 1L;

        public AvailableParametersTable(ZListModel<DeoBindingModel> list, TableLineWrapper wrapper,
                TableColumnSetting columnSetting, TableSetting tableSetting,
                TableSelectionListener<DeoBindingModel> tableSelectionListener) {
            super(list, wrapper, columnSetting, tableSetting, tableSelectionListener);
        }

        /**
         * Runs the default row action first, then appends the binding at that row through the same
         * path as the select button, so the copy and move rules of insertInSelectedParameters
         * apply.
         */
        @Override
        public void actionOnRow(final ZMethodInvoker invoker, final int row) {
            super.actionOnRow(invoker, row);
            DeoBindingModel elementAt = getListModel().getElementAt(row);
            addToSelectedParameters(elementAt);
        }
    }

    @UiAttribute
    public Button getAddCustomParamButton() {
        return _addCustomParamButton;
    }

    @UiAttribute
    public ZModel getCustomParamName() {
        return _customParamName;
    }
    
    @UiAttribute
    public ZModel getCustomParamPackage() {
        return _customParamPackage;
    }
    
    @UiAttribute
    public ZModel getCustomParamVariableName() {
        return _customParamVariableName;
    }
    
    @UiAttribute
    public Button getConfirmButton() {
        return _confirmButton;
    }

    @UiAttribute
    public ZModel getAvailableParametersTable() {
        return _availableParametersTable;
    }

    @UiAttribute
    public ZModel getSelectedParametersTable() {
        return _selectedParametersTable;
    }

    @UiAttribute
    public Button getSelectParameterButton() {
        return _selectParameterButton;
    }

    @UiAttribute
    public Button getRemoveParameterButton() {
        return _removeParameterButton;
    }

    @UiAttribute
    public ZModel getReturnTypeList() {
        return _returnTypeList;
    }

    @UiAttribute
    public Button getPreviewButton() {
        return _previewButton;
    }

    @UiAttribute
    public ZGUIString getDeoName() {
        return _deoName;
    }

    @UiAttribute
    public ZModel getDeoDescription() {
        return _deoDescription;
    }

    /**
     * Returns the selected return-type entry, or null when nothing is selected.
     */
    private DeoCreationReturnParameter getReturnType() {
        if (_returnTypeList.getSelectedElement() != null) {
            return _returnTypeList.getSelectedElement();
        }

        return null;
    }

    /**
     * Row indices from the table are looked up directly in _availableParametersList, and each
     * binding is appended in selection order. Any error is reported through ErrorManager instead
     * of being thrown to the button.
     */
    private void addSelectedBindings() {
        try {
            int[] selectedRows = _availableParametersTable.getSelectedRows();
            if (selectedRows == null || selectedRows.length == 0) {
                return;
            }

            for (int parameterIndex = 0; parameterIndex < selectedRows.length; parameterIndex++) {
                DeoBindingModel selection = _availableParametersList.getElementAt(selectedRows[parameterIndex]);
                addToSelectedParameters(selection);
            }
        } catch (Throwable th) {
            ErrorManager.handleError(th, this);
        }
    }

    /**
     * Appends the parameter at the end of the selected parameters.
     */
    public void addToSelectedParameters(DeoBindingModel parameter) {
        insertInSelectedParameters(parameter, _selectedParametersList.size());
    }

    /**
     * A binding already in the selected list is moved: the same instance is removed and reinserted
     * at index. Any other binding is copied rather than shared, so the available list keeps its
     * original entry. The copy's variable name is derived from its name; for example "pkg:MyType"
     * becomes "MyType" and then "myType" before trimArrayFromString. Listeners are attached to the
     * copy's variable and binding names so that edits re-validate the list.
     */
    public void insertInSelectedParameters(DeoBindingModel parameter, int index) {
        DeoBindingModel modelToAdd = null;
        if (_selectedParametersList.contains(parameter)) {
            modelToAdd = parameter;
            _selectedParametersList.remove(parameter);
        }
        if (parameter != null && modelToAdd == null) {
            String param = cleanName(parameter.getName());
            modelToAdd = new DeoBindingModel(param, parameter.getClazz(), true);

            modelToAdd.setVariableName(GroovyScriptCreator.trimArrayFromString(lowerFirstChar(param)));
            modelToAdd.getVariableName().addModelChangedListener(new VariableNameChangedListener());
            modelToAdd.getBindingName().addModelChangedListener(new ParameterNameChangedListener());
        }

        // Clamped because the removal above can shrink the list, and callers may pass the old end
        // position; an index beyond size becomes an append.
        if (index > _selectedParametersList.size()) {
            index = _selectedParametersList.size();
        }
        _selectedParametersList.insertElement(modelToAdd, index);
    }

    /**
     * Drops everything up to and including the first colon, for example "a:b:c" gives "b:c"; a
     * name without a colon is returned unchanged.
     */
    private String cleanName(String param) {
        int index = param.indexOf(":");
        if (index != -1) {
            param = param.substring(index + 1);
        }

        return param;
    }

    /**
     * Lower-cases only the first character, for example "Exception" gives "exception"; an empty
     * string makes charAt throw.
     */
    private String lowerFirstChar(String param) {
        char firstChar = Character.toLowerCase(param.charAt(0));
        param = firstChar + param.substring(1, param.length());

        return param;
    }

    /**
     * Removes selected rows from the last entry of the selection array backwards, so each removal
     * leaves the positions of the rows still to be removed unchanged. For rows 1 and 3, row 3 is
     * removed first, then row 1. A failing index is reported and the loop continues.
     */
    private void removeSelectedBindings() {
        int[] selectedRows = _selectedParametersTable.getSelectedRows();
        if (selectedRows == null || selectedRows.length == 0) {
            return;
        }

        for (int parameterIndex = selectedRows.length - 1; parameterIndex >= 0; parameterIndex--) {
            try {
                _selectedParametersList.removeElementAt(selectedRows[parameterIndex]);
            } catch (ArrayIndexOutOfBoundsException ex) {
                ErrorManager.handleError(ex, this);
            }
        }
    }

    public void doMthdCancel() {
        closeView();
    }

    /**
     * The && short-circuits, so when variable names fail, checkModelNames does not run and the
     * parameter-name flags keep their previous values.
     */
    private boolean isValidNaming() {
        return checkVariableNames() && checkModelNames();
    }

    public DeoScript getCreatedDeo() {
        return _createdDeo;
    }

    /**
     * Returns false for any name outside VALID_VARIABLE_NAME_REGEX; showError decides whether the
     * user also gets a localized message naming the variable and the pattern.
     */
    private boolean validateVariableName(String variableName, boolean showError) {
        if (!variableName.matches(VALID_VARIABLE_NAME_REGEX)) {
            if (showError)
                getUser().showErrorMessage(
                        PacI18n.localize(VARIABLE_MUST_MATCH_REGEX, variableName, VALID_VARIABLE_NAME_REGEX), false,
                        true);
            return false;
        }
        return true;
    }

    /**
     * Flags every selected binding and returns false if any flag is false. A name already seen is
     * marked invalid without the pattern check, so for "x", "x" the first entry stays valid and
     * only the second is flagged. Names are checked silently, and the flags are what the table
     * shows.
     */
    private boolean checkVariableNames() {
        boolean valid = true;
        HashSet<String> variableNames = new HashSet<String>();
        for (Enumeration<DeoBindingModel> elements = _selectedParametersList.elements(); elements.hasMoreElements();) {
            DeoBindingModel element = elements.nextElement();
            String variableName = element.getVariableName().getStringValue();
            if (!variableNames.add(variableName) || !validateVariableName(variableName, false)) {
                element.setValidVariableName(false);
                valid = false;
            } else {
                element.setValidVariableName(true);
            }
        }

        return valid;
    }

    /**
     * Same first-wins duplicate rule as checkVariableNames, applied to binding names, with no
     * pattern check.
     */
    private boolean checkModelNames() {
        boolean valid = true;
        HashSet<String> parameterNames = new HashSet<String>();
        for (Enumeration<DeoBindingModel> elements = _selectedParametersList.elements(); elements.hasMoreElements();) {
            DeoBindingModel element = elements.nextElement();
            if (!parameterNames.add(element.getBindingName().getStringValue())) {
                element.setValidParameterName(false);
                valid = false;
            } else {
                element.setValidParameterName(true);
            }
        }

        return valid;
    }

    /**
     * A null buttonName produces an icon-only button; the tooltip key is always localized.
     */
    private Button initializeButton(String tooltipTextKey, EventListener<ButtonBase.ActionEvent> eventHandler,
            ImageConstants icon, String buttonName) {
        Button button = new Button();
        if (buttonName != null) {
            button.setText(buttonName);
        }
        button.setTooltip(PacI18n.localize(tooltipTextKey));
        button.setOnAction(eventHandler);
        button.setIcon(ImageUtil.loadImageIcon(icon));
        return button;
    }

    class SelectParameterActionHandler implements EventListener<ButtonBase.ActionEvent> {

        public void init() {
            _selectParameterButton = initializeButton(SELECT_BINDING_TOOLTIP_TEXT, this, ImageConstants.ArrowLeftIcon,
                    null);
            // Disabled until the available table reports a selection through
            // BindingsTableSelectionHandler.
            _selectParameterButton.setEnabled(false);
        }

        @Override
        public void handle(ButtonBase.ActionEvent arg0) {
            addSelectedBindings();
        }
    }

    class PreviewActionHandler implements EventListener<ButtonBase.ActionEvent> {
        private static final String PREVIEW = "CreateDeoWizardView.Preview";
        private static final String PREVIEW_TOOLTIP = "CreateDeoWizardView.PreviewTooltip";

        public void init() {
            _previewButton = initializeButton(PREVIEW_TOOLTIP, this, ImageConstants.DocumentPreview,
                    PacI18n.localize(PREVIEW));
        }

        @Override
        public void handle(ButtonBase.ActionEvent arg0) {
            try {
                // DeoNameVerification signals a bad name by throwing; its message is shown and
                // focus returns to the name field.
                DeoNameVerification.verify(_deoName.getText(), _deoDefinitionSet);
            } catch (Exception e) {
                _deoName.requestFocus();
                showErrorMessage(e.getMessage());
                return;
            }

            if (!isValidNaming()) {
                getUser().showErrorMessage(PacI18n.localize(VALIDATION_FAILED, VALID_VARIABLE_NAME_REGEX), false, true);
                return;
            }

            try {
                GroovyScriptCreator creator = new GroovyScriptCreator(_deoManager.getDeoResourceHandler(),
                        _deoName.getText(), _deoDescription.getStringValue(), _selectedParametersList,
                        getReturnType());
                ZString script = new ZString(creator.createScriptContent());

                DeoPreviewView view = new DeoPreviewView(getUserName(), script);
                getUser().addModel(view.getName(), view, true);
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    class RemoveBindingActionHandler implements EventListener<ButtonBase.ActionEvent> {

        public void init() {
            _removeParameterButton = initializeButton(REMOVE_BINDING_TOOLTIP_TEXT, this, ImageConstants.ArrowRightIcon,
                    null);
            _removeParameterButton.setEnabled(false);
        }

        @Override
        public void handle(ButtonBase.ActionEvent arg0) {
            removeSelectedBindings();
        }
    }

    /**
     * Attached to each copied binding's variable name, so an edit re-runs the variable check and
     * redraws the table to show the updated flags.
     */
    class VariableNameChangedListener implements ModelChangedListener {
        @Override
        public void modelChanged(ModelChangedEvent evt) {
            checkVariableNames();
            _selectedParametersTable.redraw();
        }
    }

    /**
     * Attached to each copied binding's name, so an edit re-runs the duplicate name check and
     * redraws.
     */
    class ParameterNameChangedListener implements ModelChangedListener {
        @Override
        public void modelChanged(ModelChangedEvent evt) {
            checkModelNames();
            _selectedParametersTable.redraw();
        }
    }

    class SelectedParametersChangedListener implements ModelChangedListener {
        @Override
        public void modelChanged(ModelChangedEvent evt) {
            checkVariableNames();
            checkModelNames();
        }
    }

    class ConfirmActionHandler implements EventListener<ButtonBase.ActionEvent> {
        private static final String FINISH = "CreateDeoWizardView.Finish";
        private static final String FINISH_TOOLTIP = "CreateDeoWizardView.FinishTooltip";

        public void init() {
            _confirmButton = initializeButton(FINISH_TOOLTIP, this, ImageConstants.SaveIcon,
                    PacI18n.localize(FINISH));
        }

        @Override
        public void handle(ButtonBase.ActionEvent arg0) {
            try {
                DeoNameVerification.verify(_deoName.getText(), _deoDefinitionSet);
            } catch (Exception e) {
                _deoName.requestFocus();
                showErrorMessage(e.getMessage());
                return;
            }

            try {
                if (!isValidNaming()) {
                    getUser().showErrorMessage(PacI18n.localize(VALIDATION_FAILED, VALID_VARIABLE_NAME_REGEX), false,
                            true);
                    return;
                }

                GroovyScriptCreator creator = new GroovyScriptCreator(_deoManager.getDeoResourceHandler(),
                        _deoName.getText(), _deoDescription.getStringValue(), _selectedParametersList,
                        getReturnType());
                _createdDeo = creator.createDeoGroovyScript();

                closeView();
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    class AddCustomParamActionHandler implements EventListener<ButtonBase.ActionEvent> {
        private static final String ADD_CUSTOM_PARAM_TOOLTIP = "CreateDeoWizardView.AddCustomParamTooltip";
        
        public void init() {
            _addCustomParamButton = initializeButton(ADD_CUSTOM_PARAM_TOOLTIP, this,
                    ImageConstants.ArrowLeftIcon, null);
        }

        @Override
        public void handle(ButtonBase.ActionEvent arg0) {
            String paramName = _customParamName.getStringValue();
            String packageName = _customParamPackage.getStringValue();
            String variableName = _customParamVariableName.getStringValue();
           
            if (paramName.isEmpty() || packageName.isEmpty())
                return;
            
            if (!validateVariableName(variableName, true))
                return;
                       
            DeoBindingModel model = new DeoBindingModel(paramName, packageName, variableName, true);
            _selectedParametersList.addElement(model);
        }
    }

    /**
     * One instance per table, each holding the button that table controls.
     */
    class BindingsTableSelectionHandler implements TableMultiSelectionListener<DeoBindingModel> {
        private final Button _button;

        public BindingsTableSelectionHandler(Button b) {
            this._button = b;
        }

        /**
         * Ignores the event arguments and rereads the table's current selection, enabling the
         * button only when at least one row is selected.
         */
        @Override
        public void selectionChanged(TableList<DeoBindingModel> list, byte eventType, int[] selectedLines, int selected) {
            if (list.getSelectedRows() != null && list.getSelectedRows().length > 0) {
                _button.setEnabled(true);
            } else {
                _button.setEnabled(false);
            }
        }
    }
}

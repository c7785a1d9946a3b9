/*
 * Presents one DeoWiring for editing. It shows a tabbed pane with one tab for the wiring's
 * ordinary DEO references and one for its error references, two shared tables with the input and
 * result binding parameters of the reference selected in the current tab, and buttons to edit,
 * delete or view the wiring comment. Each tab changes its references through the wiring, rebuilds
 * its row models from the wiring after every change, and then refreshes the shared parameter
 * tables, the available-DEO selection of the owning DeoWiringSetModel and the wiring validation.
 * The public add, move and remove methods act on whichever tab is selected. Comment edits reach
 * the wiring only through a listener that is attached in modelInitialize and detached in
 * modelCleanup.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZStandardDialogs.B3DialogListener;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.BindingParameterSet;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.wiring.AutoBindingParameterDefinitionWiring;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.error.OperatorMessageException;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.views.input.PacInputHtmlModel;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.Tab;
import de.melletor.uiControl.TabbedPane;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.ModelEntryImpl;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.util.data.SingleSelectionModel;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.model.ZLoggableComposite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DeoWiringModel extends ZLoggableComposite implements ModelLifecycleAware {
    private static final long serialVersionUID = 1L;
    /**
     * Pattern for the ids of newly added references: the current time down to milliseconds, with
     * no separators.
     */
    private static final String SDF_DEO_REF_ID = "yyyyMMddHHmmssSSS";
    /**
     * Localization keys for the operator messages raised when a shared reference is removed or
     * moved; the package visibility lets other classes of this package use them.
     */
    static final String TLF_NOT_ALLOWED_TO_REMOVE_SHARED_DEO = "DeoWiringModel.NotAllowedToRemoveSharedDeo";
    static final String TLF_NOT_ALLOWED_TO_MOVE_SHARED_DEO = "DeoWiringModel.NotAllowedToMoveSharedDeo";
    private final DeoWiring _deoWiring;
    /**
     * Searched by getDeoById; a reference whose DEO id has no entry here gets null from that
     * lookup.
     */
    private final List<DeoDefinition> _availableDeos;
    /**
     * Holds the shared comment and the own comment joined by mergeWiringComment; the view button
     * and getAttrWiringComment use it, while _deoWiringComment holds only the editable own part.
     */
    private final ZString _mergedDeoWiringComment = new ZString(ZConstantString.getConstant("MergedDeoWiringComment"));
    private final ZString _deoWiringComment = new ZString(ZConstantString.getConstant("DeoWiringComment"));
    private final ModelChangedListener _deoWiringCommentChangedListener = new DeoWiringCommentChangedListener();
    /**
     * Set by the constructors of the three action handler classes, which the DeoWiringModel
     * constructor creates; the getters return null before that.
     */
    private Button _editWiringComment;
    private Button _deleteWiringComment;
    private Button _viewWiringComment;
    // DeoWiring comment keep,edit/remove dialog
    private static final String MODELNAME_DEOWIRINGCOMMENT_KEEPEDITREMOVE = "DeoWiringCommentKeepEditRemoveDialog";
    /**
     * Reacts to the Delete, Edit and Keep buttons of the dialog opened by
     * askForCommentRemovalIfNotEmpty.
     */
    B3DialogListener _listener = new DeoWiringCommentKeepEditRemoveButtonB3DialogListener();
    /**
     * Both tabs write their rows into this one list, so it always shows the selection of whichever
     * tab refreshed it last.
     */
    private final ZList<BindingInputParameterDefinitionModel> _deoRefInputBindingParameters = new ZList<BindingInputParameterDefinitionModel>(
            ZConstantString.getConstant("DeoReferenceInputBindingParameters"));
    private final TableList<BindingInputParameterDefinitionModel> _deoRefInputBindingParameterTable;
    private final ZList<BindingResultParameterDefinitionModel> _deoRefResultBindingParameters = new ZList<BindingResultParameterDefinitionModel>(
            ZConstantString.getConstant("DeoReferenceResultBindingParameters"));
    private final TableList<BindingResultParameterDefinitionModel> _deoRefResultBindingParameterTable;
    private final DeoWiringSetModel _deoWiringSetModel;
    /**
     * The tab constructors add themselves in creation order, so the reference tab gets index 0 and
     * the error tab index 1.
     */
    private final TabbedPane _deoReferencesTabbedPane = new TabbedPane(TabbedPane.TabPlacement.TOP, TabbedPane.TabLayoutPolicy.WRAP_TAB_LAYOUT);

    /**
     * The comment fields are filled first and the tabs built next; the binding lists the tabs
     * refresh are field initializers, so they already exist when the first tab loads its rows.
     */
    public DeoWiringModel(DeoWiringSetModel deoWiringSetModel, DeoWiring deoWiring, List<DeoDefinition> availableDeos, BindingParameterSet bindingParameterBundle) {
        super(deoWiring.getId());
        _deoWiringSetModel = deoWiringSetModel;
        _deoWiring = deoWiring;
        _availableDeos = availableDeos;

        PacConfig.registerView(this);

        _deoWiringComment.setStringValue(_deoWiring.getComment());
        _mergedDeoWiringComment.setStringValue(mergeWiringComment(_deoWiring.getSharedComment(), _deoWiring.getComment()));

        // Each handler constructor creates its button and stores it in the matching field; the
        // handler object survives only as that button's action.
        new EditWiringCommentActionHandler();
        new DeleteWiringCommentActionHandler();
        new ViewWiringCommentActionHandler();
        
        // init tabbed pane
        initializeDeoTabbedPane(bindingParameterBundle, _deoWiringSetModel.getDeoTabbedPaneSwitcher());
        // One wrapper object acts as line wrapper, column setting and table setting; no selection
        // listener is passed because these tables are refilled from the reference table's
        // selection instead.
        BindingInputParameterDefinitionTlw inputBindingParameterDefinitionTlw = new BindingInputParameterDefinitionTlw();
        _deoRefInputBindingParameterTable = new TableList<BindingInputParameterDefinitionModel>(_deoRefInputBindingParameters, inputBindingParameterDefinitionTlw,
                inputBindingParameterDefinitionTlw, inputBindingParameterDefinitionTlw, null);
        _deoRefInputBindingParameterTable.setCellEditable(true);
        // Columns 2, 3 and 4 of the input table are passed to handleColumnChanges; the result
        // table registers none.
        _deoRefInputBindingParameterTable.handleColumnChanges(2);
        _deoRefInputBindingParameterTable.handleColumnChanges(3);
        _deoRefInputBindingParameterTable.handleColumnChanges(4);
        _deoRefInputBindingParameterTable.setClipboardEnabled(true);
        BindingResultParameterDefinitionTlw resultBindingParameterDefinitionTlw = new BindingResultParameterDefinitionTlw();
        _deoRefResultBindingParameterTable = new TableList<BindingResultParameterDefinitionModel>(_deoRefResultBindingParameters, resultBindingParameterDefinitionTlw,
                resultBindingParameterDefinitionTlw, resultBindingParameterDefinitionTlw, null);
        _deoRefResultBindingParameterTable.setCellEditable(true);
        _deoRefResultBindingParameterTable.setClipboardEnabled(true);
    }

    /**
     * Joins the shared and own comments with an HTML line break, skipping missing parts. Example:
     * "A" and "B" give "A<br>B"; null and "B" give "B"; "A" and "" give "A"; null and null give
     * "".
     */
    String mergeWiringComment(String sharedComment, String comment) {
        String result = "";
        if (sharedComment != null)
            result = sharedComment;
        if (comment != null && comment.length() > 0) {
            if (result.length() > 0)
                result += "<br>";
            result += comment;
        }
        return result;
    }

    private void initializeDeoTabbedPane(BindingParameterSet bindingParameterBundle, DeoTabbedPaneSwitcher tabbedPaneSwitcher) {
        // Only the ordinary reference tab loads its rows here; the error tab stays empty until
        // TabbedPaneSelectionListener reloads it on selection.
        DeoReferenceTabModel deoReferenceTabModel = new DeoReferenceTabModel(bindingParameterBundle, tabbedPaneSwitcher);
        new DeoErrorReferenceTabModel(bindingParameterBundle, tabbedPaneSwitcher);
        SingleSelectionModel selectionModel = _deoReferencesTabbedPane.getSelectionModel();
        selectionModel.addListener(new TabbedPaneSelectionListener());

        // assignedDeoList inits its own content - but of course it must be selected!
        deoReferenceTabModel.initializeAssignedDeoList(-1);
    }

    /**
     * The tooltip argument is a localization key, and the icon is loaded by resource path through
     * ImageUtil.
     */
    private Button initializeButton(String toolTip, EventListener<ButtonBase.ActionEvent> eventHandler, String icon) {
        Button button = new Button();
        button.setTooltip(PacI18n.localize(toolTip));
        button.setOnAction(eventHandler);
        button.setIcon(ImageUtil.loadImageIcon(icon));
        return button;
    }

    /**
     * Reloads the tab that becomes selected, so every switch rereads its references from the
     * wiring.
     */
    public class TabbedPaneSelectionListener implements SingleSelectionModel.SelectionListener {

        @Override
        public void handle(SingleSelectionModel.SelectionChangedEvent event) {
            // The tab content is cast to DeoReferenceTabBaseModel, the content type the tab
            // constructors set.
            Tab tab = _deoReferencesTabbedPane.getTabs().get(event.getNewSelectedIndex());
            DeoReferenceTabBaseModel deoReferenceTabBaseModel = (DeoReferenceTabBaseModel) tab.getContent();
            // Passing -1 reloads the rows without preselecting one.
            deoReferenceTabBaseModel.initializeAssignedDeoList(-1);
        }
    }

    /**
     * Tab for the wiring's error references; it adds one runtime input parameter to its bundle,
     * which the ordinary tab does not do.
     */
    public class DeoErrorReferenceTabModel extends DeoReferenceTabBaseModel {
        private static final long serialVersionUID = 1L;
        private static final String TITLE = "DeoWiringModel.DeoErrorReferenceTab.Text";

        public DeoErrorReferenceTabModel(BindingParameterSet bindingParameterBundle, DeoTabbedPaneSwitcher tabbedPaneSwitcher) {
            super (TITLE, bindingParameterBundle, tabbedPaneSwitcher);
        }

        @Override
        protected List<DeoReference> getDeos() {
            return _deoWiring.getDeoErrorReferences();
        }

        @Override
        protected void up(DeoReference deoReference) {
            // The move delegates to the wiring's error-reference methods, which leave the ordinary
            // reference list alone.
            _deoWiring.upErrorReference(deoReference);
        }

        @Override
        protected void down(DeoReference deoReference) {
            _deoWiring.downErrorReference(deoReference);
        }

        @Override
        protected void setRuntimeBindingParameters(BindingParameterSet bindingParameterBundle) {
            List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
            // Makes an input named "Exception" of type Throwable available for binding; it is set
            // again every time the input table of this tab refreshes.
            bindingParameters.add(BindingParameter.createBindingInputParameter("Exception", Throwable.class));
            bindingParameterBundle.setRuntimeBindingParameters(bindingParameters);
        }
    }

    /**
     * Tab for the wiring's ordinary references; it adds no runtime binding parameters.
     */
    public class DeoReferenceTabModel extends DeoReferenceTabBaseModel {
        private static final long serialVersionUID = 1L;
        private static final String TITLE = "DeoWiringModel.DeoReferenceTab.Text";
        
        public DeoReferenceTabModel(BindingParameterSet bindingParameterBundle, DeoTabbedPaneSwitcher tabbedPaneSwitcher) {
            super(TITLE, bindingParameterBundle, tabbedPaneSwitcher);
        }

        @Override
        protected List<DeoReference> getDeos() {
            return _deoWiring.getDeoReferences();
        }

        @Override
        protected void up(DeoReference deoReference) {
            _deoWiring.up(deoReference);
        }

        @Override
        protected void down(DeoReference deoReference) {
            _deoWiring.down(deoReference);
        }

        @Override
        protected void setRuntimeBindingParameters(BindingParameterSet bindingParameterBundle) {
            // no runtime parameters here
        }
    }

    /**
     * Reference table that, on a row action, also opens the referenced DEO definition through the
     * tabbed pane switcher.
     */
    public class DoubleClickTable<T extends DeoReferenceModel> extends TableList<T> {
        private static final long serialVersionUID = 1L;
        private DeoTabbedPaneSwitcher _tabbedPaneSwitcher = null;

        public DoubleClickTable(ZListModel<T> list, TableLineWrapper wrapper, TableColumnSetting columnSetting,
                TableSetting tableSetting, TableSelectionListener<T> tableSelectionListener) {
            super(list, wrapper, columnSetting, tableSetting, tableSelectionListener);
        }

        @Override
        public void actionOnRow(ZMethodInvoker invoker, int row) {
            // The default row handling runs first. Without a switcher the action stops here.
            super.actionOnRow(invoker, row);
            if (_tabbedPaneSwitcher != null) {
                ZListModel<T> list = getListModel();
                T element = list.getElementAt(row);
                // The DEO id of the row's reference picks the definition the switcher shows.
                String deoId = element.getDeoReference().getDeoId();
                _tabbedPaneSwitcher.switchToDeoDefinition(deoId);
            }
        }

        public void setTabbedPaneSwitcher(DeoTabbedPaneSwitcher tabbedPaneSwitcher) {
            _tabbedPaneSwitcher = tabbedPaneSwitcher;
        }
    }

    /**
     * Shared logic of both tabs. A subclass supplies its reference list and its up and down
     * operations. The base class keeps the row models, the table and the tab, and fills the shared
     * binding parameter tables from its own selection.
     */
    public abstract class DeoReferenceTabBaseModel extends ZComposite {
        private static final long serialVersionUID = 1L;
        private final ZList<DeoReferenceModel> _deoReferences = new ZList<DeoReferenceModel>(ZConstantString.getConstant("DeoReferences"));
        private final DoubleClickTable<DeoReferenceModel> _deoReferenceTable;
        protected BindingParameterSet _bindingParameterBundle;
        private final Tab _tab;
        private final String _title;
        /**
         * Orders binding rows by the id of their binding parameter model; the result table is
         * sorted with it too, which compiles only because the result row models are of this input
         * row type.
         */
        private final class BindingInputParameterComparator implements Comparator<BindingInputParameterDefinitionModel> {
            @Override
            public int compare(BindingInputParameterDefinitionModel o1, BindingInputParameterDefinitionModel o2) {
                return o1.getBindingParameterModel().getId().compareTo(o2.getBindingParameterModel().getId());
            }
        }

        private final BindingInputParameterComparator _bindingInputParameterComparator = new BindingInputParameterComparator();

        private DeoReferenceTabBaseModel(String title, BindingParameterSet bindingParameterBundle, DeoTabbedPaneSwitcher tabbedPaneSwitcher) {
            super(ZConstantString.getConstant(title));
            _title = title;
            // The tab keeps the object returned by copy() and changes its deo and reference
            // parameters on every refresh, instead of changing the bundle passed in.
            _bindingParameterBundle = bindingParameterBundle.copy();

            DeoReferenceTlw deoReferenceTlw = new DeoReferenceTlw();
            // The selection listener forwards to the tab selected at the time of the event, not
            // necessarily to this tab.
            _deoReferenceTable = new DoubleClickTable<DeoReferenceModel>(_deoReferences, deoReferenceTlw, deoReferenceTlw, deoReferenceTlw,
                    new AssignedDeoSelectionListener());

            // add DnD import/export handler
            DeoReferenceExportImportHandler dndExportImportHandler = new DeoReferenceExportImportHandler(_deoReferenceTable, _deoWiringSetModel);
            // One handler object serves both drag-and-drop directions for this table.
            _deoReferenceTable.setDnDExportHandler(dndExportImportHandler);
            _deoReferenceTable.setDnDImportHandler(dndExportImportHandler);

            _deoReferenceTable.setCellEditable(true);
            _deoReferenceTable.setTabbedPaneSwitcher(tabbedPaneSwitcher);
            // The tab starts with an empty title; updateTitle then sets the localized title with
            // the reference count.
            _tab = new Tab("", this);
            updateTitle();
            _deoReferencesTabbedPane.getTabs().add(_tab);
        }

        @Override
        public ZModel getVirtualModel(ZModelContext context) {
            return _deoReferenceTable;
        }

        /**
         * Rebuilds all row models from getDeos(). Each row model gets an update handler that holds
         * its row index. The method then selects indexToSelect when it is not negative, updates
         * the title and both binding tables, and auto-wires the input parameters of every
         * reference.
         */
        synchronized void initializeAssignedDeoList(int indexToSelect) {
            ZList<DeoReferenceModel> deoReferences = new ZList<DeoReferenceModel>();
            List<DeoReference> deos = getDeos();
            int index = 0;
            for (DeoReference deoReference : deos) {
                // index counts the references and ends equal to their number, which the selection
                // check below uses.
                deoReferences.addElement(new DeoReferenceModel(deoReference, new TableUpdateHandler<List<DeoReferenceModel>>(_deoReferences, index++, _deoWiringSetModel)));
            }
            logInfo("Update list with assigned deos ...");

            // The new rows are built before the shown list is cleared, so the list is only briefly
            // empty.
            _deoReferences.removeAllElements();
            _deoReferences.addContentsOf(deoReferences);

            if (indexToSelect >= 0 && indexToSelect <= index) {
                _deoReferenceTable.selectRow(indexToSelect, false);
            }

            updateTitle();
            updateBindingParameterTables();
            // Auto-wiring runs after the tables were filled, changing the definitions the row
            // models already point to.
            actualizeAllInputBindingParameters(deos);
        }

        private void actualizeAllInputBindingParameters(List<DeoReference> deos) {
            // The loop is inside the try, so the first failing reference hands its error to
            // ErrorManager and the references after it are not wired on this pass.
            try {
                for (DeoReference deoReference : deos) {
                    actualizeInputBindingParameterDefinitions(deoReference);
                }
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
            }
        }

        /**
         * Loads the referenced DEO's input parameters and the reference's own parameters into the
         * tab bundle. It then, for each input definition, resolves the parameter by the
         * definition's source and name and stores it with the chosen source. A DEO id missing from
         * _availableDeos fails here and ends up in the catch above.
         */
        private void actualizeInputBindingParameterDefinitions(DeoReference deoReference) {
            List<BindingParameterDefinition> bindingParameterDefinitions = deoReference.getInputBindingParameterDefinitions();
            DeoDefinition deoById = getDeoById(deoReference.getDeoId());
            List<BindingParameter> bindingParameters = deoById.getInputBindingParameters();
            _bindingParameterBundle.setDeoBindingParameters(bindingParameters);
            _bindingParameterBundle.setDeoRefBindingParameters(deoReference.getBindingParameters());
            for (BindingParameterDefinition bindingParameterDefinition : bindingParameterDefinitions) {
                // auto wire - best match for source
                BindingParameter bindingParameter = _bindingParameterBundle.getBindingParameter(
                        bindingParameterDefinition.getBindingParameterSource(), bindingParameterDefinition.getBindingParameterName());
                String source = selectSource(bindingParameter, bindingParameterDefinition.getBindingParameterSource());
                bindingParameterDefinition.setBindingParameter(bindingParameter, source);
            }
        }

        /**
         * Keeps a non-empty source. For null or "" it takes the first source of a
         * BindingParameterSourceFilter built for the resolved parameter. Example: with a given
         * source "X" the result is "X"; with "" it is whatever the filter lists at position 0.
         */
        private String selectSource(BindingParameter bindingParameter, String bindingParameterSource) {
            BindingParameterSourceFilter sourceFilter = new BindingParameterSourceFilter(bindingParameter);
            if (bindingParameterSource == null || bindingParameterSource.length() == 0) {
                bindingParameterSource = sourceFilter.getSourceList().get(0);
            }
            return bindingParameterSource;
        }

        private void updateTitle() {
            // The count is passed to the localized title pattern as its argument; a tab with three
            // references passes "3".
            String count = "" + getDeos().size();
            String title = PacI18n.localize(_title, count);
            _tab.setTitle(title);
        }

        /**
         * Creates a reference to the given DEO with auto-wired input and result definitions,
         * inserts it at index, reloads the rows with the new one selected, and then runs the
         * selection refresh for it.
         */
        protected void addDeo(DeoDefinitionModel deoDefinitionModel, int index) {
            SimpleDateFormat sdf = new SimpleDateFormat(SDF_DEO_REF_ID);
            DeoDefinition deo = deoDefinitionModel.getDeoDefinition();
            List<BindingParameter> deoBindingParameters = deo.getInputBindingParameters();
            _bindingParameterBundle.setDeoBindingParameters(deoBindingParameters);
            // Input auto-wiring sees the tab bundle, now loaded with this DEO's input parameters.
            AutoBindingParameterDefinitionWiring autoWiring = new AutoBindingParameterDefinitionWiring(deo, _bindingParameterBundle);
            List<BindingParameterDefinition> autoWiredInputParameterDefinition = autoWiring.createAutoWiredInputParameterDefinition();
            // Result auto-wiring gets a fresh bundle that holds only the trigger parameters of the
            // tab bundle.
            BindingParameterSet resultBindingParameterBundle = new BindingParameterSet();
            resultBindingParameterBundle.setTriggerBindingParameters(_bindingParameterBundle.getTriggerBindingParameters());
            AutoBindingParameterDefinitionWiring autoWiringResult = new AutoBindingParameterDefinitionWiring(deo, resultBindingParameterBundle);
            List<BindingParameterDefinition> autoWiredResultParameterDefinition = autoWiringResult.createAutoWiredResultParameterDefinition();
            // The new reference is created with both boolean flags false, and its id is the
            // current time formatted with SDF_DEO_REF_ID.
            DeoReference deoRef = new DeoReference(sdf.format(new Date()), deo.getId(), false, false, autoWiredInputParameterDefinition,
                    autoWiredResultParameterDefinition);

            List<DeoReference> deos = getDeos();
            // An out-of-range index means append. Example with 3 references: index 7 becomes 3,
            // index -1 becomes 3, and index 1 stays 1.
            index = (index > deos.size() | index < 0) ? index = deos.size() : index;
            deos.add(index, deoRef);
            this.initializeAssignedDeoList(index);
            // The reload only selects the row, so this call performs the rest of a selection
            // change: binding tables, available-DEO selection, validation and a redraw of the new
            // row.
            handleChangedAssignedDeoSelection(_deoReferenceTable, index);
        }

        /**
         * Returns null when no row is selected or the selected row lies outside the current row
         * list.
         */
        private DeoReferenceModel getSelectedDeoReferenceModel() {
            DeoReferenceModel deoReferenceModel = null;
            int selectedRow = _deoReferenceTable.getSelectedRow();
            if (selectedRow >= 0 && selectedRow < _deoReferences.getElementCount()) {
                deoReferenceModel = _deoReferences.getElementAt(selectedRow);
            }
            return deoReferenceModel;
        }

        /**
         * Removes the reference and reinserts it at toIndex, clamped to the shortened list.
         * Example: [A, B, C] moving A to 3 gives size 2 after removal, so toIndex becomes 2 and
         * the result is [B, C, A]. toIndex must not be negative, because List.add throws for it.
         */
        protected synchronized void moveDeo(DeoReference deoReference, int toIndex) {
            List<DeoReference> deos = getDeos();
            deos.remove(deoReference);
            if (toIndex > deos.size()) {
                toIndex = deos.size();
            }
            deos.add(toIndex, deoReference);
            this.initializeAssignedDeoList(toIndex);
        }

        /**
         * Moves the selected reference one step down through the wiring and keeps it selected; it
         * does nothing when no row is selected. A shared reference raises an operator message
         * before anything changes.
         */
        protected synchronized void moveDownDeo() throws OperatorMessageException {
            DeoReferenceModel deoRefModel = getSelectedDeoReferenceModel();
            if (deoRefModel != null) {
                int index = _deoReferenceTable.getSelectedRow();
                DeoReference deoReference = deoRefModel.getDeoReference();
                if (deoReference.isShared()) {
                    throw OperatorMessageException.createErrorException("DEO reference is shared",
                            PacI18n.localize(TLF_NOT_ALLOWED_TO_MOVE_SHARED_DEO));
                }
                down(deoReference);
                // The selection follows the row unless it is already last. Example with 3
                // references: row 0 becomes 1, and row 2 stays 2.
                if (index < getDeos().size() - 1) {
                    index++;
                }
                this.initializeAssignedDeoList(index);
            }
        }

        /**
         * Mirror of moveDownDeo: up through the wiring, with the selection following unless it is
         * already at row 0.
         */
        protected synchronized void moveUpDeo() throws OperatorMessageException {
            DeoReferenceModel deoRefModel = getSelectedDeoReferenceModel();
            if (deoRefModel != null) {
                int index = _deoReferenceTable.getSelectedRow();
                DeoReference deoReference = deoRefModel.getDeoReference();
                if (deoReference.isShared()) {
                    throw OperatorMessageException.createErrorException("DEO reference is shared",
                            PacI18n.localize(TLF_NOT_ALLOWED_TO_MOVE_SHARED_DEO));
                }
                up(deoReference);
                if (index > 0) {
                    index--;
                }
                this.initializeAssignedDeoList(index);
            }
        }

        /**
         * A null model changes no list but still refreshes the binding tables and validates.
         */
        protected void removeDeoReference(DeoReferenceModel deoRefModel) {
            if (deoRefModel != null) {
                getDeos().remove(deoRefModel.getDeoReference());
                // The reload passes -1, so no row is selected afterwards.
                initializeAssignedDeoList(-1);
                // Afterwards the removed reference's DEO is highlighted in the available-DEO list.
                _deoWiringSetModel.selectAvailableDeo(deoRefModel.getDeoReference().getDeoId());
            }
            updateBindingParameterTables();
            validateWiring();
        }

        public void redrawDeoReferenceTable() {
            _deoReferenceTable.redraw();
        }

        public void updateBindingParameterTables() {
            updateInputBindingParameterTable();
            updateResultBindingParameterTable();
        }

        /**
         * Rejects a shared selection with an operator message before anything is removed; a
         * missing selection goes through as null and only refreshes the tables.
         */
        protected void removeSelectedDeoReference() throws OperatorMessageException {
            DeoReferenceModel deoRefModel = this.getSelectedDeoReferenceModel();
            if (deoRefModel != null && deoRefModel.getDeoReference().isShared()) {
                throw OperatorMessageException.createErrorException("DEO reference is shared", PacI18n.localize(TLF_NOT_ALLOWED_TO_REMOVE_SHARED_DEO));
            }
            this.removeDeoReference(deoRefModel);
        }

        /**
         * Refills the shared input table for this tab's selected reference, building one row per
         * input definition paired with the DEO parameter of the same id.
         */
        private void updateInputBindingParameterTable() {
            ZModel selection = getSelectedDeoReferenceModel();
            _deoRefInputBindingParameters.removeAllElements();
            // Runtime parameters are set before the selection check, so the bundle holds them even
            // when the table stays empty.
            setRuntimeBindingParameters(_bindingParameterBundle);
            // With no selection the table is left cleared and the sort is skipped.
            if (selection == null)
                return;
            if (selection instanceof DeoReferenceModel) {
                ZList<BindingInputParameterDefinitionModel> parameterZList = new ZList<BindingInputParameterDefinitionModel>();
                DeoReferenceModel deoReferenceModel = (DeoReferenceModel) selection;
                DeoReference deoReference = deoReferenceModel.getDeoReference();
                List<BindingParameterDefinition> bindingParameterDefinitions = deoReference.getInputBindingParameterDefinitions();
                DeoDefinition deoById = getDeoById(deoReference.getDeoId());
                List<BindingParameter> bindingParameters = deoById.getInputBindingParameters();
                _bindingParameterBundle.setDeoBindingParameters(bindingParameters);
                _bindingParameterBundle.setDeoRefBindingParameters(deoReference.getBindingParameters());
                int index = 0;
                for (BindingParameterDefinition bindingParameterDefinition : bindingParameterDefinitions) {
                    TableUpdateHandler<List<BindingInputParameterDefinitionModel>> updateHandler = new TableUpdateHandler<List<BindingInputParameterDefinitionModel>>(
                            _deoRefInputBindingParameters, index++, _deoWiringSetModel);
                    // The matching DEO parameter may be null when the DEO has none with that id;
                    // the row model receives it as it is.
                    BindingParameter bindingParameter = getBindingParameterById(bindingParameters, bindingParameterDefinition.getId());
                    BindingInputParameterDefinitionModel bindingParameterDefinitionModel = new BindingInputParameterDefinitionModel(bindingParameterDefinition,
                            bindingParameter, deoReference, _bindingParameterBundle, updateHandler);
                    parameterZList.addElement(bindingParameterDefinitionModel);
                }
                _deoRefInputBindingParameters.addContentsOf(parameterZList);
            }
            // Rows are sorted by parameter id after all were added.
            Collections.sort(_deoRefInputBindingParameters, _bindingInputParameterComparator);
        }

        /**
         * Refills the shared result table for this tab's selected reference. Only the DEO's own
         * result parameters are loaded into the bundle; the reference's parameters are not set
         * here.
         */
        private void updateResultBindingParameterTable() {
            ZModel selection = getSelectedDeoReferenceModel();
            _deoRefResultBindingParameters.removeAllElements();
            if (selection == null) {
                return;
            }
            if (selection instanceof DeoReferenceModel) {
                ZList<BindingResultParameterDefinitionModel> parameterZList = new ZList<BindingResultParameterDefinitionModel>();
                DeoReferenceModel deoReferenceModel = (DeoReferenceModel) selection;
                DeoReference deoReference = deoReferenceModel.getDeoReference();
                List<BindingParameterDefinition> bindingParameterDefinitions = deoReference.getResultBindingParameterDefinitions();
                DeoDefinition deoById = getDeoById(deoReference.getDeoId());
                // use all result parameters - deoReference should not have own ones
                List<BindingParameter> bindingParameters = deoById.getResultBindingParameters();
                _bindingParameterBundle.setDeoBindingParameters(bindingParameters);
                int index = 0;
                for (BindingParameterDefinition bindingParameterDefinition : bindingParameterDefinitions) {
                    TableUpdateHandler<List<BindingResultParameterDefinitionModel>> updateHandler = new TableUpdateHandler<List<BindingResultParameterDefinitionModel>>(
                            _deoRefResultBindingParameters, index++, _deoWiringSetModel);
                    BindingParameter bindingParameter = getBindingParameterById(bindingParameters, bindingParameterDefinition.getId());
                    // A definition without a matching DEO result parameter gets no row, only a
                    // warning.
                    if (bindingParameter != null) {
                        parameterZList.addElement(new BindingResultParameterDefinitionModel(bindingParameterDefinition, bindingParameter, deoReference,
                                _bindingParameterBundle, updateHandler));
                    } else {
                        logWarning("Deo '" + deoById + "' has no result which can be used for setting trigger result!");
                    }
                }
                _deoRefResultBindingParameters.addContentsOf(parameterZList);
            }
            Collections.sort(_deoRefResultBindingParameters, _bindingInputParameterComparator);
        }

        /**
         * Order after a selection change: refill both binding tables, mirror the DEO in the
         * available list, validate the wiring, then redraw the affected row.
         */
        private void handleChangedAssignedDeoSelection(TableList<DeoReferenceModel> sourceTable, int row) {
            updateBindingParameterTables();
            selectCurrentDeoInAvailableDeosTable();
            validateWiring();
            sourceTable.redraw(row);
        }

        /**
         * Does nothing without a selection; otherwise highlights the selected reference's DEO
         * definition in the owning set model.
         */
        private void selectCurrentDeoInAvailableDeosTable() {
            ZModel selection = getSelectedDeoReferenceModel();
            if (selection == null)
                return;
            DeoReference deoReference = ((DeoReferenceModel) selection).getDeoReference();
            DeoDefinition deoDef = getDeoById(deoReference.getDeoId());
            logDebug("Selected DEO is " + deoDef.getId());
            _deoWiringSetModel.selectAvailableDeo(deoDef.getId());
        }

        /**
         * Redraws only the selected row; without a selection nothing happens.
         */
        void redrawSelectedDeoReferenceTable() {
            int selectedDeoReferenceIndex = _deoReferenceTable.getSelectedRow();
            if (selectedDeoReferenceIndex >= 0)
                _deoReferenceTable.redraw(selectedDeoReferenceIndex);
        }

        /**
         * Called on every input table refresh to put tab-specific parameters into the bundle.
         */
        protected abstract void setRuntimeBindingParameters(BindingParameterSet bindingParameterBundle);

        /**
         * The base class adds to and removes from the returned list in place and then rereads it,
         * so changes to it are changes to the wiring.
         */
        protected abstract List<DeoReference> getDeos();
        protected abstract void up(DeoReference deoReference);
        protected abstract void down(DeoReference deoReference);
    }

    /**
     * Returns null when no tab is selected. The delegating methods below call it without a check
     * and rely on a selected tab.
     */
    public DeoReferenceTabBaseModel getSelectedDeoReferenceTabBaseModel() {
        SingleSelectionModel selectionModel = _deoReferencesTabbedPane.getSelectionModel();
        if (selectionModel.isSelected()) {
            int selectedIndex = selectionModel.getSelectedIndex();
            return (DeoReferenceTabBaseModel) _deoReferencesTabbedPane.getTabs().get(selectedIndex).getContent();
        }
        return null;
    }
    
    /**
     * Returns false after showing the operator message when the reference is shared; otherwise
     * returns true.
     */
    public synchronized boolean removeSelectedDeo() {
        try {
            getSelectedDeoReferenceTabBaseModel().removeSelectedDeoReference();
            // Once the current tab has no references left, the user is asked about the wiring
            // comment, if there is one.
            if (getSelectedDeoReferenceTabBaseModel().getDeos().isEmpty()) {
                askForCommentRemovalIfNotEmpty();
            }
            return true;
        } catch (OperatorMessageException e) {
            this._deoWiringSetModel.getUser().showErrorMessage(e.getOperatorMessage(), false, true);
            return false;
        }
    }

    /**
     * Does nothing for a null or empty own comment. Otherwise it opens a three-button dialog whose
     * button order Delete, Edit, Keep matches the numbers handled by the dialog listener.
     */
    void askForCommentRemovalIfNotEmpty() {
        String commentValue = _deoWiringComment.getStringValue();
        if (commentValue != null && !commentValue.isEmpty()) {
            String frame = PacI18n.localize("REQUEST");
            String message = PacI18n.localize("DeoWiringModel.DeoWiringCommentKeepEditRemoveDialog.Message");
            String button1 = PacI18n.localize("DeoWiringModel.DeoWiringCommentKeepEditRemoveDialog.Button.Delete");
            String button2 = PacI18n.localize("DeoWiringModel.DeoWiringCommentKeepEditRemoveDialog.Button.Edit");
            String button3 = PacI18n.localize("DeoWiringModel.DeoWiringCommentKeepEditRemoveDialog.Button.Keep");
            final B3Dialog b3Dialog = new B3Dialog(frame, message, button1, button2, button3, true, 120, 510, "images/Question.gif");
            b3Dialog.setListener("KeepEditRemove", _listener);
            // The dialog is registered under MODELNAME_DEOWIRINGCOMMENT_KEEPEDITREMOVE, the name
            // the listener removes it by.
            ModelEntry modelEntry = new ModelEntryImpl(MODELNAME_DEOWIRINGCOMMENT_KEEPEDITREMOVE, b3Dialog, null, true);
            _deoWiringSetModel.getUser().addModel(modelEntry);
        }
    }

    private class DeoWiringCommentKeepEditRemoveButtonB3DialogListener implements B3DialogListener {
        @Override
        public void buttonPressed(String key, ZMethodInvoker invoker, int button) {
            // The dialog is closed first for every button, including values that match no case.
            _deoWiringSetModel.getUser().removeModel(MODELNAME_DEOWIRINGCOMMENT_KEEPEDITREMOVE);
            switch (button) {
            case 1:
                // Button 1 is the Delete button and clears the comment; button 2 is Edit and opens
                // the comment editor; button 3 is Keep and leaves the comment unchanged.
                doMthdDeleteWiringComment();
                logDebug("Delete button was pressed - remove wiring comment");
                break;
            case 2:
                logDebug("Edit button was pressed - show view to edit wiring comment");
                doMthdEditWiringComment();
                break;
            case 3:
                logDebug("Keep button was pressed - do nothing");
                break;
            default:
            }
        }
    }

    /**
     * Removes the given row model through the selected tab, without the shared check that
     * removeSelectedDeo applies.
     */
    public void removeDeoReference(DeoReferenceModel deoRefModel) {
        getSelectedDeoReferenceTabBaseModel().removeDeoReference(deoRefModel);
    }

    /**
     * Returns false after showing the operator message for a shared reference; otherwise returns
     * true.
     */
    public synchronized boolean moveDeoUp() {
        try {
            getSelectedDeoReferenceTabBaseModel().moveUpDeo();
            return true;
        } catch (OperatorMessageException e) {
            this._deoWiringSetModel.getUser().showErrorMessage(e.getOperatorMessage(), false, true);
            return false;
        }
    }

    public synchronized boolean moveDeoDown() {
        try {
            getSelectedDeoReferenceTabBaseModel().moveDownDeo();
            return true;
        } catch (OperatorMessageException e) {
            this._deoWiringSetModel.getUser().showErrorMessage(e.getOperatorMessage(), false, true);
            return false;
        }
    }

    /**
     * The editor works on _deoWiringComment itself; its changes reach the wiring through
     * DeoWiringCommentChangedListener, which is only attached between modelInitialize and
     * modelCleanup.
     */
    public synchronized void doMthdEditWiringComment() {
        this.logDebug("EditWiringComment");
        PacUser user = _deoWiringSetModel.getUser();
        final PacInputHtmlModel dialog = new PacInputHtmlModel(user, _deoWiringComment);
        ModelEntry modelEntry = new ModelEntryImpl(dialog.getName(), dialog, null, true);
        user.addModel(modelEntry);
    }

    /**
     * Clears the own comment in the view string and in the wiring, marks the set model dirty and
     * revalidates.
     */
    public synchronized void doMthdDeleteWiringComment() {
        this.logDebug("DeleteWiringComment");
        // _mergedDeoWiringComment is not updated by this method itself.
        _deoWiringComment.setStringValue("");
        _deoWiring.setComment("");
        _deoWiringSetModel.getDirtyFlag().setDirty();
        validateWiring();
    }

    /**
     * Shows the merged text, so the shared comment appears along with the own one.
     */
    public synchronized void doMthdViewWiringComment() {
        this.logDebug("ViewWiringComment");
        ViewWiringCommentModel dialog = new ViewWiringCommentModel(_deoWiringSetModel.getUser(), _mergedDeoWiringComment.getStringValue());
        ModelEntry modelEntry = new ModelEntryImpl(dialog.getName(), dialog, null, true);
        _deoWiringSetModel.getUser().addModel(modelEntry);
    }

    public ZModel getAttrId() {
        return this.getZIdentifier();
    }
    
    /**
     * Returns the merged comment, not the editable own part.
     */
    public ZString getAttrWiringComment() {
        return _mergedDeoWiringComment;
    }

    @UiAttribute
    public Button getEditWiringComment() {
        return _editWiringComment;
    }

    @UiAttribute
    public Button getDeleteWiringComment() {
        return _deleteWiringComment;
    }

    @UiAttribute
    public Button getViewWiringComment() {
        return _viewWiringComment;
    }

    public TabbedPane getAttrAssignedDeoList() {
        return _deoReferencesTabbedPane;
    }

    public ZModel getAttrInputBindingParameters() {
        return _deoRefInputBindingParameterTable;
    }

    public ZModel getAttrResultBindingParameters() {
        return _deoRefResultBindingParameterTable;
    }

    /**
     * This composite serves as its own view model.
     */
    @Override
    public ZModel getVirtualModel(ZModelContext context) {
        return this;
    }

    /**
     * Adds to the selected tab; an index outside 0 to the reference count appends.
     */
    public synchronized void addDeo(DeoDefinitionModel deoDefinitionModel, int index) {
        getSelectedDeoReferenceTabBaseModel().addDeo(deoDefinitionModel, index);
    }

    /**
     * Moves within the selected tab; the target index is clamped only at the upper end.
     */
    public synchronized void moveDeo(DeoReference deoReference, int toIndex) {
        getSelectedDeoReferenceTabBaseModel().moveDeo(deoReference, toIndex);
    }

    /**
     * Shared by the tables of both tabs; it always forwards to the tab selected now, together with
     * the row that changed.
     */
    class AssignedDeoSelectionListener implements TableSelectionListener<DeoReferenceModel> {
        @Override
        public synchronized void selectionChanged(TableList<DeoReferenceModel> source, byte type, int row, int column) {
            getSelectedDeoReferenceTabBaseModel().handleChangedAssignedDeoSelection(source, row);
        }
    }

    /**
     * Linear search that returns the first parameter with an equal id, or null if there is none.
     */
    private BindingParameter getBindingParameterById(List<BindingParameter> bindingParameters, String id) {
        for (BindingParameter bindingParameter : bindingParameters) {
            if (bindingParameter.getId().equals(id))
                return bindingParameter;
        }
        return null;
    }

    /**
     * Linear search over the available definitions that returns the first with an equal id, or
     * null if there is none.
     */
    private DeoDefinition getDeoById(String id) {
        for (DeoDefinition deo : _availableDeos) {
            if (deo.getId().equals(id))
                return deo;
        }
        return null;
    }

    /**
     * Redraws selected DEO reference table.
     */
    public void redrawSelectedDeoReferenceTable() {
        // Throws a NullPointerException if no tab is selected.
        DeoReferenceTabBaseModel selectedDeoReferenceTabBaseModel = getSelectedDeoReferenceTabBaseModel();
        selectedDeoReferenceTabBaseModel.redrawSelectedDeoReferenceTable();
    }

    /**
     * Validation is done by the owning set model for this wiring.
     */
    public void validateWiring() {
        _deoWiringSetModel.validateWiring(_deoWiring);
    }

    /**
     * Its constructor builds the Edit button with this handler as its action and stores it in
     * _editWiringComment.
     */
    class EditWiringCommentActionHandler implements EventListener<ButtonBase.ActionEvent> {
        private static final String EDIT_ICON = "images/filedialog/rename.gif";
        private static final String EDIT_WIRING_COMMENT_BUTTON_TEXT = "DeoWiringModel.EditWiringComment.Button.Text";

        public EditWiringCommentActionHandler() {
            _editWiringComment = initializeButton(EDIT_WIRING_COMMENT_BUTTON_TEXT, this, EDIT_ICON);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            doMthdEditWiringComment();
        }
    }

    /**
     * Its constructor builds the Delete button with this handler as its action and stores it in
     * _deleteWiringComment.
     */
    class DeleteWiringCommentActionHandler implements EventListener<ButtonBase.ActionEvent> {
        private static final String DELETE_ICON = "images/eclipse/16x16/trash.gif";
        private static final String DELETE_WIRING_COMMENT_BUTTON_TEXT = "DeoWiringModel.DeleteWiringComment.Button.Text";

        public DeleteWiringCommentActionHandler() {
            _deleteWiringComment = initializeButton(DELETE_WIRING_COMMENT_BUTTON_TEXT, this, DELETE_ICON);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            doMthdDeleteWiringComment();
        }
    }

    /**
     * Its constructor builds the View button with this handler as its action and stores it in
     * _viewWiringComment.
     */
    class ViewWiringCommentActionHandler implements EventListener<ButtonBase.ActionEvent> {
        private static final String VIEW_ICON = "images/16x16/script-text.png";
        private static final String VIEW_WIRING_COMMENT_BUTTON_TEXT = "DeoWiringModel.ViewWiringComment.Button.Text";

        public ViewWiringCommentActionHandler() {
            _viewWiringComment = initializeButton(VIEW_WIRING_COMMENT_BUTTON_TEXT, this, VIEW_ICON);
        }

        @Override
        public void handle(ButtonBase.ActionEvent event) {
            doMthdViewWiringComment();
        }
    }

    /**
     * Writes the edited own comment back into the wiring, recomputes the merged text from the
     * wiring, marks the set model dirty and revalidates.
     */
    private class DeoWiringCommentChangedListener implements ModelChangedListener {
        @Override
        public void modelChanged(ModelChangedEvent e) {
            _deoWiring.setComment(_deoWiringComment.getStringValue());
            _mergedDeoWiringComment.setStringValue(mergeWiringComment(_deoWiring.getSharedComment(), _deoWiring.getComment()));
            _deoWiringSetModel.getDirtyFlag().setDirty();
            validateWiring();
        }
    }

    @Override
    public void modelInitialize() {
        _deoWiringComment.addModelChangedListener(_deoWiringCommentChangedListener);
        
    }

    @Override
    public void modelCleanup() {
        _deoWiringComment.removeModelChangedListener(_deoWiringCommentChangedListener);        
    }
}

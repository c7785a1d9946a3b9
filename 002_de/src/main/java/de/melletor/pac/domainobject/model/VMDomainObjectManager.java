/*
 * Backs the domain object manager view: it keeps one VMDomainObjectType per type of the
 * DomainObjectManager in a keyed list, shows them in a sortable TableList, tracks the selected
 * type and offers a Delete button for that type's selected objects. The constructor wires the
 * listeners, the table and the list only when the constructing thread has a UI session; otherwise
 * the instance holds just the manager. Manager events redraw the table or add rows for new types.
 * A selection change stores the chosen type, enables Delete for every type except equipment, and
 * fires a model-changed event named "SelectedDomainObjectType". getVirtualModel returns newly
 * built instances rather than this one.
 */
package de.melletor.pac.domainobject.model;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.domainobject.equipment.EquipmentImpl;
import de.melletor.pac.domainobject.observer.DomainObjectManagerChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectManagerEventListener;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;

import java.util.List;

/**
 * Virtual model for the DomainObjectManager
 * <p>
 *
 */

public class VMDomainObjectManager extends ZComposite {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so it is shared by all instances and the tree icon is added to the class properties
     * only once rather than once per instance.
     */
    private static boolean _classInfoInitialized;
    private ZKeyedList<VMDomainObjectType> _domainObjectTypeList = new ZKeyedList<>(
            ZConstantString.getConstant("DomainObjectContainer"));
    private DomainObjectManager _domainObjectManager;
    private TableList<VMDomainObjectType> _domainObjectTypeTable;
    /**
     * Stays null until a row is selected; the delete handler checks for that.
     */
    private VMDomainObjectType _selectedDomainObjectType;
    private DomainObjectTypesSelectionHandler _tableSelectionListener = new DomainObjectTypesSelectionHandler();
    /**
     * The label "Delete" is passed as is, without localization.
     */
    private Button _deleteButton = new Button("Delete");
    private DeleteButtonListener _deleteDomainObjectButtonListener = new DeleteButtonListener();
    private DomainObjectTypeEventListener _domainObjectTypeEventListener;
    /**
     * The session of the constructing thread; when it is null, no listener, table or list is set
     * up.
     */
    private Session _currentUiSession;



    /**
     * @param domainObjectManager the domainobjectmanager for which this virtual
     *        model is for.
     */
    public VMDomainObjectManager(DomainObjectManager domainObjectManager) {
        super(ZConstantString.getConstant(DomainObjectManager.class.getSimpleName()));
        _domainObjectManager = domainObjectManager;
        _currentUiSession = SessionHelper.getThreadSession();
        if (_currentUiSession != null) {
            _domainObjectTypeEventListener = new DomainObjectTypeEventListener();
            _deleteButton.setOnAction(_deleteDomainObjectButtonListener);
            _domainObjectManager.addListener(_domainObjectTypeEventListener);
            initializeDomainObjectTypeTable();
            updateDomainObjectTypeList();
        }
    }

    /**
     * Gets the domainobjectmanager
     *
     * @return DomainObjectManager wrapped by this virtual model
     */
    public DomainObjectManager getDomainObjectManager() {
        return _domainObjectManager;
    }

    /**
     * Create the table with all the domainobjectstypes.
     */
    private void initializeDomainObjectTypeTable() {
        // The same DomainObjectTypeTlw instance is passed in all three setting positions, and the
        // table rows come from _domainObjectTypeList.
        DomainObjectTypeTlw doTypesTlw = new DomainObjectTypeTlw();

        _domainObjectTypeTable = new TableList<>(_domainObjectTypeList, doTypesTlw, doTypesTlw, doTypesTlw, _tableSelectionListener);
        _domainObjectTypeTable.setSortable(true);
        _domainObjectTypeTable.setClipboardEnabled(true);
    }

    /**
     * Creates the virtual models for every domainobjecttype available in the
     * domainobjectmanager.
     */
    private void updateDomainObjectTypeList() {
        // The list is cleared first so repeated calls do not add a second model for a type.
        _domainObjectTypeList.removeAllElements();

        List<DomainObjectType> allTypes = _domainObjectManager.getAllTypes();
        for (DomainObjectType domainObjectType : allTypes) {
            _domainObjectTypeList.put(new VMDomainObjectType(_domainObjectManager, domainObjectType));
        }
    }

    /**
     * Eventlistener for the delete button.
     * <p>
     * This listener will get notified when the user selects a domainobject and
     * presses delete. If there is no domainobject selected it will show an error
     * message.
     *
     *
     */
    private class DeleteButtonListener implements EventListener<ButtonBase.ActionEvent> {

        private static final String ARE_YOU_SURE_TO_DELETE = "VMDomainObjectManager.AreYouSureToDelete";
        private static final String DELETE_ERROR_NO_DO_SELECTED = "VMDomainObjectManager.DeleteDOErrorNoDOSelected";

        @Override
        public void handle(de.melletor.uiControl.ButtonBase.ActionEvent event) {
            // Nothing can be deleted when no type is selected or the selected type reports no
            // selected objects; the error is shown through the "processor" user.
            List<DomainObject> domainObjectsToBeRemoved = _selectedDomainObjectType == null ? null
                    : _selectedDomainObjectType.getSelectedObjects();
            if (domainObjectsToBeRemoved == null || domainObjectsToBeRemoved.size() == 0) {
                getUser().showErrorMessage(PacI18n.localize(DELETE_ERROR_NO_DO_SELECTED), false, true);
                return;
            }
            // Builds the ID list for the prompt; for example, objects A and B give "[A B ]" with a
            // trailing space.
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (DomainObject domainObject : domainObjectsToBeRemoved) {
                sb.append(domainObject.getId() + " ");
            }
            sb.append("]");
            // The question is the localized "DELETE", then the ID list, then the localized
            // "ARE_YOU_SURE"; declining returns without any change.
            boolean result = getUser().showAreYouSureRequest(PacI18n.localize(ARE_YOU_SURE_TO_DELETE),
                    PacI18n.localize("DELETE") + sb.toString() + PacI18n.localize("ARE_YOU_SURE"));
            if (!result) {
                return;
            }
            try {
                // The selected type's manager listener is switched off before removing and
                // switched back on in finally, after one redraw, so it is restored even when a
                // removal throws.
                _selectedDomainObjectType.deactivateDomainObjectManagerListener();
                for (DomainObject domainObject : domainObjectsToBeRemoved) {
                    _domainObjectManager.remove(domainObject);
                }
            } catch (Throwable t) {
                // Any Throwable goes to ErrorManager, and objects after the failing one in the
                // list are not removed.
                ErrorManager.handleError(t, this);
            } finally {
                _selectedDomainObjectType.redraw();
                _selectedDomainObjectType.activateDomainObjectManagerListener();
                // Selection is cleared in finally, so objects are no longer shown as selected
                // after the attempt.
                _selectedDomainObjectType.getDomainObjectsTable().deselect();
            }
        }

    }

    /*
     * This listener will get informed whenever something happens in the DOManager.
     * If the DOManager adds or removes a domainobject this virtual model will
     * redraw its table so that new instances appear and removed instances
     * disappear. It will also add virtual models of type VMDomainObjectType to the
     * DomainObjectTypeList if there are new types created.
     */
    private class DomainObjectTypeEventListener implements DomainObjectManagerEventListener {

        @Override
        public void handle(DomainObjectManagerChangedEvent event) {
            if (event.getEventType() == DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_ADDED
                    || event.getEventType() == DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_REMOVED) {
                // Adding or removing an object changes a type's count, so the whole type table is
                // redrawn.
                _domainObjectTypeTable.redraw();
            }
            if (event.getEventType() == DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_TYPE_ADDED) {
                // A newly created type gets a row of its own.
                _domainObjectTypeList.put(new VMDomainObjectType(_domainObjectManager, event.getDomainObjectType()));
            }
        }

    }

    /**
     * Returns the ZKeyedList<VMDomainObjectType> which contains the virtual models
     * for the table.
     *
     * @return domainobjecttypelist
     */
    public ZKeyedList<VMDomainObjectType> getDomainObjectTypeList() {
        return _domainObjectTypeList;
    }

    /**
     * Gets the table which lists all domainobjectstypes.
     *
     * @return table
     */
    @UiAttribute
    public TableList<VMDomainObjectType> getDomainObjectTypeTable() {
        return _domainObjectTypeTable;
    }

    /**
     * Gets the domainobjecttype which was selected in the domainobjecttypetable
     *
     * @return domainobjecttype
     */
    @UiAttribute
    public VMDomainObjectType getSelectedDomainObjectType() {
        return _selectedDomainObjectType;
    }

    /**
     * Selectionhandler for the domainobjecttypestable.
     *
     *
     */
    private class DomainObjectTypesSelectionHandler implements TableSelectionListener<VMDomainObjectType> {
        @Override
        public synchronized void selectionChanged(TableList<VMDomainObjectType> source, byte type, int row, int column) {
            // A negative row index means no row is selected, so nothing changes.
            if (row < 0) {
                return;
            }
            // The row index is used directly as a position in _domainObjectTypeList.
            VMDomainObjectType selectedElement = (VMDomainObjectType) _domainObjectTypeList.getElementAt(row);
            // Delete is disabled while the equipment type is selected.
            _deleteButton.setEnabled(!selectedElement.getDomainObjectType().equals(EquipmentImpl.TYPE));
            _selectedDomainObjectType = selectedElement;
            fireModelChangedEvent(new CompositeModelChangedEventImpl(
                    VMDomainObjectManager.this,
                    1,
                    "SelectedDomainObjectType"));
        }
    }

    @Override
    public ZModel getVirtualModel(ZModelContext context) {
        String contextId = context.getContext();
        if (contextId.equals("NODE")) {
            // Each call builds a new manager model over the same manager; when a session exists,
            // that new model registers another listener with the manager.
            VMDomainObjectManager domainObjectManager = new VMDomainObjectManager(_domainObjectManager);
            return new VMListListAdapter<>(domainObjectManager, domainObjectManager.getDomainObjectTypeList(), true);
        } else if (contextId.equals("STANDARD")) {
            return new VMDomainObjectManager(_domainObjectManager);
        }
        return getZIdentifier();
    }

    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties() {

        if (!_classInfoInitialized) {
            // Adds the configured tree icon for the DomainObjectManager class, with "" as the
            // second argument.
            super.getInitializedClassProperties().put(PacConfig.getTreeIconForClass(DomainObjectManager.class, ""));
            _classInfoInitialized = true;
        }

        // return all ClassProperties
        return super.getInitializedClassProperties();
    }

    /**
     * Gets the delete domainobject button
     *
     * @return delete domainobject button
     */
    @UiAttribute
    public Button getDeleteButton() {
        return _deleteButton;
    }

    /**
     * Always returns the user named "processor" from the user manager, regardless of the UI
     * session.
     */
    private PacUser getUser() {
        PacUserManager pacUserManager = ProcessAutomationController.getProcessAutomationController().getPacUserManager();
        return pacUserManager.getUser("processor");
    }

}

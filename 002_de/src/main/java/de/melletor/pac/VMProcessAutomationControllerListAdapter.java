package de.melletor.pac;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.util.PropertyHelper;

import java.util.Enumeration;

/**
 *  Adapter between a process automation controller and a list.
 */
public class VMProcessAutomationControllerListAdapter
        extends ZComplexType
        implements ZListModel<ZModel>, ModelChangedListener, ModelLifecycleAware {
    private static final long serialVersionUID = 1L;

    //the adaptee
    private ProcessAutomationController _pac;

    //class properties
    private static ZKeyedList _classProperties = null;

    /**
     * Filtered copy of the tree structure, containing only the visible entries.
     */
    private ZKeyedList<ZModel> _filteredList;

    /**
     * Constructor for VMProcessAutomationControllerListAdapter.
     */
    public VMProcessAutomationControllerListAdapter(ProcessAutomationController pac) {
        super(ZConstantString.getConstant(pac.getName()));
        _pac = pac;
    }

    /**
     * @see de.melletor.ZModels.ZListModel#elements()
     */
    @Override
    public Enumeration elements() {
        return getTreeStructure().elements();
    }

    /**
     * @see de.melletor.ZModels.ZListModel#getElementCount()
     */
    @Override
    public int getElementCount() {
        return getTreeStructure().getElementCount();
    }

    /**
     * @see de.melletor.ZModels.ZListModel#getElementAt(int)
     */
    @Override
    public ZModel getElementAt(int index) {
        return getTreeStructure().getElementAt(index);
    }

    /**
     * @see de.melletor.ZModels.Event.ModelChangedListener#modelChanged(ModelChangedEvent)
     */
    public void modelChanged(ModelChangedEvent e) {
        // Listeners are notified before the filtered list is updated. A listener that reads
        // through elements() or getElementAt() still sees current visibility, because every read
        // refilters in getTreeStructure().
        super.fireModelChangedEvent(e);
        getTreeStructure();
    }

    //returns the filtered list of the visible tree structure entries
    private synchronized ZKeyedList getTreeStructure() {
        ZKeyedList treeStructure = _pac.getPacUserManager().getTreeStructure();
        if (_filteredList == null) {
            // to init an unique ZID for the _filteredList, we never remove any entry from original treeStructure
            _filteredList = new ZKeyedList(treeStructure.getZIdentifier());
            _filteredList.addContentsOf(treeStructure);
        }

        // copy all visible members into the _filteredList
        updateFilteredList(treeStructure);
        return _filteredList;
    }

    /**
     * Update all visible members in the _filteredList.
     */
    private void updateFilteredList(ZKeyedList treeStructure) {
        // check all entries from the original list. Update the _filteredList.
        for (int i = 0; i < treeStructure.getElementCount(); i++) {
            ZModel model = treeStructure.getElementAt(i);
            ZIdentifierModel zIdentifier = model.getZIdentifier();
            // Present and hidden means remove; absent and visible means add. Entries already in
            // the right state are left untouched.
            if (_filteredList.contains(zIdentifier) && isHidden(zIdentifier)) {
                // remove entry from list
                _filteredList.remove(model);
            }
            if (!_filteredList.contains(zIdentifier) && !isHidden(zIdentifier)) {
                // add entry into list
                _filteredList.put(model);
            }
        }
    }

    /**
     * Return true if the property "Navigator.Tree.<PAC-ZID>.show" is set to false.
     *
     * @param zIdentifier identifier of the entry
     *
     * @return true if the entry should be hidden.
     */
    private boolean isHidden(ZIdentifierModel zIdentifier) {
        // Only the value "false", in any letter case, hides an entry. A missing property defaults
        // to "true", and any other value keeps the entry visible.
        return PropertyHelper.getProperty("Navigator.Tree." + zIdentifier.getZID() + ".show", "true").equalsIgnoreCase(
                "false");
    }

    public ZKeyedList getClassProperties() {
        // Class properties are static and shared by all adapter instances.
        return _classProperties;
    }

    public void setClassProperties(ZKeyedList properties) {
        _classProperties = properties;
    }

    /**
     * Register model changed listener to pac user manager tree structure.
     */
    public void modelInitialize() {
        // Registers on the tree structure returned at this moment. modelCleanup() must be called
        // on the same object to remove it again.
        _pac.getPacUserManager().getTreeStructure().addModelChangedListener(this);
    }

    /**
     * Deregister model changed listener from pac user manager tree structure.
     */
    public void modelCleanup() {
        _pac.getPacUserManager().getTreeStructure().removeModelChangedListener(this);
    }

}

/*
 * Wraps one DomainObject as a UI model that exposes its ID, its state, a filterable property table
 * and a keyed list of its references, with each reference wrapped in a new VMDomainObject. The
 * constructor fills the reference list and then registers an inner listener on the domain object.
 * Element-added and element-removed events patch the matching sublist, and any other event
 * rebuilds the whole list. getVirtualModel decides what a view sees: a list adapter over the
 * references for "NODE", the object itself for "STANDARD", and the identifier otherwise. Each
 * wrapper builds wrappers for its references in its constructor, so the reference graph is walked
 * recursively, skipping only the parent reference.
 */
package de.melletor.pac.domainobject.model;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.SimpleTableModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.opint.ois.views.ModelAttributesProvider;
import de.melletor.pac.PacConfig;
import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.observer.DomainObjectChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectEventListener;
import de.melletor.pac.domainobject.observer.DomainObjectEventType;
import de.melletor.pac.domainobject.observer.DomainObjectSetChangedEvent;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.uiControl.UiAttribute;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zutil.container.PropertyContainerImpl;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Virtual model for a domainobject
 *
 *
 */

public class VMDomainObject extends ZComposite implements ModelAttributesProvider {

    private static final long serialVersionUID = 1L;
    private DomainObject _domainObject;
    private SimpleTableModel _propertyTable;
    /**
     * Holds one sublist per reference name, named after that reference, with one wrapper per
     * referenced domain object.
     */
    private ZKeyedList<ZModel> _zReferenceMap = new ZKeyedList<>();
    /**
     * The listener that the constructor registers on the wrapped domain object.
     */
    private DomainObjectListener _domainObjectListener;



    /**
     * @param domainObject the domainobject
     */
    public VMDomainObject(DomainObject domainObject) {
        super(ZConstantString.getConstant(domainObject.getId()));
        _domainObject = domainObject;
        // The table shows the list model of the domain object's property container, and the cast
        // requires that container to be a PropertyContainerImpl. Filtering is enabled, but the
        // filter table starts hidden.
        _propertyTable = new SimpleTableModel(
                ((PropertyContainerImpl) _domainObject.getPropertyContainer()).getListModel());
        ((TableList) _propertyTable.getVirtualModel(null)).setFilterable(true);
        ((TableList) _propertyTable.getVirtualModel(null)).setFilterTableInitiallyDisplayed(false);
        // The references are filled before the listener is attached, so added and removed events
        // find their sublists already present in _zReferenceMap.
        updateReferencesList();
        _domainObjectListener = new DomainObjectListener();
        _domainObject.addListener(_domainObjectListener);
    }

    class DomainObjectListener implements DomainObjectEventListener {

        @Override
        public void handle(DomainObjectChangedEvent event) {
            DomainObjectEventType eventType = event.getEventType();
            // An added element is appended as a new wrapper to the sublist named by the event's
            // reference-list name; that sublist must already exist.
            if (eventType == DomainObjectSetChangedEvent.EVENT_ELEMENT_ADDED) {
                DomainObjectSetChangedEvent domainObjectSetChangedEvent = (DomainObjectSetChangedEvent) event;
                ZKeyedList<VMDomainObject> elementList = (ZKeyedList<VMDomainObject>) _zReferenceMap
                        .getElement(domainObjectSetChangedEvent.getReferenceListName());
                DomainObject element = domainObjectSetChangedEvent.getElement();
                elementList.add(new VMDomainObject(element));
            } else if (eventType == DomainObjectSetChangedEvent.EVENT_ELEMENT_REMOVED) {
                DomainObjectSetChangedEvent domainObjectSetChangedEvent = (DomainObjectSetChangedEvent) event;
                ZKeyedList<VMDomainObject> elementList = (ZKeyedList<VMDomainObject>) _zReferenceMap
                        .getElement(domainObjectSetChangedEvent.getReferenceListName());
                DomainObject element = domainObjectSetChangedEvent.getElement();
                String id = element.getId();
                // Removal looks the wrapper up by the removed element's ID, and an ID not in the
                // sublist is ignored. The cast to Object selects the remove(Object) overload.
                ZModel vmElement = elementList.getElement(id);
                if (vmElement != null) {
                    elementList.remove((Object) vmElement);
                }
            } else {
                // Every other event type discards all sublists and rebuilds them from the current
                // references.
                updateReferencesList();
            }
        }

    }

    /**
     * Rebuilds from the reference map of DomainObjectImpl, which the cast requires. The entry
     * whose value is the parent, compared by identity, is skipped so a child does not wrap its
     * parent again.
     */
    void updateReferencesList() {
        _zReferenceMap.removeAllElements();
        Set<Map.Entry<String, ZPersObjectInterface>> referenceEntrySet = ((DomainObjectImpl) _domainObject).getReferenceList().entrySet();
        for (Map.Entry<String, ZPersObjectInterface> entry : referenceEntrySet) {
            if (entry.getValue() == _domainObject.getDOParent())
                continue;
            addElement(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Handles two shapes of reference value: a single DomainObject is added to a sublist created
     * on first use, and a List gets a new sublist filled with put, one wrapper per element. Values
     * of any other type are ignored.
     */
    private void addElement(String id, ZPersObjectInterface value) {
        if (value instanceof DomainObject) {
            ZKeyedList<VMDomainObject> sublist = (ZKeyedList<VMDomainObject>) _zReferenceMap.getElement(id);
            if (sublist == null) {
                sublist = new ZKeyedList<>(ZConstantString.getConstant(id));
                _zReferenceMap.add(sublist);
            }
            sublist.add(new VMDomainObject((DomainObject) value));
        } else if (value instanceof List) {
            ZKeyedList<VMDomainObject> sublist = new ZKeyedList<>(ZConstantString.getConstant(id));
            List<DomainObject> objectList = (List<DomainObject>) value;
            for (int i = 0; i < objectList.size(); i++) {
                sublist.put(new VMDomainObject(objectList.get(i)));
            }
            _zReferenceMap.put(sublist);
        }
    }

    @UiAttribute
    public ZModel getProperties() {
        return _propertyTable;
    }

    @UiAttribute
    public ZModel getId() {
        return ZConstantString.getConstant(_domainObject.getId());
    }

    @UiAttribute
    public ZModel getStatus() {
        // The status text is the toString of the domain object's state.
        return ZConstantString.getConstant(_domainObject.getDOState().toString());
    }

    @UiAttribute
    public ZKeyedList<ZModel> getReferencesList() {
        return _zReferenceMap;
    }

    @Override
    public ZModel getVirtualModel(ZModelContext context) {
        // "NODE" yields a tree node whose children are the reference sublists.
        if (context.getContext().equals("NODE")) {
            return new VMListListAdapter<>(this, getReferencesList(), true);
        }
        if (context.getContext().equals("STANDARD")) {
            return this;
        }
        // Any context other than "NODE" or "STANDARD" gets the identifier.
        return getZIdentifier();
    }

    /**
     * Returns the domainobject which is wrapped by this virtual domain object.
     *
     * @return domain object
     */
    public DomainObject getDomainObject() {
        return _domainObject;
    }

    @Override
    public Properties getModelAttributes() {
        Properties modelProperties = new Properties();
        // The icon is looked up by domain object type and stored as "treeIcon" only when one is
        // configured, since Properties rejects null values.
        String configuredIcon = PacConfig.getDomainObjectIcon(_domainObject.getDOType());
        if (configuredIcon != null) {
            modelProperties.put("treeIcon", configuredIcon);
        }
        return modelProperties;
    }

}

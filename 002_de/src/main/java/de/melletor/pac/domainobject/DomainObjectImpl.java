/*
 * Base domain object that keeps its data in two persistable holders. One is a linked map of named
 * references holding the parent and named element lists; the other is a property container holding
 * the current state and one entry timestamp per state. writeContent writes the class name, id,
 * type and both holders. The static getNewInstance reads the class name, creates that class
 * through its no-argument constructor, and then readContent reads the rest in the same order. Each
 * mutating method fires a change event to the registered listeners.
 */
package de.melletor.pac.domainobject;

import de.melletor.pac.domainobject.filter.FilterDomainObject;
import de.melletor.pac.domainobject.observer.DomainObjectChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectEventListener;
import de.melletor.pac.domainobject.observer.DomainObjectSetChangedEvent;
import de.melletor.util.data.event.WeakEventListenerList;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.data.ZPersObjectArrayList;
import de.melletor.zpers.data.ZPersObjectLinkedHashMap;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DomainObjectImpl implements DomainObject {

    private static final long serialVersionUID = 1L;

    private static final String DO_PARENT = "DOParent";

    private static final String DO_STATE = "DOState";

    private static final String DO_STATE_TIME = "DOStateTime_";

    /** Logger instance. */
    private Log _logger = LogFactory.getLog(getClass());

    /** Id of the deo. */
    private String _id = "";

    /** Deo type. */
    private DomainObjectType _type;

    /**
     * Only stored and returned here; the persistence layer sets it through setZPersObjectInfo.
     */
    private ZPersObjectInfo _info;

    /**
     * Maps a reference name to one object (the parent under DO_PARENT) or to a list created by
     * initializeReferenceList.
     */
    private ZPersObjectReference _referenceList;

    /**
     * Holds the DO_STATE entry and the DO_STATE_TIME_ entries that the state methods read and
     * write.
     */
    private ZPersObjectReference _propertyContainer;

    /**
     * Receives the events from setReference, setDOState, initializeReferenceList and the add and
     * remove methods.
     */
    private WeakEventListenerList<DomainObjectChangedEvent> _eventListenerList = new WeakEventListenerList<>();

    /**
     * getNewInstance creates subclasses through a no-argument constructor like this one, so each
     * persisted subclass needs one. All fields stay unset until readContent fills them.
     */
    protected DomainObjectImpl() {

    }

    public DomainObjectImpl(String id, DomainObjectType type) {

        this();

        // Only the id is checked here. The type is used unchecked later, for example by
        // writeContent and isDOType.
        if (id == null) {
            throw new IllegalArgumentException("DomainObject requires a valid id, 'null' is not allowed!");
        }

        _id = id;

        _type = type;

        _referenceList = new ZPersObjectReference(new ZPersObjectLinkedHashMap());

        _propertyContainer = new ZPersObjectReference(new PropertyContainerImpl("Properties"));

        // Runs last because it writes into the property container created just above. It records
        // INIT together with its start time and fires an update event.
        setDOState(DomainObjectState.INIT);
    }

    @Override
    public void setZPersObjectInfo(ZPersObjectInfo info) {
        _info = info;
    }

    @Override
    public final ZPersObjectInfo getZPersObjectInfo() {
        return _info;
    }

    @Override
    public final void writeContent(DataOutput out) throws IOException {

        // The class name comes first so that getNewInstance can choose the subclass before the
        // rest is read. The order after it must match readContent.
        out.writeUTF(getClass().getName());
        out.writeUTF(_id);
        out.writeUTF(_type.toString());

        _referenceList.writeContent(out);
        _propertyContainer.writeContent(out);
    }

    private void readContent(DataInput in) throws IOException, ZPersException {
        // Starts at the id, because getNewInstance has already consumed the class name.
        _id = in.readUTF();
        _type = new DomainObjectType(in.readUTF());
        _referenceList = new ZPersObjectReference(in);
        _propertyContainer = new ZPersObjectReference(in);
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {

        String className = in.readUTF();

        try {

            Class<?> clazz = Class.forName(className);

            // Unknown class names, classes that are not DomainObjectImpl, constructor failures and
            // read errors are all rethrown as IOException.
            DomainObjectImpl object = (DomainObjectImpl) clazz.newInstance();
            object.readContent(in);

            return object;
        }
        catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public final String getId() {
        return _id;
    }

    @Override
    public final PropertyContainer getPropertyContainer() {
        try {
            // A failure is reported to ErrorManager first and then rethrown unchecked, so callers
            // never get a null container.
            return (PropertyContainer) _propertyContainer.getObject();
        }
        catch (Exception e) {
            ErrorManager.handleError(e, this);
            throw new RuntimeException(e.toString(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public final Map<String, ZPersObjectInterface> getReferenceList() {
        try {
            // The referenced object must be a ZPersObjectLinkedHashMap or the cast fails; the
            // constructor and readContent set it up.
            return (ZPersObjectLinkedHashMap) _referenceList.getObject();
        }
        catch (Exception e) {
            ErrorManager.handleError(e, this);
            throw new RuntimeException(e.toString(), e);
        }
    }

    @Override
    public final boolean isDOType(DomainObjectType type) {
        return getDOType().equals(type);
    }

    @Override
    public final DomainObjectType getDOType() {
        return _type;
    }

    @Override
    public final <T extends DomainObject> T getDOParent() {
        // The parent shares the reference map with the named lists under the key "DOParent". The
        // result is null when no parent has been set.
        return getReference(DomainObjectImpl.DO_PARENT);
    }

    @Override
    public final void setDOParent(DomainObject parent) {
        setReference(DomainObjectImpl.DO_PARENT, parent);
    }

    @SuppressWarnings("unchecked")
    protected final <T extends DomainObject> T getReference(String referenceName) {

        if (getReferenceList().containsKey(referenceName)) {
            return (T) getReferenceList().get(referenceName);
        }

        return null;
    }

    protected final <T extends DomainObject> void setReference(String referenceName, T reference) {

        // Replaces any earlier reference with the same name, then fires a plain update event.
        getReferenceList().put(referenceName, reference);

        notifyListeners();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends DomainObject> List<T> getReferenceList(String referenceName) {
        // Returns null when no list has been initialized under this name, so callers such as
        // addReference need initializeReferenceList to have run first.
        return (List<T>) getReferenceList().get(referenceName);
    }

    @SuppressWarnings("unchecked")
    protected final <T extends DomainObject> List<T> initializeReferenceList(String referenceName) {

        // Putting the new list replaces any existing list of the same name, dropping its entries.
        ZPersObjectArrayList<T> referenceList = new ZPersObjectArrayList<>();

        getReferenceList().put(referenceName, referenceList);

        notifyListeners();

        return referenceList;
    }

    // state property helper methods

    @Override
    public final long getDOStateTime(DomainObjectState state) {
        // The key joins the prefix and the state name, for example "DOStateTime_Init" for INIT.
        // The result is -1 when that state was never entered.
        return getPropertyContainer().getLong(DO_STATE_TIME + state.toString(), -1l);
    }

    @Override
    public final void setDOState(DomainObjectState state) {

        String stateAsString = state.toString();

        _logger.info(getId() + " setDOState: '" + stateAsString + "'.");

        getPropertyContainer().setString(DO_STATE, stateAsString);

        // One timestamp is kept per state name: entering a state again overwrites its time, while
        // other states keep theirs.
        getPropertyContainer().setLong(DO_STATE_TIME + stateAsString, System.currentTimeMillis());

        notifyListeners();
    }

    @Override
    public final boolean isDOState(DomainObjectState... allowedStates) {

        DomainObjectState currentState = getDOState();

        // With no arguments the loop never runs and the result is false.
        for (DomainObjectState expectedState : allowedStates) {
            if (currentState.equals(expectedState)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final DomainObjectState getDOState() {
        final String currentState = getPropertyContainer().getString(DO_STATE, "");
        // A new instance is built on each call, so compare states with equals rather than ==.
        return new DomainObjectState(currentState);
    }

    @Override
    public final void addListener(DomainObjectEventListener listener) {
        _eventListenerList.addListener(listener);
        _logger.debug("addListener() " + listener + ".");
    }

    @Override
    public final void removeListener(DomainObjectEventListener listener) {
        _eventListenerList.removeListener(listener);
        _logger.debug("removeListener() " + listener + ".");
    }

    @Override
    public final void notifyListeners() {
        // Every call sends the generic EVENT_UPDATED event; add and remove use the overload below
        // to send more specific events.
        _eventListenerList.notifyListeners(new DomainObjectChangedEvent(this, DomainObjectChangedEvent.EVENT_UPDATED));
    }

    public final void notifyListeners(DomainObjectChangedEvent event) {
        _eventListenerList.notifyListeners(event);
    }

    @Override
    public final void logInfo(String message) {
        _logger.info(getId() + " " + message);
    }

    // ####################################
    //
    // getAll
    //
    // ###################################

    protected <T extends DomainObject, T2 extends DomainObject> List<T> getAll(FilterDomainObject<T2> filter,
                                                                               Collection<T> source) {

        // Always a new list in source order; the source collection is left unchanged.
        final List<T> result = new ArrayList<>();

        for (T domainObject : source) {
            // The cast to the filter's type is unchecked, so the filter must accept the elements
            // in the source.
            if (filter.select((T2) domainObject)) {
                result.add(domainObject);
            }
        }

        return result;

    }

    protected <T extends DomainObject, T2 extends DomainObject> List<T> getAll(FilterDomainObject<T2> filter,
                                                                               DomainObjectType referenceType) {
        // The list is looked up by the type's string, which matches the name used by
        // initializeReferenceList with a type.
        return getAll(filter, getReferenceList(referenceType));
    }

    protected <T extends DomainObject, T2 extends DomainObject> List<T> getAll(FilterDomainObject<T2> filter,
                                                                               String referenceListName) {
        return getAll(filter, getReferenceList(referenceListName));
    }

    // ##################################################

    protected final <T extends DomainObject> List<T> initializeReferenceList(DomainObjectType referenceType) {
        return initializeReferenceList(referenceType.toString());
    }

    protected final <T extends DomainObject> List<T> getReferenceList(DomainObjectType referenceType) {
        return getReferenceList(referenceType.toString());
    }

    /**
     * Adds the given DomainObject to the reference list of its type.
     * 
     * @param domainObject
     */
    public <T extends DomainObject> void addReference(T domainObject) {
        // The list name is derived from the object's own type, so a list named after that type
        // must have been initialized.
        addReference(domainObject.getDOType().toString(), domainObject);
    }

    /**
     * Adds the given DomainObject to the given reference list and notifies the listeners.
     * 
     * @param referenceListName name for the reference list under which the domain object will be stored
     * @param domainObject domain object to add
     */
    public <T extends DomainObject> void addReference(String referenceListName, T domainObject) {

        // Adds first, then sets the parent, which fires an update event on the child, and finally
        // fires the element-added event on this object.
        getReferenceList(referenceListName).add(domainObject);

        domainObject.setDOParent(this);

        notifyListeners(new DomainObjectSetChangedEvent(this, domainObject, referenceListName,
                                                        DomainObjectSetChangedEvent.EVENT_ELEMENT_ADDED));
    }

    /**
     * Removes the given DomainObject from the reference list of its type.
     * 
     * @param domainObject
     */
    public <T extends DomainObject> T removeReference(T domainObject) {
        return removeReference(domainObject.getDOType().toString(), domainObject);
    }

    /**
     * Removes the given DomainObject from the given reference list and notifies the listeners.
     * 
     * @param referenceListName name for the reference list which contains the domain object
     * @param domainObject domain object to remove
     */
    public <T extends DomainObject> T removeReference(String referenceListName, T domainObject) {

        // Removes the first element that is equal to the given one. The removed object keeps its
        // parent link.
        boolean removed = getReferenceList(referenceListName).remove(domainObject);

        if (removed) {
            notifyListeners(new DomainObjectSetChangedEvent(this, domainObject, referenceListName,
                                                            DomainObjectSetChangedEvent.EVENT_ELEMENT_REMOVED));
            return domainObject;
        }

        // Returned when the object was not in the list; no event is fired in that case.
        return null;
    }

    @Override
    public String toString() {
        return getId();
    }
}

/*
 * Keeps a Vaadin list data provider in step with domain objects. The objects come either from a
 * domain object manager filtered to one type or from a single domain object set; each constructor
 * uses one source and leaves the other's fields null. Additions and removals arrive as events and
 * change the backing list, and each listed object also carries a listener that refreshes its own
 * row when it is updated. List changes and refreshes go through PacUI.access for the given
 * component, and a flag lets callers hold back full refreshes.
 */
package de.melletor.pac.ui.vaadin.binding;

import com.vaadin.data.provider.ListDataProvider;
import com.vaadin.ui.AbstractComponent;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectSet;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.domainobject.filter.FilterAllDomainObjects;
import de.melletor.pac.domainobject.observer.DomainObjectChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectEventListener;
import de.melletor.pac.domainobject.observer.DomainObjectManagerChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectManagerEventListener;
import de.melletor.pac.domainobject.observer.DomainObjectSetChangedEvent;
import de.melletor.pac.ui.vaadin.PacUI;

import java.util.ArrayList;

public class DomainObjectContainer<DO extends DomainObject> extends ListDataProvider<DO>
{
	private static final long									serialVersionUID						= 1L;
	private final AbstractComponent						_component;
	private final DomainObjectManager 				_domainObjectManager;
	private final DomainObjectType						_domainObjectType;
	private final DomainObjectManagerEventListener _domainObjectManagerListener	= new DomainObjectManagerAddRemoveListener();
	protected final DomainObjectSet<DO>						_domainObjectSet;
	protected final DomainObjectEventListener			_domainObjectSetListener					= new DomainObjectSetAddRemoveListener();
	/**
	 * A single listener instance is attached to every listed object, so addItem and removeItem
	 * must stay paired to keep listeners only on objects in the list.
	 */
	private final DomainObjectEventListener				_domainObjectChangedListener			= new DomainObjectChangedListener();
	private boolean																_refreshEnabled								= true;

	public DomainObjectContainer(DomainObjectManager domainObjectManager, DomainObjectType domainObjectType, AbstractComponent component)
	{
		super(new ArrayList<>());
		_domainObjectManager = domainObjectManager;
		_domainObjectType = domainObjectType;
		_domainObjectSet = null;
		_component = component;
		// Loads the current objects of the type before the manager listener is registered; the
		// unchecked cast relies on the manager returning only DO instances for that type.
		for (DomainObject item : _domainObjectManager.getAll(_domainObjectType))
			addItem((DO) item);
		refreshAllItems();
		domainObjectManager.addListener(_domainObjectManagerListener);
	}

	public DomainObjectContainer(DomainObjectSet<DO> domainObjectSet, AbstractComponent component)
	{
		super(new ArrayList<>());
		_domainObjectManager = null;
		_domainObjectType = null;
		_domainObjectSet = domainObjectSet;
		_component = component;
		for (DO item : _domainObjectSet.getAll(new FilterAllDomainObjects()))
			addItem(item);
		refreshAllItems();
		_domainObjectSet.addListener(_domainObjectSetListener);
	}

	private class DomainObjectManagerAddRemoveListener implements DomainObjectManagerEventListener
	{
		@Override
		public void handle(DomainObjectManagerChangedEvent event)
		{
			// Events for any other type are ignored.
			if (_domainObjectType != null && !event.getDomainObjectType().equals(_domainObjectType))
				return;
			DO item = (DO) event.getDomainObject();
			if (event.getEventType() == DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_ADDED)
			{
				accessItems(() -> addItem(item));
			}
			else if (event.getEventType() == DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_REMOVED)
			{
				accessItems(() -> removeItem(item));
			}
			// This runs for any event of the matching type, including ones that are neither add
			// nor remove. While refresh is disabled the list still changes, but the grid is not
			// told until setRefreshEnabled(true).
			if (_refreshEnabled)
				refreshAllItems();
		}
	}

	/**
	 * Public so that subclasses can create their own instance. Only events that are
	 * DomainObjectSetChangedEvent are handled.
	 */
	public class DomainObjectSetAddRemoveListener implements DomainObjectEventListener
	{
		@Override
		public void handle(DomainObjectChangedEvent event)
		{

			if (!(event instanceof DomainObjectSetChangedEvent))
				return;
			DomainObjectSetChangedEvent domainObjectSetEvent = (DomainObjectSetChangedEvent) event;
			DO item = (DO) domainObjectSetEvent.getElement();
			if (domainObjectSetEvent.getEventType() == DomainObjectSetChangedEvent.EVENT_ELEMENT_ADDED)
			{
				accessItems(() -> addItem(item));
			}
			else if (domainObjectSetEvent.getEventType() == DomainObjectSetChangedEvent.EVENT_ELEMENT_REMOVED)
			{
				accessItems(() -> removeItem(item));
			}
			if (_refreshEnabled)
				refreshAllItems();
		}
	}

	private class DomainObjectChangedListener implements DomainObjectEventListener
	{
		@Override
		public void handle(DomainObjectChangedEvent event)
		{
			// Refreshes only that one row and ignores _refreshEnabled, so item updates keep
			// showing even while full refreshes are held back.
			if (event.getEventType() != DomainObjectChangedEvent.EVENT_UPDATED)
				return;
			DO item = (DO) event.getSource();
			PacUI.access(_component, () -> refreshItem(item));
		}
	}

	private void addItem(DO item)
	{
		// The backing list is an ArrayList, so adding the same object twice lists it twice.
		item.addListener(_domainObjectChangedListener);
		getItems().add(item);

	}

	private void removeItem(DO item)
	{
		item.removeListener(_domainObjectChangedListener);
		// List.remove drops only the first equal element.
		getItems().remove(item);
	}

	private void accessItems(Runnable runnable)
	{
		// Without an attached UI nothing reads the list, so it is changed at once and no event is lost.
		if (PacUI.access(_component, runnable).isCancelled())
			runnable.run();
	}

	private void refreshAllItems()
	{
		// Unlike accessItems, a cancelled access is not retried here, so no refresh happens
		// without an attached UI.
		PacUI.access(_component, () -> refreshAll());
	}

	public boolean isRefreshEnabled()
	{
		return _refreshEnabled;
	}

	/**
	 * Turning refresh back on triggers one full refresh, so changes made while it was off become
	 * visible; turning it off does nothing else.
	 */
	public void setRefreshEnabled(boolean refreshEnabled)
	{
		this._refreshEnabled = refreshEnabled;
		if (_refreshEnabled)
			refreshAllItems();
	}
}

/*
 * Presents the domain objects of one type held by a manager as a keyed list of view models, shown
 * in a table that can be filtered, sorted and copied. The constructor registers a listener with
 * the manager, which adds or removes list entries as objects of this type come and go, and
 * rebuilds the whole list when the sizes disagree. _count caches the last known object count, and
 * modelInitialize compares it with the list size to decide whether to reload. Table selection is
 * turned into a list of the underlying domain objects. List rebuilds, listener updates, the
 * selection and count reads all share one lock object.
 */
package de.melletor.pac.domainobject.model;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableMultiSelectionListener;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.domainobject.observer.DomainObjectManagerChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectManagerEventListener;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;

import java.util.ArrayList;
import java.util.List;

public class VMDomainObjectType extends ZComposite implements ModelLifecycleAware
{
	private static final long								serialVersionUID			= 1L;

	private final DomainObjectManager						_domainObjectManager;
	private final DomainObjectType							_domainObjectType;
	private final ZKeyedList<VMDomainObject>				_domainObjectList			= new ZKeyedList<VMDomainObject>(ZConstantString.getConstant("DomainObjects"));

	private final TableList<VMDomainObject>					_domainObjectsTable;

	/**
	 * Holds the domain objects behind the last table selection, or null when the table reported no
	 * selected rows; a fresh list replaces it on each change.
	 */
	private List<DomainObject>								_selectedObjects;

	/**
	 * Starts at -1 and is then set from the manager in the constructor, while the list is still
	 * empty, so the first modelInitialize loads the list unless the manager holds no objects of
	 * this type; e.g. 3 objects gives _count 3 against size 0 and a reload.
	 */
	private int												_count						= -1;
	private final DomainObjectManagerListener				_domainObjectManagerListener;

	private final Object									_syncObject					= new Object();

	public VMDomainObjectType(DomainObjectManager domainObjectManager, DomainObjectType domainObjectType)
	{
		super(ZConstantString.getConstant(domainObjectType.toString()));
		_domainObjectManager = domainObjectManager;
		this._domainObjectType = domainObjectType;

		DomainObjectListTlw doTlw = new DomainObjectListTlw();
		DomainObjectSelectionHandler selHandler = new DomainObjectSelectionHandler();
		// The same DomainObjectListTlw instance is passed to the table in three roles.
		_domainObjectsTable = new TableList<VMDomainObject>(_domainObjectList, doTlw, doTlw, doTlw, null);
		_domainObjectsTable.setTableMultiSelectionListener(selHandler);
		_domainObjectsTable.setFilterable(true);
		_domainObjectsTable.setFilterTableInitiallyDisplayed(false);
		_domainObjectsTable.setSortable(true);
		_domainObjectsTable.setClipboardEnabled(true);

		_domainObjectManagerListener = new DomainObjectManagerListener();
		// The listener is attached before the count is read, so objects added after construction
		// reach the list through events.
		activateDomainObjectManagerListener();
		updateDomainObjectCnt();
	}

	public void deactivateDomainObjectManagerListener()
	{
		_domainObjectManager.removeListener(_domainObjectManagerListener);
	}

	public void activateDomainObjectManagerListener()
	{
		_domainObjectManager.addListener(_domainObjectManagerListener);
	}

	public DomainObjectManager getDomainObjectManager()
	{
		return _domainObjectManager;
	}

	/**
	 * Clears the list, wraps each manager object of this type in a new VMDomainObject, adds them
	 * in one addAll, and sets _count to the resulting size so modelInitialize treats the list as
	 * current.
	 */
	private void updateDomainObjectList()
	{
		synchronized (_syncObject)
		{
			_domainObjectList.removeAllElements();
			List<VMDomainObject> preparedModels = new ArrayList<VMDomainObject>();
			List<DomainObject> allDomainObjects = _domainObjectManager.getAll(_domainObjectType);
			for (DomainObject domainObject : allDomainObjects)
				preparedModels.add(new VMDomainObject(domainObject));
			_domainObjectList.addAll(preparedModels);
			_count = _domainObjectList.size();
		}
	}

	/**
	 * Reads the count from the manager without touching the list, so afterwards _count may differ
	 * from the list size until the next reload.
	 */
	private void updateDomainObjectCnt()
	{
		_count = _domainObjectManager.getAll(_domainObjectType).size();
	}

	public ZKeyedList<VMDomainObject> getAttrDomainObjectList()
	{
		return _domainObjectList;
	}

	/**
	 * Returns the same list as getAttrDomainObjectList.
	 */
	public ZKeyedList<VMDomainObject> getDomainObjectList()
	{
		return _domainObjectList;
	}

	private class DomainObjectManagerListener implements DomainObjectManagerEventListener
	{
		@Override
		public void handle(DomainObjectManagerChangedEvent event)
		{
			// Events for other types are ignored; a type-added event carries no domain object and
			// matches neither branch, so it only reaches the size check.
			if (event.getDomainObjectType().equals(_domainObjectType))
			{
				synchronized (_syncObject)
				{
					if (event.getEventType() == DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_ADDED)
					{
						_domainObjectList.put(new VMDomainObject(event.getDomainObject()));
					}
					else if (event.getEventType() == DomainObjectManagerChangedEvent.EVENT_DOMAINOBJECT_REMOVED)
					{
						_domainObjectList.removeElementAt(ZConstantString.getConstant(event.getDomainObject().getId()));
					}
					// Rebuild the whole list if it got out of sync with the manager
					if (_domainObjectManager.getAll(_domainObjectType).size() != _domainObjectList.size())
						redraw();
					// Taken from the list after any rebuild, so it matches the list size.
					_count = _domainObjectList.size();
				}
			}
		}
	}

	public DomainObjectType getDomainObjectType()
	{
		return _domainObjectType;
	}

	
	@UiAttribute
	public TableList<VMDomainObject> getDomainObjectsTable()
	{
		return _domainObjectsTable;
	}

	@Override
	public ZModel getVirtualModel(ZModelContext context)
	{
		// "NODE" gives a list adapter over the domain object list, "STANDARD" gives this model
		// itself, and any other context gets the identifier.
		if (context.getContext().equals("NODE"))
		{
			return new VMListListAdapter<VMDomainObject>(this, getDomainObjectList(), true);
		}
		else if (context.getContext().equals("STANDARD"))
		{
			return this;
		}
		return getZIdentifier();
	}

	private class DomainObjectSelectionHandler implements TableMultiSelectionListener<VMDomainObject>
	{
		@Override
		public void selectionChanged(TableList<VMDomainObject> tableList, byte button, int[] selectedRows, int anchorSelection)
		{
			synchronized (_syncObject)
			{
				// Each selected row index is used directly as a position in _domainObjectList.
				if (selectedRows != null)
				{
					_selectedObjects = new ArrayList<DomainObject>();
					for (int i = 0; i < selectedRows.length; i++)
					{
						VMDomainObject selectedElement = (VMDomainObject) _domainObjectList.getElementAt(selectedRows[i]);
						_selectedObjects.add(selectedElement.getDomainObject());
					}
				}
				else
				{
					_selectedObjects = null;
				}
			}
		}
	}

	public List<DomainObject> getSelectedObjects()
	{
		return _selectedObjects;
	}

	@Override
	public void modelCleanup()
	{
	}

	@Override
	public void modelInitialize()
	{
		// Reloads only when the cached count differs from the list size; a matching count skips
		// the rebuild.
		if (_count != _domainObjectList.size())
			updateDomainObjectList();
	}

	public int getDomainObjectCount()
	{
		// Refreshes _count from the manager under the lock before returning it.
		synchronized (_syncObject)
		{
			updateDomainObjectCnt();
			return _count;
		}
	}

	/**
	 * Rebuilds the full list from the manager.
	 */
	public void redraw()
	{
		updateDomainObjectList();
	}
}

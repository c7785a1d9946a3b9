/*
 * Presents a domain object set as a fixed number of slots for a grid. Each fetch builds one
 * placeholder object per slot, stores each real object's slot in its property container, and lets
 * real objects replace the placeholders at their slot. The reported size is always the slot count,
 * and rows are ordered by slot, reversed when inverted.
 */
package de.melletor.pac.ui.vaadin.binding;

import com.vaadin.data.provider.Query;
import com.vaadin.server.SerializablePredicate;
import com.vaadin.ui.AbstractComponent;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectSet;
import de.melletor.pac.domainobject.DomainObjects;
import de.melletor.pac.domainobject.observer.DomainObjectEventListener;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class PositionalDomainObjectContainer<DO extends DomainObject> extends DomainObjectContainer<DO>
{
	private static final long																					serialVersionUID						= 1L;
	public static final String																				PROPERTY_POSITION						= "Container-Position";
	protected final DomainObjectEventListener													_domainObjectSetListener			= new DomainObjectSetAddRemoveListener();
	private final PositionalDomainObjectComperator										_positionalDomainObjectComperator	= new PositionalDomainObjectComperator();
	private final boolean																					_inverted;
	private final DomainObjectPositionProvider<DO>												_positionProvider;
	private final Class<DO>																				_domainObjectClass;

	public PositionalDomainObjectContainer(DomainObjectSet<DO> domainObjectSet, boolean inverted, DomainObjectPositionProvider<DO> positionProvider, AbstractComponent component, Class<DO> domainObjectClass)
	{
		super(domainObjectSet, component);
		_inverted = inverted;
		_positionProvider = positionProvider;
		_domainObjectClass = domainObjectClass;
	}

	public Stream<DO> fetch(Query<DO, SerializablePredicate<DO>> query)
	{
		Stream<DO> stream = getStream();
		return stream.skip(query.getOffset()).limit(query.getLimit());
	}

	private Stream<DO> getStream()
	{
		Map<Integer, DO> items = new HashMap<>();

		for (int i = 1; i <= _positionProvider.getPositionCount(); i++)
		{
			DO dummy = null;
			try
			{
				// Placeholders are built through a public constructor taking one String, which DO
				// must have.
				dummy = _domainObjectClass.getConstructor(String.class).newInstance("");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			dummy.getPropertyContainer().setInteger(PROPERTY_POSITION, i);
			// Keys are computed positions, so a real object at the same key replaces its
			// placeholder; when two real objects share a slot, only the last one remains.
			items.put(getPosition(dummy), dummy);
		}
		for (DO item : getItems())
		{
			// The slot is written inside DomainObjects.access, so every fetch rewrites each
			// object's position property.
			DomainObjects.access(() -> item.getPropertyContainer().setInteger(PROPERTY_POSITION, _positionProvider.getPosition(item, _domainObjectSet)));
			items.put(getPosition(item), item);
		}
		return items.values().stream().sorted(_positionalDomainObjectComperator);
	}

	public int size(Query<DO, SerializablePredicate<DO>> query)
	{
		return _positionProvider.getPositionCount();
	}

	/**
	 * Inverted positions run from count-1 down to 0. With five slots, slot 1 maps to 4 and slot 5
	 * to 0, so an ascending sort shows slot 5 first. Otherwise positions stay 1 to 5.
	 */
	private int getPosition(DO domainObject)
	{
		if (_inverted)
			return _positionProvider.getPositionCount() - domainObject.getPropertyContainer().getInteger(PROPERTY_POSITION, null);
		else
			return domainObject.getPropertyContainer().getInteger(PROPERTY_POSITION, null);
	}

	private class PositionalDomainObjectComperator implements Comparator<DO>
	{
		@Override
		public int compare(DO domainObject1, DO domainObject2)
		{
			// Plain subtraction cannot overflow here because positions lie within the slot range.
			return getPosition(domainObject1) - getPosition(domainObject2);
		}
	}
}

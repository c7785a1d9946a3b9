/*
 * Binds one domain object to Vaadin fields read-only, either by a named bean property or by a
 * named entry in the object's property container. The binder registers itself on the object at
 * construction. On every update event it re-reads the bean into the fields through PacUI.access
 * and DomainObjects.access, so the fields follow changes made elsewhere.
 */
package de.melletor.pac.ui.vaadin.binding;

import com.vaadin.data.Binder;
import com.vaadin.data.Converter;
import com.vaadin.data.HasValue;
import com.vaadin.data.ValueProvider;
import com.vaadin.ui.Component;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjects;
import de.melletor.pac.domainobject.observer.DomainObjectChangedEvent;
import de.melletor.pac.domainobject.observer.DomainObjectEventListener;
import de.melletor.pac.ui.vaadin.PacUI;
import de.melletor.zutil.container.PropertyInspector;

public class DomainObjectItem<T extends DomainObject> extends Binder<T>
{
	private static final long					serialVersionUID	= 1L;

	private final DomainObjectItemListener _listener					= new DomainObjectItemListener();

	private final Component								_component;

	public DomainObjectItem(T domainObject, final Component component)
	{
		// The runtime class of the object, not T, drives the property lookup. The cast is needed
		// because getClass does not return Class<T>.
		super((Class<T>) domainObject.getClass());

		this._component = component;
		setBean(domainObject);
		domainObject.addListener(_listener);
	}

	@Override
	public <FIELDVALUE> Binding<T, FIELDVALUE> bind(HasValue<FIELDVALUE> field, String propertyName)
	{
		Binding<T, FIELDVALUE> binding = super.bind(field, propertyName);
		// setReadOnly applies to the whole binder, so after any bind every binding, including
		// earlier ones, is read-only.
		setReadOnly(true);
		return binding;
	}

	public <FIELDVALUE> Binding<T, FIELDVALUE> bindToPropertyContainer(HasValue<FIELDVALUE> field, String propertyName)
	{
		// The null setter means values are never written back into the property container.
		Binding<T, FIELDVALUE> binding = forField(field).bind(new PropertyContainerValueProvider<>(propertyName), null);
		setReadOnly(true);
		return binding;
	}

	public <FIELDVALUE> Binding<T, FIELDVALUE> bindToPropertyContainer(HasValue<String> field, String propertyName, Converter<String, FIELDVALUE> converter)
	{
		// The converter maps between the String field and the stored value, for example a text
		// field showing an Integer property.
		Binding<T, FIELDVALUE> binding = forField(field).withConverter(converter).bind(new PropertyContainerValueProvider<>(propertyName), null);
		setReadOnly(true);
		return binding;
	}

	private class PropertyContainerValueProvider<FIELDVALUE> implements ValueProvider<T, FIELDVALUE>
	{
		private static final long serialVersionUID = 1L;
		private String						_propertyName			= null;
		/**
		 * This is held in a field because the anonymous inspector cannot assign a local variable;
		 * apply clears it first on each call.
		 */
		private Object						_fieldValue				= null;

		public PropertyContainerValueProvider(String propertyName)
		{
			this._propertyName = propertyName;
		}

		@Override
		public FIELDVALUE apply(T source)
		{
			_fieldValue = null;
			source.getPropertyContainer().inspectProperties(new PropertyInspector()
			{
				@Override
				public void inspect(String name, Object value, int index)
				{
					// Every property is visited, so a later entry with the same name overwrites an
					// earlier one. If no name matches, apply returns null.
					if (name.equals(_propertyName))
						_fieldValue = value;
				}
			});
			return (FIELDVALUE) _fieldValue;
		}
	}

	private class DomainObjectItemListener implements DomainObjectEventListener
	{
		@Override
		public void handle(DomainObjectChangedEvent event)
		{
			if (event.getEventType() != DomainObjectChangedEvent.EVENT_UPDATED)
				return;
			PacUI.access(_component, () -> DomainObjects.access(() -> readBean(getBean())));
		}
	}
}

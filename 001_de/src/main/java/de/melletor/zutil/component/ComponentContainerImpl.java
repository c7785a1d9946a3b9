/*
 * Maps string ids to ZModel components by wrapping each in a KeyDataPair inside one keyed list,
 * which registerComponent fills and getRegisteredComponent reads. getAttrRegisteredParameters
 * hands out that same list object.
 */
package de.melletor.zutil.component;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.zutil.model.KeyDataPair;
import de.melletor.zutil.model.ZLoggableComposite;

/**
 * {@inheritDoc}
 */
public class ComponentContainerImpl extends ZLoggableComposite implements ComponentContainer
{
	private static final long serialVersionUID = 1L;
	private final ZKeyedList _registeredParameters;

	/**
	 * @param id
	 *            the component container id.
	 */
	public ComponentContainerImpl(final String id)
	{
		super(id);
		_registeredParameters = new ZKeyedList(ZConstantString.getConstant(id));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ZModel getRegisteredComponent(final String parameterId)
	{
		KeyDataPair kvp = (KeyDataPair)_registeredParameters.getElement(parameterId);
		// An id that was never registered yields null rather than an exception.
		if(kvp != null)
		{
			return kvp.getValue();
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void registerComponent(final String parameterId, final ZModel component)
	{
		_registeredParameters.put(new KeyDataPair(parameterId, component));
	}

	/**
	 * @return the list of stored component parameters.
	 */
	public ZModel getAttrRegisteredParameters()
	{
		// Returns the field itself, so changes made through it affect later lookups.
		return _registeredParameters;
	}
}

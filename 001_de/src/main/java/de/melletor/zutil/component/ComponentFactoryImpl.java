/*
 * Keeps component containers in a map keyed by container id, which getContainer reads and which
 * yields null for unknown ids. The map is filled either by setContainers or by
 * loadFromSpringContext. loadFromSpringContext loads a Spring context, fetches the bean named by
 * this factory's ZID, and copies that bean's map.
 */
package de.melletor.zutil.component;

import de.melletor.zutil.SpringUtil;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.HashMap;
import java.util.Properties;

import org.springframework.context.ApplicationContext;

/**
 * {@inheritDoc}
 */
public class ComponentFactoryImpl extends ZLoggableComposite implements ComponentFactory
{
	private static final long serialVersionUID = 1L;
	HashMap _containers = new HashMap();

	/**
	 * @param id
	 *            component factory id. Used for spring context loading.
	 */
	public ComponentFactoryImpl(final String id)
	{
		super(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void loadFromSpringContext(final String workflowLocation,
						final Properties mapping,
						final ApplicationContext parent)
	{
		ApplicationContext ctx =
			SpringUtil.loadSpringContext(workflowLocation, mapping, parent);
		// The loaded context must define a ComponentFactoryImpl under this instance's ZID.
		// Otherwise getBean or the cast throws.
		ComponentFactoryImpl impl =
			(ComponentFactoryImpl)ctx.getBean(getZIdentifier().getZID());
		// Clearing first makes the loaded map replace earlier entries instead of merging with
		// them.
		_containers.clear();
		_containers.putAll(impl.getContainers());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ComponentContainer getContainer(final String id)
	{
		return (ComponentContainer)_containers.get(id);
	}

	/**
	 * @return map of container ids.
	 */
	public final HashMap getContainers()
	{
		return _containers;
	}

	/**
	 * Set container ids.
	 *
	 * @param list
	 *            container list.
	 */
	public final void setContainers(final HashMap list)
	{
		synchronized(_containers)
		{
			_containers.clear();
			_containers.putAll(list);
		}
	}
}

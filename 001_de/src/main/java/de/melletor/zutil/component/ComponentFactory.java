package de.melletor.zutil.component;

import java.util.Properties;

import org.springframework.context.ApplicationContext;

/**
 * A factory to create modifiable component containers. Components are fully
 * configured entities that can be used as default parameters. Each component
 * is managed by a component container.<br>
 * <br>
 *
 */
public interface ComponentFactory
{
	/**
	 * Load/create component containers from spring context.
	 *
	 * @param workflowLocation
	 *            the workflow spring context path and filename.
	 * @param mapping
	 *            variable mapping properties.
	 * @param parent
	 *            the application context.
	 */
	public void loadFromSpringContext(final String workflowLocation,
						final Properties mapping,
						final ApplicationContext parent);

	/**
	 * @param id
	 *            the component container id to access.
	 * @return the component container.
	 */
	public ComponentContainer getContainer(final String id);

}

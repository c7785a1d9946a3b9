package de.melletor.zutil.component;

import de.melletor.ZModels.ZModel;

/**
 * Holds pre-configured components.<br>
 * Each component added must implement the {@link ZModel} interface
 * for consistent copy and clone semantic. Components can be copied using the
 * model interface.<br>
 * <br>
 *
 */
public interface ComponentContainer
{
	/**
	 * @param id
	 *            parameter name.
	 * @return referenced component.
	 */
	public ZModel getRegisteredComponent(String id);

	/**
	 * Register component parameter.
	 *
	 * @param id
	 *            the parameter id.
	 * @param component
	 *            the parameter component.
	 */
	public void registerComponent(String id, ZModel component);
}

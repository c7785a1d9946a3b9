package de.melletor.pac.deo;

import de.melletor.pac.deo.filter.BindingParameterFilter;

import java.util.List;

/**
 * Interface of an object providing read access to global binding parameters.
 * 
 * 
 */
public interface GlobalBindingParameterProvider {
	/**
	 * Get all global binding parameters.
	 */
	public List<BindingParameter> getGlobalBindingParameters();

	/**
	 * Get global binding parameter by name and type.
	 */
	public <T> T getGlobalBindingParameter(String name, Class<T> type);

	/**
	 * Get a list of all global binding parameters of one specific type.
	 */
	public <T> List<T> getGlobalBindingParameterList(Class<T> type);

	/**
	 * Get first global binding parameter of specific type.
	 */
	public <T> T getGlobalBindingParameter(Class<T> type);

	/**
	 * Get all global binding parameters that are accepted by the specified
	 * filter.
	 * 
	 */
	public List<BindingParameter> getGlobalBindingParameters(BindingParameterFilter filter);
}
